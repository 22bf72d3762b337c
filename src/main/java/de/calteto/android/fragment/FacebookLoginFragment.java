/*
 * Runs a Facebook login and exchanges the resulting token for an app session, exposing progress as
 * a LoginRequestState plus the last error, which are also pushed to an optional listener.
 * loginWithFacebook starts a login only from Initialized or Error: it logs out any earlier SDK
 * session, registers the callbacks and starts the SDK login from this fragment. The result comes
 * back through onActivityResult into mCallbackManager, and on success the token goes to
 * SessionProvider.loginWithFaceBook, whose observer sets Successful or Error. The instance is
 * retained, so state and subscription survive activity re-creation, and injection in
 * onActivityCreated must happen before a token arrives.
 */
package de.calteto.android.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import de.calteto.android.account.LoginRequestState;
import de.calteto.android.account.LoginRequestStatusListener;
import de.calteto.android.content.SessionProvider;
import de.calteto.player.api.model.User;
import de.calteto.player.api.model.UserType;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class FacebookLoginFragment extends BaseTrackingFragment
{
    private static final String TAG = FacebookLoginFragment.class.getName();

    /**
     * Read permissions requested at every login start.
     */
    private static final List<String> PERMISSIONS = new ArrayList<String>()
    {{
        add("email");
        add("public_profile");
    }};

    /**
     * The same manager is registered with LoginManager and fed in onActivityResult; results reach
     * mFacebookCallbacks only because both use this one instance.
     */
    private final CallbackManager mCallbackManager = CallbackManager.Factory.create();

    private final FacebookCallback mFacebookCallbacks = new FacebookCallback<LoginResult>()
    {
        @Override
        public void onSuccess(LoginResult loginResult)
        {
            Timber.tag(TAG).d("onSuccess->%s", loginResult);

            // Checks the SDK's current token rather than the LoginResult; if it is null or expired
            // only a warning is logged and the state is left as it is.
            final AccessToken accessToken = AccessToken.getCurrentAccessToken();
            final boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

            if (isLoggedIn)
            {
                Timber.tag(TAG).i("Session now OPEN with accesstoken: %s", accessToken);
                onSessionOpened(accessToken.getToken());
            }
            else
            {
                Timber.tag(TAG).w("isLoggedIn=false");
            }
        }

        @Override
        public void onCancel()
        {
            Timber.tag(TAG).d("onCancel");
            changeStatus(LoginRequestState.Initialized);
        }

        @Override
        public void onError(FacebookException exception)
        {
            Timber.tag(TAG).e(exception);

            // A null exception leaves the state untouched; a cancellation delivered as an error
            // returns to Initialized like onCancel, so it is not reported as a failure.
            if (exception != null)
            {
                if (exception instanceof FacebookOperationCanceledException)
                {
                    Timber.tag(TAG).i("Cancelled acquireFacebookToken");
                    changeStatus(LoginRequestState.Initialized);
                }
                else
                {
                    Timber.tag(TAG).i("Error when opening session");
                    changeStatus(exception);
                }
            }
        }
    };

    @Inject SessionProvider mSessionProvider;

    private Subscription mSubscription;

    private LoginRequestState mLoginRequestState;

    private Throwable mLastThrowable;
    private LoginRequestStatusListener mLoginRequestStatusListener;

    /**
     * Retaining is set here so every instance, however created, keeps its state; each starts in
     * Initialized with no error.
     */
    public FacebookLoginFragment()
    {
        super();
        setRetainInstance(true);

        mLoginRequestState = LoginRequestState.Initialized;
    }

    public static FacebookLoginFragment newInstance()
    {
        final FacebookLoginFragment fragment = new FacebookLoginFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data != null)
        {
            Timber.tag(TAG).i(String.format("onActivityResult() requestCode: %d resultCode: %d Intent %s", requestCode, resultCode, data.toString()));
        }

        // Returns whether the SDK recognised the request code; false means none of the callbacks
        // will run for this result.
        final boolean resultProcessed = mCallbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        if (getActivity() != null && !resultProcessed)
        {
            // it is possible that the requestCode couldnt be handled by the Facebook-SDK -> then no callbacks will be invoked and as a precautionary measure we set the state
            // back to Initialized so having the opportunity to retry.
            changeStatus(LoginRequestState.Initialized);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Because the instance is retained, this runs when the fragment is really removed, not on
        // a configuration change, so a pending session login survives rotation.
        unsubscribe();
    }

    private void unsubscribe()
    {
        // Cleared afterwards so the field does not keep a finished or cancelled subscription.
        RxUtils.safeUnsubscribe(mSubscription);

        mSubscription = null;
    }

    public void loginWithFacebook()
    {
        Timber.tag(TAG).i("loginWithFacebook() - current state: " + mLoginRequestState);

        // InProgress and Successful are ignored so repeated taps cannot start a second login; any
        // other enum value throws.
        switch (mLoginRequestState)
        {
            case Initialized:
            case Error:
                acquireFacebookToken();
                break;

            case InProgress:
            case Successful:
                Timber.tag(TAG).i("loginWithFacebook() - ignoring");
                break;

            default:
                throw new IllegalStateException("Unsupported LoginState: " + mLoginRequestState);
        }
    }

    public LoginRequestState getStatus()
    {
        return mLoginRequestState;
    }

    public Throwable getLastThrowable()
    {
        return mLastThrowable;
    }

    public void setLoginRequestStatusListener(LoginRequestStatusListener loginRequestStatusListener)
    {
        mLoginRequestStatusListener = loginRequestStatusListener;
    }

    public void clearLoginRequestStatusListener()
    {
        mLoginRequestStatusListener = null;
    }

    /**
     * resetStatus clears state without notifying, so the listener sees a single change to
     * InProgress. The earlier SDK session is logged out before the new login starts.
     */
    private void acquireFacebookToken()
    {
        Timber.tag(TAG).i("acquireFacebookToken()");

        resetStatus();
        changeStatus(LoginRequestState.InProgress);

        logoutFacebookSession();

        LoginManager.getInstance().registerCallback(mCallbackManager, mFacebookCallbacks);
        LoginManager.getInstance().logInWithReadPermissions(this, PERMISSIONS);
    }

    private void logoutFacebookSession()
    {
        LoginManager.getInstance().logOut();
    }

    /**
     * The user returned for the token must be of type FACEBOOK; any other type becomes an Error
     * carrying a "wrong account type" exception. On completion the SDK session is logged out,
     * since the app session now stands on its own.
     */
    private void onSessionOpened(final String facebookToken)
    {
        mSubscription = mSessionProvider.loginWithFaceBook(facebookToken, new Observer<User>()
        {
            @Override
            public void onCompleted()
            {
                logoutFacebookSession();
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.tag(TAG).e(e);

                changeStatus(e);
            }

            @Override
            public void onNext(User user)
            {
                Timber.tag(TAG).i("onSessionOpened()");

                if (user.getUserType() == UserType.FACEBOOK)
                {
                    changeStatus(LoginRequestState.Successful);
                }
                else
                {
                    final Exception e = new Exception("Could not login (wrong account type)");
                    changeStatus(e);
                }
            }
        });
    }

    /**
     * Every non-Error state clears mLastThrowable, so getLastThrowable only returns a value while
     * the state is Error. The listener is told on every call, even if the state is the same.
     */
    private void changeStatus(LoginRequestState loginRequestState)
    {
        Timber.tag(TAG).i("changeStatus() state: " + loginRequestState);

        mLoginRequestState = loginRequestState;

        if (mLoginRequestState != LoginRequestState.Error)
        {
            mLastThrowable = null;
        }

        if (mLoginRequestStatusListener != null)
        {
            mLoginRequestStatusListener.onLoginRequestStatusChanged(mLoginRequestState);
        }
    }

    /**
     * The throwable is stored before the state changes so a listener that calls getLastThrowable
     * on the Error notification already sees it.
     */
    private void changeStatus(Throwable throwable)
    {
        Timber.tag(TAG).i("changeStatus() throwable: " + throwable);

        mLastThrowable = throwable;
        changeStatus(LoginRequestState.Error);
    }

    /**
     * Does not notify the listener; used only right before a notifying changeStatus.
     */
    private void resetStatus()
    {
        mLoginRequestState = LoginRequestState.Initialized;
        mLastThrowable = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getComponent().inject(this);
    }
}
