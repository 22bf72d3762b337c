/*
 * Plays a single ad from a URL onto a surface through one MediaPlayer and reports progress to an
 * AdPlayerCallback. Public calls and MediaPlayer listener events become tokens fed to the
 * synchronized advance method. advance changes state only for the state and token pairs it lists
 * and otherwise just logs. The expected order is setUrl, setHolder and setCallback, an optional
 * setPosition, then play. Preparation, buffering and size events then push the player toward
 * PLAYING, where a background thread reports the position on the main thread every 200 ms. abort
 * and finish clear the shared instance, so the next getInstance builds a new object.
 */
package de.calteto.android.ads;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

import timber.log.Timber;

public class AdPlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = AdPlayer.class.getSimpleName();

    /**
     * State values double as indices into STATES for logging; index 1 ("INITIALIZED") has no
     * constant but keeps the other names aligned.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_WAIT_BUFFERING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_DONE = 6;
    private static final int STATE_ABORTING = 7;
    private static final int STATE_ERROR = 8;

    private static final int TOKEN_START = 2;
    private static final int TOKEN_BUFFERING = 3;
    private static final int TOKEN_PLAY = 4;
    private static final int TOKEN_COMPLETE = 5;
    private static final int TOKEN_RELEASE = 6;
    private static final int TOKEN_PAUSE = 7;
    private static final int TOKEN_ABORT = 8;

    private static final String STATES[] = new String[]{
            "NONE",
            "INITIALIZED",
            "WAIT_BUFFERING",
            "BUFFERING",
            "PLAYING",
            "PAUSED",
            "DONE",
            "ABORTING",
            "ERROR",
    };

    /**
     * Created lazily by getInstance and set back to null by abort and finish.
     */
    private static AdPlayer instance;

    public MediaPlayer player;
    private SurfaceHolder holder;
    private AdPlayerCallback callback;
    private int state = STATE_NONE;
    /**
     * Set only by onPrepared and reset by doCleanUp. TOKEN_PLAY starts playback only when this is
     * true, because buffering and size events can arrive before preparation completes.
     */
    private boolean isVideoReadyToBePlayed = false;
    /**
     * Pending start offset for seekTo. -1 means no seek, and the value is consumed once when the
     * player is prepared.
     */
    private int position = -1;
    private String url;
    private CurrentPositionChecker positionChecker;

    private AdPlayer() {

    }

    public static AdPlayer getInstance() {
        if (null == instance) {
            instance = new AdPlayer();
        }
        return instance;
    }

    public void setCallback(final AdPlayerCallback callback) {
        this.callback = callback;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Applies the surface to a live player at once; otherwise play passes it to the player it
     * creates.
     */
    public void setHolder(final SurfaceHolder holder) {
        this.holder = holder;
        if (null != player) {
            Timber.tag(TAG).d("setting holder to: %s", holder);
            player.setDisplay(holder);
        }
    }

    public void setPosition(final int pos) {
        Timber.tag(TAG).d("setPosition: state: %s", state);
        this.position = pos;
    }

    public void play() {
        this.advance(TOKEN_START);
    }

    public void pause() {
        this.advance(TOKEN_PAUSE);
    }

    public boolean isPlaying() {
        return this.state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return this.state == STATE_PAUSED;
    }

    public boolean isBuffering() {
        return this.state == STATE_BUFFERING;
    }

    public void abort() {
        this.advance(TOKEN_ABORT);
        // The aborted object keeps its own state; only the shared reference is dropped.
        instance = null;
    }

    public void finish() {
        // Notifies the callback without touching the state machine or releasing the player.
        if (null != this.callback) this.callback.finished();
        instance = null;
    }

    private synchronized void advance(final int token) {
        // Kept so the log at the end can show the transition.
        final int currentState = this.state;

        switch (this.state) {
            case STATE_NONE:
                switch (token) {
                    case TOKEN_START:
                        this.player = new MediaPlayer();

                        MediaPlayer p = this.player;

                        try {
                            p.setDataSource(this.url);
                        } catch (IOException e) {
                            Timber.tag(TAG).e(e, "failed");
                            doCleanUp();
                            this.state = STATE_NONE;
                            this.callback.errored();
                            return;
                        }
                        p.setDisplay(this.holder);
                        p.setOnPreparedListener(this);
                        try {
                            // Preparation runs in the background and ends in onPrepared, which
                            // sends TOKEN_PLAY.
                            p.prepareAsync();
                        } catch (IllegalStateException e) {
                            abort();
                        }
                        p.setOnBufferingUpdateListener(this);
                        p.setOnCompletionListener(this);

                        p.setOnVideoSizeChangedListener(null);
                        p.setOnVideoSizeChangedListener(this);

                        p.setOnErrorListener(this);
                        p.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        this.state = STATE_WAIT_BUFFERING;
                        Timber.tag(TAG).d("STATE_WAIT_BUFFERING");
                        break;
                    case TOKEN_ABORT:
                        this.state = STATE_ABORTING;
                        this.callback.aborted();
                        break;
                }
                break;
            case STATE_WAIT_BUFFERING:
                switch (token) {
                    case TOKEN_BUFFERING:
                        this.state = STATE_BUFFERING;
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        this.state = STATE_ABORTING;
                        this.callback.aborted();
                        break;
                    // Starts directly from WAIT_BUFFERING when onPrepared fires before any
                    // buffering update has arrived.
                    case TOKEN_PLAY:
                        if (isVideoReadyToBePlayed) {
                            startPlayback();
                            startPositionChecker();
                            this.state = STATE_PLAYING;
                            // Reports the media duration in milliseconds as playback starts.
                            this.callback.start(this.player.getDuration());
                        }
                        break;
                }

                break;
            case STATE_BUFFERING:
                switch (token) {
                    case TOKEN_ABORT:
                        doCleanUp();
                        this.state = STATE_ABORTING;
                        this.callback.aborted();
                        break;
                    case TOKEN_PLAY:
                        if (isVideoReadyToBePlayed) {
                            startPlayback();
                            startPositionChecker();
                            this.state = STATE_PLAYING;
                            this.callback.start(this.player.getDuration());
                        }
                        break;
                }
                break;
            case STATE_PLAYING:
                switch (token) {
                    case TOKEN_ABORT:
                        doCleanUp();
                        this.state = STATE_ABORTING;
                        this.callback.aborted();
                        break;
                    case TOKEN_PAUSE:
                        // The position checker stops too, so no position callbacks arrive while
                        // paused.
                        this.player.pause();
                        stopPositionChecker();
                        this.state = STATE_PAUSED;
                        break;
                    case TOKEN_COMPLETE:
                        // The player is kept until release; only the checker stops and finished()
                        // is sent.
                        this.state = STATE_DONE;
                        stopPositionChecker();
                        this.callback.finished();
                }
                break;
            case STATE_PAUSED:
                switch (token) {
                    case TOKEN_PLAY:
                    // play() sends TOKEN_START, so it resumes a paused ad just as TOKEN_PLAY does.
                    case TOKEN_START:
                        this.player.start();
                        startPositionChecker();
                        this.state = STATE_PLAYING;
                        break;
                    case TOKEN_ABORT:
                        doCleanUp();
                        this.state = STATE_ABORTING;
                        this.callback.aborted();
                        break;
                    // Release from PAUSED or DONE frees the player and returns to NONE; from
                    // ABORTING it only resets the state, since the abort already cleaned up.
                    case TOKEN_RELEASE:
                        doCleanUp();
                        this.state = STATE_NONE;
                        break;
                }
                break;
            case STATE_DONE:
                switch (token) {
                    case TOKEN_RELEASE:
                        doCleanUp();
                        this.state = STATE_NONE;
                        break;
                }
                break;
            case STATE_ABORTING:
                switch (token) {
                    case TOKEN_RELEASE:
                        this.state = STATE_NONE;
                        break;
                }
                break;

        }

        if (this.state != currentState) {
            Timber.tag(TAG).d("switched: [" + STATES[currentState] + "] --> [" + STATES[this.state] + "].");
        } else {
            Timber.tag(TAG).d("not switched: [" + STATES[this.state] + "]., token: " + token);
        }
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int percent) {
        Timber.tag(TAG).d("onBufferingUpdate percent:" + percent);

        // The first update moves WAIT_BUFFERING to BUFFERING. Later updates find another state and
        // skip this step.
        if (this.state == STATE_WAIT_BUFFERING) {
            advance(TOKEN_BUFFERING);
        }

        // At 100 the listener is removed so no more updates arrive, and play is attempted unless
        // paused. For updates 10, 55 and 100, the first moves to BUFFERING, and 100 sends
        // TOKEN_PLAY, which starts only if onPrepared has already run.
        if (percent == 100) {
            Timber.tag(TAG).d("buffering complete");

            mediaPlayer.setOnBufferingUpdateListener(null);

            if (this.state != STATE_PAUSED) {
                advance(TOKEN_PLAY);
            }

            this.callback.bufferingComplete();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        Timber.tag(TAG).d("onCompletion");
        advance(TOKEN_COMPLETE);
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int width, final int height) {
        Timber.tag(TAG).v("onVideoSizeChanged");
        // A zero dimension is only logged; it is still forwarded to the callback.
        if (width == 0 || height == 0) {
            Timber.tag(TAG).e("invalid video width(" + width + ") or height(" + height + ")");
        }
        this.callback.videoSizeChanged(width, height);

        // A size report during BUFFERING is a second trigger for starting playback once prepared.
        if (this.state == STATE_BUFFERING) {
            advance(TOKEN_PLAY);
        } else {
            Timber.tag(TAG).d("not advancing to play ...");
            return;
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        Timber.tag(TAG).d("onPrepared called");
        this.isVideoReadyToBePlayed = true;
        // Seeks to any pending offset before TOKEN_PLAY starts the player, so playback begins at
        // that offset.
        seekTo();
        advance(TOKEN_PLAY);
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        Timber.tag(TAG).d("onError");
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion. The state is forced to NONE directly rather than through advance.
        this.callback.errored();
        doCleanUp();
        this.state = STATE_NONE;
        return true;
    }

    public void release() {
        this.advance(TOKEN_RELEASE);
    }

    /**
     * Shares the monitor with advance and the position thread, so the player cannot be released in
     * the middle of a position read.
     */
    private synchronized void doCleanUp() {
        Timber.tag(TAG).d("cleanUp");
        stopPositionChecker();
        isVideoReadyToBePlayed = false;
        position = -1;
        if (null != player) {
            player.release();
            player = null;
        }
    }

    private void seekTo() {
        if (this.position != -1) {
            this.player.seekTo(this.position);
            Timber.tag(TAG).d("seeking to position: " + this.position);

            // Cleared after use so a later prepare does not seek again.
            this.position = -1;
        } else {
            Timber.tag(TAG).d("not seeking");
        }
    }

    private void startPlayback() {
        Timber.tag(TAG).v("startPlayback");
        this.player.start();
    }

    private void startPositionChecker() {
        // At most one checker thread runs at a time.
        if (this.positionChecker == null) {
            this.positionChecker = new CurrentPositionChecker();
            this.positionChecker.start();
        }
    }

    private void stopPositionChecker() {
        if (this.positionChecker != null) {
            // Clearing the flag ends the loop; the interrupt wakes the thread from its sleep
            // early, and the swallowed exception leads straight to the loop check.
            this.positionChecker.running = false;
            this.positionChecker.interrupt();
            this.positionChecker = null;
        }
    }

    public int getVideoWidth() {
        return this.player != null ? this.player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return this.player != null ? this.player.getVideoHeight() : 0;
    }

    private class CurrentPositionChecker extends Thread {
        boolean running;

        public CurrentPositionChecker() {
            this.running = true;
        }

        @Override
        public void run() {
            Looper.prepare();
            while (this.running) {
                // Reads the player under the AdPlayer lock so doCleanUp cannot release it between
                // the null check and getCurrentPosition.
                synchronized (AdPlayer.this) {
                    if (AdPlayer.this.player != null) {
                        final int pos = AdPlayer.this.player.getCurrentPosition();
                        if (AdPlayer.this.callback != null) {
                            // Posts to the main looper so callback.position runs on the UI thread
                            // with the position read at that moment.
                            Handler h = new Handler(Looper.getMainLooper());
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    AdPlayer.this.callback.position(pos);
                                }
                            });
                        }
                    }
                }
                try {
                    // A 200 ms pause gives about five position reports per second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Timber.tag(TAG).v(e, "Ignored exception");
                }
            }
            Timber.tag(TAG).d("going down");
        }
    }

    /**
     * All times passed to these methods are in milliseconds of media time.
     */
    public interface AdPlayerCallback {
        void bufferingComplete();

        void start(final int ms);

        void position(final int ms);

        void finished();

        void aborted();

        void errored();

        void videoSizeChanged(final int width, final int height);
    }
}
