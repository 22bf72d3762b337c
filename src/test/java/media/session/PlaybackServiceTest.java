package media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.ToggleListener;
import app.notification.PlaybackNotifications;
import app.resources.Ids;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.calteto.android.appbase.player.AppPlaybackService;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.appbase.widget.WidgetService;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.ui.AppActivity;
import de.calteto.android.ui.ScreensTest;
import de.calteto.android.widget.RadioWidgetProvider;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import media.browse.BrowseLimits;
import media.browse.StaticNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import resources.R;

/**
 * The app's playback service as Android runs it: a station of the API stand-in is played by
 * ExoPlayer (its WAV stream reaches the audio track), paused and stopped through the session and
 * paused from the notification's media button; a voice search that starts the app plays; its
 * mini and full-screen players leave room on the start screen; an episode played from its
 * podcast's page opens in the full-screen player from the mini player; the episode player's speed tap
 * reaches ExoPlayer and the session; a free user's station plays after its pre-roll ad tag; the
 * home-screen widget's play click reaches it; a media client (car, watch) browses it, if the client
 * check lets it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaybackServiceTest.Session.class, PlaybackServiceTest.Controller.class, PlaybackServiceTest.Transport.class})
public class PlaybackServiceTest {

    /**
     * Robolectric's media controllers and sessions do not reach each other: here the commands and
     * transport controls of every controller go to the callback of the last session, and the
     * session's flags, metadata, queue and queue title go to every controller, as the system's session
     * service does; a controller's media button reaches the session's callback as the system hands it on.
     */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        static MediaSession.Callback callback;
        static int flags;
        @RealObject MediaSession real;

        @Implementation
        protected void setCallback(MediaSession.Callback newCallback, Handler handler) {
            callback = newCallback;
            reflector(Real.class, real).setCallback(newCallback, handler);
        }

        @Implementation
        protected void setFlags(int newFlags) {
            flags = newFlags;
            reflector(Real.class, real).setFlags(newFlags);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            reflector(Real.class, real).setMetadata(metadata);
            Controller.all.forEach(controller -> controller.executeOnMetadataChanged(metadata));
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            reflector(Real.class, real).setQueue(queue);
            Controller.all.forEach(controller -> controller.getCallbacks().forEach(c -> c.onQueueChanged(queue)));
        }

        @Implementation
        protected void setQueueTitle(CharSequence title) {
            reflector(Real.class, real).setQueueTitle(title);
            Controller.all.forEach(controller -> controller.getCallbacks().forEach(c -> c.onQueueTitleChanged(title)));
        }

        @ForType(MediaSession.class)
        interface Real {
            @Direct void setCallback(MediaSession.Callback callback, Handler handler);
            @Direct void setFlags(int flags);
            @Direct void setMetadata(MediaMetadata metadata);
            @Direct void setQueue(List<MediaSession.QueueItem> queue);
            @Direct void setQueueTitle(CharSequence title);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        static final List<Controller> all = new ArrayList<>();

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            all.add(this);
        }

        @Implementation
        protected long getFlags() {
            return Session.flags;
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver result) {
            Session.callback.onCommand(command, args, result);
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent key) {
            return Session.callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key));
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @Implementation protected void playFromMediaId(String id, Bundle extras) { Session.callback.onPlayFromMediaId(id, extras); }
        @Implementation protected void playFromSearch(String query, Bundle extras) { Session.callback.onPlayFromSearch(query, extras); }
        @Implementation protected void prepareFromMediaId(String id, Bundle extras) { Session.callback.onPrepareFromMediaId(id, extras); }
        @Implementation protected void play() { Session.callback.onPlay(); }
        @Implementation protected void skipToQueueItem(long id) { Session.callback.onSkipToQueueItem(id); }
        @Implementation protected void skipToNext() { Session.callback.onSkipToNext(); }
        @Implementation protected void skipToPrevious() { Session.callback.onSkipToPrevious(); }
        @Implementation protected void pause() { Session.callback.onPause(); }
        @Implementation protected void rewind() { Session.callback.onRewind(); }
        @Implementation protected void stop() { Session.callback.onStop(); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { Session.callback.onCustomAction(action, args); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private AppPlaybackService service;
    private MediaControllerCompat controller;

    @Before
    public void startService() throws Exception {
        ApiStandIn.start();
        Controller.all.clear();
        service = Robolectric.setupService(AppPlaybackService.class);
        controller = new MediaControllerCompat(app, service.getSessionToken());
    }

    @Test
    public void stationFromTheApiPlaysPausesAndStops() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));

        controller.getTransportControls().playFromMediaId("alsterwelle", null);
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING && audioBytes.get() > 0);

        // the service starts itself into the foreground with the playback notification
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertEquals("Alsterwelle", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());

        controller.getTransportControls().pause();
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        controller.getTransportControls().stop();
        await(() -> state() == PlaybackStateCompat.STATE_STOPPED);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationPauseActionPausesTheStationThroughTheMediaButtonReceiver() throws Exception {
        controller.getTransportControls().playFromMediaId("alsterwelle", null);
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        Arrays.stream(notification.actions).filter(action -> "Pause".contentEquals(action.title)).findFirst()
                .get().actionIntent.send(); // the PAUSE key, broadcast to the manifest's MediaButtonReceiver
        shadowOf(Looper.getMainLooper()).idle();
        // the receiver starts the playback service with the key, as Android runs it
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void notificationActionsAreLabelledWithTheKeyTheySend() throws Exception {
        for (boolean playing : new boolean[] {true, false}) {
            for (boolean endless : new boolean[] {true, false}) {
                Notification notification = PlaybackNotifications.createPlaybackNotification(app,
                        service.getSessionToken(), null, playing, "Alsterwelle", "Alsterwelle", endless).build();
                for (Notification.Action action : notification.actions) {
                    KeyEvent key = shadowOf(action.actionIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    String named = "KEYCODE_MEDIA_" + action.title.toString().toUpperCase(Locale.ROOT).replace(' ', '_');
                    assertEquals(named, KeyEvent.class.getField(named).getInt(null), key.getKeyCode());
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceSearchThatStartsTheAppPlaysTheNamedStation() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
        bindService();
        Robolectric.buildActivity(AppActivity.class, new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)
                .putExtra(SearchManager.QUERY, "Alsterwelle")).setup();
        await(() -> audioBytes.get() > 0 && "alsterwelle#STATION".equals(activeItem()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miniAndFullScreenPlayersLeaveThePageReadableOnTheStartScreen() throws Exception {
        Activity activity = startFromLauncher();
        controller.getTransportControls().playFromMediaId("alsterwelle", null);
        View miniPlayer = activity.findViewById(R.id.sticky_player_container);
        await(() -> miniPlayer.isShown() && activity.findViewById(R.id.discrete_scroll_view) != null);

        int screen = activity.getWindow().getDecorView().getHeight();
        assertTrue(miniPlayer.getHeight() + " of " + screen, miniPlayer.getHeight() < screen / 8);
        assertTrue(activity.findViewById(R.id.page_container).getHeight() > screen / 2);
        assertTrue(activity.findViewById(R.id.discrete_scroll_view).getHeight() > screen / 3);
    }

    /**
     * A free user's station played from its page goes through the pre-roll ad tag: a valid URI whose
     * custom parameters start with the station's own; the IMA stand-in has no ads, so the station plays.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeUsersStationPlaysAfterThePrerollAdTagWithItsAdParameters() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
        service.mPreferences.setAutoplayAllowed(false); // the stand-in's streams are short tones
        Activity activity = startFromLauncher();
        ScreensTest.waitFor(activity, "Alsterwelle");
        ScreensTest.click(activity, "Alsterwelle");
        ScreensTest.waitFor(activity, "Pop and rock from the harbour.");
        ScreensTest.find(activity.getWindow().getDecorView(), PlayPauseButton.class).performClick();
        await(() -> "alsterwelle#STATION".equals(activeItem()) && audioBytes.get() > 0);

        Uri adTag = ((PlayerView) activity.findViewById(R.id.playerViewId)).getPlayer().getCurrentMediaItem()
                .localConfiguration.adsConfiguration.adTagUri;
        new URI(adTag.toString()); // throws on what a URI can't hold, such as spaces
        assertTrue(adTag.toString(), adTag.getQueryParameter("cust_params").startsWith("genre=surf&region=nf&podcast=false&"));
    }

    /**
     * An episode without a stored speed plays at 1.0, which its player's speed label shows; a tap
     * steps to the next value of the speeds array. The session state's speed is ExoPlayer's. An
     * episode of another podcast, with no stored speed, then plays at 1.0 again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void episodeSpeedLabelStepsToTheNextSpeedThePlayerPlays() throws Exception {
        service.mPreferences.setAutoplayAllowed(false); // the stand-in's episodes are short tones
        Activity activity = startFromLauncher();
        controller.getTransportControls().playFromMediaId("hs-1#EPISODE", null);
        await(() -> "hs-1#EPISODE".equals(activeItem()) && speedLabel(activity) == 1.0f);
        activity.findViewById(R.id.player_time).performClick();
        await(() -> speedLabel(activity) == 1.5f && controller.getPlaybackState().getPlaybackSpeed() == 1.5f);
        // another podcast's episode, with no stored speed, plays at 1.0 again
        controller.getTransportControls().playFromMediaId("tw-1#EPISODE", null);
        await(() -> "tw-1#EPISODE".equals(activeItem()) && controller.getPlaybackState().getPlaybackSpeed() == 1.0f);
    }

    /**
     * Rewinding an episode that has played for less than the skip interval goes back to its start:
     * the session's state shows position 0, not a position before the start.
     */
    @Test
    public void rewindNearTheStartOfAnEpisodeGoesBackToItsStart() throws Exception {
        service.mPreferences.setAutoplayAllowed(false); // the stand-in's episodes are short tones
        controller.getTransportControls().playFromMediaId("hs-1#EPISODE", null);
        await(() -> "hs-1#EPISODE".equals(activeItem()) && state() == PlaybackStateCompat.STATE_PLAYING);
        controller.getTransportControls().rewind();
        assertEquals(0, controller.getPlaybackState().getPosition());
    }

    /**
     * An episode played from its podcast's detail page plays; once the mini player shows it, a tap
     * on the mini player opens the full-screen player, titled with the podcast's name, the session's
     * queue title.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void episodePlayedFromThePodcastPageOpensInTheFullScreenPlayer() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
        service.mPreferences.setAutoplayAllowed(false); // the stand-in's episodes are short tones
        Activity activity = startFromLauncher();
        View screen = activity.getWindow().getDecorView();
        ScreensTest.<BottomNavigationView>find(screen, BottomNavigationView.class).setSelectedItemId(R.id.menu_podcasts);
        ScreensTest.waitFor(activity, "Harbour Stories");
        ScreensTest.click(activity, "Harbour Stories");
        ScreensTest.waitFor(activity, "The great flood");
        View row = ScreensTest.find(screen, "The great flood");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        ScreensTest.find(row, PlayPauseButton.class).performClick();
        View miniPlayer = ((ViewGroup) activity.findViewById(R.id.sticky_player_fragment)).getChildAt(0);
        // it plays; the mini player shows it and the full-screen player holds the episode's page
        await(() -> "hs-3#EPISODE".equals(activeItem()) && audioBytes.get() > 0
                && ScreensTest.find(miniPlayer, "The great flood") != null
                && ((ViewPager2) activity.findViewById(R.id.player_container)).getCurrentItem() == 1);

        miniPlayer.performClick();
        // the sliding panel moves while the screen is drawn
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            screen.draw(new Canvas(frame));
            return ((ToggleListener) activity).isEnabled();
        });
        View player = ((RecyclerView) ((ViewPager2) activity.findViewById(R.id.player_container)).getChildAt(0))
                .getLayoutManager().findViewByPosition(1);
        assertEquals("Harbour Stories", ((TextView) player.findViewById(R.id.status_text)).getText().toString());
    }

    /** The number the speed label shows, or 0 while it shows none. */
    private static float speedLabel(Activity activity) {
        TextView label = activity.findViewById(R.id.player_time);
        Matcher number = Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(label == null ? "" : label.getText());
        return number.find() ? Float.parseFloat(number.group()) : 0;
    }

    @Test
    public void mediaClientBrowsesTheRootAndTheFavouriteStations() throws Exception {
        service.setFavorite(new MediaIdentifier("alsterwelle", MediaType.STATION), true);
        MediaBrowserCompat browser = connectMediaClient();
        assertEquals(Arrays.asList("FAVORITES", "STATION", "PODCAST"), children(browser, browser.getRoot(), items -> true));
        children(browser, StaticNode.FAVORITE_STATIONS.getMediaId(), items -> items.contains("alsterwelle#STATION"));
    }

    /**
     * The client follows the session's queue and states, as a car does. The stand-in's streams are
     * short tones that end at once here, so autoplay is off: only the client's skip moves on.
     */
    @Test
    public void mediaClientPlaysATopStationAndSkipsToTheNext() throws Exception {
        service.mPreferences.setAutoplayAllowed(false);
        MediaBrowserCompat browser = connectMediaClient();
        List<String> top = children(browser, StaticNode.STATION_TOP.getMediaId(), items -> items.size() > 1);
        List<PlaybackStateCompat> states = new ArrayList<>();
        AtomicReference<List<String>> queue = new AtomicReference<>();
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state);
            }

            @Override
            public void onQueueChanged(List<MediaSessionCompat.QueueItem> items) {
                queue.set(items.stream().map(item -> item.getDescription().getMediaId()).collect(Collectors.toList()));
            }
        });

        controller.getTransportControls().playFromMediaId(top.get(0), null);
        await(() -> queue.get() != null && states.stream().anyMatch(playing(top.get(0))));
        // the queue holds that list: the played item once, then its siblings in the order of the app's media cache
        assertTrue(queue.get().size() > 1 && top.containsAll(queue.get()));
        assertEquals(0, queue.get().lastIndexOf(top.get(0)));
        String next = queue.get().get(1);
        controller.getTransportControls().skipToNext();
        await(() -> states.stream().dropWhile(state -> state.getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT)
                .anyMatch(playsOrIsRefused(next)));

        // a second item played from the same node becomes the queue's current one: Next goes on after it
        String second = queue.get().get(2);
        String afterSecond = queue.get().get(3);
        states.clear();
        controller.getTransportControls().playFromMediaId(second, null);
        await(() -> states.stream().anyMatch(playsOrIsRefused(second)));
        states.clear();
        controller.getTransportControls().skipToNext();
        await(() -> states.stream().dropWhile(state -> state.getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT)
                .anyMatch(playsOrIsRefused(afterSecond)));
    }

    private static Predicate<PlaybackStateCompat> playing(String mediaId) {
        return state -> state.getState() == PlaybackStateCompat.STATE_PLAYING && mediaId.equals(mediaId(state));
    }

    /** It plays, or, as a prime-only station, it is refused to a free user. */
    private static Predicate<PlaybackStateCompat> playsOrIsRefused(String mediaId) {
        return playing(mediaId).or(state -> mediaId.equals(mediaId(state))
                && state.getErrorCode() == PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED);
    }

    private static String mediaId(PlaybackStateCompat state) {
        return state.getExtras().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    private String activeItem() {
        MediaSessionCompat.QueueItem item = service.mPlayerRepo.getActiveItem();
        return item == null ? null : item.getDescription().getMediaId();
    }

    private MediaBrowserCompat connectMediaClient() throws InterruptedException {
        MediaBrowserCompat browser = new MediaBrowserCompat(app, bindService(), new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        await(browser::isConnected);
        return browser;
    }

    /**
     * The media ids of the node's children, once they pass the test. A list that is not complete yet
     * (still on its way from the API into the database) is browsed again, as a client does when the
     * user comes back to it.
     */
    private static List<String> children(MediaBrowserCompat browser, String nodeId, Predicate<List<String>> done)
            throws InterruptedException {
        AtomicReference<List<String>> loaded = new AtomicReference<>();
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> items) {
                loaded.set(items.stream().map(MediaBrowserCompat.MediaItem::getMediaId).collect(Collectors.toList()));
            }
        };
        browser.subscribe(nodeId, callback);
        await(() -> {
            List<String> items = loaded.get();
            if (items != null && !done.test(items)) {
                loaded.set(null);
                browser.unsubscribe(nodeId);
                browser.subscribe(nodeId, callback);
                return false;
            }
            return items != null;
        });
        return loaded.get();
    }

    @Test
    public void onlyListedClientsThatOwnTheirPackageMayBrowse() {
        String auto = "com.google.android.projection.gearhead";
        String watch = "com.google.android.wearable.app";
        shadowOf(app.getPackageManager()).setPackagesForUid(20001, auto);
        shadowOf(app.getPackageManager()).setPackagesForUid(20002, watch);
        shadowOf(app.getPackageManager()).setPackagesForUid(20003, "com.example.player");

        assertNull(service.onGetRoot("com.example.player", 20003, null));
        assertNull("a caller naming a package it does not own", service.onGetRoot(auto, 20003, null));
        assertNotNull(service.onGetRoot(watch, 20002, null));
        assertEquals(2, BrowseLimits.getLimit());
        assertNotNull(service.onGetRoot(auto, 20001, null));
        assertEquals(15, BrowseLimits.getLimit());
    }

    @Test
    public void widgetPlayClickPlaysTheStationInTheService() throws Exception {
        bindService();
        app.sendBroadcast(new Intent(app, RadioWidgetProvider.class).setAction("WIDGET_CLICK_PLAY")
                .putExtra("BUNDLE_KEY_MEDIA_IDENTIFIER", new MediaIdentifier("alsterwelle", MediaType.STATION))
                .putExtra("BUNDLE_KEY_PLAYABLE_TITLE", "Alsterwelle"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(WidgetService.class, command).create().startCommand(0, 1);
        await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void widgetPlayButtonOfAnEarlierItemStillPlaysThatItem() {
        Map<Integer, PendingIntent> clicks = new HashMap<>();
        RemoteViews views = new RemoteViews(app.getPackageName(), 0) {
            @Override
            public void setOnClickPendingIntent(int viewId, PendingIntent pendingIntent) {
                clicks.put(viewId, pendingIntent);
            }
        };
        class Widget extends RadioWidgetProvider {
            void show(MediaIdentifier id) {
                currentMedia = new MediaDescriptionCompat.Builder().setMediaId(id.toFullUniqueId()).build();
                setupPlayPauseIntents(app, views);
            }
        }
        MediaIdentifier first = new MediaIdentifier("alsterwelle", MediaType.STATION);
        Widget widget = new Widget();
        widget.show(first);
        widget.show(new MediaIdentifier("elbwelle", MediaType.STATION));
        widget.show(first);

        Intent play = shadowOf(clicks.get(Ids.widgetPlayButton)).getSavedIntent();
        assertEquals(first, play.getParcelableExtra("BUNDLE_KEY_MEDIA_IDENTIFIER"));
    }

    /**
     * Of a user's two widgets one is removed: the system unbinds it and tells the provider. The
     * other widget still shows what plays.
     */
    @Test
    public void widgetLeftAfterTheOtherIsRemovedStillShowsWhatPlays() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, RadioWidgetProvider.class);
        shadowOf(manager).bindAppWidgetId(1, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2));

        controller.getTransportControls().playFromMediaId("alsterwelle", null);
        await(() -> shadowOf(manager).getViewFor(1) != null && "Alsterwelle".equals(
                ((TextView) shadowOf(manager).getViewFor(1).findViewById(res.Ids.widgetTitle)).getText().toString()));
    }

    /** Lets the service's binder answer bindService, as Android hands it to clients. */
    private ComponentName bindService() {
        ComponentName component = new ComponentName(app, AppPlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return component;
    }

    /**
     * Starts the app from the launcher; as Android does, the playback service is created when the
     * activity binds it, after the activity's creation has set up the ad container.
     */
    private Activity startFromLauncher() throws Exception {
        ActivityController<AppActivity> launched = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        startService();
        bindService();
        return launched.start().postCreate(null).resume().visible().get();
    }

    private int state() {
        PlaybackStateCompat state = controller.getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    /** Lets the app run (at least once) until the condition holds, or fails after ten seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
