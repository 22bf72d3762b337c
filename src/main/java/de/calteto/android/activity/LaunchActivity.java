/*
 * Drives the start-up and onboarding screen. onCreate injects dependencies, starts the session,
 * attaches a headless Facebook fragment and, outside the Amazon flavor, a Google sign-in fragment.
 * It then subscribes to the session's user stream, delayed by a splash interval, and fetches the
 * account. Each emitted user is routed through showContentForUser: anonymous users get the connect
 * screen or go straight to the main screen depending on a stored proceeded flag, while Facebook,
 * regular and Google users are stored and forwarded. Login, signup and password reset go to the
 * session provider with observers that hide the progress indicator and report errors, and the
 * static observers hold the activity only weakly.
 */
package de.calteto.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.account.NewUser;
import de.calteto.android.api.ApiConst;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.fragment.BaseOnboardingFragment;
import de.calteto.android.fragment.ErrorConnectFragment;
import de.calteto.android.fragment.FacebookLoginFragment;
import de.calteto.android.fragment.GoogleSigninFragment;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.util.MenuUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.Result;
import de.calteto.player.api.model.User;
import de.calteto.player.error.ErrorEvent;
import de.calteto.player.error.ServerError;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;

import timber.log.Timber;

/**
 * Onboarding activity doing all handling required for logging either as a new or an existing
 * user of the app. The responsibilities include:
 * <ul>
 * <li>check a user type and react accordingly: anonymous or regular</li>
 * <li>depending on a user type display either the connect fragment or proceed to main activity</li>
 * <li>help with login, signup and password reset</li>
 * <li>receive update of onboarding user details from {@link de.calteto.android.content.SessionProvider}</li>
 * <li>launch {@link MainActivity} after onboarding is finished</li>
 * </ul>
 */
