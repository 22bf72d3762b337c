/*
 * Play control for one podcast episode: a session update changes its icons only when both the
 * station and the episode match what connect stored, and otherwise the control returns to an idle
 * play button and tells its callbacks to reset.
 */
package de.calteto.android.view;

import android.content.Context;
import android.util.AttributeSet;

import de.calteto.player.util.DeveloperUtils;

import timber.log.Timber;

public class PodcastEpisodePlayerControlView extends PlayerControlView {
    private static final String TAG = PodcastEpisodePlayerControlView.class.getSimpleName();

    public PodcastEpisodePlayerControlView(Context context) {
        super(context);
        init(null);
    }

    public PodcastEpisodePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PodcastEpisodePlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    void updatePlayerView(int newState, long stationId, long podcastEpisode) {
        Timber.tag(TAG).d("updatePlayerView() called with: newState = [" + DeveloperUtils.debugGenerateState(newState) + "], stationId = [" + stationId + "], podcastEpisode = [" + podcastEpisode + "]");
        // Example: when connected to station 42 episode 7, an update for station 42 episode 8
        // takes the reset branch.
        boolean isSamePodcastEpisode = podcastEpisode == mStartPodcastEpisode;
        boolean isSameStation = stationId == mStationId;
        if (isSamePodcastEpisode && isSameStation) {
            Timber.tag(TAG).i("Same PodcastEpisode ## updatePlayingState() - " + DeveloperUtils.debugGenerateState(mState)
                    + "-->" + DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + "\tepisode:" + podcastEpisode + " ##");
            // Must run before mState is overwritten, because it compares the old state with the
            // new one.
            updateInternalOnClickListener(mState, newState);
            mState = newState;
            refreshControls();
            if (mStationStateCallbacks != null) {
                // Callbacks are told only about updates that match this view's station and
                // episode.
                mStationStateCallbacks.stationStateChanged(newState, stationId);
            }
        } else {
            Timber.tag(TAG).i("Different PodcastEpisode ## updatePlayingState() - " + DeveloperUtils.debugGenerateState(mState)
                    + "-->" + DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + "\tepisode:" + podcastEpisode + " ##");
            // Restores the start handler so that tapping play starts this episode rather than
            // resuming the other stream.
            mIvPlay.setOnClickListener(mStartOnClickListener);
            reset();
            mLoadingProgressBar.setVisibility(GONE);
            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.reset();
            }
        }
    }
}
