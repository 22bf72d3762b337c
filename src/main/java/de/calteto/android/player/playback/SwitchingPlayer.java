/*
 * Presents one player interface over a local player and an optional cast player, sending each call
 * to whichever one playerType selects. playerType starts LOCAL and turns REMOTE when a cast
 * session is already connected at construction or starts later; the inner session listener
 * switches it back when the session ends. The last prepared uri and description are kept so a
 * session change can re-prepare that media on the other player at the position the old one
 * reached; pause() and stop() clear it.
 */
package de.calteto.android.player.playback;

import android.net.Uri;
import android.os.BaseBundle;
import android.support.v4.media.MediaDescriptionCompat;

import com.google.android.gms.cast.framework.CastSession;

import de.calteto.android.domain.consts.InterruptReason;

import app.data.PreferenceStore;

import media.session.CastSessionCallback;

import logging.Logger2;

import java.util.Objects;

import java.lang.ref.WeakReference;

/**
 * Handles switching between {@link RadioNetExoPlayer local} and {@link RadioNetChromecastPlayer remote} players
 * depending on the availability of a {@link CastSessionCallback cast connection}
 */
public class SwitchingPlayer
{
    private static final String TAG = "f";

    /**
     * Only used to call setKnowsHowToUseCast() when a cast session starts.
     */
    private final PreferenceStore castManager;

    private final RadioNetExoPlayer localPlayer;
    /**
     * Null when cast was unavailable at construction; REMOTE branches call requireNonNull on it,
     * and LOCAL-side uses null-check it.
     */
    private RadioNetChromecastPlayer chromecastPlayer;
    private PendingMedia currentItem;

    private PlayerType playerType = PlayerType.LOCAL;

    /**
     * With castAvailable false no cast player or session listener is created, so playerType stays
     * LOCAL and every call goes to localPlayer.
     */
    SwitchingPlayer( final WeakReference context,
                     final PreferenceStore castManager,
                     final boolean castAvailable,
                     final RadioNetExoPlayer localPlayer )
    {
        this.castManager = castManager;
        this.localPlayer = localPlayer;

        if ( castAvailable )
        {
            initChromecast( context );
        }
    }

    private void setPlayerTypeField( final PlayerType type )
    {
        this.playerType = type;
    }

    /**
     * The session listener is created here and given to the cast player; if a session already
     * exists the mode becomes REMOTE without any handover, since nothing has been prepared yet.
     */
    private void initChromecast( WeakReference context )
    {
        this.chromecastPlayer = new RadioNetChromecastPlayer( context, new CastSessionListener() );
        if ( this.chromecastPlayer.isSessionConnected() )
        {
            // already connected by default
            setPlayerTypeField( PlayerType.REMOTE );
        }
    }

    /**
     * Methods to mimic the default ExoPlayer
     */
    // start

    public long getDuration()
    {
        // The getters and controls below share this routing: LOCAL goes to localPlayer, otherwise
        // to the cast player, which must exist or requireNonNull throws NullPointerException.
        if ( this.playerType == PlayerType.LOCAL )
        {
            return localPlayer.getContentDuration();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            return chromecastPlayer.getDuration();
        }
    }

    public float getPlaybackSpeed()
    {
        if ( this.playerType == PlayerType.LOCAL )
        {
            return localPlayer.getPlaybackSpeed();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            return chromecastPlayer.getVolume();
        }
    }

    public long getCurrentPosition()
    {
        if ( this.playerType == PlayerType.LOCAL )
        {
            return localPlayer.getContentPosition();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            return chromecastPlayer.getPosition();
        }
    }

    public boolean isPlaying()
    {
        if ( this.playerType == PlayerType.LOCAL )
        {
            return localPlayer.isPlaying();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            return chromecastPlayer.isPlaying();
        }
    }

