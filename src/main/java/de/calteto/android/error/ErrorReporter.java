/*
 * Shows errors published through two LiveData streams in an overlay inside the layout that slides
 * in from the top, and can build a retry Snackbar. attach binds the overlay views of a layout and
 * observes both streams with the activity as lifecycle owner; detach unbinds the views and closes
 * the overlay. An error event is handled one second after it arrives, on the main-thread handler.
 * A clear event cancels those pending events at once and closes the overlay. OverlayState tracks
 * the slide animations, so show and the close paths can react to an animation that is already
 * running.
 */
package de.calteto.android.error;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.network.ConnectivityMonitor;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.error.ErrorEvent;

import timber.log.Timber;

public class ErrorReporter {

    private static final String TAG = ErrorReporter.class.getSimpleName();

    /**
     * Most recent Snackbar built by showSnackBarPersistent; a clear event dismisses it.
     */
    Snackbar snackBar;
    /**
     * Delay in milliseconds between receiving an error event and acting on it; an event arriving
     * at uptime 5000 is handled at 6000 unless a clear event comes first.
     */
    public static final int TIME_BETWEEN_ERRORS = 1000;
    /**
     * Static, so the pending error is shared by every ErrorReporter instance; show and the
     * Snackbar method read it and a clear event resets it.
     */
    private static ErrorEvent mLastErrorEvent;
    /**
     * True only after bindView has found the overlay with its text and close views; show and the
     * Snackbar method do nothing while it is false.
     */
    private boolean mIsBound;

    private AppCompatActivity mActivity;

    private View mErrorReportingView;
    private TextView mErrorTextView;
    private ImageView mCloseImageView;

    /**
     * Written by the animator listeners and immediateClose; show and animateClose read it to
     * decide what to start or cancel.
     */
    private OverlayState mState = OverlayState.Closed;

    /**
     * Posted after a non-persistent error is shown, and removed when a newer error extends the
     * display or the overlay closes immediately.
     */
    private Runnable mHideRunnable = () -> animateClose();

    /**
     * The last animator started, kept so that a reopen or an immediate close can cancel it.
     */
    private ViewPropertyAnimator mAnimator;

    private Handler mHandler = new Handler();

    private static final int OVERLAY_VISIBLE_PERIOD_MILLIS = 3000;
    private static final int SLIDE_IN_DURATION_MILLIS = 250;
    private static final int SLIDE_OUT_DURATION_MILLIS = 500;
    private final LiveData<ErrorEvent> mErrorEventLiveData;
    private final LiveData<ClearErrorEvent> mClearErrorEventLiveData;

    /**
     * Identifier for Snackbar error messages, which are currently showing.
     */
    private short mLastSnackbarError;


    /**
     * Forward LiveData deliveries, which arrive on the main thread, to the two handlers below.
     */
    private final Observer<ErrorEvent> mErrorEventObserver = (event -> handleErrorEvent(event));
    private final Observer<ClearErrorEvent> mClearErrorEventObserver = (event -> handleClearErrorEvent(event));
    private View contentView;
    /**
     * Values kept in mLastSnackbarError, so that a repeated error code does not build another
     * Snackbar.
     */
    private static final short SNACKBAR_ERROR_NO_INTERNET = 0x0001;
    private static final short SNACKBAR_ERROR_NO_SERVER = 0x0002;
    private static final short SNACKBAR_ERROR_SLOW_INTERNET = 0x0003;
    private Tracker tracker;

    /**
     * Optional; without a tracker the Retry action still works but records nothing.
     */
    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public ErrorReporter(LiveData<ErrorEvent> errorEventLiveData,
                         LiveData<ClearErrorEvent> clearErrorEventLiveData) {
        // The posted error runnables and the hide runnable touch views, so the handler is bound to
        // the main looper whatever thread builds the reporter.
        mHandler = new Handler(Looper.getMainLooper());
        mErrorEventLiveData = errorEventLiveData;
        mClearErrorEventLiveData = clearErrorEventLiveData;
    }

    /**
     * bindView runs before the observers are registered, so an event delivered once the activity
     * is active finds the views already bound; with the activity as lifecycle owner, delivery
     * stops when it is destroyed.
     */
    public void attach(final View view, final AppCompatActivity activity) {
        bindView(view);
        mActivity = activity;
        mClearErrorEventLiveData.observe(mActivity, mClearErrorEventObserver);
        mErrorEventLiveData.observe(mActivity, mErrorEventObserver);
    }

    public void detach() {
        unbindView();
    }

