/*
 * Drives audio playback on a Cast receiver through the Cast framework and reports it back in
 * ExoPlayer terms. The session listener, registered in the constructor, tracks Cast sessions. On
 * connect it attaches the remote media callback and a system-settings observer that mirrors the
 * phone's music volume; on disconnect it detaches them and tells the CastSessionCallback.
 * ConverterCallback turns remote player status, idle reasons and metadata into PlaybackCallback
 * calls, which are dropped while no listener is set. prepare loads an item with autoplay at a
 * resume position and posts a 20-second timeout that PLAYING, pause, stop or an idle error cancel.
 * The castSession field is shared by all of these and is re-read from the session manager by
 * several methods, so its value can change under any call.
 */
package de.calteto.android.player.playback;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

import app.instrument.Analytics;
import app.cast.CastPlayServicesHelper;
import app.media.metadata.MediaDescriptionUtils;
import app.media.session.MediaStrings;
import logging.Logger2;
import media.session.CastSessionCallback;
import media.session.SessionManagerListenerAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RadioNetChromecastPlayer
{
    private static final String LOG_TAG = "RadioNetChromecastPlayer";

    /**
     * 20 seconds, so 20000 ms between prepare posting the timeout and onPlayTimeout reporting an
     * error.
     */
    private static final long PLAY_TIMEOUT_MS = TimeUnit.SECONDS.toMillis( 20 );

    /**
     * Held weakly, so most uses first check that the context still exists and return early when it
     * has been collected.
     */
    private final WeakReference< Context > contextRef;
    private final RemoteMediaClient.Callback remoteCallback;
    private final VolumeObserver volumeObserver;
    private final CastSessionCallback playerCallback;
    /**
     * Reused for every seek; seekTo sets the position on it just before each build, so no state
     * from an earlier seek leaks into the next one.
     */
    private final MediaSeekOptions.Builder seekBuilder = new MediaSeekOptions.Builder();
    /**
     * Bound to the looper of the thread that builds this player, so the constructor must run on a
     * thread that has a Looper; the play timeout runs on that thread.
     */
    private final Handler handler = new Handler( Looper.myLooper() );
    /**
     * A single instance, so that removeCallbacks in stop, pause and the status callbacks can match
     * and cancel what prepare posted.
     */
    private final Runnable playTimeoutRunnable = this::onPlayTimeout;
    /**
     * Receives Cast session lifecycle events and keeps castSession, the remote callback and the
     * volume observer in step with the framework's current session.
     */
    private final SessionManagerListenerAdapter< CastSession > sessionListener = new SessionManagerListenerAdapter< CastSession >()
    {
        @Override
        public void onSessionStarted( CastSession session, String sessionId )
        {
            Logger2.tag( LOG_TAG ).verbose( "onSessionStarted with: session = [%s], sessionId = [%s]", session, sessionId );
            Analytics.trackCastSessionStarted( contextRef.get() );
            onSessionConnected( session );
        }

        @Override
        public void onSessionStartFailed( CastSession session, int error )
        {
            Logger2.tag( LOG_TAG ).verbose( "onSessionStartFailed with: session = [%s], error = [%s]", session, CastStatusCodes.getStatusCodeString( error ) );
            onSessionDisconnected();
        }

        @Override
        public void onSessionResumed( CastSession session, boolean wasSuspended )
        {
            Logger2.tag( LOG_TAG ).verbose( "onSessionResumed with: session = [%s], wasSuspended = [%s]", session, wasSuspended );
            onSessionConnected( session );
        }

        @Override
        public void onSessionEnded( CastSession session, int error )
        {
            Logger2.tag( LOG_TAG ).debug( "onSessionEnded called with: session = [%s], error = [%s]", session, CastStatusCodes.getStatusCodeString( error ) );
            onSessionDisconnected();

            // The error goes out only after the session has been released and onCastSessionEnded
            // called, so the listener sees the session end before the error.
            if ( isRecoverableError( error ) ) {
                if ( playerListener != null ) {
                    playerListener.onPlayerError( ExoPlaybackException.createForSource( new IOException( String.format( "Cast error: [%s]", CastStatusCodes.getStatusCodeString( error ) ) ), PlaybackException.ERROR_CODE_IO_UNSPECIFIED ) );
                }
            }
        }

        @Override
        public void onSessionResumeFailed( CastSession session, int error )
        {
            Logger2.tag( LOG_TAG ).debug( "onSessionResumeFailed called with: session = [%s], error = [%s]", session, CastStatusCodes.getStatusCodeString( error ) );
            onSessionDisconnected();

            if ( isRecoverableError( error ) ) {
                if ( playerListener != null ) {
                    playerListener.onPlayerError( ExoPlaybackException.createForSource( new IOException( String.format( "Cast error: [%s]", CastStatusCodes.getStatusCodeString( error ) ) ), PlaybackException.ERROR_CODE_IO_UNSPECIFIED ) );
                }
            }
        }

        @Override
        public void onSessionSuspended( CastSession session, int error )
        {
            // Unlike the other failure events, a suspension neither releases the session nor calls
            // onCastSessionEnded; it only reports a matching error code.
            Logger2.tag( LOG_TAG ).debug( "onSessionSuspended called with: session = [%s], error = [%s]", session, CastStatusCodes.getStatusCodeString( error ) );

            if ( isRecoverableError( error ) ) {
                if ( playerListener != null ) {
                    playerListener.onPlayerError( ExoPlaybackException.createForSource( new IOException( String.format( "Cast error: [%s]", CastStatusCodes.getStatusCodeString( error ) ) ), PlaybackException.ERROR_CODE_IO_UNSPECIFIED ) );
                }
            }
        }

        private void onSessionConnected( CastSession session )
        {
            // Set before registering, although registerSessionCallbacks re-reads the current
            // session from the manager and overwrites this value.
            castSession = session;
            registerSessionCallbacks();
            playerCallback.onCastSessionStarted( session );
        }

        private void onSessionDisconnected()
        {
            releaseSession();
            playerCallback.onCastSessionEnded();
        }

        // With no context or cast context it returns at once; the callbacks are detached from the
        // current session, or else the last known one, and only a current session is ended.
        private void releaseSession()
        {
            if ( contextRef.get() == null || castContext == null ) return;
            // Done before any session check, so the observer is removed even when no session is
            // left to detach from.
            contextRef.get().getContentResolver().unregisterContentObserver( volumeObserver );
            final CastSession lastSession = castSession;
            castSession = castContext.getSessionManager().getCurrentCastSession();
            final CastSession session = castSession != null ? castSession : lastSession;
            if ( session == null ) return;
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if ( remoteMediaClient == null ) return;
            remoteMediaClient.unregisterCallback( remoteCallback );
            // Reached only if the manager still has a current session; passing true also asks the
            // receiver to stop casting. As a side effect castSession now holds the manager's
            // current session, possibly null.
            if ( castSession == null ) return;
            castContext.getSessionManager().endCurrentSession( true );
        }

        // Cast status codes that are reported to the player as errors
        private boolean isRecoverableError( final int error )
        {
            Logger2.tag( LOG_TAG ).debug( "evaluateError called with: error = [%s]", CastStatusCodes.getStatusCodeString( error ) );
            // Any other code only disconnects (or, for a suspension, does nothing) without telling
            // the player.
            switch ( error ) {
                case 8:
                case 13:
                case 2200:
                case 2201:
                case 2202:
                    return true;
                default:
                    return false;
            }
        }

        // Attaches the remote media callback to the manager's current session, then watches all of
        // Settings.System, with descendants, so any system setting change, not only volume,
        // triggers VolumeObserver.onChange.
        private void registerSessionCallbacks()
        {
            if ( contextRef.get() == null || castContext == null ) return;
            castSession = castContext.getSessionManager().getCurrentCastSession();
            if ( castSession == null ) return;
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            if ( remoteMediaClient == null ) return;

            remoteMediaClient.registerCallback( remoteCallback );
            contextRef.get().getContentResolver().registerContentObserver( Settings.System.CONTENT_URI, true, volumeObserver );
        }
    };

    /**
     * May be null; every delivery to it checks for null first, so events that arrive before
     * setPlayerListener or after clearPlayerListener are lost.
     */
    private PlaybackCallback playerListener;

    @Nullable
    private CastContext castContext;

    @Nullable
    private CastSession castSession;

    /**
     * Identifier of the last item whose load request was sent; prepare compares against it to
     * decide whether to keep the resume position, and stop clears it.
     */
    private MediaIdentifier currentIdentifier;
    /**
     * Set by prepare and cleared by stop and pause; isPlaying requires it on top of the remote
     * player's own state.
     */
    private boolean shouldPlay;
    /**
     * Resume point passed to the next load and the value getPosition falls back to when no remote
     * client exists.
     */
    private long position;

    public RadioNetChromecastPlayer( final WeakReference< Context > contextRef, final CastSessionCallback callback )
    {
        this.contextRef = contextRef;
        this.playerCallback = callback;
        this.remoteCallback = new ConverterCallback();
        this.volumeObserver = new VolumeObserver();
        // The listener is added at once, so session events can reach this object as soon as the
        // constructor returns.
        registerSessionListener();
    }

    private void registerSessionListener()
    {
        castContext = CastPlayServicesHelper.getCastContext( contextRef.get() );
        // With no CastContext the listener is never added, and isSessionConnected and
        // releaseSession treat the player as disconnected.
        if ( castContext != null ) {
            castContext.getSessionManager().addSessionManagerListener( sessionListener, CastSession.class );
        }
    }

    /**
     * Forwards the local music stream volume to the Cast device as a fraction of its maximum. For
     * example, a maximum of 15 and a current level of 6 gives 6 / 15 = 0.4.
     */
    public final class VolumeObserver extends ContentObserver
    {
        private VolumeObserver()
        {
            super( new Handler( Looper.myLooper() ) );
        }

        @Override
        public boolean deliverSelfNotifications()
        {
            return false;
        }

        @Override
        public void onChange( boolean selfChange )
        {
            if ( contextRef.get() == null ) return;
            final AudioManager manager = ( AudioManager ) contextRef.get().getSystemService( Context.AUDIO_SERVICE );
            // Throws NullPointerException if the system returns no AudioManager.
            Objects.requireNonNull( manager );
            float maxVolume = manager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
            float currentVolume = manager.getStreamVolume( AudioManager.STREAM_MUSIC );
            float adjustedVolume = currentVolume / maxVolume;
            Logger2.tag( LOG_TAG ).debug( "Volume.onChange called with: selfChange = [%s]", currentVolume );
            try {
                // isSessionConnected replaces castSession with the manager's current session, and
                // it returns true only when that session is non-null and connected, so the
                // setVolume call uses the refreshed session.
                if ( castSession != null && isSessionConnected() ) {
                    castSession.setVolume( adjustedVolume );
                }
            }
            catch ( IOException | IllegalStateException e ) {
                Logger2.tag( LOG_TAG ).exception( e, "Unable to change volume on cast" );
            }
        }
    }

    /**
     * Translates remote player status into PlaybackCallback calls, using the session's
     * RemoteMediaClient at the moment each update arrives.
     */
    private class ConverterCallback extends RemoteMediaClient.Callback
    {
        @Override
        public void onStatusUpdated()
        {
            // Without a listener, status updates are ignored entirely, including the cancelling of
            // the play timeout in the PLAYING and idle-error branches.
            if ( castSession != null && castSession.getRemoteMediaClient() != null && playerListener != null ) {
                final int state = castSession.getRemoteMediaClient().getPlayerState();
                final int idleReason = castSession.getRemoteMediaClient().getIdleReason();
                Logger2.tag( LOG_TAG ).debug( "onStatusUpdated called: state = [%s], idleReason = [%s]", MediaStrings.playerStateName( state ), MediaStrings.idleReasonName( idleReason ) );
                switch ( state ) {
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                    case MediaStatus.PLAYER_STATE_LOADING:
                        // Both loading and buffering count as wanting to play (playWhenReady true)
                        // while not yet ready.
                        playerListener.onPlayerStateChanged( true, Player.STATE_BUFFERING );
                        break;
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        playerListener.onPlayerStateChanged( true, Player.STATE_READY );
                        // Reaching PLAYING cancels the play timeout, as do stop, pause and an
                        // idle error; removeCallbacks drops every pending copy posted by repeated
                        // prepare calls.
                        handler.removeCallbacks( playTimeoutRunnable );
                        break;
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        // Paused maps to ready but not playing, with no change to the timeout.
                        playerListener.onPlayerStateChanged( false, Player.STATE_READY );
                        break;
                    case MediaStatus.PLAYER_STATE_IDLE:
                        handleIdleReason( idleReason, playerListener );
                        break;
                    default:
                        Logger2.tag( LOG_TAG ).warn( "Unknown Cast status update: [%d]", state );
                        break;
                }
            }
        }

        private void handleIdleReason( int idleReason, final PlaybackCallback listener )
        {
            // Cancelled, interrupted and no-reason idles become STATE_IDLE, while a finished item
            // becomes STATE_ENDED. Only an error cancels the play timeout and reports a source
            // error.
            switch ( idleReason ) {
                case MediaStatus.IDLE_REASON_CANCELED:
                case MediaStatus.IDLE_REASON_INTERRUPTED:
                case MediaStatus.IDLE_REASON_NONE:
                    listener.onPlayerStateChanged( false, Player.STATE_IDLE );
                    break;

                case MediaStatus.IDLE_REASON_FINISHED:
                    listener.onPlayerStateChanged( false, Player.STATE_ENDED );
                    break;

                case MediaStatus.IDLE_REASON_ERROR:
                    handler.removeCallbacks( playTimeoutRunnable );
                    listener.onPlayerError( ExoPlaybackException.createForSource( new IOException( "SOURCE CAST - IDLE_REASON_ERROR" ), PlaybackException.ERROR_CODE_UNSPECIFIED ) );
                    break;

                default:
                    Logger2.tag( LOG_TAG ).debug( "unknown idle reason: [%d]", idleReason );
                    break;
            }
        }

        @Override
        public void onQueueStatusUpdated()
        {
            // Only logs the queue; nothing is forwarded to the listener.
            if ( castSession != null && castSession.getRemoteMediaClient() != null ) {
                Logger2.tag( LOG_TAG ).debug( "onQueueStatusUpdated: [%s]", MediaStrings.mediaQueueToString( castSession.getRemoteMediaClient().getMediaQueue() ) );
            }
        }

        @Override
        public void onMetadataUpdated()
        {
            if ( castSession != null && castSession.getRemoteMediaClient() != null ) {
                final MediaInfo info = castSession.getRemoteMediaClient().getMediaInfo();
                Logger2.tag( LOG_TAG ).verbose( "onMetadataUpdated with info = [%s]", MediaStrings.mediaInfoToString( info ) );
                if ( playerListener != null && info != null && info.getMetadata() != null ) {
                    // Wraps the Cast metadata in an ExoPlayer Metadata entry whose parcel methods
                    // delegate to the Cast MediaMetadata. Each call reads info.getMetadata() again
                    // rather than keeping a copy.
                    final Metadata exoPlayerMetadata = new Metadata( new Metadata.Entry()
                    {

                        @Override
                        public int describeContents()
                        {
                            return info.getMetadata().describeContents();
                        }

                        @Override
                        public void writeToParcel( final Parcel dest, final int flags )
                        {
                            info.getMetadata().writeToParcel( dest, flags );
                        }
                    } );
                    playerListener.onMetadata( exoPlayerMetadata );
                }
            }
        }
    }

    @NonNull
    private MediaInfo buildMediaInfo( Uri item, MediaDescriptionCompat description )
    {
        // Throws NullPointerException when the description carries no extras; a missing duration
        // key reads as 0 because Bundle.getLong defaults to 0.
        final Bundle extras = Objects.requireNonNull( description.getExtras() );

        final MediaMetadata metadata = new MediaMetadata( MediaMetadata.MEDIA_TYPE_MUSIC_TRACK );

        metadata.putString( MediaMetadata.KEY_SUBTITLE, toStringOrEmpty( description.getSubtitle() ) );
        metadata.putString( MediaMetadata.KEY_TITLE, toStringOrEmpty( description.getTitle() ) );
        if ( description.getIconUri() != null ) {
            metadata.addImage( new WebImage( description.getIconUri() ) );
        }
        Logger2.tag( LOG_TAG ).verbose( "ChromecastMedia: [%s] - [%s]", item, MediaStrings.castMetadataToString( metadata ) );
        final long duration = extras.getLong( "android.media.metadata.DURATION" );

        // Set mime type to audio
        return new MediaInfo.Builder( item.toString() )
                .setContentType( MimeTypes.AUDIO_MPEG )
                .setStreamType( MediaInfo.STREAM_TYPE_BUFFERED )
                .setMetadata( metadata )
                .setStreamDuration( duration )
                .build();
    }

    /**
     * Reads the cached castSession without refreshing it from the session manager, unlike
     * isSessionConnected.
     */
    private boolean isAlive()
    {
        boolean result = castSession != null && castSession.getRemoteMediaClient() != null;
        Logger2.tag( LOG_TAG ).verbose( "Exiting isAlive() with: [%s]", result );
        return result;
    }

    /**
     * Runs on the handler after PLAY_TIMEOUT_MS unless it was cancelled first.
     */
    private void onPlayTimeout()
    {
        Logger2.tag( LOG_TAG ).error( "Play request timeout reached-> throwing Error" );
        if ( playerListener != null ) {
            playerListener.onPlayerError( ExoPlaybackException.createForSource( new IOException( "CAST_FAIL_TIMEOUT" ), PlaybackException.ERROR_CODE_TIMEOUT ) );
        }
    }

    @NonNull
    private String toStringOrEmpty( CharSequence charSequence )
    {
        // Only real String instances survive; any other CharSequence, such as a styled span,
        // becomes an empty string.
        return charSequence instanceof String ? ( String ) charSequence : "";
    }

    public void setPlayerListener( final PlaybackCallback playerListener )
    {
        this.playerListener = playerListener;
    }

    public void stop()
    {
        Logger2.tag( LOG_TAG ).verbose( "stop called" );
        // Cancels the timeout first, so a pending play request never reports a timeout once stop
        // has been called.
        handler.removeCallbacks( playTimeoutRunnable );
        shouldPlay = false;
        // Resetting to 0 means the next prepare starts from the beginning, even for the same item.
        position = 0;
        if ( isSessionConnected() ) {
            CastSession connectedSession = castSession;
            RemoteMediaClient remoteMediaClient = connectedSession.getRemoteMediaClient();
            if ( castContext != null && remoteMediaClient != null ) {
                // Stop pauses the remote player rather than unloading the media; if the session is
                // connected but has no remote client, onCastSessionEnded is called instead.
                remoteMediaClient.pause();
            } else {
                Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, cannot stop" );
                playerCallback.onCastSessionEnded();
            }
        }
        currentIdentifier = null;
    }

    public void pause()
    {
        Logger2.tag( LOG_TAG ).verbose( "pause called" );
        handler.removeCallbacks( playTimeoutRunnable );
        shouldPlay = false;
        if ( isSessionConnected() ) {
            final CastSession connectedSession = castSession;
            final RemoteMediaClient remoteMediaClient = connectedSession.getRemoteMediaClient();
            if ( castContext != null && remoteMediaClient != null ) {
                remoteMediaClient.pause();
                // Stores the remote position so a later prepare of the same item resumes there.
                // For example, pausing at 90000 ms stores 90000, and preparing the same identifier
                // loads with play position 90000.
                setPosition( getPosition() );
            } else {
                Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, cannot pause" );
                playerCallback.onCastSessionEnded();
            }
        }
    }

    public void play()
    {
        Logger2.tag( LOG_TAG ).verbose( "play called" );
    }

    /**
     * Uses the cached castSession without refreshing it and does not update the stored position
     * field. With no remote client, onCastSessionEnded is called.
     */
    public void seekTo( long position )
    {
        Logger2.tag( LOG_TAG ).verbose( "seekTo with: position = [%d]", position );
        if ( castSession != null && castSession.getRemoteMediaClient() != null ) {
            castSession.getRemoteMediaClient().seek( seekBuilder.setPosition( position ).build() );
        } else {
            Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, remote media will not seekTo position [%d]", position );
            playerCallback.onCastSessionEnded();
        }
    }

    public long getDuration()
    {
        // Returns the stream duration that was sent in buildMediaInfo, or 0 while no media info is
        // known.
        if ( castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaInfo() != null ) {
            return castSession.getRemoteMediaClient().getMediaInfo().getStreamDuration();
        } else {
            Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, remote media cannot determine duration" );
            return 0L;
        }
    }

    public void setPlayWhenReady( boolean playWhenReady )
    {
    }

    public boolean isPlaying()
    {
        // Because shouldPlay is cleared at once by pause and stop, this turns false before the
        // receiver confirms the change.
        boolean result = castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().isPlaying() && shouldPlay;
        Logger2.tag( LOG_TAG ).verbose( "Exiting isPlaying() with: [%s]", result );
        return result;
    }

    public long getPosition()
    {
        // While a remote client exists, returns its approximate stream position; otherwise returns
        // the last stored position.
        if ( castSession != null && castSession.getRemoteMediaClient() != null ) {
            return castSession.getRemoteMediaClient().getApproximateStreamPosition();
        } else {
            Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, remote media cannot determine position" );
        }
        return position;
    }

    public void setPosition( final long position )
    {
        this.position = position;
    }

    public boolean isSessionConnected()
    {
        boolean result;
        if ( castContext != null ) {
            castContext.getSessionManager();
            // Overwrites castSession with the manager's current session, which may be null, so
            // calling this can clear the cached session for every other method.
            castSession = castContext.getSessionManager().getCurrentCastSession();
            result = castSession != null && castSession.isConnected();
        } else {
            result = false;
        }
        Logger2.tag( LOG_TAG ).verbose( "Exiting isSessionConnected() with: [%s]", result );
        return result;
    }

    public float getVolume()
    {
        return 1.0f;
    }

    public void setVolume( float volume )
    {
    }

    /**
     * The order of steps matters: shouldPlay is set, the resume position is decided from the
     * item's identifier, the load is sent, and the timeout is posted last. A null identifier
     * returns before the timeout is posted and leaves shouldPlay true.
     */
    public void prepare( final Uri media, final MediaDescriptionCompat mediaDescription )
    {
        Logger2.tag( LOG_TAG ).debug( "prepare with: media = [%s], mediaDescription = [%s]", media, mediaDescription );
        shouldPlay = true;
        final MediaIdentifier identifier = MediaDescriptionUtils.getMediaIdentifier( mediaDescription );
        if ( identifier == null ) {
            Logger2.tag( LOG_TAG ).wtf( "Invalid MediaDescription, we build this ourselves, this should never happen" );
            playerCallback.onCastSessionEnded();
            return;
        } else if ( identifier.getType() == MediaType.STATION ) {
            // Stations always start from position 0
            this.position = 0;
        } else {
            // If the selected media is different from the last one, we also set position to 0
            if ( this.currentIdentifier != null && !this.currentIdentifier.equals( identifier ) ) {
                this.position = 0;
            }
        }

        // isAlive reads the cached session, so a session that dropped without a listener event
        // still looks alive here.
        if ( isAlive() && castSession != null && castSession.getRemoteMediaClient() != null ) {
            castSession.getRemoteMediaClient().load( buildMediaInfo( media, mediaDescription ), new MediaLoadOptions.Builder().setAutoplay( true ).setPlayPosition( position ).build() );
            // Recorded only when the load request was actually sent, so a failed prepare leaves
            // the previous identifier in place.
            this.currentIdentifier = identifier;
            Analytics.trackCastMediaLoaded( contextRef.get() );
        } else {
            Logger2.tag( LOG_TAG ).warn( "No Session or RemoteClient found, remote media will not prepare" );
            playerCallback.onCastSessionEnded();
        }
        // Posted on both branches, so a prepare that could not send its load still reports a
        // timeout error after 20 s unless stop or pause cancels it first. Each call posts another
        // copy.
        handler.postDelayed( playTimeoutRunnable, PLAY_TIMEOUT_MS );
    }

    /**
     * A timeout that is still pending will run afterwards but finds no listener and reports
     * nothing.
     */
    public void clearPlayerListener()
    {
        playerListener = null;
    }
}