    public void pause()
    {
        // Clearing first means a cast session starting or ending after a pause does not re-prepare
        // the paused item on the other player.
        currentItem = null;

        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.pause();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.pause();
        }
    }

    public void play()
    {
        // The inactive player is paused after the active one starts, so only one plays; in LOCAL
        // mode the cast player may be absent, hence the null check.
        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.play();
            if ( chromecastPlayer != null )
            {
                chromecastPlayer.pause();
            }
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.play();
            localPlayer.pause();
        }
    }

    public void prepare( final Uri uri,
                         final MediaDescriptionCompat mediaDescription )
    {
        // Recorded before dispatch so the item can be moved to the other player on a later session
        // change.
        currentItem = new PendingMedia( uri, mediaDescription );
        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.prepare( uri, mediaDescription );
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.seekTo( 0L );
            chromecastPlayer.prepare( uri, mediaDescription );
        }
    }

    public void release()
    {
        // The local player is released; the cast player only loses its listener and is not stopped
        // here.
        localPlayer.release();
        if ( chromecastPlayer != null )
        {
            chromecastPlayer.clearPlayerListener();
        }
    }

    public void seekTo( long targetPosition )
    {
        Logger2.tag( TAG ).debug( "seekTo called with: targetPosition = [%d]", targetPosition );
        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.seekTo( targetPosition );
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.seekTo( targetPosition );
        }
    }

    public void setSkipSilence( boolean playWhenReady )
    {
        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.setSkipSilenceEnabled( playWhenReady );
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.setPlayWhenReady( playWhenReady );
        }
    }

    public void setPlaybackSpeed( float volume )
    {
        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.setPitch( volume );
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.setVolume( volume );
        }
    }

    public void setEventListener( final PlaybackCallback callback )
    {
        // The same callback goes to both players so events keep arriving after a switch; the cast
        // player only exists if cast was available at construction.
        localPlayer.setCallback( callback );
        if ( chromecastPlayer != null )
        {
            chromecastPlayer.setPlayerListener( callback );
        }
    }

    public void stop()
    {
        // Unlike pause(), this stops the active player. Both clear currentItem.
        currentItem = null;

        if ( this.playerType == PlayerType.LOCAL )
        {
            localPlayer.stop();
        }
        else
        {
            Objects.requireNonNull( chromecastPlayer );
            chromecastPlayer.stop();
        }
    }

    // end


    /**
     * Methods related to {@link InterruptReason interrupting} the player
     */
    // start

    /**
     * Passes an {@link InterruptReason} to the local player while it is playing
     *
     * @param interruptReason the interrupt reason value
     */
    public void handleInterrupt( final InterruptReason interruptReason )
    {
        // Goes to the local player whatever playerType is, and is dropped when the local player is
        // not playing.
        if ( localPlayer.isPlaying() )
        {
            localPlayer.interrupt( interruptReason );
        }
    }


    /**
     * CAST CONTROL METHODS BELOW
     */
    // start

    private class CastSessionListener implements CastSessionCallback
    {

        @Override
        public void onCastSessionStarted( final CastSession castSession )
        {
            Logger2.tag( TAG ).verbose( "onApplicationConnected called with: castSession = [%s]", castSession );
            // The mode switches before the handover so calls made from here on reach the cast
            // player.
            setPlayerTypeField( PlayerType.REMOTE );

            this.resumeRemotePlayback();
            castManager.setKnowsHowToUseCast();
        }

        @Override
        public void onCastSessionEnded()
        {
            Logger2.tag( TAG ).verbose( "onApplicationDisconnected called" );
            setPlayerTypeField( PlayerType.LOCAL );

            if ( currentItem != null && currentItem.description != null )
            {
                // The pending description's own extras bundle is changed, so the local re-prepare
                // below carries adAllowed=false; a description without extras makes requireNonNull
                // throw.
                BaseBundle extras = currentItem.description.getExtras();
                Objects.requireNonNull( extras );
                extras.putBoolean( "adAllowed", false );
            }
            this.restoreLocalPlayback();
        }

        private void restoreLocalPlayback()
        {
            // Position stays 0 without a cast player; otherwise it is read before stop(), so e.g.
            // 125000 ms on the cast player becomes seekTo(125000) locally.
            long position = 0;
            if ( chromecastPlayer != null )
            {
                position = chromecastPlayer.getPosition();
                chromecastPlayer.stop();
            }

            // Without a pending item the cast player is still stopped but the local player is left
            // unprepared.
            if ( currentItem != null && currentItem.description != null )
            {
                localPlayer.prepare( currentItem.uri, currentItem.description );
                localPlayer.seekTo( position );
            }
        }

        private void resumeRemotePlayback()
        {
            // Read before stop(), then set on the cast player before it prepares the same uri, so
            // a local position of 42000 ms is carried over.
            long position = localPlayer.getContentPosition();
            localPlayer.stop();

            if ( currentItem != null && currentItem.description != null )
            {
                Objects.requireNonNull( chromecastPlayer );
                chromecastPlayer.setPosition( position );
                chromecastPlayer.prepare( currentItem.uri, currentItem.description );
            }
        }
    }

    /**
     * Uri and description of the item last prepared; either may be null, and the listener checks
     * the description before use.
     */
    private static final class PendingMedia
    {
        private final Uri uri;
        private final MediaDescriptionCompat description;

        private PendingMedia( final Uri uri, final MediaDescriptionCompat description )
        {
            this.uri = uri;
            this.description = description;
        }
    }
}