    /**
     * Defers each non-null error by TIME_BETWEEN_ERRORS and posts it with this as the token, so
     * handleClearErrorEvent can drop it. When the delay ends with an activity attached, the event
     * becomes mLastErrorEvent. In a LaunchActivity, codes 2, 4 and 5 go to
     * showErrorConnectFragment, and any other code goes to the overlay through show.
     */
    protected void handleErrorEvent(final ErrorEvent event) {

        Timber.tag(TAG).d("Received error event");

        if (event != null) {
        /* All error Event get an delay except ClearErrorEvents. */
            mHandler.postAtTime(() -> {
                if (mActivity != null) {
                    mLastErrorEvent = event;
                    if (mActivity instanceof LaunchActivity) {
                        if (event != null && event.getErrorCode() == 2 ||
                                event.getErrorCode() == 4 ||
                                event.getErrorCode() == 5) {
                            ((LaunchActivity) mActivity).showErrorConnectFragment(
                                    event.getErrorCode()
                            );
                        } else {
                            show();
                        }
                    } else if (mActivity instanceof BaseActivity) {
                    }
                } else {
                    // Reached when the delay ends after detach has cleared mActivity, so a late
                    // event only logs.
                    Timber.tag(TAG).d("Error is null");
                }
            }, this, SystemClock.uptimeMillis() + TIME_BETWEEN_ERRORS);

        }
    }

    /**
     * Cancels every error still waiting out its delay, forgets the last error and dismisses the
     * Snackbar, then closes the overlay either at once or with the slide-out animation.
     */
    protected void handleClearErrorEvent(ClearErrorEvent clearErrorEvent) {
        if (clearErrorEvent != null) {
            Timber.tag(TAG).d("Received " + clearErrorEvent);
            mHandler.removeCallbacksAndMessages(this);
            mLastErrorEvent = null;
            if (snackBar != null)
                this.snackBar.dismiss();
            if (clearErrorEvent.isImmediate()) {
                immediateClose();
            } else {
                // animateClose acts only in the Open state; in any other state this path leaves
                // the overlay as it is.
                animateClose();
            }
        }
    }

    /**
     * Puts the current error's text into the overlay and picks the animation from mState; an event
     * without a message is dropped and nothing is shown.
     */
    private void show() {

        if (mLastErrorEvent == null) {
            return;
        }

        if (mIsBound) {
            if (TextUtils.isEmpty(mLastErrorEvent.getMsg())) {
                Timber.tag(TAG).w("Error Event contained no message");

                mLastErrorEvent = null;
                return;
            }

            mErrorTextView.setText(mLastErrorEvent.getMsg());

            mCloseImageView.setVisibility(
                    mLastErrorEvent.isIsColseButtonVisible() ? View.VISIBLE : View.GONE
            );

            // Closed slides in from above. Opening or Open only cancels the pending hide, so the
            // display time restarts below. Closing stops the slide-out and reopens from the view's
            // current position.
            switch (mState) {
                case Closed:
                    animateOpen(false);
                    break;
                case Opening:
                case Open:
                    mHandler.removeCallbacks(mHideRunnable);
                    break;
                case Closing:
                    mAnimator.cancel();
                    animateOpen(true);
                    break;
            }

            // Non-persistent errors hide 3000 ms after the latest call, because any earlier hide
            // runnable was removed above.
            if (!mLastErrorEvent.isPersistent()) {
                mHandler.postDelayed(mHideRunnable, OVERLAY_VISIBLE_PERIOD_MILLIS);
            }
        }
    }

    /**
     * Shows the snackbar; error code 2 selects the no internet message, 4 the no server message.
     */
    private void showSnackBarPersistent() {

        if (mLastErrorEvent == null) {
            return;
        }
        // errorMsg is used only for non-persistent events; persistent ones show the event's own
        // message for an indefinite time.
        String errorMsg = "";

        if (mIsBound) {
            switch (mLastErrorEvent.getErrorCode()) {
                case 2:
                    // The no-internet text is chosen only when
                    // ConnectivityMonitor.isNetworkConnectivity returns true for the content
                    // view's context; otherwise this case only logs.
                    if (contentView != null
                            && ConnectivityMonitor.isNetworkConnectivity(contentView.getContext())) {
                        errorMsg = mActivity.getResources().getString(R.string.rde_msg_error_no_internet_snackbar);
                        // Returning here stops a repeated no-internet error from stacking another
                        // Snackbar; the flag is set only after this check.
                        if (mLastSnackbarError == SNACKBAR_ERROR_NO_INTERNET)
                            return;
                        mLastSnackbarError = SNACKBAR_ERROR_NO_INTERNET;
                    } else {
                        Timber.tag(TAG).e("No internet Snackbar was almost shown in case" +
                                " of internet connection");
                    }
                    break;
                case 4:
                    if (mLastSnackbarError == SNACKBAR_ERROR_NO_SERVER)
                        return;
                    errorMsg = mActivity.getResources().getString(R.string.rde_msg_error_no_server_snackbar);
                    mLastSnackbarError = SNACKBAR_ERROR_NO_SERVER;
                    break;
                default:
                    break;
            }

            // The Retry action reruns onResumeProc on a BaseActivity, only logs for other activity
            // types, and records LinkEvent.RETRY when a tracker was set.
            snackBar = (mLastErrorEvent.isPersistent() ? Snackbar.make(contentView,
                    mLastErrorEvent.getMsg(), Snackbar.LENGTH_INDEFINITE) : Snackbar
                    .make(contentView, errorMsg, Snackbar.LENGTH_LONG))
                    .setAction(mActivity.getResources().getString(R.string.retry), new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // retry connecting via onResumeProc()
                            if (mActivity instanceof BaseActivity) {
                                ((BaseActivity) mActivity).onResumeProc();
                            } else if (mActivity != null)
                                Timber.tag(TAG).e("Activity of this type is not handleable:" +
                                        "" + mActivity.getClass().getSimpleName());

                            if (tracker != null)
                                tracker.trackSnackbar(LinkEvent.RETRY);
                        }
                    })
                    .setActionTextColor(mActivity.getResources().getColor(R.color.radio_green));

