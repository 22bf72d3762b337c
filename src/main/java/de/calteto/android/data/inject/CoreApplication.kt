/*
 * Sets up the process at startup: it records the app identity, configures logging, analytics and
 * optional StrictMode or debug tracking from preferences, installs a crash handler, then starts
 * Bootstrap. The crash handler wraps whatever default handler existed before and, for each crash,
 * forwards it, hands it to the subclass, or records it. The preferences must be assigned before
 * onCreate reaches initAdvancedLogging, because both that method and the crash handler read the
 * lateinit field.
 */
package de.calteto.android.data.inject

import android.app.Activity
import android.app.Application
import android.os.StrictMode
import app.data.PreferenceStore
import app.instrument.Analytics
import app.tracking.CrashReporter
import tracking.DebugTracker
import app.util.AppInfo
import app.util.FeatureFlags
import app.util.LoggingSetup
import component.ComponentProvider
import component.DataComponent
import logging.Logger2
import startup.Bootstrap

abstract class CoreApplication<T : DataComponent> : Application(), ComponentProvider {
    /**
     * Subclasses return true to claim a crash; the default false sends every non-debug crash
     * through logging and then the previous handler.
     */
    protected open fun handleCrash(thread: Thread, throwable: Throwable): Boolean {
        return false
    }
    protected lateinit var preferences: PreferenceStore

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Relies on initExceptionHandler having stored the previous handler first. In debug builds
     * every crash goes straight to it, so handleCrash is never asked.
     */
    private val customHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        when {
            preferences.isDebugBuild -> {
                defaultHandler!!.uncaughtException(thread, throwable)
            }

            handleCrash(thread, throwable) -> {
                // Handled crashes on the main thread still go to the default handler
                if (thread.name == "main") {
                    defaultHandler!!.uncaughtException(thread, throwable)
                } else {
                    // For claimed crashes off the main thread, the previous handler is not called;
                    // the crash is only recorded.
                    CrashReporter.record(throwable)
                }
            }

            else -> {
                Logger2.tag("CoreApplication").error(throwable, "Uncaught exception not handled: thread = [%s], message = [%s]", thread, throwable.message)
                defaultHandler!!.uncaughtException(thread, throwable)
            }
        }
    }

    protected abstract fun getApplicationId(): String
    abstract fun getActivityClass(): Class<out Activity>?
    abstract fun getVersionName(): String

    abstract override fun getComponent(): T

    override fun onCreate() {
        // Runs before super.onCreate, so the app identity is set before the rest of startup.
        AppInfo.setAppInfo(getApplicationId(), getActivityClass()?.name)
        super.onCreate()

        // Logging comes first and the handler before Bootstrap, so crashes during bootstrap
        // already pass through customHandler.
        initAdvancedLogging()
        initExceptionHandler()

        Bootstrap.start(this)
    }

    private fun initStrictMode() {
        val vmPolicyBuilder = StrictMode.VmPolicy.Builder()
            .detectActivityLeaks()
            .detectLeakedClosableObjects()
            .detectLeakedRegistrationObjects()
            .detectLeakedSqlLiteObjects()
            .detectFileUriExposure()
            .penaltyLog()


        // These detections are added only when their feature flag allows; the base checks above
        // always apply.
        if (FeatureFlags.isContentUriDetectionEnabled()) {
            vmPolicyBuilder.detectContentUriWithoutPermission()
        }

        if (FeatureFlags.isNonSdkApiDetectionEnabled()) {
            vmPolicyBuilder.detectNonSdkApiUsage()
        }

        if (FeatureFlags.isUnsafeIntentDetectionEnabled()) {
            vmPolicyBuilder.detectUnsafeIntentLaunch()
        }

        StrictMode.setVmPolicy(
            vmPolicyBuilder.build()
        )
    }

    private fun initAdvancedLogging() {
        // Logs stay on in debug builds, or in release builds when logging is forced.
        LoggingSetup.setLogging(preferences.isDebugBuild || preferences.isLogForced)
        Analytics.initialize(this, preferences.isDebugBuild, preferences.isInternalAppInstalled)
        if (preferences.isDebugModeStrict) {
            initStrictMode()
        }
        if (preferences.isDebugMode) {
            DebugTracker.enable(preferences)
        }
    }

    private fun initExceptionHandler() {
        // Keeps the previous handler so customHandler can delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(customHandler)
    }

    // Should disable all log entries
    protected fun initBasicLogging() {
        LoggingSetup.setLogging(false)
    }

}
