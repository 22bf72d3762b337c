/*
 * Connects a media browser to the playback service named by the component, turns the session token
 * into a MediaControllerCompat and hands it to the listener. Calling connect() starts this. On
 * connection the callback builds the controller, notifies the listener and subscribes to the
 * browser root. disconnect() removes that subscription and ends the connection. A failed
 * connection, or a failed controller construction, reaches the listener as null.
 */
package de.calteto.android.player.playback;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import logging.Logger2;

import java.util.List;

/**
 * Connects a {@link MediaBrowserCompat} to the playback service and hands the resulting
 * {@link MediaControllerCompat} to a {@link ControllerListener}
 */
public class PlaybackHandler
{
    private static final String TAG = "c";

    private final MediaBrowserCompat mediaBrowser;
    private final Context context;
    private final ControllerListener listener;

    public PlaybackHandler( Context context, ComponentName playbackServiceClass, ControllerListener listener )
    {
        Logger2.info( "PlaybackHandler::init");
        // connectionCallback is declared further down, but instance field initializers run before
        // the constructor body, so it is already set here.
        this.mediaBrowser = new MediaBrowserCompat( context, playbackServiceClass, connectionCallback, null );
        this.context = context;
        this.listener = listener;
    }

    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback()
            {
                private MediaControllerCompat createMediaController()
                {
                    // Any exception while building the controller from the session token is logged
                    // and turned into null.
                    try
                    {
                        return new MediaControllerCompat( context, mediaBrowser.getSessionToken() );
                    }
                    catch ( Exception e )
                    {
                        Logger2.tag( TAG ).error( "Session not accessible, unable to play any media" );
                        return null;
                    }
                }

                @Override
                public void onConnected()
                {
                    Logger2.tag( TAG ).debug( "MediaBrowser [%s] connected", mediaBrowser.getSessionToken() );
                    final MediaControllerCompat mediaController = createMediaController();
                    // The listener is notified before the root subscription, and receives null
                    // here if createMediaController failed.
                    listener.onControllerChanged( mediaController );
                    // Trigger load root data
                    mediaBrowser.subscribe( mediaBrowser.getRoot(), subscriptionCallback );
                }

                @Override
                public void onConnectionFailed()
                {
                    Logger2.tag( TAG ).error( "MediaBrowser connection failed. Check the service! Is onGetRoot null?" );
                    // Reports the failure to the listener as a null controller.
                    listener.onControllerChanged( null );
                }

                @Override
                public void onConnectionSuspended()
                {
                    // Only logs; the listener is not told, so it keeps the controller it last
                    // received.
                    Logger2.tag( TAG ).error( "Media browser connection crashed. Check the service starting/stopping logic" );
                }
            };

    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback()
            {
                @Override
                public void onChildrenLoaded( String parentId, List<MediaBrowserCompat.MediaItem> children )
                {
                    // Loaded children are only logged; nothing is stored or forwarded.
                    Logger2.tag( TAG ).info( "onChildrenLoaded: [%s]", children );
                }
            };

    public void connect()
    {
        // MediaBrowserCompat.connect() throws IllegalStateException when the browser is not in its
        // disconnected state, e.g. still connecting; that case is logged and ignored.
        if ( !mediaBrowser.isConnected() )
        {
            try
            {
                mediaBrowser.connect();
            }
            catch ( IllegalStateException e )
            {
                Logger2.tag( TAG ).info( "MediaBrowser [%s] already connected", mediaBrowser );
            }
        }
    }

    public void disconnect()
    {
        // getRoot() and unsubscribe need an active connection, so the root subscription is removed
        // only when connected; disconnect() runs in every case.
        if ( mediaBrowser.isConnected() )
        {
            mediaBrowser.unsubscribe( mediaBrowser.getRoot(), subscriptionCallback );
        }
        mediaBrowser.disconnect();
    }

    /**
     * Listener for getting controller callback when the media browser is connected to the service
     */
    public interface ControllerListener
    {
        void onControllerChanged( MediaControllerCompat controller );
    }
}