            View snackView = snackBar.getView();
            TextView textView = (TextView) snackView
                    .findViewById(R.id.snackbar_text);
            // The message view is sized to three quarters of the screen width (810 px on a 1080 px
            // wide display) and to the snack_bar_height dimension, with at most two centered
            // lines.
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = (int) mActivity.getResources().getDimension(R.dimen.snack_bar_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (.75 * width), height);
            textView.setLayoutParams(params);
            textView.setPadding(5, 5, 5, 5);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            TextView action = (TextView) snackView.findViewById(R.id
                    .snackbar_action);
            action.setGravity(Gravity.RIGHT);
            snackBar.show();
        } else {
            return;
        }
    }

    /**
     * With false, the view first moves one height above its place and slides down to translationY
     * 0; with true, a cancelled slide-out reverses from where it stopped. The listener, not this
     * method, sets VISIBLE and the Opening and Open states.
     */
    private void animateOpen(final boolean isAnimationAlreadyStarted) {
        if (!isAnimationAlreadyStarted) {
            mErrorReportingView.setY(-mErrorReportingView.getHeight());
        }

        final ViewPropertyAnimator animator = mErrorReportingView.animate();
        mAnimator = animator.setDuration(SLIDE_IN_DURATION_MILLIS).alpha(1).translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mErrorReportingView.setVisibility(View.VISIBLE);
                        mState = OverlayState.Opening;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mState = OverlayState.Open;
                    }
                });
    }

    /**
     * Only an Open overlay slides up by its own height while it fades out; it becomes GONE and
     * Closed when the animation ends.
     */
    private void animateClose() {
        if (mState == OverlayState.Open) {
            mAnimator = mErrorReportingView.animate().setDuration(SLIDE_OUT_DURATION_MILLIS)
                    .alpha(0.0f)
                    .translationYBy(-mErrorReportingView.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mState = OverlayState.Closing;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mState = OverlayState.Closed;
                            mErrorReportingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Keeps the layout as contentView for the Snackbar even when the overlay is missing. The
     * reporter is marked bound only after the overlay, its text view and its close button are all
     * found.
     */
    private void bindView(final View view) {

        mErrorReportingView = view.findViewById(R.id.container_error_overlay);

        contentView = view;

        if (mErrorReportingView == null) {
            mIsBound = false;
            Timber.tag(TAG).e("The View does not contain an ErrorReportingView with id: " +
                    R.id.container_error_overlay);
            return;
        }


        mErrorTextView = (TextView) mErrorReportingView
                .findViewById(R.id.textView_errorMessage);

        mCloseImageView = (ImageView) mErrorReportingView
                .findViewById(R.id.imageView_close);

        if (mErrorTextView == null || mCloseImageView == null) {
            Timber.tag(TAG).e("The ErrorReportingView does not the required views");
            mIsBound = false;
            return;
        }

        // The close button uses the same animated close as the hide timer.
        mCloseImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animateClose();
                    }
                }
        );
        mIsBound = true;
    }

    /**
     * Clearing mIsBound and mActivity makes any error runnable still queued log instead of
     * touching the released views.
     */
    private void unbindView() {

        mIsBound = false;

        immediateClose();

        mErrorReportingView = null;
        mErrorTextView = null;
        mCloseImageView = null;
        contentView = null;
        mActivity = null;
    }

    /**
     * Removing the listener before cancel keeps the cancelled animation's listener from changing
     * visibility or state after this method has set them.
     */
    private void immediateClose() {
        if (mAnimator != null) {
            mAnimator.setListener(null);
            mAnimator.cancel();
        }

        if (mErrorReportingView != null) {
            mErrorReportingView.setVisibility(View.GONE);
        }

        mHandler.removeCallbacks(mHideRunnable);
        mState = OverlayState.Closed;
    }


    /**
     * Opening and Closing last while a slide animation runs; Open and Closed hold after it ends or
     * after immediateClose.
     */
    private enum OverlayState {
        Closed,
        Opening,
        Open,
        Closing
    }
}
