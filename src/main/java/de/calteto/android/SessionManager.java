/*
 * Logs the user out on the first authentication failure event after activate. activate attaches a
 * forever observer to the LiveData; the observer calls logout and then deactivate, and deactivate
 * removes the observer. A further failure is therefore handled only after activate is called
 * again.
 */
package de.calteto.android;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;

import de.calteto.android.api.rx.observers.UserInvalidatedObserver;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.event.AuthFailureEvent;

import timber.log.Timber;

public class SessionManager{
    private static final String TAG = SessionManager.class.getName();

    private final LiveData<AuthFailureEvent> mAuthFailureEventLiveData;
    private final SessionProvider mSessionProvider;
    private Context mContext;
    private boolean mIsActivated = false;
    private Observer<AuthFailureEvent> mAuthFailureEventObs;
    /**
     * This is true only while observeForever runs, so the observer ignores a value the LiveData
     * already holds when activation starts.
     */
    private boolean mSkipStaleEvent = false;

    public SessionManager(LiveData<AuthFailureEvent> authFailureEventLiveData, SessionProvider sessionProvider) {
        mSessionProvider = sessionProvider;
        mAuthFailureEventLiveData = authFailureEventLiveData;
    }

    /**
     * Calling this while already active does nothing, so the observer is never added twice.
     */
    public final void activate(Context context) {
        if (!mIsActivated) {
            mIsActivated = true;
            mContext = context;
            mAuthFailureEventObs = event -> {
                // The mIsActivated check guards against an event arriving after deactivate has
                // cleared mContext.
                if (mIsActivated && !mSkipStaleEvent) {
                    Timber.tag(TAG).v("onAuthFailure, get event 401 from bus");
                    SessionProvider sessionProvider = mSessionProvider;
                    sessionProvider.logout(new UserInvalidatedObserver(mContext));
                    deactivate();
                }
            };
            // observeForever is not tied to any lifecycle, so only deactivate removes this
            // observer.
            // A value already held by the LiveData is delivered during observeForever; skip it.
            mSkipStaleEvent = true;
            mAuthFailureEventLiveData.observeForever(mAuthFailureEventObs);
            mSkipStaleEvent = false;
        }
    }

    public final void deactivate() {
        if (mIsActivated) {
            mIsActivated = false;
            mContext = null;
            mAuthFailureEventLiveData.removeObserver(mAuthFailureEventObs);
        }
    }
}
