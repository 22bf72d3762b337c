/*
 * Base fragment that connects to the activity's media session controller and shows bookmark
 * confirmations. A subclass sets a controller callback with setMediaCallback. When media
 * components connect, that callback is first fed the current metadata and playback state, then
 * registered for later changes. A disconnect or detach unregisters the callback and clears it, so
 * a new one must be set before the next connection. The activity is picked up as an audio player
 * command executor in onStart if it implements that interface.
 */
package de.calteto.android.fragment;

import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.activity.BaseMediaActivity;
import de.calteto.android.interfaces.MediaCallbacksConsumer;
import de.calteto.player.service.playback.interfaces.AudioPlayerCommandExecuter;

import timber.log.Timber;

public class MediaConsumerFragment extends BaseTrackingFragment implements MediaCallbacksConsumer {

    private static final String TAG = MediaConsumerFragment.class.getSimpleName();

    /**
     * Null until setMediaCallback is called; it is cleared again on disconnect and on detach.
     */
    private MediaControllerCompat.Callback mMediaCallback;
    /**
     * Set in onStart only when the activity implements the interface and otherwise left as it was,
     * null at first. A disconnect clears it.
     */
    private AudioPlayerCommandExecuter mAudioPlayerCommandExecutor;

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() instanceof AudioPlayerCommandExecuter) {
            mAudioPlayerCommandExecutor = (AudioPlayerCommandExecuter) getActivity();
        }
    }

    public void addMediaCallbacksConsumer(MediaCallbacksConsumer consumer) {
        // For an activity that is not a BaseMediaActivity, the consumer is not registered and
        // nothing is reported.
        if (getActivity() instanceof BaseMediaActivity) {
            ((BaseMediaActivity) getActivity()).addMediaCallbacksConsumer(consumer);
        }
    }

    @Override
    public void mediaComponentsConnected(MediaSessionCompat.Token token) {
        MediaControllerCompat mediaController = getMediaController();
        // Nothing happens without a controller or a callback. A callback set after this point is
        // not registered until the next connection.
        if (mediaController != null && mMediaCallback != null) {
            // Pushes the current state first, because registering alone only reports later
            // changes.
            mMediaCallback.onMetadataChanged(mediaController.getMetadata());
            mMediaCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            mediaController.registerCallback(mMediaCallback);
        }
    }

    @Override
    public void mediaComponentsDisconnected() {
        // The executor is dropped too, and only the next onStart sets it again.
        mAudioPlayerCommandExecutor = null;
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null && mMediaCallback != null) {
            mediaController.unregisterCallback(mMediaCallback);
        }
        mMediaCallback = null;
    }

    public AudioPlayerCommandExecuter getAudioPlayerCommandExecutor() {
        return mAudioPlayerCommandExecutor;
    }

    /**
     * Call this method before {@link #mediaComponentsConnected} is called. Anything later may not get
     * correct media states
     * @param callback to be set
     */
    public void setMediaCallback(MediaControllerCompat.Callback callback) {
        Timber.tag(TAG).d("setMediaCallback() called with: mCallback = [" + callback + "]");
        this.mMediaCallback = callback;
    }

    public MediaControllerCompat getMediaController() {
        FragmentActivity activity = getActivity();
        // Null once detached. MediaControllerCompat.getMediaController also returns null when no
        // controller is set on the activity.
        return (activity != null) ? MediaControllerCompat.getMediaController(activity) : null;
    }

    @Override
    public void onDetach() {
        // Unregisters from the controller while the activity is still reachable, then drops the reference.
        MediaControllerCompat mediaController = getMediaController();
        if (mediaController != null && mMediaCallback != null) {
            mediaController.unregisterCallback(mMediaCallback);
        }
        // Goes through setMediaCallback, so the clearing is logged as well.
        setMediaCallback(null);
        super.onDetach();
    }

    protected void showSnackbarBookmarkStation(boolean isLiked, String stationName) {
        String output;
        // The chosen string is a format pattern, and the station name fills its placeholder.
        int resId = (isLiked) ? R.string.rde_msg_success_favouriteStored : R.string.rde_msg_success_favouriteRemoved;

        output = String.format(getResources().getString(resId), stationName);

        showSnackbarBookmark(output);
    }

    protected void showSnackbarBookmarkSong(boolean isLiked, String songTitle) {
        Timber.tag(TAG).v("Showing %s snackbar for song %s", (isLiked) ? "fav" : "unfav", songTitle);
        String output;
        int resId = (isLiked) ? R.string.rde_msg_success_songLiked : R.string.rde_msg_success_songRemoved;

        // The message names the My Songs label, not the song; the song title only goes to the log.
        output = String.format(getString(resId), getString(R.string.rde_label_mySongs));

        showSnackbarBookmark(output);
    }

    private void showSnackbarBookmark(String output) {
        // Shows nothing when the fragment has no activity.
        if (getActivity() == null) return;

        View stickyPlayer = getActivity().findViewById(R.id.container_stickyPlayer);

        if (stickyPlayer != null) {
            Snackbar snackbar = Snackbar.make(stickyPlayer, output, Snackbar.LENGTH_SHORT);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
            // The bottom margin equals the sticky player's current height, which lifts the
            // snackbar above it; for example, a player 56 px tall gives a 56 px margin. getHeight
            // is 0 if the player has not been laid out yet.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, stickyPlayer.getHeight());
            snackbar.getView().setLayoutParams(params);

            snackbar.show();
        } else {
            // Without a sticky player, the snackbar attaches to the content root and uses
            // LENGTH_LONG instead of LENGTH_SHORT.
            Snackbar.make(
                    getActivity().findViewById(android.R.id.content),
                    output,
                    Snackbar.LENGTH_LONG
            ).show();
        }
    }
}
