/*
 * Runs the app's account requests as RxJava chains: account fetch, activation, registration,
 * password and social logins, deletion, logout, rating, newsletter, password reset and profile
 * image upload. All of them are subscribed on one shared single-thread scheduler and, where an
 * observer is given, delivered on the Android main thread. Users returned by a login,
 * registration, account fetch or image upload pass through StoreUserAction, which updates tracking
 * and preferences, starts a data synchronization and pushes the user into a BehaviorSubject.
 * Logout and delete go through clearUser, which resets local session state and completes that
 * subject. init() must run before the subjects are read or fed.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.account.NewUser;
import de.calteto.android.api.Response;
import de.calteto.android.api.rx.observers.EmptyObserver;
import de.calteto.android.service.alarm.AlarmScheduler;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.Result;
import de.calteto.player.api.model.User;
import de.calteto.player.api.rx.actions.ErrorHandlerAction;

import java.io.File;
import java.net.CookieStore;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * Provides access to the current user session of the application
 *
 * @see User
 *
 */
public class SessionProvider {

    private static final String TAG = SessionProvider.class.getSimpleName();

    private final Context mContext;
    private final RadioDeApplication mRadioDeApplication;
    private final RadioDeApi mApi;
    private final Prefs mPrefs;
    private final CookieStore mCookieStore;
    private final ErrorHandlerAction mErrorHandlerAction;
    /**
     * Backed by a one-thread executor, so the requests below are subscribed one after another in
     * the order the calls were made, never two at once.
     */
    private final Scheduler mSerialScheduler;
    private final MyStuffSynchronizer mMyStuffSynchronizer;
    /**
     * Created by init() and holds the latest stored user for new subscribers; after clearUser()
     * completes it, later users are not emitted until init() replaces it.
     */
    private BehaviorSubject<User> mUserSubject;
    private final DefaultStationListProvider mDefaultStationListProvider;
    private final AlarmScheduler mAlarmScheduler;
    private final Tracker mTracker;
    /**
     * Created by init(); until then getResponseObservable() returns null.
     */
    private BehaviorSubject<Response> mResponseSubject;

    public SessionProvider(final Context context,
                           final RadioDeApplication radioDeApplication,
                           final RadioDeApi api,
                           final Prefs prefs,
                           final CookieStore cookieStore,
                           final ErrorHandlerAction errorHandlerAction,
                           final MyStuffSynchronizer myStuffSynchronizer,
                           final DefaultStationListProvider defaultStationListProvider,
                           final AlarmScheduler alarmScheduler,
                           final Tracker tracker) {
        mContext = context;
        mRadioDeApplication = radioDeApplication;
        mApi = api;
        mPrefs = prefs;
        mCookieStore = cookieStore;
        mErrorHandlerAction = errorHandlerAction;
        // Core and maximum pool size of 1 with an unbounded queue: extra tasks wait in line
        // instead of being rejected or run in parallel.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        mSerialScheduler = Schedulers.from(threadPoolExecutor);
        mMyStuffSynchronizer = myStuffSynchronizer;
        mDefaultStationListProvider = defaultStationListProvider;
        mAlarmScheduler = alarmScheduler;
        mTracker = tracker;
    }

    /**
     * Replaces both subjects, so subscribers of the previous ones receive nothing further from
     * this class.
     */
    public void init() {
        mUserSubject = BehaviorSubject.create();
        mResponseSubject = BehaviorSubject.create();
    }

    /**
     * @return an Observable to emit Users on, which completes with clearUser() call
     */
    public Observable<User> getUserObservable() {
        // Lazily creates the subjects so a caller that subscribes before init() still gets a live
        // subject; getResponseObservable() has no such guard.
        if (mUserSubject == null) {
            init();
        }
        return mUserSubject;
    }

    public Observable<Response> getResponseObservable() {
        return mResponseSubject;
    }

