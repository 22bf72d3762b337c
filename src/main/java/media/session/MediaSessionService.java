/*
 * Owns a MediaSessionCompat, created in onCreate and released in onDestroy, and turns play
 * requests into queue entries and transport commands on the session's own controller. A request by
 * identifier uses a cached playable item when there is one. Otherwise it fetches the station or
 * episode from tree through LiveData observed forever, and falls back to a typed search when
 * nothing is found. Fetched items are resolved into queue items by an ItemsFetchTask before
 * playQueueItem adds them and skips to them. Each observer removes itself on its first CACHED,
 * UPDATED or NOT_FOUND status and keeps waiting on any other status. The public session setters do
 * nothing while the session is null.
 */
package media.session;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.player.playback.SkipDirection;

import app.data.Resource;
import app.media.MediaMetaItem;
import app.media.session.AppIds;
import app.media.session.MediaItemCache;
import app.media.session.MediaStrings;
import app.media.session.PlaybackStateFactory;
import app.util.CollectionHelper;

import java.util.Objects;

import java.util.Collection;
import java.util.List;

import logging.Logger2;

import media.browse.BrowseService;
import media.browse.ItemsFetchTask;
import media.resources.StringRes;

public abstract class MediaSessionService extends BrowseService
{
    private static final String TAG = MediaSessionService.class.getSimpleName();

    /**
     * Null before onCreate and after onDestroy, so every method checks it before use.
     */
    protected MediaSessionCompat mediaSession;

    /**
     * Add the queue items to the {@link MediaSessionCompat#getController()} which
     * are considered as siblings of the given item.
     * The given media item is not added.
     *
     * @param item the item to determine siblings
     */
    private void addSiblingQueueItems( final MediaMetaItem item )
    {
        if (mediaSession == null )
        {
            return;
        }

        Collection<MediaMetaItem> siblings = MediaItemCache.getSiblings( item );
        // playQueueItem has already added the item itself, so it is removed from the returned
        // collection to keep it from being queued twice.
        siblings.remove( item );

        Logger2.info( "addSiblingQueueItems with item = [%s], siblings = [%s]", item, siblings);
        for ( final MediaMetaItem sibling : siblings )
        {
            // Siblings are appended after the item, in the iteration order of the collection.
            mediaSession.getController().addQueueItem( sibling.toMediaItem().getDescription() );
        }
    }

    /**
     * Creates a {@link PendingIntent} for the launch intent of this package
     * to use as a {@link MediaSessionCompat#setSessionActivity(PendingIntent)}
     *
     * @return the intent, or null if the package has no launch intent
     */
    private PendingIntent createSessionIntent()
    {
        String packageName = getPackageName();
        // Null when the package declares no launcher activity; the session is then created without
        // a session activity.
        Intent launcher = getPackageManager().getLaunchIntentForPackage( packageName );
        Logger2.info( "createSessionIntent for package [%s] -> [%s]", packageName, launcher);
        if (launcher != null )
        {
            // Request code 0 and FLAG_IMMUTABLE, so the receiver that fires the intent cannot
            // change it.
            return PendingIntent.getActivity(
                    this, 0, launcher, PendingIntent.FLAG_IMMUTABLE );
        }

        return null;

    }

