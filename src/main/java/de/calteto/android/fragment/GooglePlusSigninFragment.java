/*
 * Runs Google Sign-In for an activity from a retained fragment that has no view. A GoogleApiClient
 * bound to the host activity connects in onStart. signIn() either launches the sign-in intent or
 * resolves the stored connection error, and the result comes back through onActivityResult. A
 * successful result stores the ID token, which getOneTimeCode emits on an IO thread and
 * handleOnConnection hands to SessionProvider.loginWithGooglePlus. The int mSignInProgress decides
 * which callbacks act and survives recreation; errors go to the Otto bus and progress changes go
 * to an optional LoginRequestStatusListener.
 */
package de.calteto.android.fragment;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.UserRecoverableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.squareup.otto.Bus;

import de.calteto.android.R;
import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.player.api.model.User;
import de.calteto.player.error.ErrorEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GooglePlusSigninFragment extends InjectingFragment implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GooglePlusSigninFragment";

    /**
     * Bundle key under which mSignInProgress is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String SAVED_PROGRESS = "sign_in_progress";
    /**
     * AUTH_CODE starts the intent carried by a UserRecoverableException in handleOnConnection;
     * SIGN_IN is used for resolution intents in resolveSignInError and for the error dialog in
     * showDialog.
     */
    public static final int RC_GOOGLE_PLUS_AUTH_CODE = 6952;
    public static final int RC_GOOGLE_PLUS_SIGN_IN = 6951;

    /**
     * States of mSignInProgress: DEFAULT is idle, SIGN_IN means the next connection or connection
     * failure should carry the sign-in on, and IN_PROGRESS means a resolution intent is running,
     * so later failures must not replace the stored resolution.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SIGN_IN = 1;
    private static final int STATE_IN_PROGRESS = 2;

    /**
     * The only dialog id that showDialog handles.
     */
    private static final int DIALOG_PLAY_SERVICES_ERROR = 0;

    /**
     * Request code for the sign-in intent started in signIn; onActivityResult acts on this code
     * alone.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Tag used to look up an existing instance so each activity gets one attached fragment.
     */
    private static final String TAG_PLUS_CLIENT = "plusClientFragment";

    /**
     * Returns the fragment already added to the activity, or adds and returns a new one.
     * @return The instance of fragment GooglePlusSigninFragment.
     */
    public static GooglePlusSigninFragment getGooglePlusSigninFragment(AppCompatActivity activity) {
        // This check enforces only the type; the listener must still be passed through
        // setLoginRequestStatusListener before any status changes reach it.
        if (!(activity instanceof LoginRequestStatusListener)) {
            throw new IllegalArgumentException("The activity must implement LoginRequestStatusListener to receive callbacks.");
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment plusClientFragment = fm.findFragmentByTag(TAG_PLUS_CLIENT);

        // Reuses the instance that is already attached, for example after rotation, so its client,
        // token and state are kept.
        if (plusClientFragment instanceof GooglePlusSigninFragment) {
            return (GooglePlusSigninFragment) plusClientFragment;
        }

        FragmentTransaction ft = fm.beginTransaction();
        // A fragment of another type under the same tag is removed and replaced, not reused.
        if (plusClientFragment != null) ft.remove(plusClientFragment);

        GooglePlusSigninFragment fragment = new GooglePlusSigninFragment();
        ft.add(fragment, TAG_PLUS_CLIENT);
        // commit is scheduled rather than run at once, so onCreate, which builds mGoogleApiClient,
        // must have run before signIn is called on the returned fragment.
        ft.commit();

        return fragment;
    }

    /**
     * Filled by GooglePlusSigninFragment_MembersInjector through getComponent(); onActivityResult
     * injects them again.
     */
    @Inject
    SessionProvider mSessionProvider;
    @Inject
    Bus mBus;
    /**
     * ID token from the latest successful sign-in; getOneTimeCode emits it only when it is
     * non-null and non-empty.
     */
    private String mToken;

    /* Client for accessing Google APIs */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Optional; while it is null, showProgressDialog and hideProgressDialog do nothing.
     */
    private LoginRequestStatusListener mLoginRequestStatusListener;
    private int mSignInProgress;
    /**
     * Resolution intent and error code from the latest onConnectionFailed that was not ignored;
     * resolveSignInError and showDialog use them.
     */
    private PendingIntent mSignInIntent;
    private int mSignInError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance lets the client, token and sign-in state outlive configuration
        // changes, which is what the tag lookup in getGooglePlusSigninFragment depends on.
        setRetainInstance(true);

        // The options ask for the email, one extra scope, the account id and an ID token for the
        // server client id held in resources. The client is bound to the activity with
        // enableAutoManage, and this fragment is registered for both connection callbacks.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestId()
                .requestIdToken(getString(R.string.google_plus_server_client_id))
                .build();

        // Build a GoogleApiClient with the Google Sign-In API to get an ID token for the user.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Without saved state the field keeps its default of 0, which is STATE_DEFAULT.
        if (savedInstanceState != null) {
            mSignInProgress = savedInstanceState.getInt(SAVED_PROGRESS, STATE_DEFAULT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting on every start makes onConnected or onConnectionFailed fire, and those
        // callbacks carry on a pending SIGN_IN state.
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnects only an open connection, then unregisters both callbacks so the destroyed
        // fragment receives no further calls.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_PROGRESS, mSignInProgress);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // onConnected indicates that an account was selected on the device, that the selected
        // account has granted any requested permissions to our app and that we were able to
        // establish a service connection to Google Play services.
        Timber.tag(TAG).i("onConnected()!!!");
        // Plain connections on start do nothing; only a requested sign-in, set by
        // handleSignInResult or by a failed resolution send, goes on to the login.
        if (mSignInProgress == GooglePlusSigninFragment.STATE_SIGN_IN) {
            mSignInProgress = STATE_DEFAULT;
            handleOnConnection();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play Services.  The user needs to select an account,
        // grant permissions or resolve an error in order to sign in. Refer to the javadoc for
        // ConnectionResult to see possible error codes.
        Timber.tag(TAG).i("onConnectionFailed: ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());

        // API_UNAVAILABLE ends the attempt: a generic error is posted, the progress listener is
        // reset, and no resolution is stored.
        if (connectionResult.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            mBus.post(ErrorEvent.makeGenericError(getActivity()));
            hideProgressDialog();
        } else if (mSignInProgress != STATE_IN_PROGRESS) {
            // Skipped while IN_PROGRESS so a running resolution is not disturbed; otherwise the
            // resolution and code are kept for the next resolveSignInError or showDialog.
            mSignInIntent = connectionResult.getResolution();
            mSignInError = connectionResult.getErrorCode();

            // Resolves at once only when a sign-in is pending; otherwise the stored resolution
            // waits for the next signIn call.
            if (mSignInProgress == STATE_SIGN_IN) {
                resolveSignInError();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).i(String.format("onActivityResult() requestCode: %d resultCode: %d",
                requestCode, resultCode));

        super.onActivityResult(requestCode, resultCode, data);
        // Injects again before the result is handled so mSessionProvider and mBus are set from the
        // component when the login chain below uses them.
        getComponent().inject(this);

        Timber.tag(TAG).i("handleOnActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
        // Other request codes are passed only to super.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Does nothing while the client is connecting. When not connected, it resolves the stored
     * error through a resolution intent or the Play Services dialog. When connected, it drops the
     * default account, reconnects and starts the sign-in intent with RC_SIGN_IN, whose result
     * arrives in onActivityResult.
     */
    public void signIn() {
        if (!mGoogleApiClient.isConnecting()) {
            showProgressDialog();
            if (!mGoogleApiClient.isConnected()) {
                resolveSignInError();
            } else {
                mSignInProgress = STATE_DEFAULT;
                mGoogleApiClient.clearDefaultAccountAndReconnect();
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
    }

    /**
     * The listener is held until clearLoginRequestStatusListener is called.
     */
    public void setLoginRequestStatusListener(LoginRequestStatusListener loginRequestStatusListener) {
        this.mLoginRequestStatusListener = loginRequestStatusListener;
    }

    /**
     * Lets a host that is going away drop the reference held by this retained fragment.
     */
    public void clearLoginRequestStatusListener() {
        mLoginRequestStatusListener = null;
    }


    /**
     * Subscribes to getOneTimeCode on an IO thread and observes on the main thread. A missing or
     * empty token completes without onNext, so no login call is made. Each code that is emitted
     * goes to loginWithGooglePlus.
     */
    public void handleOnConnection() {
        mSignInProgress = STATE_DEFAULT;
        getOneTimeCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // we are done, nothing to do here
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every branch except UserRecoverableException posts an error, resets the
                        // state and tells the listener; the recoverable case instead starts the
                        // exception's intent with RC_GOOGLE_PLUS_AUTH_CODE.
                        if (e instanceof GooglePlayServicesNotAvailableException) {
                            // Google Play services is not available.
                            mBus.post(ErrorEvent.makeGenericError(getActivity()));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        } else if (e instanceof UserRecoverableException) {
                            UserRecoverableException recoverableException =
                                    (UserRecoverableException) e;
                            startActivityForResult(recoverableException.getIntent(), RC_GOOGLE_PLUS_AUTH_CODE);
                            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(),
                                    mSignInError, 6952, new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            Timber.tag(TAG).e("Google Play services resolution cancelled");
                                            mSignInProgress = STATE_DEFAULT;
                                            hideProgressDialog();
                                        }
                                    });
                        } else if (e instanceof IOException) {
                            mBus.post(ErrorEvent.makeApiError(getActivity(), e, TAG));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        } else {
                            Timber.tag(TAG).e("Non-user recoverable exception thrown when "
                                    + "retrieving G+ one time code", e);
                            mBus.post(ErrorEvent.makeGenericError(getActivity()));
                            mSignInProgress = STATE_DEFAULT;
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(String oneTimeCode) {
                        Timber.tag(TAG).i("Got one time code");
                        // LoginWithGooglePlusObserver receives the login outcome and keeps the
                        // same code.
                        mSessionProvider.loginWithGooglePlus(oneTimeCode,
                                new LoginWithGooglePlusObserver(oneTimeCode));
                    }
                });
    }

    /* A helper method to resolve the current ConnectionResult error. */
    private void resolveSignInError() {
        // Needs a resolution stored by an earlier onConnectionFailed; if there is none, showDialog
        // decides from mSignInError alone.
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or
            // resolve an error.  For example if the user needs to
            // select an account to sign in with, or if they need to consent
            // to the permissions your app is requesting.
            try {
                // Send the pending intent that we stored on the most recent
                // OnConnectionFailed callback.  This will allow the user to
                // resolve the error currently preventing our connection to
                // Google Play services.
                mSignInProgress = STATE_IN_PROGRESS;
                // The intent is sent through the activity, so the activity receives its result
                // under RC_GOOGLE_PLUS_SIGN_IN.
                getActivity().startIntentSenderForResult(mSignInIntent.getIntentSender(),
                        RC_GOOGLE_PLUS_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Timber.tag(TAG).i("Sign in intent could not be sent: "
                        + e.getLocalizedMessage());
                // The intent was canceled before it was sent.  Attempt to connect to
                // get an updated ConnectionResult.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // Google Play services wasn't able to provide an intent for some
            // error types, so we show the default Google Play services error
            // dialog which may still start an intent on our behalf if the
            // user can resolve the issue.
            showDialog(DIALOG_PLAY_SERVICES_ERROR);
        }
    }

    /**
     * On success the ID token is stored and handleOnConnection runs the login; on failure or
     * cancel the state returns to DEFAULT and the listener is told.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Timber.tag(TAG).d("handleSignInResult: isSuccess" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, keep the ID token and continue the login.
            GoogleSignInAccount acct = result.getSignInAccount();
            // getIdToken can return null; getOneTimeCode then emits nothing.
            mToken = acct.getIdToken();
            Timber.tag(TAG).d("ID token received");
            acct.getId();
            // handleOnConnection sets the state back to DEFAULT straight away, so SIGN_IN is held
            // only briefly.
            mSignInProgress = STATE_SIGN_IN;
            handleOnConnection();


        } else {
            // Sign-in failed or was cancelled.
            mSignInProgress = STATE_DEFAULT;
            hideProgressDialog();
        }
    }

    /**
     * Handles the SessionProvider login: completion only resets the state, an error also posts an
     * account error and tells the listener, and the User from onNext is not used.
     */
    private class LoginWithGooglePlusObserver implements Observer<User> {

        /**
         * Code from the sign-in that started this login, kept for revoke.
         */
        private final String mOneTimeCode;

        public LoginWithGooglePlusObserver(String oneTimeCode) {
            mOneTimeCode = oneTimeCode;
        }

        @Override
        public void onCompleted() {
            revoke();
            mSignInProgress = STATE_DEFAULT;
        }

        @Override
        public void onError(Throwable e) {
            revoke();
            mBus.post(ErrorEvent.makeAccountError(getActivity(), e));
            mSignInProgress = STATE_DEFAULT;
            hideProgressDialog();
        }

        @Override
        public void onNext(User user) {

        }

        private void revoke() {
            TextUtils.isEmpty(mOneTimeCode);
        }
    }

    /**
     * For a user-resolvable mSignInError it shows the Play Services error dialog with
     * RC_GOOGLE_PLUS_SIGN_IN, and cancelling that dialog resets the state; any other error posts a
     * generic error instead.
     */
    private void showDialog(int id) {
        switch (id) {
            case DIALOG_PLAY_SERVICES_ERROR:

                if (GoogleApiAvailability.getInstance().isUserResolvableError(mSignInError)) {
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), mSignInError,
                            RC_GOOGLE_PLUS_SIGN_IN, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Timber.tag(TAG).e("Google Play services resolution cancelled");
                                    mSignInProgress = STATE_DEFAULT;
                                    hideProgressDialog();
                                }
                            }).show();
                } else {
                    // Not resolvable by the user, post a generic error
                    mBus.post(ErrorEvent.makeGenericError(getActivity()));
                    mSignInProgress = STATE_DEFAULT;
                    hideProgressDialog();
                }
                break;
        }
    }

    /**
     * Reads mToken when subscribed, not when created, which under handleOnConnection is on the IO
     * thread. It emits at most one value and then completes, and any exception thrown inside is
     * sent to onError.
     */
    private Observable<String> getOneTimeCode() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Emit the ID token if sign-in provided one
                    if (mToken != null && !mToken.isEmpty()) {
                        subscriber.onNext(mToken);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Public so the host can reset the listener to Initialized itself; it does nothing without a
     * listener.
     */
    public void hideProgressDialog() {
        if (mLoginRequestStatusListener != null) {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(LoginRequestState.Initialized);
        }
    }

    /**
     * Reports InProgress to the listener; signIn calls it before either sign-in path starts.
     */
    private void showProgressDialog() {
        if (mLoginRequestStatusListener != null) {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(LoginRequestState.InProgress);
        }
    }


}