    /**
     * StoreUserAction runs on the thread that emits the response, before the observer sees the
     * user on the main thread; errors first pass through the shared error handler.
     */
    public Subscription getAccount(Observer<User> observer) {
        Timber.tag(TAG).d("getAccount() called with: " + "observer = [" + observer + "]");
        return mApi.getAccount()
                .doOnNext(new StoreUserAction())
                .subscribeOn(mSerialScheduler)
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Only sends the activation code; the response is not stored and the user subject is left
     * untouched.
     */
    public Subscription activateUserAccount(String code, Observer<Response> observer) {
        return mApi.activateUserAccount(code)
                .subscribeOn(mSerialScheduler)
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Sends the new user's email, password, login and newsletter choice with both other flags
     * fixed to true, and stores the returned user as a login does; here the error handler sits
     * after observeOn, so it runs on the main thread.
     */
    public Subscription register(NewUser user, Observer<User> observer) {
        Timber.tag(TAG).d("register() called with: " + "user = [" + user + "], observer = [" + observer + "]");
        return mApi.register(user.getEmail(), user.getPassword(), user.getLogin(), true, true, user.getNewsletter())
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorHandlerAction)
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * A successful user goes through StoreUserAction before it reaches the observer.
     */
    public Subscription login(String username, String password, Observer<User> observer) {
        Timber.tag(TAG).d("login() called with: " + "username = [" + username + "], observer = [" + observer + "]");
        return mApi.login(username, password)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Sends the access token together with the client code read from the string resources.
     */
    public Subscription loginWithFaceBook(String accessToken, Observer<User> observer) {
        return mApi.loginWithFacebook(accessToken, mContext.getString(R.string.facebook_login_client_code))
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Sends the token with a fixed platform argument; storage and threading match the password
     * login.
     */
    public Subscription loginWithGoogle(String token, Observer<User> observer) {
        return mApi.loginWithGoogle(token, "android")
                .subscribeOn(mSerialScheduler)
                .doOnNext(new StoreUserAction())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * On success the returned user is first stored and then the session is cleared, so user
     * subscribers see one last user followed by completion. On failure the message is logged to
     * Crashlytics and the session is cleared anyway, before the observer gets the error.
     */
    public Subscription delete(Observer<User> observer) {
        Timber.tag(TAG).d("delete() called with: " + "observer = [" + observer + "]");
        return mApi.delete()
                .doOnNext(new StoreUserAction())
                .subscribeOn(mSerialScheduler)
                .doOnNext(new ClearUserAction<>())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        CrashlyticsUtils.logCustomEventCrash(TAG, e.getMessage());
                    }
                })
                .doOnError(new ClearUserAction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * The local session is cleared whether the server logout succeeds or fails; the shared error
     * handler is not applied.
     */
    public Subscription logout(Observer<User> observer) {
        Timber.tag(TAG).d("logout() called with: " + "observer = [" + observer + "]");
        return mApi.logout()
                .subscribeOn(mSerialScheduler)
                .doOnNext(new ClearUserAction<>())
                .doOnError(new ClearUserAction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Fire and forget: no Subscription is returned, the response is only logged, errors are
     * swallowed, and without observeOn the empty subscriber runs on the emitting thread.
     */
    public void sendRateThisAppResult(String result) {
        Timber.tag(TAG).d("sendRateThisAppResult() called with: " + "result = [" + result + "]");
        mApi.rateThisApp(result)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new Action1<Response>() {
                    @Override
                    public void call(final Response response) {
                        Timber.tag(TAG).d("Rate this app result: " + response.toString());
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        // Do nothing
                    }
                })
                .onBackpressureBuffer()
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(final Response response) {
                        // Already logged above
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable e) {
                        // Do nothing
                    }
                });
    }

    /**
     * After each newsletter response, RetrieveUserAction loads the account again so a freshly
     * fetched user is stored; the end result goes to an EmptyObserver.
     */
    public void subscribeToNewsletter(boolean subscribe, boolean personalized) {
        mApi.subscribeToNewsletter(subscribe, personalized)
                .subscribeOn(mSerialScheduler)
                .doOnNext(new RetrieveUserAction<>())
                .doOnError(mErrorHandlerAction)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new EmptyObserver());
    }

    /**
     * Only reports the Result to the observer; no user is stored and the shared error handler is
     * not applied.
     */
    public Subscription forgotPassword(String email, Observer<Result> observer) {
        return mApi.resetPassword(email)
                .subscribeOn(mSerialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * The file is sent as image/jpeg, and because doOnNext comes after observeOn, StoreUserAction
     * for the updated user runs on the main thread here.
     */
    public Subscription uploadImage(File file, Observer<User> observer) {
        return mApi.postImageProfile(new TypedFile("image/jpeg", file))
                .subscribeOn(mSerialScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorHandlerAction)
                .doOnNext(new StoreUserAction())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

    /**
     * Shared step for each received user: tracks the login unless the user is anonymous and clears
     * the last selected tab unless preferences still report first use. It then asks for a
     * synchronization of the user data and emits the user last, so subscribers hear of it only
     * after these steps.
     */
    private class StoreUserAction implements Action1<User> {
        @Override
        public void call(final User user) {
            Timber.tag(TAG).i("### Storing User ### " + user.getId());
            Timber.tag(TAG).v("Received a user of type: " + user.getUserType());
            if (!user.getUserType().isAnonymous()) {
                mTracker.trackUserLogin();
            }


            if (!mPrefs.isFirstTimeUse()) {
                Timber.tag(TAG).v("Not first login time: Clearing last selected tab");
                mPrefs.clearLastSelectedTab();
            }

            mMyStuffSynchronizer.synchronizeUserData();
            mUserSubject.onNext(user);
        }
    }

    /**
     * Ignores its value and clears the session; being generic lets one class serve both as a value
     * action and as an error action taking a Throwable.
     */
    private class ClearUserAction<T> implements Action1<T> {
        @Override
        public void call(final T t) {
            clearUser();
        }
    }

    /**
     * Ignores its value and fetches the account again. With no subscribeOn or observeOn, the
     * request is subscribed on the thread running this action, and its errors go to the shared
     * error handler instead of an observer.
     */
    private class RetrieveUserAction<T> implements Action1<T> {
        @Override
        public void call(final T t) {
            mApi.getAccount()
                    .onBackpressureBuffer()
                    .subscribe(new StoreUserAction(), mErrorHandlerAction);
        }
    }

    /**
     * Resets local session state: the proceeded user id becomes -1, the last tab is cleared,
     * pending alarms are cancelled, all cookies are removed, the application session is
     * re-initialized, and the activation flags and first-time credentials are overwritten.
     */
    public void clearUser() {
        Timber.tag(TAG).i("clearUser() called!");
        mPrefs.setProceededUser(-1L);
        mPrefs.clearLastSelectedTab();
        mAlarmScheduler.clearPendingAlarms();
        mCookieStore.removeAll();
        mRadioDeApplication.initializeUserSession();
        mPrefs.storeIsAccountActivated(false);
        mPrefs.storeIsUserApprovedAccountActivated(false);
        mPrefs.storeUserNameAndPasswordFirstTime("", "");
        // Completing last means subscribers learn of the reset only after all local state is
        // cleared; this needs init() to have run, and the completed subject will not emit again
        // until init() replaces it.
        mUserSubject.onCompleted();
    }
}
