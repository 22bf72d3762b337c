package de.calteto.android.player.playback;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import de.calteto.android.data.media.MediaBuilderCore;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.Sponsorable;

import app.media.metadata.MediaDescriptionUtils;
import app.media.session.AppIds;
import app.notification.NotificationStrings;
import app.util.CollectionUtils;

import media.session.CustomAction;
import mediasession.MediaControllerProvider;
import media.session.PlaybackEventListener;

import logging.Logger2;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

/**
 * Static methods to interact with the playback state via the MediaSessionCompat,
 * used by either the playback implementations or the UI to make changes
 */
public abstract class PlaybackControls
{
    private static final String TAG = "h";

    /**
     * Starts a new queue with the argument title and then adds all media items from the
     * argument queue. Does nothing if the argument queue is null or empty
     */
    public static void replaceQueueFromItems( Activity activity, String title, List<MediaSessionCompat.QueueItem> queue )
    {
        // A null or empty list leaves the existing queue untouched.
        if ( CollectionUtils.isNullOrEmpty( queue ) )
        {
            return;
        }

        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        // The result is not checked, so with an empty title the items are still added to the
        // controller's current queue.
        startMediaQueue( controller, title );
        for ( MediaSessionCompat.QueueItem item : queue )
        {
            addMediaToQueue( controller, item.getDescription() );
        }
    }

    /**
     * Checks the argument values and initializes a new queue. Also starts the playback of
     * the given episode / podcast if it is not already playing
     *
     * @param activity   the activity that hosts the MediaControllerCompat to use
     * @param queueTitle the title to use for the queue
     * @param episode    the podcast to play and set as the first element in the queue
     * @return true if the episode is already playing or the play command was passed, otherwise false
     */
    public static boolean playEpisode( Activity activity, String queueTitle, Episode episode, boolean isAlarm,
                                       final PlaybackEventListener actionListener )
    {
        Logger2.tag( TAG ).debug(
                "setupSingleQueueAndPlay with: activity = [%s], queueTitle = [%s], episode = [%s]",
                activity, queueTitle, episode );

        // setupQueueAndPlay reads the alarm flag back from this description's extras under the key
        // "alarm".
        MediaDescriptionCompat launchMedia = MediaBuilderCore.toEpisodeDescription( episode, isAlarm ).getDescription();
        return setupQueueAndPlay(
                MediaControllerCompat.getMediaController( activity ),
                queueTitle,
                launchMedia,
                actionListener
        );
    }

    /**
     * Checks the argument values and initializes a new queue. Also starts the playback of
     * the given station if it is not already playing
     *
     * @param activity   the activity that hosts the MediaControllerCompat to use
     * @param queueTitle the title to use for the queue
     * @param station    the station to play and set as the first element in the queue
     * @return true if the station is already playing or the play command was passed, otherwise false
     */
    public static boolean playStation( Activity activity, String queueTitle, Playable station, boolean isAlarm,
                                       final PlaybackEventListener actionListener )
    {
        Logger2.tag( TAG )
                .debug( "setupSingleQueueAndPlay with: queueTitle = [%s], station = [%s]", queueTitle, station );
        return playStationOnController(
                MediaControllerCompat.getMediaController( activity ),
                queueTitle,
                station, isAlarm,
                actionListener );
    }

    public static boolean playSponsorable( final Activity activity, final String queueTitle,
                                           final Sponsorable sponsorable,
                                           final boolean isAlarm,
                                           final PlaybackEventListener actionListener )
    {
        Logger2.tag( TAG )
                .debug( "setupSingleQueueAndPlay with: activity = [%s], queueTitle = [%s], sponsorable = [%s]",
                        activity, queueTitle, sponsorable );

        // Playable is tested first, so an object that is both is played as a station. Any other
        // type returns false and leaves the queue unchanged.
        if ( sponsorable instanceof Playable )
        {
            return playStation(
                    activity,
                    queueTitle,
                    ( Playable ) sponsorable,
                    isAlarm,
                    actionListener
            );
        }
        else if ( sponsorable instanceof Episode )
        {
            return playEpisode(
                    activity,
                    queueTitle,
                    ( Episode ) sponsorable,
                    isAlarm,
                    actionListener
            );
        }

        return false;
    }