    private void fetchAndPlayEpisode( final String slug )
    {
        LiveData <Resource <Episode>> liveData = tree.fetchEpisode( slug );

        final Observer <Resource <Episode>> observer = new Observer <Resource <Episode>>()
        {
            @Override
            public void onChanged( final Resource <Episode> resource )
            {
                // Statuses other than CACHED, UPDATED and NOT_FOUND keep the observer attached
                // until a final status arrives.
                switch ( resource.getStatus() )
                {
                    case CACHED:
                    case UPDATED:
                    {
                        // observeForever has no lifecycle to detach the observer, so removing it
                        // first keeps later emissions from starting playback again.
                        liveData.removeObserver( this );
                        // requireNonNull throws if a CACHED or UPDATED resource carries no data.
                        MediaSessionService.this.playFetchedItem( ( UiListItem ) Objects.requireNonNull( resource.getData() ) );
                        break;
                    }
                    case NOT_FOUND:
                    {
                        // If we try an episode, but don't find one, try searching for it.
                        liveData.removeObserver( this );
                        // The slug becomes the search query, restricted to episodes.
                        MediaSessionService.this.fetchAndPlaySearch( slug, MediaType.EPISODE );
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        liveData.observeForever( observer );
    }

    private void playSingleSibling( final UiListItem item, final List <MediaMetaItem> siblings )
    {
        // Plays only when the fetch yields exactly one sibling; with 0 or 2 siblings nothing is
        // queued.
        if ( siblings.size() == 1 )
        {
            // The media type comes from the item's class: an Episode gives EPISODE and anything
            // else gives STATION.
            playQueueItem( new MediaIdentifier( item.getId(), item instanceof Episode ? MediaType.EPISODE :  MediaType.STATION ), siblings.get( 0 ), SkipDirection.NONE );
        }
    }

    private void playFromList( final List<UiListItem> items, final SkipDirection skipDirection, final List <MediaMetaItem> siblings )
    {
        // An empty item list or an empty sibling list ends the request without playback.
        if ( items.isEmpty() || siblings.isEmpty() ) { return; }

        final UiListItem item = items.get( 0 );
        // Only the first item and the first sibling are used, so for items [a, b] the identifier
        // of a is paired with siblings.get(0).
        playQueueItem( new MediaIdentifier( item.getId(), item instanceof Episode ? MediaType.EPISODE : MediaType.STATION ), siblings.get( 0 ), skipDirection );
    }

    private void playFetchedItem( final UiListItem item )
    {
        // The task resolves the siblings in the background and calls back with them.
        new ItemsFetchTask( this, siblings -> playSingleSibling( item, siblings ) ).execute( item );
    }

    /**
     * Fetches a queue for the given items and plays its first item.
     */
    private void fetchQueueAndPlay( final List <? extends UiListItem> items, final String queueTitle, final SkipDirection skip )
    {
        // The copy fixes the list before the asynchronous fetch, and any null element throws here
        // before a task starts.
        final List<UiListItem> queueItems = CollectionUtils.unmodifiableCopy( items );
        new ItemsFetchTask( this, queueTitle, siblings -> playFromList( queueItems, skip, siblings ) ).execute( queueItems.toArray( new UiListItem[ 0 ] ) );
    }

    private void playSearchQuery( @NonNull final String query )
    {
        // No media type is passed, unlike the station and episode fallbacks, which pass STATION or
        // EPISODE.
        fetchAndPlaySearch( query, null );
    }

    private void fetchAndPlaySearch( final String query, final MediaType mediaType )
    {
        Logger2.info( "fetchAndPlaySearch called with [%s]", query);

        final LiveData <Resource <PagedList <UiListItem>>> liveData = tree.search( query, mediaType );

        final Observer <Resource <PagedList <UiListItem>>> observer = new Observer <Resource <PagedList <UiListItem>>>()
        {
            @Override
            public void onChanged( final Resource <PagedList <UiListItem>> resource )
            {
                Logger2.info( "searchFromQuery onChanged with resource = [%s]", resource);

                switch ( resource.getStatus() )
                {
                    case CACHED:
                    case UPDATED:
                    {
                        liveData.removeObserver( this );
                        PagedList <UiListItem> data = resource.getData();
                        if ( !Objects.requireNonNull( data ).isEmpty() )
                        {
                            // Only the first search hit is played.
                            MediaSessionService.this.playFetchedItem( Objects.requireNonNull( data.get( 0 ) ) );
                            break;
                        }
                        // An empty result is handled like no result
                    }
                    // Reached on NOT_FOUND and also by falling through from a CACHED or UPDATED
                    // result whose page list is empty.
                    case NOT_FOUND:
                    {
                        liveData.removeObserver( this );
                        if ( mediaSession != null )
                        {
                            mediaSession.setPlaybackState( PlaybackStateFactory.buildSimpleErrorState( -1L, PlaybackStateCompat.ERROR_CODE_APP_ERROR, "No search result" ) );
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        liveData.observeForever( observer );
    }

    private void fetchAndPlayStation( final String stationSlug )
    {
        final LiveData<Resource<Playable>> liveData = tree.fetchStation( stationSlug );

        final Observer<Resource<Playable>> observer = new Observer<Resource<Playable>>()
        {
            @Override
            public void onChanged( final Resource<Playable> resource )
            {
                switch ( resource.getStatus() )
                {
                    case CACHED:
                    case UPDATED:
                    {
                        liveData.removeObserver( this );
                        MediaSessionService.this.playFetchedItem( ( UiListItem ) Objects.requireNonNull( resource.getData() ) );
                        break;
                    }
                    case NOT_FOUND:
                    {
                        // If we try a station, but don't find one, try searching for it.
                        liveData.removeObserver( this );
                        // The station slug becomes the search query, restricted to stations.
                        MediaSessionService.this.fetchAndPlaySearch( stationSlug,  MediaType.STATION );
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        liveData.observeForever( observer );
    }

    private void playQueueItem( @NonNull final MediaIdentifier id, @NonNull final MediaMetaItem item, final SkipDirection direction )
    {
        if ( mediaSession == null )
        {
            return;
        }

        // The item is queued, its siblings are appended, and playback then jumps to the queue
        // entry whose id is the identifier's hash.
        mediaSession.getController().addQueueItem( item.toMediaItem().getDescription() );
        addSiblingQueueItems( item );
        mediaSession.getController().getTransportControls().skipToQueueItem( AppIds.getIdentifierHash( id ) );


        // NEXT or PREVIOUS moves one step away from the item just selected; NONE stays on it.
        if ( direction == SkipDirection.NEXT )
        {
            mediaSession.getController().getTransportControls().skipToNext();
        }
        else if ( direction == SkipDirection.PREVIOUS )
        {
            mediaSession.getController().getTransportControls().skipToPrevious();
        }
    }

    public void onMediaPlayRequested( @NonNull final MediaIdentifier id )
    {
        final MediaMetaItem item = MediaItemCache.get( id );
        // A cached item that is not flagged playable, such as a browsable one, is treated like an
        // unknown item and fetched.
        if ( item != null && item.getFlag() == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE )
        {
            // There is a playable item, queue and play it
            Logger2.info( "onMediaPlayRequested with known item: [%s]", id);
            playQueueItem( id, item, SkipDirection.NONE );
        }
        else
        {
            // No playable item known: fetch it from the data layer and play it when resolved
            Logger2.info( "onMediaPlayRequested with unknown item: [%s]", id);
            fetchAndPlayMedia( id );
        }
    }

    /**
     * Looks for a default audio item to play. If a suitable item is found, it is
     * prepared to play at the head of the queue. If no suitable item exists, we
     * set the error state.
     */
    public final void fetchDefaultItems( final SkipDirection direction )
    {
        final LiveData<Resource<List<UiListItem>>> liveData = observeRootItems();
        final Observer<Resource<List<UiListItem>>> observer = new Observer<Resource<List<UiListItem>>>()
        {
            @Override
            public void onChanged( final Resource<List<UiListItem>> resource )
            {
                Logger2.info( "fetchDefaultItems onChanged with: resource = [%s]", resource);

                switch ( resource.getStatus() )
                {
                    case CACHED:
                    case UPDATED:
                        liveData.removeObserver( this );
                        // Null data and an empty list both set the error state and queue nothing.
                        if ( CollectionHelper.isNullOrEmpty( resource.getData() ) )
                        {
                            setNoDefaultItemState();
                            break;
                        }

                        // The root items become the queue under the title "default", and the
                        // direction is applied after the first item is selected.
                        MediaSessionService.this.fetchQueueAndPlay( resource.getData(), "default", direction  );
                        break;

                    case NOT_FOUND:
                        liveData.removeObserver( this );
                        setNoDefaultItemState();
                        break;

                    default:
                        break;
                }
            }

            private void setNoDefaultItemState()
            {
                // Without a session no error state can be published, so the empty result is
                // dropped.
                if ( mediaSession == null) { return; }
                mediaSession.setPlaybackState( PlaybackStateFactory.buildSimpleErrorState( -1L, PlaybackStateCompat.ERROR_CODE_APP_ERROR, "No default item found" ) );
            }
        };

        liveData.observeForever( observer );
    }

    public void playSearch( final String query )
    {
        // TextUtils.isEmpty covers both null and "", so such a query starts no search.
        if ( TextUtils.isEmpty( query ) ) { return; }

        playSearchQuery( query );
    }

    private void fetchAndPlayMedia( final MediaIdentifier id )
    {
        // Every type other than STATION is fetched as an episode.
        if ( id.getType() == MediaType.STATION )
        {
            fetchAndPlayStation( id.getSlug() );
        }
        else
        {
            fetchAndPlayEpisode( id.getSlug() );
        }
    }

    /* MEDIA SESSION STATE ------------------------------------------------------------------- */

    public void releaseMediaSession()
    {
        Logger2.verbose( "releaseMediaSession called. MediaSession will be set inactive and released" );

        if ( mediaSession != null )
        {
            // The session is deactivated before it is released.
            if ( mediaSession.isActive() )
            {
                mediaSession.setActive( false );
            }
            mediaSession.release();
        }
    }

    protected final void unregisterControllerCallback( MediaControllerCompat.Callback callback)
    {
        if (mediaSession != null) { mediaSession.getController().unregisterCallback( callback ); }
    }

    protected final void clearSessionCallback()
    {
        if ( mediaSession != null) { mediaSession.setCallback( null ); }
    }

    public final void registerControllerCallback( @NonNull final MediaControllerCompat.Callback callback )
    {
        if ( mediaSession != null ) { mediaSession.getController().registerCallback( callback ); }
    }

    public final void setSessionCallback( @NonNull final MediaSessionCompat.Callback callback )
    {
        if ( mediaSession != null) { mediaSession.setCallback( callback ); }
    }

    public final void setSessionMetadata( final MediaMetadataCompat metadata )
    {
        Logger2.info( "setMediaSessionMetadata with: metadata = [%s]", MediaStrings.metadataToString( metadata ) );
        if ( mediaSession != null) { mediaSession.setMetadata( metadata ); }
    }

    public final void setSessionPlaybackState( @NonNull final PlaybackStateCompat state )
    {
        Logger2.debug( "setMediaSessionPlaybackState called with: state = [%s]", state);
        if ( mediaSession != null) { mediaSession.setPlaybackState( state ); }
    }

    @Nullable
    public final PlaybackStateCompat getPlaybackState2()
    {
        // Returns null when there is no session or controller.
        return mediaSession == null || mediaSession.getController() == null ? null : mediaSession.getController().getPlaybackState();
    }

    protected final PendingIntent getSessionActivity()
    {
        return mediaSession == null || mediaSession.getController() == null ? null : mediaSession.getController().getSessionActivity();
    }

    /**
     * Sets the queue of the media session if the session is active.
     *
     * @param items the currently playing queue items
     */
    public final void setSessionQueue( final List items )
    {
        // items.size() runs before any other check, so items must be non-null even when the
        // session is inactive.
        Logger2.info( "setSessionQueue to size: [%d]", items.size());

        // After releaseMediaSession the session is inactive, so later queues are ignored.
        if ( mediaSession != null && mediaSession.isActive() )
        {
            mediaSession.setQueue( items );
        }
    }

    /**
     * Sets a queue title. Falls back to the default value in the resources
     * if no valid title is provided
     *
     * @param title the custom queue title to set
     */
    public final void setSessionQueueTitle( final String title )
    {
        Logger2.info( "setSessionQueueTitle to: [%s]", title);

        if ( mediaSession != null && mediaSession.isActive() )
        {
            // A null or empty title falls back to the default title string resource.
            mediaSession.setQueueTitle( TextUtils.isEmpty( title ) ? getResources().getString( StringRes.DEFAULT_QUEUE_TITLE ) : title );
        }
    }

    private void createMediaSession()
    {
        // Start a new MediaSession
        mediaSession = new MediaSessionCompat( this, TAG );

        final PendingIntent sessionIntent = createSessionIntent();
        if ( sessionIntent != null )
        {
            mediaSession.setSessionActivity( sessionIntent );
        }

        // MediaControllerCompat rejects addQueueItem when this flag is missing, and playQueueItem
        // and addSiblingQueueItems both queue through the controller.
        mediaSession.setFlags( MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS );
        mediaSession.setRepeatMode( PlaybackStateCompat.REPEAT_MODE_ALL );

        // The initial state only advertises the default actions so controllers know what they may
        // send before anything plays.
        final PlaybackStateCompat initialState = new PlaybackStateCompat.Builder()
                .setActions( PlaybackStateFactory.getDefaultActions() )
                .build();
        mediaSession.setPlaybackState( initialState );

        // The token is handed to the browser service, so connecting clients can reach this
        // session.
        setSessionToken( mediaSession.getSessionToken() );
        mediaSession.setActive( true );

        // Extras are set after activation and tell car media hosts not to reserve space for the
        // skip buttons.
        setCarExtras( mediaSession );

        Logger2.debug( "MediaSession with token [%s] created and set active", mediaSession.getSessionToken() );
    }

    private void setCarExtras( @NonNull final MediaSessionCompat session )
    {
        Bundle extras = new Bundle();

        // Do not reserve space for the skip buttons
        extras.putBoolean( "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", false );
        extras.putBoolean( "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", false );

        session.setExtras( extras );
    }

    /* LIFECYCLE ----------------------------------------------------------------------------- */

    @Override
    public void onCreate()
    {
        // The browser service is set up before the session it will publish the token for.
        super.onCreate();
        createMediaSession();
    }

    @Override
    public void onDestroy()
    {
        releaseMediaSession();
        // Cleared after release so any later calls become no-ops through their null checks.
        mediaSession = null;
        super.onDestroy();
    }
}
