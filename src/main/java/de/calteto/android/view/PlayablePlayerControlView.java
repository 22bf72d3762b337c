/*
 * Specializes the inherited player controls so that a state update only takes effect for the
 * station the view already shows. For that station it rewires the play button's click handling,
 * stores the new state, refreshes the controls and notifies the station callbacks; for any other
 * station it resets the play button, hides the loading spinner and resets the callbacks.
 */
package de.calteto.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.calteto.player.util.DeveloperUtils;

import timber.log.Timber;

public class PlayablePlayerControlView extends PlayerControlView {
    private static final String TAG = PlayablePlayerControlView.class.getSimpleName();

    /**
     * Unlike the other constructors, this one does not call init.
     */
    public PlayablePlayerControlView(Context context) {
        super(context);
    }

    public PlayablePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayablePlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void updatePlayerView(int newState, long stationId, long podcastEpisode) {
        Timber.tag(TAG).d("updatePlayerView() called with: newState = [" + newState + "], stationId = [" + stationId + "], podcastEpisode = [" + podcastEpisode + "]");

        // An invalid id is only logged; the method carries on and compares it like any other id.
        if (stationId < 0) {
            Timber.tag(TAG).e("updatePlayerView: stationId is not valid");
        }

        if (stationId == mStationId) {
            Timber.tag(TAG).i("Same Station ## updatePlayingState() - " + DeveloperUtils.debugGenerateState(mState)
                    + "-->" + DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + " ##");

            // Called before mState is overwritten so the listener choice can compare the old state
            // with the new one.
            updateInternalOnClickListener(mState, newState);
            mState = newState;
            refreshControls();
            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.stationStateChanged(newState, stationId);
            }

        } else {
            Timber.tag(TAG).i("Different Station ## updatePlayingState() - " + DeveloperUtils.debugGenerateState(mState)
                    + "-->" + DeveloperUtils.debugGenerateState(newState) + "\tfor stationId=" + stationId + " ##");

            // The view shows another station, so play falls back to the start listener and no
            // spinner is shown.
            mIvPlay.setOnClickListener(mStartOnClickListener);
            mLoadingProgressBar.setVisibility(View.GONE);
            if (mStationStateCallbacks != null) {
                mStationStateCallbacks.reset();
            }

        }
    }
}
