/*
 * Runs the launch screen. A start from a push notification records tracking data, forwards to a
 * deep-link activity and ends. Any other start watches the migration state and loads the account
 * before routing the user on. The calls run in the order onCreate, subscribe(), fetchAccount():
 * fetchAccount cancels the user stream that subscribe() opened, and UserAccountObserver.onNext
 * opens it again once the account is stored. Each user emission is delayed by one second and
 * passes through a weakly held OnUserChangeAction to showContentForUser, which picks the next
 * screen by user type.
 */
package de.calteto.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.ad4screen.sdk.A4S;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.migration.Migrator;
import de.calteto.android.service.PushTokenRegService;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.User;
import de.calteto.player.push.fcm.PushNotificationManager;
import de.calteto.player.tracking.PushNotificationEvent;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.JsonDiskCache;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "SplashActivity";
    private static final String INPUT_ARG_DEV_FORCE_TOKEN_REG = "forceFcmTokemReg";
    /**
     * Delay applied to each user emission before routing: an emission at t = 0 ms is handled at t
     * = 1000 ms, so the splash stays on screen at least that long after the user arrives.
     */
    private static final int SPLASH_SCREEN_DURATION_MS = 1000;
    private ProgressDialog mMigrationProgressDialog;
    /**
     * Held so that subscribe(), fetchAccount() and onDestroy() can cancel earlier work, either
     * before starting new work or on teardown.
     */
    private Subscription mMigrationStateSubscription;
    private Subscription mUserSubscription;
    private Subscription mGetAccountSubscription;
    /**
     * Holds -1 until showContentForUser records an anonymous user's id. continueWithAnonymous does
     * nothing while ApiConst.isValidId rejects the stored value.
     */
    private long mAnonymousUserId = -1;

    @Inject
    SessionProvider mSessionProvider;
    @Inject
    LauncherActivityController mDisplayController;
    @Inject
    Migrator mMigrator;

    @Inject
    Prefs mPrefs;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Starts the splash with INPUT_ARG_DEV_FORCE_TOKEN_REG set to true.
     */
    public static void launchForDevFcmTokenReReg(final Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(INPUT_ARG_DEV_FORCE_TOKEN_REG, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);

        checkIFGooglePlayerServicesIsAvailable();

        // Has to follow inject(this), because it writes to the injected mPrefs.
        storeOSDefaultUserAgent();

        setContentView(R.layout.activity_splash);
        A4S.get(this).setPushNotificationLocked(true);
        A4S.get(this).setInAppDisplayLocked(true);

        final Bundle extras = getIntent().getExtras();

        // A "category" extra marks a launch from a tapped push notification. If the key exists but
        // its value is null, the block below is skipped and the normal start path runs.
        if (extras != null && extras.containsKey("category")) {
            // The application is started from a click on a push notification
            Timber.tag(TAG).d("STARTED FROM A CLICK ON  A PUSH NOTIFICATION");

            String stationName = extras.getString("stationName");
            String target = extras.getString("target");
            String subtarget = extras.getString("subtarget");
            String category = extras.getString("category");
            String stationId = extras.getString("stationId");
            // Absent UTM extras become empty strings, so the tracking JSON gets a value for each
            // of the three fields.
            final String utm_campaign = extras.containsKey("utm_campaign")
                    ? extras.getString("utm_campaign") : "";
            final String utm_content = extras.containsKey("utm_content")
                    ? extras.getString("utm_content") : "";
            final String utm_medium = extras.containsKey("utm_medium")
                    ? extras.getString("utm_medium") : "";

            // Random key under which this launch's tracking JSON is stored in JsonDiskCache. The
            // same key is passed to the launched deep-link activity.
            final String sessionId = UUID.randomUUID().toString();

            if (category != null) {
                PushNotificationManager.PUSH_TYPE type;
                try {
                    // valueOf throws for any name that is not a PUSH_TYPE constant, for example a
                    // misspelt category. That case opens the main activity and ends the splash.
                    type = PushNotificationManager.PUSH_TYPE.valueOf(category);
                } catch (IllegalArgumentException e) {
                    Timber.tag(TAG).e("Got push notification with an un-identified category");
                    mDisplayController.showMainActivity();
                    finish();
                    return;
                }

                // Each branch first caches tracking data with its own PushNotificationEvent action
                // and then opens the deep-link target. PushNotificationManager.shouldPlayStation
                // decides from the type whether playback starts.
                switch (type) {
                    case LISTEN_TO_STATION_CATEGORY:
                        JsonDiskCache.put(SplashActivity.this, sessionId,
                                JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                        utm_campaign, utm_medium, utm_content,
                                        PushNotificationEvent.LISTEN_TO_STATION_ACTION));
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, stationName, Long.valueOf(stationId),
                                PushNotificationManager.shouldPlayStation(type),
                                sessionId);
                        break;
                    case GO_TO_STATION_CATEGORY:
                        JsonDiskCache.put(SplashActivity.this, sessionId,
                                JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                        utm_campaign, utm_medium, utm_content,
                                        PushNotificationEvent.SHOW_STATION_ACTION));
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, stationName, Long.valueOf(stationId),
                                PushNotificationManager.shouldPlayStation(type),
                                sessionId);
                        break;
                    case LISTEN_TO_RECENT_STATION_CATEGORY:
                        JsonDiskCache.put(SplashActivity.this, sessionId,
                                JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                        utm_campaign, utm_medium, utm_content,
                                        PushNotificationEvent.LISTEN_TO_RECENT_STATION_ACTION));
                        // The extras carry no name or id for the recent station, so a fixed name
                        // and -1 are passed in their place.
                        DeepLinkingGateTransparentActivity.launchStationDetails(this, "recent_station", -1L,
                                PushNotificationManager.shouldPlayStation(type),
                                sessionId);
                        break;
                    case GO_TO_PAGE_CATEGORY:
                        JsonDiskCache.put(SplashActivity.this, sessionId,
                                JsonDiskCache.createPushNotificationJsonObjectForTracking(
                                        utm_campaign, utm_medium, utm_content,
                                        PushNotificationEvent.GO_TO_PAGE_ACTION));
                        // A station-tagged target opens a filtered list using subtarget. Any other
                        // target opens a section, and subtarget is not used.
                        if (PushNotificationManager.isStationTaggedCategory(target)) {
                            DeepLinkingGateTransparentActivity.launchStationsList(this, target, subtarget, sessionId);
                        } else {
                            DeepLinkingGateTransparentActivity.launchStationSection(this, target, sessionId);
                        }

                        break;
                    default:
                        Timber.tag(TAG).e("Got push notification with an un-identified category");
                        mDisplayController.showMainActivity();
                        break;
                }

                // Every category that parses ends here, so the orientation lock and the migration
                // and account subscriptions below never run for push launches.
                finish();
                return;
            }
        } else {
            Timber.tag(TAG).d("STARTED FROM A CLICK THE APP ICON");
        }

        // Phones are locked to portrait; tablets keep the default orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        subscribe();
    }

    private void storeOSDefaultUserAgent() {
        // A throwaway WebView is created only to read the platform's default user agent string.
        // WebView has to be created on the main thread, which onCreate runs on.
        String defaultUserAgent = new WebView(this).getSettings().getUserAgentString();
        mPrefs.storeOSDefaultUserAgent(defaultUserAgent);
    }

    private void subscribe() {

        // Cancels any earlier subscriptions so that a repeated call does not leave two observers
        // routing the user.
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);

            // The migration state drives only the progress dialog. onBackpressureBuffer queues
            // states that arrive faster than they are handled instead of signalling an error.
            mMigrationStateSubscription =
                    AppObservable.bindActivity(this, mMigrator.getMigrationState())
                            .onBackpressureBuffer()
                            .subscribe(new Action1<Migrator.State>() {
                                @Override
                                public void call(final Migrator.State state) {
                                    Timber.tag(TAG).i("Got Migrator state: " + state);
                                    // Shows an indeterminate, non-cancelable dialog only when
                                    // migration is in progress and no dialog is showing yet; a
                                    // repeated IN_PROGRESS while it is up does nothing. Any other
                                    // state closes a dialog that is showing.
                                    if (state == Migrator.State.IN_PROGRESS
                                            && (mMigrationProgressDialog == null || !mMigrationProgressDialog.isShowing())) {
                            mMigrationProgressDialog = ProgressDialog.show(SplashActivity.this, null, getString(R.string.rde_msg_info_loading),
                                                true, false);
                                    } else if (null != mMigrationProgressDialog && mMigrationProgressDialog.isShowing()) {
                                        mMigrationProgressDialog.cancel();
                                    }
                                }
                            });

        // This stream is cancelled right away by fetchAccount(). The stream that actually routes
        // the user is the one UserAccountObserver.onNext subscribes after the account arrives.
        mUserSubscription =
                AppObservable.bindActivity(this, mSessionProvider.getUserObservable()
                        .delay(SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS))
                        .onBackpressureBuffer()
                        .subscribe(new OnUserChangeAction(this));
        fetchAccount();
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so that the dialog does not outlive the activity's
        // window.
        if (null != mMigrationProgressDialog && mMigrationProgressDialog.isShowing()) {
            mMigrationProgressDialog.dismiss();
        }
        // Unsubscribing before the migrator is nulled stops OnUserChangeAction from reaching
        // showContentForUser, which calls mMigrator.startMigration.
        unsubscribe();
        mMigrator.destroy();
        mMigrator = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void fetchAccount() {
        // Cancels both the previous account request and the user stream, so only the observer
        // created here can route the user. Its onNext subscribes to the user stream again.
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);
        mGetAccountSubscription =
                mSessionProvider.getAccount(new UserAccountObserver(this));
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mUserSubscription);
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mMigrationStateSubscription);

        mUserSubscription = null;
        mGetAccountSubscription = null;
        mMigrationStateSubscription = null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Timber.tag(TAG).i("onActivityResult() requestCode: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false tells Android not to display the options menu, even though it has been
        // inflated.
        super.onCreateOptionsMenu(menu);
        // We are not using search here.
        getMenuInflater().inflate(R.menu.menu_global_withoutsearch, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean handled = true;
        switch (item.getItemId()) {
            // The up button pops the fragment back stack and always reports the item as handled.
            case android.R.id.home:
                getSupportFragmentManager().popBackStack();
                break;
            default:
                // delegate to MenuUtils
                handled = MenuUtils.onOptionsItemSelected(SplashActivity.this, item, mTracker);
                // delegate to super only if not handled yet
                if (!handled) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }
        return handled;
    }

    /**
     * Records the anonymous id as the proceeded user and opens the main activity, but only once
     * showContentForUser has stored an id that ApiConst.isValidId accepts.
     */
    public void continueWithAnonymous() {
        if (ApiConst.isValidId(mAnonymousUserId)) {
            mPrefs.setProceededUser(mAnonymousUserId);
            mDisplayController.showMainActivity();
        }
    }

    private void showContentForUser(final User user) {
        Timber.tag(TAG).i("Showing content for user: " + user.toString());
        // A start from a browsable intent, such as a login link, goes to LaunchActivity whatever
        // the user type.
        if (triggeredFromLoginLink()) {
            LaunchActivity.show(this);
        } else {
            switch (user.getUserType()) {
                case ANONYMOUS_FTU:
                case ANONYMOUS_RU: {
                    // The id is stored first because continueWithAnonymous reads it. Migration is
                    // then started and the user proceeds.
                    mAnonymousUserId = user.getId();
                    mMigrator.startMigration();

                    continueWithAnonymous();
                }
                break;
                case FACEBOOK:
                case GOOGLEPLUS:
                case REGULAR: {
                    // Signed-in users have their details stored and discovery turned off before
                    // the main activity opens.
                    mPrefs.storeUserDetails(user);
                    mPrefs.setShowDiscovery(false);
                    mDisplayController.showMainActivity();
                }
                break;
                // Any other user type leaves the splash in place with no navigation.
                default: {
                    // ignore
                }
                break;
            }
        }
    }

    private boolean triggeredFromLoginLink() {
        final Intent i = getIntent();
        final Set<String> categories = i.getCategories();

        // Intent.getCategories() returns null when the intent has no categories, so the null check
        // is needed.
        return null != categories
                && categories.contains(Intent.CATEGORY_BROWSABLE);
    }

    private void checkIFGooglePlayerServicesIsAvailable() {
    }

    /**
     * Static and holding the activity weakly, so a delayed user emission does not keep a destroyed
     * activity in memory. If the activity has already been collected, the emission is dropped.
     */
    private static class OnUserChangeAction implements Action1<User> {
        WeakReference<SplashActivity> mWeakAct;

        public OnUserChangeAction(final SplashActivity act) {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void call(final User user) {
            final SplashActivity act = mWeakAct.get();
            if (null != act) {
                act.showContentForUser(user);
            }
        }

    }

    /**
     * Receives the result of the one-off account request and holds the activity weakly for the
     * same reason as OnUserChangeAction.
     */
    private static class UserAccountObserver implements Observer<User> {
        WeakReference<SplashActivity> mWeakAct;

        public UserAccountObserver(final SplashActivity act) {
            mWeakAct = new WeakReference<>(act);
        }

        @Override
        public void onCompleted() {
            Timber.tag(TAG).i("getAccount() - completed");
        }

        @Override
        public void onError(final Throwable e) {
            // On failure the user goes to the main activity with no stored details and no user
            // stream.
            Timber.tag(TAG).e("getAccount() - Error getting account: " + e);
            final SplashActivity act = mWeakAct.get();
            if (null != act) {
                act.mDisplayController.showMainActivity();
            }
        }

        @Override
        public void onNext(final User user) {
            Timber.tag(TAG).i("getAccount() - got account: " + user.getId());
            final SplashActivity act = mWeakAct.get();
            if (null != act) {
                // The details are stored before the first-time check. On first use only the
                // discovery flag is set, true for anonymous users. On later starts push token
                // registration is started instead.
                act.mPrefs.storeUserDetails(user);

                if (act.mPrefs.isFirstTimeUse()) {
                    act.mPrefs.setShowDiscovery(user.getUserType().isAnonymous());
                } else {
                    PushTokenRegService.startActionPushTokenRegistration(act);
                }
                // Reopens the user stream that fetchAccount() cancelled. After the one-second
                // delay, this stream is what calls showContentForUser.
                act.mUserSubscription =
                        AppObservable.bindActivity(act, act.mSessionProvider.getUserObservable()
                                .delay(SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS))
                                .onBackpressureBuffer()
                                .subscribe(new OnUserChangeAction(act));
            }
        }

    }

    @Override
    public void onResumeProc() {
    }

    @Nullable
    @Override
    public Intent getParentActivityIntent() {
        // Returning null leaves the activity without a parent for up navigation.
        return null;
    }



}