    /**
     * Reset a currently valid queue with a new title and then add and play the given media
     *
     * @param controller  the {@link MediaControllerCompat} to use
     * @param queueTitle  the title for the new queue
     * @param launchMedia the single media item to use as the queue and to play directly afterwards
     * @return true if the given argument media was played succesfully
     */
    private static boolean setupQueueAndPlay( MediaControllerCompat controller, String queueTitle, MediaDescriptionCompat launchMedia, final PlaybackEventListener actionListener )
    {
        Logger2.tag( TAG )
                .debug( "setupSingleQueueAndPlay with: queueTitle = [%s], media = [%s]", queueTitle, launchMedia );

        // Media is compared by MediaIdentifier, and only when the controller is in an active
        // state. A paused match still rebuilds the queue.
        MediaDescriptionCompat currentMedia = getCurrentMediaDescription( controller );
        if ( isControllerActive( controller ) && currentMedia != null
                && toMediaIdentifier( currentMedia ).equals( toMediaIdentifier( launchMedia ) ) )
        {
            Logger2.tag( TAG )
                    .verbose( "Media [%s] is already playing, not making a new queue", toMediaIdentifier( currentMedia ) );
            // In this case the listener is not consulted and nothing is sent to the controller.
            return true;
        }

        // The queue is replaced before the listener is asked. A veto therefore still leaves the
        // new one-item queue in place.
        replaceQueue( controller, queueTitle, Collections.singletonList( launchMedia ) );
        BaseBundle extras = launchMedia.getExtras();
        // Descriptions without extras throw here, after the queue was already replaced.
        Objects.requireNonNull( extras );
        final boolean isAlarm = extras.getBoolean( "alarm", false );
        // The listener can veto playback by returning false.
        if ( actionListener.onMediaItemAction( launchMedia, isAlarm ) )
        {
            return doPlay( toMediaIdentifier( launchMedia ), controller );
        }
        return false;
    }

    public static boolean playStationOnController( MediaControllerCompat mediaController,
                                                   String queueTitle,
                                                   Playable station,
                                                   boolean isAlarm,
                                                   final PlaybackEventListener actionListener )
    {
        // Podcasts throw IllegalArgumentException here; episodes go through playEpisode.
        if ( station.getType() != PlayableType.STATION )
        {
            throw new IllegalArgumentException( "Only Stations can be played directly. For podcasts call the other 'setupSingleQueueAndPlay()' with an episode param" );
        }
        MediaDescriptionCompat launchMedia = MediaBuilderCore.toStationDescription( station, isAlarm ).getDescription();
        return setupQueueAndPlay(
                mediaController,
                queueTitle,
                launchMedia,
                actionListener
        );
    }


    private static boolean startMediaQueue( MediaControllerCompat mediaController, String queueName )
    {
        // An empty or null title, or a controller that is not ready, starts no queue.
        if ( TextUtils.isEmpty( queueName ) || mediaController == null || mediaController.getTransportControls() == null )
        {
            Logger2.tag( TAG ).warn(
                    "Trying to start queue [%s] but controller was not ready: [%s]",
                    queueName,
                    mediaController );
            return false;
        }
        // the queue title is passed in the extras of a prepare call
        Bundle bundle = new Bundle();
        bundle.putString( "de.calteto.android.QUEUE_TITLE", queueName );
        // The media id is a fixed "-". The title travels only under this extras key, so the
        // receiving side must use the same key.
        mediaController.getTransportControls().prepareFromMediaId( "-", bundle );
        Logger2.tag( TAG ).debug( "startMediaQueue: [%s]", queueName );
        return true;
    }

    /**
     * Adds a specific {@link MediaDescriptionCompat media item} to the currently valid queue
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @param media    the {@link MediaDescriptionCompat} to add.
     * @return true if this method can add the media or false if no controller could be
     * retrieved from the activity
     */
    public static boolean addToQueue( Activity activity, MediaDescriptionCompat media )
    {
        return addMediaToQueue( MediaControllerCompat.getMediaController( activity ), media );
    }

