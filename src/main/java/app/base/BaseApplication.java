/*
 * Application base that builds the dependency component before the inherited onCreate runs, then
 * does startup work with the injected collaborators. onCreate runs logging setup, component
 * creation and night mode first, then super.onCreate, then initStartup. initComponent shares the
 * finished component with the download, feed and push holders, registers an Airship push receiver,
 * and injects this instance last. A lifecycle callback tracks whether an OnboardingActivity is
 * started, and handleCrash absorbs three known crash signatures before deferring to the parent.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import app.consent.ConsentController;
import app.feed.FeedComponentSingleton;
import app.util.FeatureFlags;
import app.push.tracking.PushEvent;
import app.push.wiring.PushComponentHolder;
import app.setup.AppInitializer;
import app.tracking.CrashReporter;
import com.urbanairship.UAirship;
import channels.ChannelHelper;
import de.calteto.android.appbase.ui.activities.OnboardingActivity;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.inject.ApiModule;
import de.calteto.android.data.inject.CoreApplication;
import de.calteto.android.data.inject.DataInjector;
import de.calteto.android.push.messaging.receivers.AirshipNotificationReceiver;
import download.di.DownloadInjector;
import app.events.EventReceiver;
import service.ServiceModule;
import subscriber.SubscriberNotifier;
import timber.log.Timber;

public abstract class BaseApplication extends CoreApplication {

    private static final String LOG_TAG = "a";
    /**
     * Package-private so that ApplicationFieldInjector, in the same package, can assign them;
     * initStartup and reportPreviousCrash read them only after initComponent has run.
     */
    EventReceiver eventTracker;
    ConsentController appStarter;
    SubscriberNotifier subscriberUpdater;
    /**
     * Kept only for getIntent and setIntent; nothing else in this class reads it.
     */
    private Intent intent;
    /**
     * Written by the lifecycle callbacks from registerOnboardingTracker and read through
     * isOnboardingShown.
     */
    private boolean onboardingShown;

    private ComponentInterface component;

    private void initComponent() {
        // getBaseUrl and getVersionCode are abstract and are called here, during onCreate, so
        // subclass implementations must not depend on anything set up later in startup.
        AppComponent.Builder builder = AppComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule(this, getBaseUrl(), getVersionName(), getVersionCode()))
                .dataModule(DataInjector.INSTANCE.getDataModule(this))
                .domainModule(PushComponentHolder.INSTANCE.getModule())
                .serviceModule(new ServiceModule(this))
                .playerModule(DownloadInjector.INSTANCE.getDownloadModule(this))
                .repositoryModule(FeedComponentSingleton.INSTANCE.createFeedComponent(this, getBaseUrl(), getVersionName()));

        component = builder.build();

        // The same component object goes to the download, feed and push holders, which works
        // because ComponentInterface extends their component types.
        DownloadInjector.INSTANCE.setComponent(component);
        FeedComponentSingleton.INSTANCE.setListener(component);
        PushComponentHolder.INSTANCE.setReceiver(component);
        AirshipNotificationReceiver airshipReceiver = new AirshipNotificationReceiver(this);
        // The receiver is created up front and, once Airship has taken off, registered both as the
        // notification listener and as a push listener.
        UAirship.takeOff(this, airship -> {
            airship.getPushManager().setNotificationListener(airshipReceiver);
            airship.getPushManager().addPushListener(airshipReceiver);
        });

        // Injection comes last, after the holders already have the component; initStartup later
        // calls appStarter and subscriberUpdater and relies on them being assigned by then.
        component.inject(this);
    }

    private void logCaughtBug(String message) {
        CrashReporter.log(message);
    }

    private void initStartup() {
        // appStarter.initialize runs only when FeatureFlags.isEnabled returns false.
        if (!FeatureFlags.isEnabled()) {
            appStarter.initialize();
        }

        reportPreviousCrash();

        RemoteConfigManager.INSTANCE.refreshRemote();

        initFlavor();
        initSubscriptions();

        AppInitializer.init(this, preferences);

        registerOnboardingTracker();
    }

    private void initApp() {
        initBasicLogging();
        initComponent();
        applyNightMode();
    }

    private void reportPreviousCrash() {
        // Skips the report when eventTracker was never assigned, instead of failing with a
        // NullPointerException.
        if (eventTracker != null && CrashReporter.hasPreviousCrash()) {
            eventTracker.onCustomAppEvent(PushEvent.EVENT_APP_CRASH, "Crashed happened during the last session");
        }
    }

    private void initSubscriptions() {
        ChannelHelper.initChannels(this, preferences);
        subscriberUpdater.sendSubscriberUpdate();
    }

    private void registerOnboardingTracker() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The flag is true from an OnboardingActivity's onActivityStarted until its
                // onActivityStopped; the other callbacks are left empty.
                if (activity instanceof OnboardingActivity) {
                    onboardingShown = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof OnboardingActivity) {
                    onboardingShown = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void applyNightMode() {
        final int currentMode = preferences.getNightMode();
        Timber.tag(LOG_TAG).v("Current NightMode: system = [%d], app = [%d]", AppCompatDelegate.getDefaultNightMode(), currentMode);
        // A stored mode of -100 is passed on as -1; any other value, say 2, is passed unchanged.
        AppCompatDelegate.setDefaultNightMode(currentMode == -100 ? -1 : currentMode);
    }

    private boolean stackTraceContains(Throwable throwable, String text) {
        // Log.getStackTraceString renders the full trace, including the cause chain, so a match
        // can come from a nested cause's frames.
        String stackTrace = Log.getStackTraceString(throwable);
        return stackTrace.contains(text);
    }

    protected abstract void initFlavor();

    protected abstract String getBaseUrl();

    protected abstract int getVersionCode();

    @Override
    public ComponentInterface getComponent() {
        return component;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    protected boolean handleCrash(Thread thread, Throwable throwable) {
        // Each case needs both the exception type and a text in its trace, for example a
        // NullPointerException whose trace mentions MediaSession. A match is logged to
        // CrashReporter and reported as handled by returning true. Anything else goes to
        // super.handleCrash.
        if (throwable instanceof NoSuchMethodError && stackTraceContains(throwable, "com.sonymobile.scan3d.ZipResourceManager")) {
            logCaughtBug("Caught SonyMobile Bug" + throwable.getMessage());
            return true;
        }

        if (throwable instanceof NullPointerException && stackTraceContains(throwable, "android.media.session.MediaSession")) {
            logCaughtBug("Caught AndroidMediaSession Bug" + throwable.getMessage());
            return true;
        }

        if (throwable instanceof AndroidRuntimeException && stackTraceContains(throwable, "Bad notification for startForeground")) {
            logCaughtBug("Caught startForeground" + throwable.getMessage());
            return true;
        }

        return super.handleCrash(thread, throwable);
    }

    public boolean isOnboardingShown() {
        return onboardingShown;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onCreate() {
        // initApp runs before super.onCreate, so the component and night mode exist before the
        // inherited setup runs; initStartup runs after it and needs the injected fields.
        initApp();

        super.onCreate();

        initStartup();
    }
}
