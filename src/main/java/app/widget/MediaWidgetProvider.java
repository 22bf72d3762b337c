package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import de.calteto.android.appbase.widget.WidgetService;
import de.calteto.android.domain.consts.MediaIdentifier;

import app.base.BaseApplication;
import app.data.PreferenceStore;
import app.instrument.Analytics;
import app.media.metadata.MediaDescriptionUtils;
import app.resources.Dimens;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.viewmodel.PlayerViewModel;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import logging.Logger2;

import app.tracking.UserProperty;

/**
 * Implementation of App AppWidget.
 * <p>
 * This is where we manage the appearance of the Widget, how it gets updated and what to do when it is clicked/used.
 */
@SuppressWarnings("standard:cyclomaticcomplexity")
public abstract class MediaWidgetProvider extends AppWidgetProvider
{
    private static final String TAG = "d";

    protected PendingIntent launchIntent;

    // The currently playing or next station / podcast episode
    protected MediaDescriptionCompat currentMedia = null;
    // The current playback state of that media item
    protected PlaybackStateCompat playbackState = null;
    // The latest metadata of the media item that is currently playing, usually station
    protected Pair<MediaIdentifier, String> currentMetadata = null;

    protected RequestOptions imageOptions;

    @Inject
    PlayerViewModel playerViewModel;

    @Inject
    PreferenceStore preferenceStore;

    /**
     * Play and pause PendingIntents cached per media identifier. Entries are never removed.
     */
    private final Map<MediaIdentifier, Pair<PendingIntent, PendingIntent>> playPauseIntents = new HashMap<>();

    private boolean initialized = false;
    private boolean injected = false;
    /**
     * Held weakly. Once the context is collected, updateWidgets returns without drawing.
     */
    private WeakReference<Context> contextRef;
    private ComponentName componentName;

    /**
     * Position in milliseconds at the last progress redraw.
     */
    private long lastPosition = 0; // used to prevent updates for small changes

    /**
     * Kept as fields so the very same instances can be removed in onDeleted and onDisabled.
     */
    Observer<PlaybackStateCompat> playbackStateObserver = playbackState -> onPlaybackChanged(playbackState);
    Observer<Pair<MediaIdentifier, Long>> positionObserver = positionUpdate -> onProgressChanged(positionUpdate);
    Observer<Pair<MediaIdentifier, String>> metadataObserver = metadaUpdate -> onMetadataChanged(metadaUpdate);

    /**
     * The state is stored even when there is no active queue item. In that case the widgets are
     * not redrawn.
     */
    private void applyPlaybackState(final PlaybackStateCompat newPlaybackState)
    {
        Logger2.tag(TAG).verbose("processPlaybackState called with: newState = [%s]", newPlaybackState);

        // We have to keep it to know if the next update was different
        playbackState = newPlaybackState;

        // The PlaybackState has no Metadata so we collect it from the active queue item
        final MediaSessionCompat.QueueItem queueItem = playerViewModel.getActiveQueueItem();
        if (queueItem != null)
        {
            currentMedia = queueItem.getDescription();

            updateWidgets(true, true, false);
        }
    }

    /**
     * The flags choose which view groups are bound. One RemoteViews instance is shared by all
     * widget ids, so bindings made for an earlier id carry over to later ones.
     */
    private void updateWidgets(final boolean updatePlaybackState, final boolean updateMediaItem, final boolean updateCurrentMetadata)
    {
        Context context = contextRef.get();
        if (context == null)
        {
            return;
        }

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null)
        {
            return;
        }

        int[] appWidgetIDs = manager.getAppWidgetIds(componentName);
        if (appWidgetIDs.length == 0)
        {
            return;
        }

        Logger2.tag(TAG).debug("update([%s,%s,%s]) called with: appWidgetIds = [%s]", updatePlaybackState, updateMediaItem,
                updateCurrentMetadata, Arrays.toString(appWidgetIDs));

        // Every call starts from a fresh layout with only the launch click bound. Only the groups
        // selected by the flags are added on top.
        RemoteViews views = createRemoteViews(context);

