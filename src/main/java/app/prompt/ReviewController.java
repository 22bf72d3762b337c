/*
 * Shows the Play in-app review prompt once, either a configured delay after start or after
 * playback begins playing, depending on the trigger type stored in preferences. start binds the
 * activity, observes playback state and checks the app-start trigger. Each trigger posts a delayed
 * check on the handler, which asks for a review only if the request flag is still set, no ad is
 * playing and the activity is alive. stop removes the observer and all pending posts and clears
 * the activity, so start must be called again before any further use.
 */
package app.prompt;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import de.calteto.android.domain.models.ReviewTriggerType;

import app.data.PlayerViewController;
import app.data.PlaybackController;
import app.data.PreferenceStore;

import app.instrument.Analytics;

import app.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.tasks.Task;

public final class ReviewController {

    private static final String TAG = "g";
    private final PlaybackController playerViewModel;
    private final PlayerViewController playerState;
    private final PreferenceStore preferences;
    /**
     * Created with the constructing thread's looper, so delayed checks run on that thread.
     */
    private final Handler handler;
    /**
     * Assigned only in start; isActivityAlive and requestReview dereference it, so neither may run
     * before start.
     */
    private WeakReference activityRef;

    public ReviewController(PreferenceStore preferences, PlaybackController viewModel, PlayerViewController playerStateProvider) {
        this.playerViewModel = viewModel;
        this.playerState = playerStateProvider;
        this.preferences = preferences;
        this.handler = new Handler(Looper.myLooper());
    }

    private boolean isActivityAlive() {
        return activityRef.get() != null && ActivityUtils.isAlive((FragmentActivity) activityRef.get());
    }

    private static void onReviewFlowComplete(Task task) {
        Timber.tag(TAG).v("InAppReview flow complete");
    }

    private void requestReviewIfEligible() {
        if(this.preferences.getUserReviewRequestFlag() && !this.playerState.isPlayerAdRunning() && isActivityAlive()) {
            this.requestReview();
            // Clearing the flag after the request makes any other pending post find it false, so
            // several triggers still produce one prompt.
            this.preferences.setUserReviewRequestFlag(false);
        }
    }

    private void handleReviewRequest(ReviewManager manager, Task requestTask, Task completedTask) {
        launchReviewIfSuccessful(manager, requestTask, completedTask);
    }

    private void launchReviewIfSuccessful(ReviewManager manager, Task requestTask, Task completedTask) {
        // The review-info request is asynchronous, so the activity is checked again before
        // launching.
        if(!isActivityAlive()) {
            Timber.tag(TAG).i("Activity not alive anymore, interrupting review launch");
            return;
        }
        if(completedTask.isSuccessful()) {
            Timber.tag(TAG).v("launchReview success");
            ReviewInfo info = (ReviewInfo)requestTask.getResult();
            manager.launchReviewFlow((Activity)this.activityRef.get(), info).addOnCompleteListener((task) -> {
                onReviewFlowComplete(task);
            });
            Analytics.trackReviewPrompt((Context)this.activityRef.get());
        } else {
            Timber.tag(TAG).e(requestTask.getException(), "requestReviewFlow error");
        }
    }

    private void scheduleReviewRequest() {
        // The flag is checked now and again when the post runs, since it may be cleared during the
        // delay. Example: a delay of 30 seconds posts the check 30000 ms later.
        if(preferences.getUserReviewRequestFlag()) {
            final ReviewController controller = this;
            handler.postDelayed(() -> {
                controller.requestReviewIfEligible();
            }, TimeUnit.SECONDS.toMillis(preferences.getUserReviewDelaySeconds()));
        }
    }

    private void maybeRequestReviewAfterAppStart() {
        Timber.tag(TAG).d("maybeRequestReviewAfterAppStart called");
        if(preferences.getUserReviewTriggerType() == ReviewTriggerType.APP_START) {
            scheduleReviewRequest();
        }
    }

    private void maybeRequestReviewAfterStreamStart(PlaybackStateCompat data) {
        Timber.tag(TAG).d("maybeRequestReviewAfterStreamStart called with: data = [%s]", data);
        // State 3 is PlaybackStateCompat.STATE_PLAYING. Every update in that state schedules
        // another post, and clearing the flag keeps the prompt to one.
        if(data != null && data.getState() == 3 && preferences.getUserReviewTriggerType() == ReviewTriggerType.STREAM_START) {
            scheduleReviewRequest();
        }
    }

    public void requestReview() {
        Timber.tag(TAG).d("requestReview called");
        ReviewManager manager = ReviewManagerFactory.create((Context)this.activityRef.get());
        final Task requestTask = manager.requestReviewFlow();
        requestTask.addOnCompleteListener((task) -> {
            handleReviewRequest(manager, requestTask, task);
        });
    }

    public void start(FragmentActivity activity) {
        Timber.tag(TAG).d("start called");
        this.activityRef = new WeakReference(activity);
        // The observation is tied to the activity's lifecycle and is also removed explicitly in
        // stop.
        this.playerViewModel.getPlaybackStateUpdates().observe((LifecycleOwner)this.activityRef.get(), (playbackStateData) -> {
            this.maybeRequestReviewAfterStreamStart((PlaybackStateCompat)playbackStateData);
        });
        maybeRequestReviewAfterAppStart();
    }

    public void stop() {
        if(this.activityRef.get() != null) {
            this.playerViewModel.getPlaybackStateUpdates().removeObservers((LifecycleOwner)this.activityRef.get());
        }

        this.activityRef.clear();
        // A null token removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }
}