    private static boolean addMediaToQueue( MediaControllerCompat mediaController, MediaDescriptionCompat media )
    {
        // Only the controller is checked here, not its transport controls.
        if ( mediaController != null )
        {
            // media must be non-null, since getMediaId() dereferences it.
            Logger2.tag( TAG ).verbose( "addMediaToQueue [%s]", media.getMediaId() );
            mediaController.addQueueItem( media );
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn( "Trying to add media [%s] to queue but controller was null", media );
            return false;
        }
    }

    /**
     * Checks to see if a {@link android.support.v4.media.session.MediaSessionCompat.QueueItem} is set up in the current
     * session
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if {@link MediaControllerCompat} holds a valid queue
     */
    public static boolean hasQueue( Activity activity )
    {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        if ( mediaController == null || mediaController.getTransportControls() == null )
        {
            Logger2.tag( TAG ).warn(
                    "Checking queue for activity [%s] but controller was not ready: [%s]",
                    activity,
                    mediaController );
            return false;
        }

        // A queue counts only when it is non-empty and has a non-empty title.
        return mediaController.getQueue() != null && !mediaController.getQueue().isEmpty() &&
                !TextUtils.isEmpty( mediaController.getQueueTitle() );
    }

    /**
     * Checks to see if a {@link android.support.v4.media.session.MediaSessionCompat.QueueItem} is set up in the current
     * session whose title is not the alarm queue title
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if {@link MediaControllerCompat} holds a valid queue that is not the alarm queue
     */
    public static boolean hasCustomQueue( Activity activity )
    {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        if ( mediaController == null || mediaController.getTransportControls() == null )
        {
            Logger2.tag( TAG ).warn(
                    "Checking queue for activity [%s] but controller was not ready: [%s]",
                    activity,
                    mediaController );
            return false;
        }
        // The title is compared with the localized alarm name, so it depends on the current
        // locale's string.
        return mediaController.getQueue() != null && !mediaController.getQueue().isEmpty() &&
                !TextUtils.isEmpty( mediaController.getQueueTitle() ) &&
                !mediaController.getQueueTitle().equals( activity.getString( NotificationStrings.STRING_ALARM_NAME ) );
    }

    /**
     * Checks if the queue inside the {@link MediaControllerCompat} has a specific title
     *
     * @param activity   the activity that hosts the MediaControllerCompat to use
     * @param queueTitle the title of the queue to use
     * @return true if the title of the given queue matches
     */
    public static boolean isQueueWithTitle( Activity activity, String queueTitle )
    {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        if ( mediaController == null || mediaController.getTransportControls() == null )
        {
            Logger2.tag( TAG ).warn(
                    "Checking queue with title [%s] for activity [%s] but controller was not ready: [%s]",
                    queueTitle,
                    activity,
                    mediaController );
            return false;
        }

        // Exact, case-sensitive match. A null title never matches, not even a null queueTitle.
        return mediaController.getQueue() != null && !mediaController.getQueue().isEmpty() &&
                mediaController.getQueueTitle() != null && mediaController.getQueueTitle().equals( queueTitle );
    }


    /**
     * Plays a given media item if possible
     *
     * @param updatedIdentifier the media to play
     * @return true if the player could accept the command to play
     */
    private static boolean doPlay( MediaIdentifier updatedIdentifier, MediaControllerCompat mediaController )
    {
        if ( mediaController != null && mediaController.getTransportControls() != null )
        {
            Logger2.tag( TAG ).verbose( "doPlay with queue = [%s]", mediaController.getQueue() );
            // Selects the item by the id AppIds.getIdentifierHash gives for the identifier. The
            // item is only found if its queue id was derived the same way.
            mediaController.getTransportControls().skipToQueueItem( AppIds.getIdentifierHash( updatedIdentifier ) );
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn( "Trying to play media but controller was not ready: [%s]",
                    mediaController );
            return false;
        }
    }