        // update every instance of this widget
        for (int appWidgetId : appWidgetIDs)
        {
            if (updateMediaItem)
            {
                updateSingleWidget(context, appWidgetId, manager, views);
            }
            if (updatePlaybackState)
            {
                updatePlaybackViews(views);
            }
            if (updateCurrentMetadata)
            {
                updateMetadataViews(views);
            }

            updateWidget(appWidgetId, manager, views, !updateMediaItem);
        }
    }

    // Update the playback icon and progress bar
    private void updatePlaybackViews(RemoteViews views)
    {
        Logger2.tag(TAG).debug("updatePlaybackState with: to state = [%s]", playbackState);
        if (playbackState == null)
        {
            return;
        }

        int viewState = playbackState.getState();
        // Only STATE_PLAYING counts as playing. Buffering, stopped or error states show the play
        // button and leave the progress bar as it is.
        if (viewState == PlaybackStateCompat.STATE_PLAYING)
        {
            views.setImageViewResource(Ids.widgetStateIcon, Drawables.iconPlaying);
            // The progress bar runs from 0 to 100, matching getProgressPercent.
            views.setProgressBar(Ids.widgetProgress, 100, getProgressPercent(), false);
            views.setViewVisibility(Ids.widgetPlayButton, View.GONE);
            views.setViewVisibility(Ids.widgetPauseButton, View.VISIBLE);
        }
        else
        {
            views.setImageViewResource(Ids.widgetStateIcon, Drawables.iconPaused);
            views.setViewVisibility(Ids.widgetPlayButton, View.VISIBLE);
            views.setViewVisibility(Ids.widgetPauseButton, View.GONE);
        }
    }

    private RemoteViews createRemoteViews(Context context)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), Layouts.widgetLayout);

        // click target for the launch intent
        views.setOnClickPendingIntent(Ids.widgetContent, launchIntent);

        return views;
    }

    private void handleAction(Context context, Intent intent)
    {
        if ("WIDGET_CLICK_PLAY".equals(intent.getAction()) || "WIDGET_CLICK_PAUSE".equals(intent.getAction()))
        {
            sendPlayerCommand(context, intent);
            // Records the provider's current media, not the item carried in the intent's extras.
            Analytics.trackWidgetClick(context, MediaDescriptionUtils.getMediaIdentifier(currentMedia));
        }
        else if ("de.calteto.android.widget.WIDGET_INIT".equals(intent.getAction()))
        {
            // Runs init again even when the widget is already initialized.
            init(context);
        }
    }

    /**
     * The injected fields must already be set, because registerObservers reads playerViewModel.
     * onReceive injects before any action reaches this method.
     */
    private void init(@NonNull Context context)
    {
        Logger2.tag(TAG).debug("init called");
        initialized = true;
        contextRef = new WeakReference<>(context);

        initWidgetBindings(context);
        initImageOptions(context);
        registerObservers();
    }

    private void initImageOptions(@NonNull Context context)
    {
        // Built only once and kept across later init calls.
        if (imageOptions == null)
        {
            imageOptions = new RequestOptions()
                    .error(Drawables.artworkPlaceholder)
                    .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(Dimens.artworkCornerRadius)))
                    .override(context.getResources().getDimensionPixelSize(Dimens.artworkSize));
        }
    }

    private void injectComponent(@NonNull Context context)
    {
        ((BaseApplication) context.getApplicationContext()).getComponent().inject2(this);
        injected = true;
    }

    private void registerObservers()
    {
        // observeForever has no lifecycle owner, so the observers stay active until removed.
        // LiveData requires this call on the main thread.
        playerViewModel.getPlaybackStateUpdates().observeForever(playbackStateObserver);
        playerViewModel.getPositionUpdates().observeForever(positionObserver);
        playerViewModel.getInStreamMetadataUpdates().observeForever(metadataObserver);

        // Seeds the media and state so the first update can draw without waiting for a change.
        final MediaSessionCompat.QueueItem current = playerViewModel.getActiveQueueItem();
        currentMedia = current == null ? null : current.getDescription();

        playbackState = (PlaybackStateCompat) playerViewModel.getPlaybackStateUpdates().getValue();
    }

    private void initWidgetBindings(Context context)
    {
        Pair<ComponentName, PendingIntent> bindings = loadWidgetBindings(context);
        componentName = bindings.first;
        launchIntent = bindings.second;
    }

    /**
     * Binds the implementation specific views for the current media item.
     *
     * @param remoteViews The widget implementation specific RemoteViews
     */
    protected abstract void bindArtworkViews(RemoteViews remoteViews);

    /**
     * Binds the implementation specific views for the current metadata.
     *
     * @param remoteViews The widget implementation specific RemoteViews
     */
    protected abstract void updateMetadataViews(RemoteViews remoteViews);

    protected abstract Class getTargetClass();

    private void updateWidget(int mAppWidgetId, AppWidgetManager appWidgetManager, RemoteViews views, boolean partially)
    {
        try
        {
            Logger2.tag(TAG).verbose("doUpdate on appWidgetId = [%d]", mAppWidgetId);
            // Failures are logged rather than thrown, so one failing id does not stop the loop in
            // updateWidgets.
            // A partial update keeps the views that these RemoteViews do not set.
            if (partially)
            {
                appWidgetManager.partiallyUpdateAppWidget(mAppWidgetId, views);
            }
            else
            {
                appWidgetManager.updateAppWidget(mAppWidgetId, views);
            }
        }
        catch (Exception exception)
        {
            Logger2.tag(TAG).warn(exception, "Unable to update widget, system or app not alive");
        }
    }

    /**
     * Loads the artwork, binds the media item views and sets up the play and pause PendingIntents.
     *
     * @param appWidgetContext The implementation specific context, usually the WidgetProvider itself.
     * @see AppWidgetProvider#onUpdate(Context, AppWidgetManager, int[])
     */
    protected void updateSingleWidget(Context appWidgetContext, int appWidgetId, AppWidgetManager appWidgetManager, RemoteViews newRemoteViews)
    {
        if (currentMedia != null)
        {
            // The artwork loads asynchronously and pushes its own update for this id once the
            // image arrives.
            loadArtwork(appWidgetContext, appWidgetId, currentMedia.getIconUri(), appWidgetManager, newRemoteViews);
            bindArtworkViews(newRemoteViews);

            // Initialize the PendingIntents for each ImageButton
            setupPlayPauseIntents(appWidgetContext, newRemoteViews);
        }
    }

    /**
     * Returns the widget's provider component and the PendingIntent for a click on the widget.
     */
    protected abstract Pair<ComponentName, PendingIntent> loadWidgetBindings(Context context);

    /**
     * Set up the onClick PendingIntents for play, pause actions.
     *
     * @param context   The Context of the application package implementing the widget.
     * @param views     The remote view of the widget.
     */
    protected void setupPlayPauseIntents(Context context, RemoteViews views)
    {
        MediaIdentifier identifier = MediaDescriptionUtils.getMediaIdentifier(currentMedia);
        Pair<PendingIntent, PendingIntent> intents = playPauseIntents.get(identifier);
        PendingIntent play;
        PendingIntent pause;
        if (intents == null)
        {
            if (currentMedia == null)
            {
                Logger2.warn("setupPlayAndPausePendingIntents in invalid state, cannot setup ");
                return;
            }

            // Both intents target this provider class, so a click comes back to onReceive as a
            // broadcast.
            play = createPlayIntent(context, new Intent(context, getClass()), currentMedia);
            pause = createPauseIntent(context, new Intent(context, getClass()), currentMedia);

            playPauseIntents.put(identifier, new Pair<>(play, pause));
        }
        else
        {
            play = intents.first;
            pause = intents.second;
        }

        views.setOnClickPendingIntent(Ids.widgetPlayButton, play);
        views.setOnClickPendingIntent(Ids.widgetPauseButton, pause);
    }

    // Returns the percentage of the current progress of the widget
    protected final int getProgressPercent()
    {
        int progress = 0;
        if (currentMedia != null && playbackState != null)
        {
            // Position in ms over duration in ms. For example, 30000 / (120 s = 120000) * 100
            // gives 25. Returns 0 when there is no media or state.
            progress = (int) ((double) playbackState.getPosition()
                    / (double) TimeUnit.SECONDS.toMillis(MediaDescriptionUtils.getDurationSeconds(currentMedia))
                    * (double) 100);
        }

        return progress;
    }

    /**
     * Creates the broadcast PendingIntent for a widget action.
     * <p>
     * The intent carries the media identifier, title, logo and whether the media item is a podcast.
     *
     * @param intent Contains the other info
     * @param data   The currently playing / what should be played next MediaData
     * @return The PendingIntent for the widget action
     */
    @NonNull
    private PendingIntent createPendingIntent(Context context, @NonNull Intent intent, @NonNull MediaDescriptionCompat data)
    {
        MediaIdentifier id = MediaDescriptionUtils.getMediaIdentifier(data);
        Logger2.tag(TAG).debug("createPendingIntent called with: mediaDataId = [%s]", id);

        Bundle extras = new Bundle();
        extras.putParcelable("BUNDLE_KEY_MEDIA_IDENTIFIER", id);
        extras.putString("BUNDLE_KEY_PLAYABLE_TITLE", (String) data.getTitle());
        extras.putBoolean("BUNDLE_KEY_IS_PODCAST", !MediaDescriptionUtils.isStation(data));
        if (data.getIconUri() != null)
        {
            extras.putString("BUNDLE_KEY_PLAYABLE_LOGO", data.getIconUri().toString());
        }

        intent.putExtras(extras);

        // PendingIntents are matched by action, component and request code, not extras. The
        // request code is derived from the media identifier so each item keeps its own extras.
        // FLAG_IMMUTABLE gives the explicit mutability that newer Android versions require.
        return PendingIntent.getBroadcast(context, Objects.hashCode(id), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Creates the PendingIntent that is send when the pause button on the widget is tapped.
     *
     * @param context The Context of the application package implementing the widget.
     * @param intent  An Intent to use for the PendingIntent
     * @return The PendingIntent that is send when pause in the widget got clicked
     */
    protected final PendingIntent createPauseIntent(Context context, Intent intent, MediaDescriptionCompat data)
    {
        intent.setAction("WIDGET_CLICK_PAUSE");

        return createPendingIntent(context, intent, data);
    }

    /**
     * Creates the PendingIntent that is send when the play button on the widget is tapped.
     *
     * @param context The Context of the application package implementing the widget.
     * @param intent  An Intent to use for the PendingIntent
     * @return The PendingIntent that is send when play in the widget got clicked
     */
    protected final PendingIntent createPlayIntent(Context context, Intent intent, MediaDescriptionCompat data)
    {
        intent.setAction("WIDGET_CLICK_PLAY");

        return createPendingIntent(context, intent, data);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        Logger2.tag(TAG).debug("onAppWidgetOptionsChanged called");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        Logger2.tag(TAG).debug("onDeleted called with [%s]", Arrays.toString(appWidgetIds));

        // The observers serve every instance of this widget, so they are only removed once no
        // widget id remains.
        if (playerViewModel != null
                && AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass())).length == 0)
        {
            // Removing an observer that LiveData does not hold has no effect.
            playerViewModel.getPlaybackStateUpdates().removeObserver(playbackStateObserver);
            playerViewModel.getPositionUpdates().removeObserver(positionObserver);
            playerViewModel.getInStreamMetadataUpdates().removeObserver(metadataObserver);
        }
    }

    @androidx.annotation.CallSuper
    @Override
    public void onDisabled(Context context)
    {
        Logger2.tag(TAG).debug("onDisabled called");

        if (playerViewModel != null)
        {
            playerViewModel.getPlaybackStateUpdates().removeObserver(playbackStateObserver);
            playerViewModel.getPositionUpdates().removeObserver(positionObserver);
            playerViewModel.getInStreamMetadataUpdates().removeObserver(metadataObserver);
        }
    }

    @androidx.annotation.CallSuper
    @Override
    public void onEnabled(Context context)
    {
        Logger2.tag(TAG).debug("onEnabled called");

        super.onEnabled(context);
    }

    /**
     * Receives widget broadcasts.
     * Injects the dependencies on first use, then handles the widget click and enabled state actions.
     *
     * @param context the context
     * @param intent  the intent
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (context == null)
        {
            return;
        }

        if (!injected)
        {
            // Must come before super.onReceive, because that dispatches onUpdate and onDeleted,
            // which use the injected fields.
            injectComponent(context);
        }

        super.onReceive(context, intent);

        Logger2.tag(TAG).debug("onReceive: [%s]", intent.getAction());

        // Custom click and init actions, and the enabled flag, are handled after the platform
        // callbacks.
        if (!TextUtils.isEmpty(intent.getAction()))
        {
            handleAction(context, intent);

            handleEnabledState(context, intent);
        }
    }

    private void handleEnabledState(Context context, Intent intent)
    {
        // ENABLED arrives when the first instance is added and DISABLED when the last one is
        // removed.
        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction()))
        {
            // Save the info that the widget is active
            preferenceStore.setWidgetEnabled(true);
            Analytics.setProperty(context, UserProperty.IS_WIDGET_ENABLED, true);
        }
        else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction()))
        {
            preferenceStore.setWidgetEnabled(false);
            Analytics.setProperty(context, UserProperty.IS_WIDGET_ENABLED, false);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds)
    {
        Logger2.tag(TAG).debug("onRestored called");

        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(@NonNull Context context, @Nullable AppWidgetManager appWidgetManager,
                         @Nullable int[] appWidgetIds)
    {
        Logger2.tag(TAG).debug("onUpdate called");

        if (!initialized)
        {
            init(context);
        }

        updateWidgets(true, true, false);
    }

    private void loadArtwork(Context context, final int mAppWidgetId, final Uri imageUri,
                             final AppWidgetManager mAppWidgetManager, final RemoteViews views)
    {
        // Square target, sized from the same dimension used in the image options.
        final int imageWidth = context.getResources().getDimensionPixelSize(Dimens.artworkSize);

        Glide.with(context)
                .asBitmap()
                .load(imageUri)
                .apply(imageOptions)
                .placeholder(Drawables.artworkPlaceholder)
                .into(new CustomTarget<Bitmap>(imageWidth, imageWidth)
                {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        applyBitmap(resource, transition);
                    }

                    public void applyBitmap(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition)
                    {
                        views.setImageViewBitmap(Ids.widgetArtwork, bitmap);
                        views.setViewVisibility(Ids.widgetArtworkPlaceholder, View.GONE);
                        views.setViewVisibility(Ids.widgetArtwork, View.VISIBLE);

                        // This updates the shared views and pushes them for this id only, possibly
                        // after updateWidgets has already pushed them without artwork.
                        mAppWidgetManager.updateAppWidget(mAppWidgetId, views);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder)
                    {
                        // Only logs. The last bitmap stays in the views.
                        Logger2.verbose("onLoadCleared with: placeholder = [%s]", placeholder);
                    }
                });
    }

    private void onPlaybackChanged(@Nullable PlaybackStateCompat type)
    {
        Logger2.tag(TAG).debug("mObserverPlaybackState.onChanged called");

        if (type == null)
        {
            return;
        }

        // Redraws only when the state value changes, e.g. PAUSED to PLAYING. Position changes
        // arrive through the position observer instead.
        if (playbackState == null || playbackState.getState() != type.getState())
        {
            applyPlaybackState(type);
        }
    }

    private void onProgressChanged(Pair<MediaIdentifier, Long> positionUpdate)
    {
        Logger2.tag(TAG).verbose("mObserverProgressPlaybackState.onChanged called with: positionUpdate = [%s]", positionUpdate);

        if (positionUpdate == null)
        {
            return;
        }

        // Stations have no progress, so only episode positions are processed. The identifier in
        // the update is not compared with the current media.
        if (currentMedia == null || MediaDescriptionUtils.isStation(currentMedia))
        {
            return;
        }

        updatePlaybackPosition(positionUpdate);
    }

    private void onMetadataChanged(Pair<MediaIdentifier, String> metadataUpdate)
    {
        Logger2.tag(TAG).verbose("mMetadataObserver.onChanged called with: metadataUpdate = [%s]", metadataUpdate);

        if (metadataUpdate == null)
        {
            return;
        }

        // Only stations show in-stream metadata. The identifier check below drops updates that
        // belong to another item.
        if (currentMedia == null || !MediaDescriptionUtils.isStation(currentMedia))
        {
            return;
        }

        if (!metadataUpdate.first.equals(MediaDescriptionUtils.getMediaIdentifier(currentMedia)))
        {
            return;
        }

        updateCurrentMetadata(metadataUpdate);
    }

    private void sendPlayerCommand(@NonNull Context context, @NonNull Intent command)
    {
        try
        {
            // startService throws IllegalStateException while the app may not start background
            // services. The command then opens the activity with the same action and extras.
            startWidgetService(context, command);
        }
        catch (IllegalStateException e)
        {
            Logger2.tag(TAG).verbose("Not allowed to start service, falling back to opening the app");

            launchMediaActivity(context, command);
        }
    }

    /**
     * Starts the target activity with the extras and action of the given {@link Intent}.
     */
    private void launchMediaActivity(@NonNull Context context, @NonNull Intent intent)
    {
        final Intent activityIntent = new Intent(context, getTargetClass());
        activityIntent.putExtras(intent);
        activityIntent.setAction(intent.getAction());
        // Required when starting an activity from a non-activity context such as a broadcast
        // receiver.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            context.startActivity(activityIntent);
        }
        catch (ActivityNotFoundException exception)
        {
            Logger2.tag(TAG).warn(exception, "notifyMediaActivity: unable to start [%s]", getTargetClass());
        }
    }

    private void startWidgetService(@NonNull Context context, @NonNull Intent intent)
    {
        final Intent serviceIntent = new Intent(context, WidgetService.class);
        serviceIntent.putExtras(intent); // clone bundle
        serviceIntent.setAction(intent.getAction());

        context.startService(serviceIntent);
    }

    private void updateCurrentMetadata(Pair<MediaIdentifier, String> metadataUpdate)
    {
        // Possible that it has not loaded / initialized yet
        if (currentMetadata == null
                // skip updates that repeat the current metadata
                || !metadataUpdate.second.equals(currentMetadata.second))
        {
            // Only the metadata group is rebound for this change.
            currentMetadata = metadataUpdate;
            updateWidgets(false, false, true);
        }
    }

    private void updatePlaybackPosition(Pair<MediaIdentifier, Long> positionUpdate)
    {
        if (playbackState == null)
        {
            Logger2.warn("PlaybackPosition update before state update? Cannot handle");

            return;
        }

        // Only update the progress bar when the position moved by more than five seconds
        long oldPos = lastPosition;
        long newPos = positionUpdate.second;

        // The threshold is 5000 ms, and jumps backwards count too. For example, with lastPosition
        // 10000, 14000 is skipped and 16000 redraws.
        if (Math.abs(newPos - oldPos) > TimeUnit.SECONDS.toMillis(5))
        {
            lastPosition = newPos;

            // Keeps the state and speed and only replaces the position, so getProgressPercent
            // reads the new value.
            playbackState = new PlaybackStateCompat.Builder(playbackState).setState(playbackState.getState(), lastPosition, playbackState.getPlaybackSpeed()).build();

            updateWidgets(true, false, false);
        }
    }
}