public class LaunchActivity extends BaseActivity implements BaseOnboardingFragment.FragmentContainer, LoginRequestStatusListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /** The log tag identifying this class */
    public static final String TAG = "LaunchActivity";

    /** Minimum duration to show the splash screen */
    private static final int SPLASH_SCREEN_DURATION_MS = 1000;

    /**
     * Tag for adding the headless Facebook fragment, so an existing instance is found again after
     * the activity is recreated instead of a second one being added.
     */
    private static final String FACEBOOK_LOGIN_FRAGMENT_TAG = FacebookLoginFragment.class.getName();

    /**
     * Interval to retry to fetch user account in case an error occurred.
     */
    private static final long PROGRESS_BAR_RETRY_TO_FETCH_ACCOUNT_INTERVAL = 1500;

    /**
     * Filled by getComponent().inject(this) in onCreate and null before that call. It supplies
     * login, register, password reset and the account and user streams.
     */
    @Inject
    SessionProvider mSessionProvider;

    /**
     * Holds user details, stored credentials and the logged-in, proceeded and discovery flags
     * across launches.
     */
    @Inject
    Prefs mPrefs;

    /**
     * Performs the actual fragment and activity switches decided in this class.
     */
    @Inject
    LauncherActivityController mDisplayController;

    /**
     * Non-null once onCreate has run; subscribe() and handleLoginRequestState use it without a
     * null check.
     */
    private FacebookLoginFragment mFacebookLoginFragment;

    /**
     * Stays null on the Amazon flavor, so each use is null-checked.
     */
    private GoogleSigninFragment mGoogleLoginWorkerFragment;

    /**
     * One-off account fetch; replaced on each fetchAccount call.
     */
    private Subscription mGetAccountSubscription;
    /**
     * Delayed user stream, set in subscribe() and again in UserAccountObserver.onNext, and
     * cancelled before the email confirmation screen is shown after a signup.
     */
    private Subscription mUserSubscription;
    /**
     * Released with the other subscriptions in unsubscribe().
     */
    private Subscription mActivateAccountSubscription;
    private Subscription mRequestSubscription;

    /**
     * When true, the connect screen is shown even for an anonymous user who already proceeded, and
     * the splash delay drops to 0 ms.
     */
    private boolean mForceShowConnectFragment;

    /**
     * Starts at -1; continueWithAnonymous does nothing until ApiConst.isValidId accepts a value
     * set by showContentForUser.
     */
    private long mAnonymousUserId = -1;
    /** Progress bar shown when async login process is running */
    private View mProgressIndicator;

    /**
     * Kept in fields because the delayed runnable in showErrorConnectFragment reads them after
     * that method has returned.
     */
    private boolean isNoInternet = true;
    private String errorMsg;

    /**
     * Last error fragment created or found, read by the delayed runnable.
     */
    ErrorConnectFragment errorConnectFragment;
    /**
     * Created while the activity is constructed, so it posts to the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Helper to create and show a new instance of {@link LaunchActivity}.
     *
     * @param packageContext A Context of the application package implementing this class.
     */
    public static void show(Context packageContext) {
        Intent intent = new Intent(packageContext, LaunchActivity.class);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TASK removes the task's
        // other activities, so this becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because every later step here uses injected fields.
        getComponent().inject(this);
        setContentView(R.layout.activity_launch);

        // The session is initialised before subscribe() reads its streams.
        mSessionProvider.init();

        initToolBar();

        // on smartphones orientation fixed portrait
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        bindViews();

        mForceShowConnectFragment = getIntent().getBooleanExtra("FORCE_SHOW_SIGNUP_CONNECT", false);

        // The Facebook fragment must exist before subscribe(), which reads its status.
        initializeFacebookLoginWorkerFragment();

        // On Amazon no Google fragment is created, and mGoogleLoginWorkerFragment stays null.
        if (!FlavorUtils.isAmazon()) {
            initializeGoogleLoginWorkerFragment();
        }

        subscribe();
        // The toolbar is initialised but kept hidden on this screen.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    private void bindViews() {
        mProgressIndicator = findViewById(R.id.container_inProgressIndicator);
    }

    private void subscribe() {
        // Dropping the previous user subscription keeps a repeated call, such as from
        // onResumeProc, from leaving two observers.
        RxUtils.safeUnsubscribe(mUserSubscription);

        // Applying the current Facebook status at once shows the indicator again for a login still
        // in progress and reports an Error state.
        handleLoginRequestState(mFacebookLoginFragment.getStatus());

        mFacebookLoginFragment.setLoginRequestStatusListener(this);

        if (mGoogleLoginWorkerFragment != null) {
            mGoogleLoginWorkerFragment.setLoginRequestStatusListener(this);
        }

        // The stream is bound to the activity lifecycle, delayed 1000 ms so the splash shows at
        // least that long unless the connect screen is forced. Emissions waiting for the observer
        // are buffered.
        mUserSubscription = AppObservable.bindActivity(this, mSessionProvider.getUserObservable()
                .delay(mForceShowConnectFragment ? 0 : SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS))
                .onBackpressureBuffer()
                .subscribe(new OnUserChangeAction(this));

        // fetchAccount cancels the user subscription just created; UserAccountObserver subscribes
        // it again once an account arrives.
        fetchAccount();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are released and this activity is detached as listener from both worker
        // fragments before super.onDestroy.
        unsubscribe();

        if (mFacebookLoginFragment != null) {
            mFacebookLoginFragment.clearLoginRequestStatusListener();
        }

        if (mGoogleLoginWorkerFragment != null){
            mGoogleLoginWorkerFragment.clearLoginRequestStatusListener();
        }

        super.onDestroy();
    }


    /**
     * Fetch the user account from the {@link de.calteto.android.content.SessionProvider}.
     */
    public void fetchAccount() {
        // Both subscriptions are dropped, and the user stream is restored only in
        // UserAccountObserver.onNext, so if getAccount fails no user updates arrive until
        // subscribe() runs again.
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mUserSubscription);

        mGetAccountSubscription = mSessionProvider.getAccount(new UserAccountObserver(this));
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mUserSubscription);
        RxUtils.safeUnsubscribe(mGetAccountSubscription);
        RxUtils.safeUnsubscribe(mRequestSubscription);
        RxUtils.safeUnsubscribe(mActivateAccountSubscription);

        // Nulling the fields drops the references to the ended subscriptions.
        mUserSubscription = null;
        mGetAccountSubscription = null;
        mRequestSubscription = null;
        mActivateAccountSubscription = null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Timber.tag(TAG).v("onActivityResult() requestCode: %s", requestCode);

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 6951) {
            // nothing to do for the Facebook request code
        } else if (requestCode == 6952) {
            // nothing to do for the Google request code
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false keeps the options menu from being shown even though it was inflated.
        getMenuInflater().inflate(R.menu.menu_global_withoutsearch, menu);

        return false;
    }

    public View getActionBarView() {
        Window window = getWindow();
        View v = window.getDecorView();
        // The framework's action bar container is looked up by name, so the result may be null
        // when no such view exists.
        int resId = getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops one back-stack entry; any other item goes first to MenuUtils, then to super,
        // and false is returned only if both decline it.
        boolean actionHandled = true;

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (!MenuUtils.onOptionsItemSelected(this, item, mTracker)) {
                if (!super.onOptionsItemSelected(item)) {
                    actionHandled = false;
                }
            }
        }
        return actionHandled;
    }

    @Override
    public void connectWithFacebook() {
        // The terms dialog must be confirmed before the Facebook login starts; cancel only closes
        // it.
        showConditionsDialog(getString(R.string.rde_btn_signup_facebook), (dialogInterface, i) -> {
            mTracker.trackButton(ButtonEvent.CONFIRM_FACEBOOK);
            mFacebookLoginFragment.loginWithFacebook();
            // connection with facebook continues in onLoginRequestStatusChanged
        });
    }

    @Override
    public void connectWithGoogle() {
        // The click is tracked even when the Google fragment is absent, and then nothing else
        // happens.
        mTracker.trackButton(ButtonEvent.CONFIRM_GOOGLE_PLUS);
        if(mGoogleLoginWorkerFragment !=null) {
            mGoogleLoginWorkerFragment.signIn();
        }
    }

    @Override
    public void continueWithAnonymous() {
        // Marking the id as proceeded makes showContentForUser skip the connect screen for this
        // user next time.
        if (ApiConst.isValidId(mAnonymousUserId)) {
            mPrefs.setProceededUser(mAnonymousUserId);
            mDisplayController.showMainActivity();
        }
    }

    @Override
    public void login(String username, String password) {
        setProgressIndicatorVisible(true);
        // The observer hides the indicator on completion or error; on success it calls
        // fetchAccount, so the new account drives navigation.
        mSessionProvider.login(username, password, new AuthChangeRequestObserver(this));

    }
    /**
     * Logs in again with the stored credentials and finishes the activity after 10000 ms whatever
     * the result. The new Handler needs a looper, so this must run on the main thread.
     */
    public void login() {
        login(mPrefs.getUserName(),mPrefs.getPassword());
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        finish();
                    }
                },
                10000);
    }

    @Override
    public void retrieveForgottenPassword(String email) {
        setProgressIndicatorVisible(true);
        // This observer is an inner class and so holds the activity strongly while the request is
        // pending.
        mSessionProvider.forgotPassword(email, new PasswordResetRequestObserver());
    }

    @Override
    public void showConfirmationEmailFragment() {
        mDisplayController.showConfirmationEmailFragment();
    }

    @Override
    public void showSignupFragment() {
        mDisplayController.showSignupFragment();
    }

    @Override
    public void showLoginFragment() {
        mDisplayController.showLoginFragment();
    }

    @Override
    public void showForgotPasswordFragment() {
        mDisplayController.showForgotPasswordFragment();
    }

    @Override
    public void signup(NewUser user) {
        // Credentials are stored before the request is sent, so they stay stored even if
        // registration fails. The true flag selects the confirmation-email path in the observer.
        mPrefs.storeUserNameAndPasswordFirstTime(user.getLogin(), user.getPassword());
        setProgressIndicatorVisible(true);
        mSessionProvider.register(user, new AuthChangeRequestObserver(true, this));
    }

    @Override
    public void onLoginRequestStatusChanged(LoginRequestState state) {
        Timber.tag(TAG).d("onLoginRequestStatusChanged() - state: %s", state);
        handleLoginRequestState(state);
    }

    private void handleLoginRequestState(LoginRequestState state) {
        // The indicator is shown only for InProgress, and any other state hides it. On Error the
        // throwable is taken from the Facebook fragment.
        setProgressIndicatorVisible(state == LoginRequestState.InProgress);
        if (state == LoginRequestState.Error){
            reportAuthorizationError(mFacebookLoginFragment.getLastThrowable());
        }
    }

    /**
     * A null throwable produces no event; any other is wrapped as an account error for
     * errorNotifier.
     */
    private void reportAuthorizationError(Throwable e) {
        // TODO: handle specific errors here
        if (e == null) {
            return;
        }

        errorNotifier.notify(ErrorEvent.makeAccountError(this, e));
    }

    private void initializeFacebookLoginWorkerFragment() {
        // Lookup by tag reuses the fragment after recreation. commit() is applied asynchronously,
        // but the reference is usable at once.
        mFacebookLoginFragment = (FacebookLoginFragment) getSupportFragmentManager().findFragmentByTag(FACEBOOK_LOGIN_FRAGMENT_TAG);

        if (mFacebookLoginFragment == null) {
            mFacebookLoginFragment = FacebookLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(mFacebookLoginFragment, FACEBOOK_LOGIN_FRAGMENT_TAG).commit();
        }
    }

    private void initializeGoogleLoginWorkerFragment() {
        mGoogleLoginWorkerFragment = GoogleSigninFragment.getGoogleSigninFragment(this);
    }

    /**
     * Decided what screen to show to the user depending on whether he is logged in or not.
     */
    private void showContentForUser(User user) {
        Timber.tag(TAG).i("Showing content for user: %s", user.toString());

        // A launch carrying the browsable category opens the login screen from the link, whatever
        // the user type, and nothing is stored.
        if (triggeredFromLoginLink()) {
            mDisplayController.showLoginFragmentFromLink();
            return;
        }

        // Example: anonymous user 42, not forced and hasUserProceeded(42) false, gets the connect
        // screen; after continueWithAnonymous stores 42, a later emission for 42 goes to the main
        // activity.
        switch (user.getUserType()) {
            case ANONYMOUS_FTU:
            case ANONYMOUS_RU:
                // we are anonymous: if the user wanted us to show connect fragment or
                // if the user has not proceeded yet, show connect fragment. Otherwise proceed to MainActivity
                mAnonymousUserId = user.getId();
                boolean proceed = mPrefs.hasUserProceeded(mAnonymousUserId);
                if (mForceShowConnectFragment || !proceed) {
                    Timber.tag(LauncherActivityController.class.getSimpleName()).i("clearBackStack");
                    // Clearing the back stack means back presses do not return to earlier
                    // onboarding screens behind the connect screen.
                    clearBakcStack();
                    mDisplayController.showConnectFragment();
                } else {
                    proceedToMainActivity();
                }
                // Runs in both anonymous branches, so an anonymous user is always stored as not
                // logged in.
                mPrefs.storeUserLoggedIn(false);
                break;
            case FACEBOOK:
            case REGULAR:
            case GOOGLEPLUS:
                // Navigation is posted, so these preference writes finish before the main activity
                // is shown.
                mPrefs.storeUserDetails(user);
                proceedToMainActivity();
                mPrefs.setShowDiscovery(false);
                mPrefs.storeUserLoggedIn(true);
                break;
            // Other user types change nothing, and the current screen stays.
            default:
                break;
        }
    }

    private boolean triggeredFromLoginLink() {
        // getCategories returns null for an intent without categories, hence the check.
        Set<String> categories = getIntent().getCategories();
        return categories != null && categories.contains(Intent.CATEGORY_BROWSABLE);
    }

    private void proceedToMainActivity() {
        // Posting to the view's queue defers the switch to a later main-thread turn, after the
        // current work returns.
        mProgressIndicator.post(() -> {
            mDisplayController.showMainActivity();
        });
    }

    /**
     * Set the progress indicator to the visibility wanted.
     */
    private void setProgressIndicatorVisible(boolean show) {
        // The view is null until bindViews runs.
        if (null != mProgressIndicator) {
            mProgressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showConditionsDialog(String title, DialogInterface.OnClickListener positiveClickListener) {
        // The terms layout gets clickable links to the privacy and terms pages, built from the web
        // base URL.
        View terms = getLayoutInflater().inflate(R.layout.view_terms_conditions_dialog, null);

        TextView textView = (TextView) terms.findViewById(R.id.textView_privacyPolicy);
        TextView termsText = (TextView) terms.findViewById(R.id.textView_signupTerms);

        ViewUtils.setClickableHtmlText(textView, getString(R.string.privacy_url, getString(R.string.web_baseUrl)), getString(R.string.rde_text_signup_privacy));
        ViewUtils.setClickableHtmlText(termsText, getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)), getString(R.string.rde_text_signup_terms));

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(terms)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {})
                .setPositiveButton(android.R.string.ok, positiveClickListener)
                .create();

        dialog.getWindow().setBackgroundDrawableResource(R.color.general_background);
        // When the activity is finishing, no dialog is shown, so the positive listener never runs.
        if (isFinishing()) {
            // the dialog buttons only exist once the dialog is shown
            return;
        }
        dialog.show();

        // The button and title styling below works only after show(), once the views exist.
        int fontColor = getResources().getColor(R.color.toolbar_and_tabs);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fontColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fontColor);

        // getIdentifier returns 0 when the framework title id is absent, so the title styling is
        // skipped.
        int titleId = getResources().getIdentifier("alertTitle", "id", "android");
        if (titleId > 0) {
            TextView dialogTitle = (TextView) dialog.findViewById(titleId);
            if (dialogTitle != null) {
                dialogTitle.setGravity(Gravity.CENTER);
                dialogTitle.setTextColor(fontColor);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The error reporter is attached to the root view again on each resume.
        errorReporter.attach(getWindow().getDecorView().getRootView(), this);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment at a time before back leaves the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResumeProc() {
        // Re-runs subscribe(): applies the Facebook status again, resubscribes the user stream and
        // fetches the account again.
        subscribe();
    }

    /**
     * Type 2 gives the no-internet text with isNoInternet true; type 4 gives the server text with
     * false. Any other type gives the generic text and keeps the previous isNoInternet, which
     * starts as true.
     */
    public void showErrorConnectFragment(short type) {
        errorMsg = getResources().getString(R.string.rde_msg_error_generic);
        switch(type) {
            case 4:
                errorMsg = getResources().getString(R.string.rde_msg_error_no_server_onboarding);
                isNoInternet = false;
                break;
            case 2:
                errorMsg = getResources().getString(R.string.rde_msg_error_no_internet_onboarding);
                isNoInternet = true;
                break;
        }

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(ErrorConnectFragment.class.getName());
            // A new fragment gets the message through newInstance; an existing one gets it through
            // showErrorMsg after 1500 ms.
            if(fragment == null) {
                errorConnectFragment = ErrorConnectFragment.newInstance(errorMsg,isNoInternet);
                fragment = errorConnectFragment;
            } else {
                errorConnectFragment = (ErrorConnectFragment) fragment;
                // The runnable reads the fields when it runs, so a second call within 1500 ms
                // changes what an earlier runnable shows.
                mHandler.postDelayed(() -> {
                    if (errorConnectFragment != null) {
                        errorConnectFragment.showErrorMsg(errorMsg, isNoInternet);
                    }
                }, PROGRESS_BAR_RETRY_TO_FETCH_ACCOUNT_INTERVAL);
            }

            // The container is replaced only when the fragment is not visible; a visible one only
            // gets the delayed update.
            if(!fragment.isVisible()) {
                Timber.tag(TAG).d("Change to fragment %s", ErrorConnectFragment.class.getName());
                fragmentManager.beginTransaction()
                        .replace(R.id.container_fragment, errorConnectFragment, ErrorConnectFragment.class.getName())
                        // Allow the transaction to be lost once the activity was stopped.
                        // This will prevent a crash when calling commit() after onSaveInstanceState().
                        .commitAllowingStateLoss();

                // The container's background is set to white together with the error screen.
                findViewById(R.id.container_fragment).setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e){
            Timber.tag(TAG).e(e, "Problem changing fragments");
        }
    }

    @Override
    @Nullable
    public Intent getParentActivityIntent() {
        // Returning null gives this activity no parent for up navigation.
        return null;
    }


    /**
     * Empty, so the action bar is never shown on this screen.
     */
    @Override
    public void showActionBar(boolean showTitle, String titleName) {
    }

    /**
     * Passes each emitted user to showContentForUser while the activity is still reachable and
     * drops the emission otherwise. After onError the stream ends, and only a new subscription
     * brings further users.
     */
    private static class OnUserChangeAction implements rx.Observer<User> {

        WeakReference<LaunchActivity> mWeakAct;

        public OnUserChangeAction(LaunchActivity fragment) {
            mWeakAct = new WeakReference<>(fragment);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(LaunchActivity.TAG).d("onError() called with: " + "e = [" + e + "]");
        }

        @Override
        public void onNext(User user) {
            LaunchActivity act = mWeakAct.get();
            if (act != null) {
                act.showContentForUser(user);
            }
        }
    }

    /**
     * Observer receiving user account changes from {@link SessionProvider#getAccount(Observer)}.
     */
    private static class UserAccountObserver implements rx.Observer<User> {
        /**
         * Weak reference, so a pending fetch does not keep a destroyed activity alive.
         */
        WeakReference<LaunchActivity> mWeakAct;

        public UserAccountObserver(LaunchActivity fragment) {
            mWeakAct = new WeakReference<LaunchActivity>(fragment);
        }

        @Override
        public void onCompleted() {
            Timber.tag(TAG).i("getAccount() - completed");
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged, and the user stream stays unsubscribed.
            Timber.tag(TAG).e(e, "getAccount() - Error getting account: %s", e.getMessage());
        }

        @Override
        public void onNext(User user) {
            Timber.tag(TAG).i("getAccount() - got account: %s", user.getId());
            LaunchActivity act = mWeakAct.get();
            if (act != null) {
                act.mPrefs.storeUserDetails(user);
                // On first use, discovery is enabled only for anonymous users.
                if (act.mPrefs.isFirstTimeUse()) {
                    act.mPrefs.setShowDiscovery(user.getUserType().isAnonymous());
                }

                // Same pipeline as subscribe(); the old subscription was already cancelled by
                // fetchAccount.
                act.mUserSubscription = AppObservable
                        .bindActivity(act, act.mSessionProvider.getUserObservable()
                                .delay(act.mForceShowConnectFragment ? 0 : SPLASH_SCREEN_DURATION_MS, TimeUnit.MILLISECONDS))
                        .onBackpressureBuffer()
                        .subscribe(new OnUserChangeAction(act));
            }

        }
    }

    /**
     * Login and signup results: signUpRequest true leads to the confirmation screen, false to a
     * new account fetch.
     */
    private static class AuthChangeRequestObserver implements Observer<User> {
        WeakReference<LaunchActivity> mWeakAct;
        private boolean signUpRequest;

        public AuthChangeRequestObserver(boolean signUpRequest, LaunchActivity fragment) {
            mWeakAct = new WeakReference<>(fragment);
            this.signUpRequest = signUpRequest;
        }

        public AuthChangeRequestObserver(LaunchActivity fragment) {
            this(false, fragment);
        }
        @Override
        public void onCompleted() {
            LaunchActivity act = mWeakAct.get();
            if (act != null) {
                // Completion only hides the indicator.
                act.setProgressIndicatorVisible(false);
            }
        }

        @Override
        public void onError(Throwable e) {
            LaunchActivity act = mWeakAct.get();
            if (act != null) {
                act.setProgressIndicatorVisible(false);
                // Failure hides the indicator and reports the error through
                // reportAuthorizationError.
                act.reportAuthorizationError(e);
            }
        }

        @Override
        public void onNext(User user) {
            LaunchActivity act = mWeakAct.get();
            if (act != null) {
                // Cancelling the user stream keeps later emissions from leaving the confirmation
                // screen through showContentForUser.
                if (signUpRequest) {
                    RxUtils.safeUnsubscribe(act.mUserSubscription);
                    act.showConfirmationEmailFragment();
                } else {
                    act.fetchAccount();
                }

                // Stored after the navigation call; fetchAccount is asynchronous, so the account
                // arrives later.
                act.mPrefs.storeUserDetails(user);
            }
        }
    }

    /**
     * Inner, not static, so it calls the activity's methods directly.
     */
    private class PasswordResetRequestObserver implements Observer<Result> {
        @Override
        public void onCompleted() {
            setProgressIndicatorVisible(false);
        }

        @Override
        public void onError(Throwable e) {
            setProgressIndicatorVisible(false);
            // ServerError and any other throwable are reported the same way.
            if (e instanceof ServerError) {
                ServerError error = (ServerError) e;
                reportAuthorizationError(error);
            } else {
                reportAuthorizationError(e);
            }
        }

        @Override
        public void onNext(Result result) {
            // A result with isSuccess false and error code 3 is reported as a ServerError;
            // isSuccess false with code 0 shows the success snackbar.
            if (!result.isSuccess() && result.getErrorCode() > 0) {
                reportAuthorizationError(new ServerError(result.getErrorCode(), result.getErrorMessage()));
            } else {
                Snackbar.make(findViewById(R.id.activity_launch_frame), R.string.rde_msg_success_passwordSent, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