    /**
     * Queries the current session for the media that is currently playing
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return a {@link MediaIdentifier} based on the description of the currently playing media
     * or null if no {@link MediaControllerCompat} could be retrieved from the given activity or
     * no queue item was found at the current queue index
     * @see #getCurrentMediaDescription(MediaControllerCompat)
     */
    public static MediaIdentifier getCurrentMediaIdentifier( Activity activity )
    {
        return MediaDescriptionUtils.getMediaIdentifier( getCurrentMedia( activity ) );
    }

    /**
     * Queries the current session for the media that is currently playing
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return the description of the currently playing media or null if no
     * {@link MediaControllerCompat} could be retrieved from the given activity or no queue item was
     * found at the current queue index
     * @see #getCurrentMediaDescription(MediaControllerCompat)
     */
    public static MediaDescriptionCompat getCurrentMedia( Activity activity )
    {
        return getCurrentMediaDescription( MediaControllerCompat.getMediaController( activity ) );
    }

    private static MediaDescriptionCompat getCurrentMediaDescription( MediaControllerCompat mediaController )
    {
        if ( mediaController == null || mediaController.getTransportControls() == null )
        {
            Logger2.tag( TAG ).warn(
                    "Trying to get current media but controller was not ready: [%s]",
                    mediaController );
            return null;
        }

        // Without queue items there is nothing to match the active id against.
        if ( mediaController.getQueue() == null || mediaController.getQueue().isEmpty() )
        {
            Logger2.tag( TAG )
                    .info( "Trying to get current media but queue was empty: [%s]", mediaController );
            return null;
        }

        // An UNKNOWN_ID or an id not found in the queue yields null.
        long queueId = mediaController.getPlaybackState() != null ? mediaController.getPlaybackState().getActiveQueueItemId() : MediaSessionCompat.QueueItem.UNKNOWN_ID;
        if ( queueId != MediaSessionCompat.QueueItem.UNKNOWN_ID )
        {
            for ( MediaSessionCompat.QueueItem item : mediaController.getQueue() )
            {
                if ( item.getQueueId() == queueId )
                {
                    return item.getDescription();
                }
            }
        }

        Logger2.tag( TAG )
                .warn( "Trying to get current media but no queue item was found: [%s]", mediaController );
        return null;
    }

    /**
     * Builds the {@link MediaIdentifier} of the given description
     *
     * @param media the description to construct the identifier from
     * @return the identifier of the given media
     */
    private static MediaIdentifier toMediaIdentifier( MediaDescriptionCompat media )
    {
        return MediaDescriptionUtils.getMediaIdentifier( media );
    }

    /***
     *  TRANSPORT CONTROL METHODS BELOW
     */

    /**
     * Checks if the activity is a {@link MediaControllerProvider} and its controller is in an
     * active state (playing, buffering, connecting, etc.)
     *
     * @param activity the activity holding a {@link MediaControllerCompat}
     * @return true if the controller of the activity is in an active state
     */
    public static boolean isActive( Activity activity )
    {
        // Activities that are not a MediaControllerProvider report inactive, even if a controller
        // is attached.
        if ( !( activity instanceof MediaControllerProvider ) )
        {
            return false;
        }

        return isControllerActive( MediaControllerCompat.getMediaController( activity ) );
    }

    public static boolean isControllerActive( MediaControllerCompat controller )
    {
        if ( controller == null )
        {
            Logger2.tag( TAG ).info( "Checking isActive resulted in [false] because controller was null" );
            return false;
        }

        // A null playback state counts as inactive.
        boolean active = controller.getPlaybackState() != null
                && isActiveState( controller.getPlaybackState() );
        Logger2.tag( TAG ).debug(
                "Checking isActive resulted in: [%s] because of playbackState [%s]",
                active,
                controller.getPlaybackState() );

        return active;
    }

    private static boolean isActiveState( PlaybackStateCompat stateCompat )
    {
        // CONNECTING and the skipping states count as active. Paused, stopped, none and error do
        // not.
        return stateCompat.getState() == PlaybackStateCompat.STATE_PLAYING
                || stateCompat.getState() == PlaybackStateCompat.STATE_BUFFERING
                || stateCompat.getState() == PlaybackStateCompat.STATE_FAST_FORWARDING
                || stateCompat.getState() == PlaybackStateCompat.STATE_REWINDING
                || stateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
                || stateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS
                || stateCompat.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM
                || stateCompat.getState() == PlaybackStateCompat.STATE_CONNECTING;
    }

