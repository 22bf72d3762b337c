/*
 * Hosts an IMA video ad inside a RelativeLayout and forwards the IMA SDK's load, play and stop
 * calls to the shared AdPlayer singleton. build must run first: it inflates the layout, wires the
 * SurfaceView and, unless restoring, registers an AdPlayerCallback. AdPlayer then reports playback
 * through that callback. The callback stores duration and position, resizes the surface and
 * forwards events to every registered IMA callback, releasing the player after finish, error or
 * abort. getAdProgress and getVolume answer IMA's polls from the stored state and the system music
 * stream.
 */
package de.calteto.android.ads.ima;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import de.calteto.android.R;
import de.calteto.android.ads.AdPlayer;
import de.calteto.player.util.DeviceUtils;
import de.calteto.player.util.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ImaVideoAdPlayer extends RelativeLayout implements VideoAdPlayer
        , SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "ImaVideoAdPlayer";

    /**
     * IMA listeners; iterated in order by AdPlayerCallback on start, finish, error and abort.
     */
    private final List<VideoAdPlayerCallback> mImaCallbacks;
    private final AdPlayer mPlayer;

    /**
     * Set only by AdPlayerCallback.start; while it is still 0, getAdProgress reports the time as
     * not ready.
     */
    private long mDuration;
    /**
     * Last playback position pushed by AdPlayerCallback.position, in the same units as mDuration.
     */
    private long mProgress;
    /**
     * When true, build keeps whatever callback AdPlayer already holds, and surfaceCreated sizes
     * the surface from the player's current video.
     */
    private boolean mRestore;

    private TextView mStationNameText;
    private ImageView mStationAvatarImageView;

    private SurfaceView mVideoSurface;

    public ImaVideoAdPlayer(final Context context) {
        super(context);
        this.mPlayer = AdPlayer.getInstance();
        this.mImaCallbacks = new ArrayList<>(1);
    }

    @Override
    public void onClick(final View v) {
        Timber.tag(TAG).d("Video Clicked");
    }

    /**
     * Must be called before playAd or any surface callback, since mVideoSurface stays null until
     * it runs.
     */
    public void build(final boolean restoring) {
        Timber.tag(TAG).i("Building IMAVideoAdPlayer");
        this.mRestore = restoring;
        // Inflated with no root, so the view is attached only by the addView call at the end of
        // this method.
        View v = inflate(getContext(), R.layout.layout_ima_video, null);
        v.setOnClickListener(this);
        new MediaController(getContext()).setAnchorView(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);


        mVideoSurface = v.findViewById(R.id.surfaceView_video_ad);
        // Hidden until playAd makes it visible.
        mVideoSurface.setVisibility(GONE);
        // Lets surfaceCreated and surfaceDestroyed attach and detach the drawing target on
        // AdPlayer.
        mVideoSurface.getHolder().addCallback(this);

        if (!mRestore) {
            // Skipped when restoring, so an existing AdPlayer callback is not replaced.
            mPlayer.setCallback(new AdPlayerCallback(this));
        }

        mStationNameText = v.findViewById(R.id.tvStationName);
        mStationAvatarImageView = v.findViewById(R.id.imageView_stationAvatar);

        addView(v, params);
    }

    /**
     * Ignored until build has found the text view.
     */
    public void setStationName(final String stationName) {
        if (mStationNameText != null) {
            mStationNameText.setText(stationName);
        }
    }

    /**
     * Does nothing before build; otherwise the image is loaded with the default station logo
     * resource passed as the fallback drawable.
     */
    public void setStationAvatarUrl(final String stationAvatarUrl) {
        if (mStationAvatarImageView != null) {
            final Context context = getContext();
            if (context != null) {
                ImageUtils.glideLoadImageUrlInto(context, mStationAvatarImageView
                        , stationAvatarUrl, R.drawable.default_station_logo_100);
            }
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

    }

    /**
     * Stretches the surface to the full screen width and derives the height from the video's
     * ratio. For example, a 640x360 video on a 1080-pixel-wide screen gives 360/640*1080 = 607.5,
     * truncated to 607.
     */
    private void resizeVideoSurface(int width, int height) {
        Timber.tag(TAG).d("Initial video aspect ratio: " + width + " , " + height + " , " + ((float) width / (float) height));
        final Context context = getContext();
        if (context != null) {
            int screenWidth = DeviceUtils.getDeviceMetrics(context).widthPixels; // full screen width

            // fill the screen width
            int scalableWidth = screenWidth;
            // keep the video's aspect ratio
            int scalableHeight = (int) ((float) height / (float) width * scalableWidth);

            ViewGroup.LayoutParams lp = mVideoSurface.getLayoutParams();
            lp.width = scalableWidth;
            lp.height = scalableHeight;
            Timber.tag(TAG).d("screen ratio: " + scalableWidth + ", " + scalableHeight + ", " + ((float) scalableWidth / (float) scalableHeight));
            mVideoSurface.setLayoutParams(lp);
        }
    }

    /**
     * Starts playback first, then shows the surface that build hid.
     */
    @Override
    public void playAd() {
        Timber.tag(TAG).i("playAd()");
        mPlayer.play();
        mVideoSurface.setVisibility(VISIBLE);
    }

    /**
     * IMA listeners hear about the stop only if AdPlayer later reports aborted through the
     * callback.
     */
    @Override
    public void stopAd() {
        Timber.tag(TAG).i("stopAd()");
        mPlayer.abort();
    }

    /**
     * Only stores the URL; nothing plays until playAd.
     */
    @Override
    public void loadAd(final String url) {
        Timber.tag(TAG).i("loadAd()");
        mPlayer.setUrl(url);
    }

    @Override
    public void pauseAd() {
        Timber.tag(TAG).i("pauseAd()");

    }

    @Override
    public void resumeAd() {
        Timber.tag(TAG).i("resumeAd()");
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    @Override
    public void addCallback(final VideoAdPlayerCallback videoAdPlayerCallback) {
        Timber.tag(TAG).i("addCallback()");
        mImaCallbacks.add(videoAdPlayerCallback);
    }

    @Override
    public void removeCallback(final VideoAdPlayerCallback videoAdPlayerCallback) {
        Timber.tag(TAG).i("removeCallback()");
        mImaCallbacks.remove(videoAdPlayerCallback);
    }

    /**
     * Hands the new surface to AdPlayer so video frames have a target.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        mPlayer.setHolder(holder);

        if (mRestore) {
            // restoring: size the surface from the player's current video
            resizeVideoSurface(mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        hasWindowFocus();
        // Detaches the holder so the player stops drawing to a surface that is being destroyed.
        mPlayer.setHolder(null);
    }

    /**
     * Example: duration 30000 and progress 12000 give VideoProgressUpdate(12000, 30000); a
     * duration of 0 or less gives VIDEO_TIME_NOT_READY.
     */
    @Override
    public VideoProgressUpdate getAdProgress() {
        if (mDuration <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(mProgress, mDuration);
    }

    /**
     * Maps the music stream volume to 0..100: 7 of 15 gives 7/15*100 = 46.67, truncated to 46. A
     * missing AudioManager or a max of 0 or less returns 0 and avoids dividing by zero.
     */
    @Override
    public int getVolume() {
        final AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            final double streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            final double streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (streamMaxVolume <= 0) {
                return 0;
            }
            // the system volume on total of the player volume
            // if the system is at 0, the video is muted
            return (int) ((streamVolume / streamMaxVolume) * 100);
        } else {
            return 0;
        }
    }

    /**
     * Static, and holds the view only weakly, so the AdPlayer singleton does not keep the layout
     * alive. Once the view is collected, every event becomes a no-op.
     */
    private static class AdPlayerCallback implements AdPlayer.AdPlayerCallback {

        private final String TAG = AdPlayerCallback.class.getSimpleName();

        private WeakReference<ImaVideoAdPlayer> mImaPlayer;

        public AdPlayerCallback(final ImaVideoAdPlayer imaPlayer) {
            this.mImaPlayer = new WeakReference<>(imaPlayer);
        }

        /**
         * Stores the duration before notifying listeners, so getAdProgress is ready by the time
         * onPlay runs.
         */
        @Override
        public void start(final int duration) {
            Timber.tag(TAG).i("start()");
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                parent.mDuration = duration;
                for (final VideoAdPlayerCallback c : parent.mImaCallbacks) {
                    c.onPlay();
                }
            }
        }

        /**
         * Listeners are told onEnded before the player is released.
         */
        @Override
        public void finished() {
            Timber.tag(TAG).i("finished");
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                for (final VideoAdPlayerCallback c : parent.mImaCallbacks) {
                    c.onEnded();
                }
                parent.mPlayer.release();
            }
        }

        @Override
        public void position(final int position) {
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                parent.mProgress = position;
            }
        }

        /**
         * Resizes the surface with the reported dimensions, using the same path as restoring.
         */
        @Override
        public void videoSizeChanged(final int width, final int height) {
            Timber.tag(TAG).i("videoSizeChanged()");
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                parent.resizeVideoSurface(width, height);
            }
        }

        @Override
        public void bufferingComplete() {
            Timber.tag(TAG).i("bufferingComplete()");

        }

        /**
         * Reports onError instead of onEnded, then releases the player as in finished.
         */
        @Override
        public void errored() {
            Timber.tag(TAG).i("errored()");
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                for (final VideoAdPlayerCallback c : parent.mImaCallbacks) {
                    c.onError();
                }
                parent.mPlayer.release();
            }
        }

        /**
         * Handled like finished: listeners get onEnded and the player is released.
         */
        @Override
        public void aborted() {
            Timber.tag(TAG).i("aborted()");
            final ImaVideoAdPlayer parent = mImaPlayer.get();
            if (parent != null) {
                for (final VideoAdPlayerCallback c : parent.mImaCallbacks) {
                    c.onEnded();
                }
                parent.mPlayer.release();
            }
        }
    }
}
