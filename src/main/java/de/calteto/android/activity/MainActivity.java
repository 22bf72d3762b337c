/*
 * Hosts the home screen after launch. onCreate starts AppsFlyer attribution, injects dependencies,
 * binds to UserAuthManager, may schedule the rate dialog, registers a connectivity receiver and
 * adds the HomeFragment. When authentication completes, the session is activated and home content
 * reloaded. The receiver shows an indefinite snackbar when the connection drops and dismisses it
 * when the connection returns. onDestroy releases the auth binding, session, home fragment,
 * snackbar and receiver before calling super.
 */
package de.calteto.android.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad4screen.sdk.A4S;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.SessionManager;
import de.calteto.android.fragment.HomeFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.util.AppStatusHelper;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.push.AccengageManager;
import de.calteto.player.util.AppsFlyer;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.NetworkConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends FullScreenLauncherActivity implements UserAuthManager.UserAuthCompletedInterface
{
    private static final String TAG = MainActivity.class.getSimpleName();

    @Inject
    UserAuthManager mUserAuthManager;

    @Inject
    SessionManager mSessionManager;

    @Inject
    AccengageManager accengageManager;

    /**
     * Static, so it outlives this activity instance: once RtaRunnable sets it, later MainActivity
     * instances in the same process skip scheduling the dialog.
     */
    private static boolean mShownRTADialog;
    private Snackbar mConnectivitySnackbar;
    /**
     * While true, later disconnect broadcasts do not show the snackbar again.
     */
    private boolean snackbarShown;

    private HomeFragment mHomeFragment;

    private boolean isNetworkChangeReceiverRegistered;

    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Refreshes the cached network state first so that isConnected below reads the current
            // value.
            NetworkConnectivityManager.updateNetworkType(context);
            if(!NetworkConnectivityManager.isConnected()) {
                if(!snackbarShown) {
                    showNetworkConnectivitySnackBar();
                    snackbarShown = true;
                }

                // Logged on every disconnect broadcast, including those that do not show the
                // snackbar.
                Answers.getInstance().logCustom(new CustomEvent("Network Connectivity")
                        .putCustomAttribute("Category", "NO_INTERNET"));

            } else {
                // Clearing the field after dismissal lets the OK handler and onDestroy detect that
                // there is nothing left to dismiss.
                if (mConnectivitySnackbar!=null && mConnectivitySnackbar.isShown()) {
                    mConnectivitySnackbar.dismiss();
                    mConnectivitySnackbar =null;
                }

            }
        }
    };

    public static void show(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts this activity as the only one in its task, so
        // the caller, such as the launcher, is finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void showNetworkConnectivitySnackBar() {
        String networkConnectivityMessage = getString(R.string.rde_msg_error_no_internet_snackbar);
        // LENGTH_INDEFINITE keeps it on screen until the OK action, a reconnect broadcast or
        // onDestroy dismisses it.
        mConnectivitySnackbar = Snackbar.make(findViewById(R.id.main_FrameLayout),
                        networkConnectivityMessage,
                        Snackbar.LENGTH_INDEFINITE);

        TextView textView = mConnectivitySnackbar.getView()
                .findViewById(R.id.snackbar_text);

        Button listenButton = mConnectivitySnackbar.getView()
                .findViewById(R.id.snackbar_action);

        // The cast requires the action button's parent to be a LinearLayout; the margins of 30 are
        // raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listenButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = 30;
        layoutParams.topMargin = 30;

        listenButton.setLayoutParams(layoutParams);
        listenButton.setMaxLines(2);
        listenButton.setGravity(Gravity.CENTER);

        textView.setMaxLines(2);

        mConnectivitySnackbar.setAction(getString(R.string.rde_btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guarded because the receiver may already have dismissed the snackbar and
                        // nulled the field by the time OK is tapped.
                        if (mConnectivitySnackbar!=null && mConnectivitySnackbar.isShown()) {
                            mConnectivitySnackbar.dismiss();
                        }
                    }
                });

        mConnectivitySnackbar.show();

    }

    private void addHomeFragment() {
        // Looks up the tag first so that a HomeFragment restored after recreation is reused
        // instead of a second one being added.
        mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        if (mHomeFragment == null)
            mHomeFragment = HomeFragment.newInstance();

        if (!mHomeFragment.isAdded())
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_mainContent, mHomeFragment, HomeFragment.TAG)
                    .commit();
    }

    private void initAppsFlyer()
    {
        //AppsFlyer
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
        {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map)
            {
                Timber.tag(TAG).d("onInstallConversionDataLoaded() called with: map = ["
                        + map + "]");

                if (map.containsKey("is_first_launch"))
                {
                    // Boolean.valueOf is true only for the text "true", ignoring case; a null or
                    // any other value counts as not first launch.
                    boolean isFirstLaunch = Boolean.valueOf(map.get("is_first_launch"));

                    if(isFirstLaunch)
                    {
                        String deepLink;
                        if(map.containsKey("af_dp"))
                        {
                            deepLink = map.get("af_dp");
                            // The deep link is opened only when af_dp is present; processing
                            // continues either way to the flavor check below.
                            DeepLinkingGateTransparentActivity.showFromAppsFlyerDeepLink(MainActivity.this, deepLink);
                        }

                        // The purchase event goes out only for the prime flavor and only when
                        // af_sub1 carries a value.
                        if(FlavorUtils.isPrime())
                        {
                            if(map.containsKey("af_sub1"))
                            {
                                String afsub1 = map.get("af_sub1");//userId
                                Timber.tag(TAG).d("Sending af_purchase event to AppsFlyer with userId->%s", afsub1);
                                AppsFlyer.sendAppsFlyerApiAppEventRequest(getApplicationContext(), afsub1, FlavorUtils.isAt());
                            }
                        }
                    }
                }
            }

            @Override
            public void onInstallConversionFailure(String s)
            {
                Timber.tag(TAG).d("onInstallConversionFailure() called with: s = ["
                        + s + "]");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map)
            {
                Timber.tag(TAG).d("onAppOpenAttribution() called with: map = ["
                        + map + "]");
            }

            @Override
            public void onAttributionFailure(String s)
            {
                Timber.tag(TAG).d("onAttributionFailure() called with: s = ["
                        + s + "]");
            }
        };

        String devKey = getResources().getString(R.string.apps_flyer_sdk_key);
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.init(devKey, conversionListener, getApplicationContext());
        instance.setDebugLog(false);
        // 30 * 60 = 1800 seconds; launches closer together than this count as one AppsFlyer
        // session.
        instance.setMinTimeBetweenSessions(30 * 60);
        instance.startTracking(getApplication());
        instance.sendDeepLinkData(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initAppsFlyer();

        // Injected fields stay null until this call, and the next line already uses
        // mUserAuthManager.
        getComponent().inject(this);

        mUserAuthManager.bindMainActivity(this);

        mPrefs.setFirstTimeUseForDummyVast(true);

        //display FSP before placing any other fragments
        if (DeviceUtils.isTablet(getApplicationContext()))
            displayFSPFragment();

        initMainScreenToolbar(getString(R.string.nav_drawer_item_home));

        rateThisAppProcedure();

        // The flag records that the receiver is registered, so onDestroy unregisters it only then;
        // unregistering an unregistered receiver throws IllegalArgumentException.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        isNetworkChangeReceiverRegistered = true;

        // The called method is annotated for API level M, so it runs only behind this DeviceUtils
        // check.
        if(DeviceUtils.isExactlyMarshmallow())
            askForIngnoringBatteryOptimizations();

        A4S.get(MainActivity.this).setPushNotificationLocked(false);
        A4S.get(MainActivity.this).setInAppDisplayLocked(false);

        addHomeFragment();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void askForIngnoringBatteryOptimizations()
    {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Prompts only when the app is not already exempt; if no screen handles the settings
        // action, the ActivityNotFoundException is logged and ignored.
        if (!pm.isIgnoringBatteryOptimizations(packageName))
        {
            try
            {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
            catch (ActivityNotFoundException ex)
            {
                Timber.tag(TAG).v(ex, "Ignored exception");
            }
        }
    }

    @SuppressWarnings("all")
    private void devForceCrash()
    {
        throw new RuntimeException("This is a test to verify that crashlytics works");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        Timber.tag(TAG).d("onNewIntent() called with: intent = ["
                + intent + "]");
    }

    /**
     * RateThisApp Procedure
     */
    private void rateThisAppProcedure()
    {
        boolean rta = mPrefs.getRTA();
        // The dialog needs both the stored preference and the static guard; the runnable is posted
        // with a delay read from prefs.
        if (rta && !mShownRTADialog)
        {
            addRunnableForHandler(new RtaRunnable(this), mPrefs.getRtaDelay());
        } else
        {
            Timber.tag(TAG).d("Decided not to show the rta dialog because rta=%s\tmSHwonRTADialog=%s", rta, mShownRTADialog);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return MenuUtils.onOptionsItemSelected(this, item, mTracker) || super.onOptionsItemSelected(item);
    }

    /**
     * Pops only when the top entry's name equals SettingsFragment's simple name, so it matches
     * entries added under that exact name.
     */
    public static void backStackCheck(FragmentManager fragmentManager)
    {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0)
        {   //Pop the settings fragment if it is the top back stack entry
            String entryName = fragmentManager.getBackStackEntryAt(count - 1).getName();
            if (SettingsFragment.class.getSimpleName().equals(entryName))
            {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        //hide Banner
        findBannerAdContainer().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed()
    {
        // Fragments on the back stack are popped one per press; the activity handles Back itself
        // only when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount()>0)
        {
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        setHomeAsChosen();
        RemoteConfigManager.INSTANCE.preloadImagesIntoCache(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if(AppStatusHelper.isAppInBackground())
            accengageManager.trackCustomFields();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        // Teardown runs before super.onDestroy: auth binding, session, application callbacks, home
        // fragment, snackbar, then the receiver.
        mUserAuthManager.unbind();

        mSessionManager.deactivate();

        ((RadioDeApplication) getApplicationContext())
                                    .forceUnregisterComponentCallbacks();

        if (mHomeFragment != null)
        {
            mHomeFragment.clear();
            mHomeFragment = null;
        }

        if (mConnectivitySnackbar !=null && mConnectivitySnackbar.isShown()) {
            mConnectivitySnackbar.dismiss();
        }

        if(isNetworkChangeReceiverRegistered) {
            unregisterReceiver(mNetworkChangeReceiver);
        }

        // Dropping the reference after unregistering means the receiver and its captured activity
        // are no longer held by this field.
        mNetworkChangeReceiver = null;

        //Parents destroy should be called at the very end
        super.onDestroy();
    }

    /**
     * Called, when the {@link UserAuthManager} has completed the user
     * authentication.
     */
    @Override
    public void userAuthCompleted()
    {
        Timber.tag(TAG).d("userAuthCompleted() called");
        //************************* After User Authentication **************************************//

        //activate the session through the SessionManager
        mSessionManager.activate(getApplicationContext());

        //Make sure the HomeFragment content is reloaded
        if (mHomeFragment != null)
            mHomeFragment.reloadContent();

        if(mPrefs.shouldShowDiscovery())
            startDiscoverActivity();


    }

    @Override
    public void mediaBrowserConnected() {

    }

    @Override
    public void userAuthError()
    {
        Timber.tag(TAG).d("userAuthError() called");
    }

    /**
     * A static nested class with a weak reference keeps the delayed runnable from holding the
     * activity; if the activity has been collected, run does nothing and the dialog flag stays
     * false.
     */
    private static class RtaRunnable implements Runnable
    {
        WeakReference<MainActivity> mWeakAct;

        public RtaRunnable(MainActivity activity)
        {
            mWeakAct = new WeakReference<>(activity);
        }

        @Override
        public void run()
        {
            MainActivity act = mWeakAct.get();
            if (act != null)
            {
                // The static flag is set before the dialog appears, so a MainActivity created
                // later skips scheduling it again.
                mShownRTADialog = true;
                DialogUtils.showRateThisAppDialog(act, act.mUserAuthManager, act.mPrefs.getRTAText(), act.mTracker);
            }
        }
    }
}