    /**
     * Checks if the parent activity is holding a {@link MediaControllerCompat}
     *
     * @param activity the activity provider to check for
     * @return true if the activity holds a controller
     */
    public static boolean hasController( Activity activity )
    {
        return activity != null && MediaControllerCompat.getMediaController( activity ) != null;
    }

    /**
     * Tries to pause the playback via the activity's controller if available
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if the controller could be reached and the command passed
     */
    public static boolean pause( final Activity activity )
    {
        Logger2.tag( TAG ).debug( "pause() called with: activity = [%s]", activity );
        return pauseController(
                MediaControllerCompat.getMediaController( activity )
        );
    }

    public static boolean pauseController( final MediaControllerCompat mediaController )
    {
        if ( mediaController != null && mediaController.getTransportControls() != null )
        {
            mediaController.getTransportControls().pause();
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn( "Trying to pause media but controller was not ready: [%s]",
                    mediaController );
            return false;
        }
    }

    /**
     * Tries to play a certain media item from the given MediaDescriptionCompat
     *
     * @param activity    the activity that hosts the MediaControllerCompat to use
     * @param launchMedia the description to use
     * @return true if the player accepted the command
     */
    public static boolean play( Activity activity, MediaDescriptionCompat launchMedia, final PlaybackEventListener actionListener )
    {
        Logger2.tag( TAG ).debug( "play called with: media = [%s]", launchMedia );
        // The alarm flag is always false here. No queue is built, so the media has to be in the
        // current queue already.
        if ( actionListener.onMediaItemAction( launchMedia, false ) )
        {
            return doPlay( toMediaIdentifier( launchMedia ), MediaControllerCompat.getMediaController( activity ) );
        }
        return false;
    }

    /**
     * @return true if the activity's controller reports the playing state
     */
    public static boolean isPlaying( Activity activity )
    {
        return hasState( activity, PlaybackStateCompat.STATE_PLAYING );
    }

    /**
     * @return true if the activity's controller reports the error state
     */
    public static boolean isInErrorState( Activity activity )
    {
        return hasState( activity, PlaybackStateCompat.STATE_ERROR );
    }

    private static boolean hasState( Activity activity, int state )
    {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        return controller != null && controller.getPlaybackState() != null
                && controller.getPlaybackState().getState() == state;
    }

    /**
     * Tells the player to stop via the activity's controller if available
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if the controller could be reached and the command passed
     */
    public static boolean stop( final Activity activity )
    {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        if ( controller != null && controller.getTransportControls() != null )
        {
            controller.getTransportControls().stop();
            return true;
        }
        Logger2.tag( TAG ).warn( "Trying to stop media but controller was not ready: [%s]", controller );
        return false;
    }

    /**
     * Tries to perform a search
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @param bundle   the payload data used to initiate the search
     * @return true if the controller could handle the search request
     */
    public static boolean search( Activity activity, Bundle bundle )
    {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        if ( mediaController != null && mediaController.getTransportControls() != null )
        {
            // bundle must be non-null. Its "query" string is the search text, and the whole bundle
            // is passed along as extras.
            mediaController.getTransportControls().playFromSearch( bundle.getString( "query" ), bundle );
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn(
                    "Trying to search with activity [%s] but controller was not ready: [%s]",
                    activity,
                    mediaController );
            return false;
        }
    }

    /**
     * Tells the player to rewind the current media
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if the player accepted the command
     */
    public static boolean rewind( Activity activity )
    {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        if ( controller != null && controller.getTransportControls() != null )
        {
            controller.getTransportControls().rewind();
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn( "Trying to rewind for activity [%s] but controller was not ready: [%s]",
                    activity,
                    controller );
            return false;
        }
    }

