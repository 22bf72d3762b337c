/*
 * Sets up the application process. On creation it builds dependency injection, records Play
 * Services availability, plants logging, and starts crash reporting and trackers. Unless this is
 * the LeakCanary analysis process, it then initialises fonts, native ads, Firebase, remote config,
 * the push id, the alarm receiver and a crash-flagging handler. It also shadows component callback
 * registration, tracking callbacks from selected library packages in a weak map so
 * forceUnregisterComponentCallbacks can remove them. getTracker gives other code the injected
 * tracker through the application context.
 */
package de.calteto.android;

import android.annotation.TargetApi;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.ad4screen.sdk.A4S;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;

import de.calteto.android.ads.NativeAdsManager;
import de.calteto.android.di.android.InjectingApplication;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.push.tracking.AccengageCallbackEmpty;
import de.calteto.android.service.alarm.AlarmReceiver;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.DimensionUtils;
import de.calteto.android.util.log.HighSeverityTreeWarnings;
import de.calteto.player.Prefs;
import de.calteto.player.push.AccengageEvent;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.FontManager;

import io.fabric.sdk.android.Fabric;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class RadioDeApplication extends InjectingApplication {

    private static final String TAG = RadioDeApplication.class.getSimpleName();

    @Inject
    Tracker mTracker;

    @Inject
    Prefs prefs;

    @Inject
    AccengageManager accengageManager;

    private final GoogleApiAvailability mGoogAvail = GoogleApiAvailability.getInstance();

    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    /**
     * Records a crash flag in prefs and then hands off to the previously installed handler, so the
     * platform's normal crash handling still runs. It relies on initUnhandledCrashHandler having
     * set mDefaultUncaughtExceptionHandler first.
     */
    private Thread.UncaughtExceptionHandler mCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            prefs.storeAppCrashedOnLastRun();
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
        }
    };

    @Override
    public void onCreate() {
        long onCreateStart = System.currentTimeMillis();

        super.onCreate();
        // Injection has to finish before anything touches prefs, mTracker or accengageManager,
        // because those fields stay null until it does.
        initDI();

        getComponent().inject(this);

        checkGooglePlayServicesAvailability();

        initLogging();

        // init all tracking BEFORE leakcanary check
        initAllTracking();

        //Butter knife debug mode
        ButterKnife.setDebug(BuildConfig.DEBUG);

        // Leak canary
        if(setupCanaryLeak()){
            // In the analyzer process everything below is skipped, so fonts, ads, Firebase, the
            // alarm receiver and the crash handler are set up only in other processes.
            return;
        }

        // This is set as a system property before the remaining setup runs, so Rx code started
        // later can pick up the value.
        System.setProperty("rx.ring-buffer.size", "64");

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Init FontManager
        FontManager.init(getAssets());

        // Init Native Ad's
        NativeAdsManager.getInstance().init(this);

        FirebaseApp.initializeApp(this);
        // Init Remote Config
        RemoteConfigManager.INSTANCE.init();

        // logging screen density
        DimensionUtils.logDensity(this);

        A4S.get(this).getA4SId(new AccengageCallbackEmpty());

        Timber.tag(TAG).d("VersionCode->%s", BuildConfig.VERSION_CODE);

        registerAlarmReceiver();

        // The handler is installed near the end, so a crash earlier in onCreate is not flagged in
        // prefs.
        initUnhandledCrashHandler();

        Timber.tag(TAG).d("onCreate() took %d milli seconds", (System.currentTimeMillis() - onCreateStart));
    }

    private void checkGooglePlayServicesAvailability() {
        if(mGoogAvail.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
            prefs.setGooglePlayServicesAvailable(true);
        }
    }

    private void initUnhandledCrashHandler() {
        // The current default is kept so mCaughtExceptionHandler can chain to it after storing the
        // crash flag.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mCaughtExceptionHandler);

        // A flag left by a previous crash is reported once as a custom event and then reset, so it
        // is not sent again on the next start.
        if(prefs.isAppCrashedOnLastRun()){
            accengageManager.trackCustomAppEvent(AccengageEvent.CUSTOM_EVENT_CODE_APP_CRASH, "Crashed happened during the last session");
            prefs.resetAppCrashedOnLastRun();
        }
    }

    private void initLogging() {
        Timber.plant(new HighSeverityTreeWarnings());
    }

    protected void initAllTracking()
    {
        Timber.tag(TAG).d("Creating the app");

        // Crashlytics core is disabled when BuildConfig.DEBUG is true, and with the release build
        // values here it stays enabled.
        Fabric.with(this,
                new Crashlytics.Builder().core(
                        new CrashlyticsCore.Builder()
                                .disabled(BuildConfig.DEBUG)
                                .build()
                )
                        .build(),
                new Crashlytics());

        Timber.tag(TAG).d("Trackers init start");
        // init runs before trackAppStart, so the start event goes through trackers that are
        // already initialised.
        mTracker.init();

        mTracker.trackAppStart();
        Timber.tag(TAG).d("Trackers init end");
    }

    /**
     * Returns true in the LeakCanary heap analysis process so onCreate stops early. Otherwise it
     * installs LeakCanary and returns false.
     */
    protected boolean setupCanaryLeak() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return true;
        }
        LeakCanary.install(this);
        return false;
    }

    public void initializeUserSession() {
    }


    private void registerAlarmReceiver()
    {
        AlarmReceiver receiver = new AlarmReceiver();
        registerReceiver(receiver, receiver.getIntentFilter());
    }


    public static Tracker getTracker(Context context) {
        // This works only when the given context's application context is a RadioDeApplication.
        // Any other application class makes the cast throw ClassCastException.
        return ((RadioDeApplication) context.getApplicationContext()).mTracker;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Timber.tag(TAG).d("onConfigurationChanged %s", configuration);
    }

    /**
     * All components must properly unregister ComponentCallbacks but left. This
     * method helps unregister them and return control.
     */
    public void forceUnregisterComponentCallbacks() {
        if (Build.VERSION.SDK_INT >= 14) {
            ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE.unregisterAll(this);
        }
    }

    @TargetApi(14)
    @Override
    public void registerComponentCallbacks(ComponentCallbacks callbacks) {
        // The platform registration happens first, and tracking afterwards only records the
        // callback for a possible forced unregister.
        super.registerComponentCallbacks(callbacks);
        ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE
                .onComponentCallbacksRegistered(callbacks);
    }

    @TargetApi(14)
    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
        // Tracking is updated before the platform call. While unregisterAll runs, its own
        // unregister calls come back through here and are ignored because of the suspended flag.
        ComponentCallbacksBehavioralAdjustmentToolIcs.INSTANCE
                .onComponentCallbacksUnregistered(callbacks);
        super.unregisterComponentCallbacks(callbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded when onCreate runs.
        MultiDex.install(this);
    }

    /**
     * This class is an attempt to provide behavioral adjustment in the form of forcibly
     * unregistering undesired {@link ComponentCallbacks} objects. It aims at overcoming
     * certain 3rd-party libraries that happen to not get rid of their {@link ComponentCallbacks}
     * as Activity/Application instances go away.
     */
    @TargetApi(14)
    private static class ComponentCallbacksBehavioralAdjustmentToolIcs {

        static ComponentCallbacksBehavioralAdjustmentToolIcs INSTANCE = new ComponentCallbacksBehavioralAdjustmentToolIcs();

        /**
         * Keys are held weakly, so a callback object that is otherwise unreachable drops out of
         * the map by itself. The value is its class name, used only for logging.
         */
        private WeakHashMap<ComponentCallbacks, String> mCallbacks = new WeakHashMap<>();

        /**
         * This is set during unregisterAll, whose calls re-enter onComponentCallbacksUnregistered
         * through the overridden unregister. The flag stops that path from removing entries from
         * the map while the map is being iterated.
         */
        private boolean mSuspended = false;

        public void onComponentCallbacksRegistered(
                ComponentCallbacks callbacks) {
            String className = callbacks.getClass().getName();
            // Classes whose ComponentCallbacks are tracked so they can be forcibly unregistered later:
            // - every class that could come from com.google.android.ads package (DoubleClick, etc.)
            // - com.google.android.gms.ads.AdActivity (GMS services plugin)
            // - android.support.v4.media.MediaBrowserCompat$MediaBrowserImplApi21$Callback
            if ((!mSuspended && className.startsWith("com.google.android.ads"))
                    || (className.startsWith("com.google.android.gms.ads"))
                    || (className.startsWith("android.support.v4.media"))
                    || (className.startsWith("com.google.android.gms.common"))
                    || (className.startsWith("com.google.android.gms.internal"))
                    // WebView internals
                    || (className.startsWith("org.chromium.android_webview.AwContents"))
                    ) {
                Timber.tag(TAG).d("adding callback for class:%s", className);
                mCallbacks.put(callbacks, className);
            }
        }

        public void onComponentCallbacksUnregistered(
                ComponentCallbacks callbacks) {
            if (!mSuspended) {
                Timber.tag(TAG).d("unregisterComponentCallbacks: %s", callbacks);
                mCallbacks.remove(callbacks);
            }
        }

        public void unregisterAll(Context context) {
            mSuspended = true;
            Set<Map.Entry<ComponentCallbacks, String>> entries = mCallbacks.entrySet();
            for (Map.Entry<ComponentCallbacks, String> entry : entries) {
                // Entries whose key is null are skipped, so the unregister call below never
                // receives null.
                if(entry.getKey() == null){
                    continue;
                }
                Timber.tag(TAG).d("Forcibly unregistering a misbehaving ComponentCallbacks: %s", entry.getKey());
                Timber.tag(TAG).d(entry.getValue());
                try {
                    context.unregisterComponentCallbacks(entry.getKey());
                } catch (Exception e) {
                    Timber.tag(TAG).e("Unable to unregister ComponentCallbacks %s", e.getMessage());
                }
            }
            // The per-entry removals were skipped during the loop, so the map is emptied here in
            // one step before the suspension is lifted.
            mCallbacks.clear();
            mSuspended = false;
        }
    }
}