    /**
     * Tells the player to fast forward the current media
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @return true if the player accepted the command
     */
    public static boolean fastForward( Activity activity )
    {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        if ( controller != null && controller.getTransportControls() != null )
        {
            controller.getTransportControls().fastForward();
            return true;
        }
        else
        {
            Logger2.tag( TAG )
                    .warn( "Trying to fast forward for activity [%s] but controller was not ready: [%s]",
                            activity,
                            controller );
            return false;
        }
    }

    /**
     * Tells the player to seek to a certain position.
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     * @param position the position to seek to in milliseconds
     * @return true if the player accepted the command
     */
    public static boolean seekTo( Activity activity, long position )
    {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController( activity );
        if ( controller != null && controller.getTransportControls() != null )
        {
            // The position is in milliseconds.
            controller.getTransportControls().seekTo( position );
            return true;
        }
        else
        {
            Logger2.tag( TAG )
                    .warn( "Trying to seek to position [%d] for activity [%s] but controller was not ready: [%s]",
                            position,
                            activity,
                            controller );
            return false;
        }
    }

    /**
     * Sends the given {@link PlaybackStateCompat.CustomAction} via the activity's controller
     */
    private static boolean sendCustomAction( Activity activity, PlaybackStateCompat.CustomAction action, Bundle extrasBundle )
    {
        // A null activity returns false before any controller lookup.
        if ( activity == null )
        {
            return false;
        }
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        if ( mediaController != null && mediaController.getTransportControls() != null )
        {
            mediaController.getTransportControls().sendCustomAction( action, extrasBundle );
            return true;
        }
        else
        {
            Logger2.tag( TAG ).warn( "Trying to send action [%s] for activity [%s] but controller was not ready: [%s]",
                    action,
                    activity,
                    mediaController );
            return false;
        }
    }

    /**
     * Sets a new play back speed for the current player
     *
     * @param activity        the activity that hosts the MediaControllerCompat to use
     * @param speedMultiplier the speed to use
     * @return true if the player accepted the command
     */
    public static boolean setPlaybackSpeed( Activity activity, float speedMultiplier )
    {
        Bundle bundle = new Bundle();
        bundle.putFloat( "speedMultiplier", speedMultiplier );
        // activity must be non-null: getResources() is called before sendCustomAction's null
        // check.
        return sendCustomAction( activity, CustomAction.SET_PLAYBACK_SPEED.toCustomAction( activity.getResources() ), bundle );
    }

    /**
     * Enables or disables skipping silences in the currently active player
     *
     * @param activity    the activity that hosts the MediaControllerCompat to use
     * @param skipSilence true if the player should skip silences
     * @return true if the player accepted the command
     */
    public static boolean setSkipSilence( Activity activity, boolean skipSilence )
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean( "skipSilence", skipSilence );
        // The same applies here: a null activity throws before the check in sendCustomAction.
        return sendCustomAction( activity, CustomAction.SET_SKIP_SILENCE.toCustomAction( activity.getResources() ), bundle );
    }


    /**
     * Create a new queue title and pass a list of media descriptions to the same controller.
     *
     * @param mediaController to use
     * @param queueTitle      the title for the new queue
     * @param queue           the media description list to use
     */
    private static void replaceQueue( MediaControllerCompat mediaController, String queueTitle, List<MediaDescriptionCompat> queue )
    {
        // The items are added even when startMediaQueue refused to start a queue.
        startMediaQueue( mediaController, queueTitle );
        for ( MediaDescriptionCompat item : queue )
        {
            addMediaToQueue( mediaController, item );
        }
    }

    /**
     * Starts a new queue with the argument title and then adds all new media items,
     * if the controller of the activity is ready
     *
     * @param activity the activity that hosts the MediaControllerCompat to use
     */
    public static void setQueueItems( Activity activity, String queueTitle, List<MediaDescriptionCompat> queue )
    {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController( activity );
        // Unlike replaceQueue, nothing happens when the controller is not ready. queue must be
        // non-null.
        if ( mediaController != null && mediaController.getTransportControls() != null )
        {
            startMediaQueue( mediaController, queueTitle );
            for ( MediaDescriptionCompat item : queue )
            {
                addMediaToQueue( mediaController, item );
            }
        }
    }
}
