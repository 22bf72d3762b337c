/*
 * Mirrors app state into attributes on the Airship channel while syncing is enabled.
 * setEnabled(true) registers forever-observers on playback state, favorite podcasts and stations,
 * the episode playlist, the alarm setting and billing. Each callback unwraps its data and maps it
 * to a string or a count. It then asks AirshipAttributeState whether the value changed, and only
 * then fills an AttributeEditor and commits it through AirshipAttributeCommitter. The update
 * methods are gated by observing, while editor creation and commit are gated by enabled.
 * setEnabled(false) removes the LiveData observers that startObserving stored.
 */
package app.airship;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.urbanairship.UAirship;

import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AlarmClockSetting;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;

import app.push.tracking.TrackingKey;
import app.push.tracking.UserProperty;

import app.data.AlarmRepository;
import app.data.EpisodeRepository2;
import app.data.PlaybackController;
import app.data.PodcastRepository2;
import app.data.Resource;
import app.data.StationRepository2;

import app.media.metadata.MediaDescriptionUtils;
import app.result.Answer;
import app.setup.AppInitializer;

import app.push.AirshipAttributeCommitter;
import logging.Logger2;
import com.urbanairship.channel.AttributeEditor;

import java.util.List;

/**
 * Syncs user attributes to Airship while enabled.
 */
public final class AirshipAttributeSync {

    private static final String TAG = "h";

    private final AlarmRepository alarmRepository;

    /**
     * Shared by every update method, it remembers what was last sent so that unchanged values
     * cause no Airship write.
     */
    private final AirshipAttributeState attributeState;

    private final PlaybackController playbackRepository;

    private final PodcastRepository2 podcastFavoritesRepository;

    private final StationRepository2 stationFavoritesRepository;

    private final EpisodeRepository2 playlistRepository;

    /**
     * Checked when an editor is created and when it is committed. observing is checked separately
     * at the start of each update method.
     */
    private boolean enabled;

    private boolean observing;

    public AirshipAttributeSync(
            AlarmRepository alarmRepository,
            PlaybackController playbackRepository,
            PodcastRepository2 podcastFavoritesRepository,
            StationRepository2 stationFavoritesRepository,
            EpisodeRepository2 playlistRepository) {
        this.playlistRepository = playlistRepository;
        attributeState = new AirshipAttributeState();
        this.alarmRepository = alarmRepository;
        this.playbackRepository = playbackRepository;
        this.podcastFavoritesRepository = podcastFavoritesRepository;
        this.stationFavoritesRepository = stationFavoritesRepository;
    }

    /**
     * The observers are held in fields so that stopObserving passes the same instances to
     * removeObserver. A fresh method reference is a new object and would not match.
     */
    private final Observer<PlaybackStateCompat> playbackObserver =
            this::onPlaybackState;

    private final Observer<Resource<List<Playable>>> podcastFavoritesObserver =
            this::onPodcastFavorites;

    private final Observer<Resource<List<Playable>>> stationFavoritesObserver =
            this::onStationFavorites;

    private final Observer<Resource<List<Episode>>> episodePlaylistObserver =
            this::onEpisodePlaylist;

    private void onEpisodePlaylist(Resource<List<Episode>> episodes) {
        Logger2.forTag(TAG).debug("observe getEpisodePlaylist() -> [%s]", episodes);
        // A Resource with null data is ignored, so the previously sent attributes stay as they
        // are.
        List<Episode> data = episodes.getData();
        if (data != null) {
            updateEpisodePlaylist(data);
        }
    }

    private final Observer<Resource<AlarmClockSetting>> alarmObserver =
            this::onAlarmSetting;

    private void onAlarmSetting(Resource<AlarmClockSetting> setting) {
        Logger2.forTag(TAG).debug("observe getAlarmSetting() -> [%s]", setting);
        AlarmClockSetting data = setting.getData();
        if (data != null) {
            updateAlarm(data);
        }
    }

    private final Observer<Answer> primeObserver =
            this::onPrimeState;

    private void onPrimeState(Answer billingState) {
        Logger2.forTag(TAG).debug("observe getPrimeState() -> [%s]", billingState);
        if (billingState != null) {
            updatePrimeAttribute(billingState);
        }
    }

    /**
     * Reuses the editor it is given, so several attributes from one update end up in a single
     * commit. Otherwise it opens a new editor on the shared Airship channel.
     */
    private AttributeEditor orNewEditor(@Nullable AttributeEditor editor) {
        return editor != null
                ? editor
                : UAirship.shared().getChannel().editAttributes();
    }

    @Nullable
    private AttributeEditor addBooleanAttribute(AttributeEditor editor, @Nullable UserProperty p, TrackingKey value) {
        // Yes/no values are sent as the string from TrackingKey.getValue(), not as a boolean
        // attribute.
        return addStringAttribute(editor, p, value.getValue());
    }

    @Nullable
    private AttributeEditor addStringAttribute(AttributeEditor editor, @Nullable UserProperty p, String value) {
        AttributeEditor result = null;
        // Returns null when there is no property or syncing is disabled, and in that case nothing
        // is written.
        if (p != null && enabled) {
            editor = orNewEditor(editor);
            Logger2.forTag(TAG).verbose("addAirshipAttribute() with: key = [%s], value = [%s]", p.getKey(), value);

            editor.setAttribute(p.getKey(), value);
            result = editor;
        }
        return result;
    }

    @Nullable
    private AttributeEditor addCountAttribute(AttributeEditor editor, @Nullable UserProperty p, int value) {
        AttributeEditor result = null;
        if (p != null && enabled) {
            editor = orNewEditor(editor);
            editor.setAttribute(p.getKey(), value);
            result = editor;
        }
        return result;
    }

    /**
     * Re-checks enabled at commit time, so an editor built while enabled is not committed after
     * syncing is turned off.
     */
    private void applyIfEnabled(AttributeEditor editor) {
        if (enabled) {
            AirshipAttributeCommitter.commit(editor);
        }
    }

    private void commit(@NonNull AttributeEditor editor) {
        applyIfEnabled(editor);
    }

    private String nullToEmpty(@Nullable String attr) {
        return (attr == null ? "" : attr);
    }

    /**
     * Enables or disables syncing. Values are synced only if {@link #enabled} is true.
     */
    public void setEnabled(boolean enabled) {
        // The field is assigned before dispatch because startIfEnabled and stopIfDisabled read the
        // field, not the argument.
        this.enabled = enabled;
        onEnabledChanged(enabled);
    }

    private void onEnabledChanged(boolean enabled) {
        if (enabled) {
            startIfEnabled();
        } else {
            stopIfDisabled();
        }
    }

    /**
     * Starts observing the sources of the attributes.
     */
    private void startObserving() {
        // Set before registering because observeForever delivers a LiveData's current value right
        // away. If observing were still false, the update methods would drop that first value.
        observing = true;
        // Each source is fetched fresh on every start and kept in a field, so stopObserving
        // detaches from the same LiveData instances.
        playbackStates = playbackRepository.getPlaybackStateUpdates();
        favoritePodcasts = podcastFavoritesRepository.fetchUnPagedFavorites(PlayableType.PODCAST, null);
        favoriteStations = stationFavoritesRepository.fetchUnPagedFavorites(PlayableType.STATION, null);
        episodePlaylist = playlistRepository.getEpisodePlaylist(null);
        alarmSetting = alarmRepository.getAlarmSetting();
        // Billing is observed through AppInitializer rather than through a stored LiveData, so
        // stopObserving has no reference to it.
        AppInitializer.observeForeverBilling(primeObserver);
        playbackStates.observeForever(playbackObserver);
        favoritePodcasts.observeForever(podcastFavoritesObserver);
        favoriteStations.observeForever(stationFavoritesObserver);
        episodePlaylist.observeForever(episodePlaylistObserver);
        alarmSetting.observeForever(alarmObserver);
    }

    private LiveData<PlaybackStateCompat> playbackStates;

    private LiveData<Resource<List<Playable>>> favoritePodcasts;

    private LiveData<Resource<List<Playable>>> favoriteStations;

    private LiveData<Resource<List<Episode>>> episodePlaylist;

    private LiveData<Resource<AlarmClockSetting>> alarmSetting;

    public void stopObserving() {
        observing = false;
        // The null checks cover stopObserving running before any start, for example when
        // setEnabled(false) is the first call.
        if (playbackStates != null) {
            playbackStates.removeObserver(playbackObserver);
        }
        if (favoritePodcasts != null) {
            favoritePodcasts.removeObserver(podcastFavoritesObserver);
        }
        if (favoriteStations != null) {
            favoriteStations.removeObserver(stationFavoritesObserver);
        }
        if (episodePlaylist != null) {
            episodePlaylist.removeObserver(episodePlaylistObserver);
        }
        if (alarmSetting != null) {
            alarmSetting.removeObserver(alarmObserver);
        }
    }

    private void onPlaybackState(final PlaybackStateCompat playbackState) {
        Logger2.forTag(TAG).debug("observe getPlaybackStateUpdates() -> [%s]", playbackState);
        // The item comes from the controller, not from the state object, and only a STATE_PLAYING
        // update reads it. Pausing or buffering sends nothing.
        final MediaSessionCompat.QueueItem item = playbackRepository.getActiveItem();
        if (playbackState != null && item != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            updateFromMediaDescription(item.getDescription());
        }
    }

    private void onPodcastFavorites(final Resource<List<Playable>> resource) {
        Logger2.forTag(TAG).debug("observe fetchPodcastFavorites() -> [%s]", resource);
        final List<Playable> list = resource.getData();
        if (list != null) {
            updatePodcastAttributes(list);
        }
    }

    private void onStationFavorites(final Resource<List<Playable>> resource) {
        Logger2.forTag(TAG).debug("observe fetchStationFavorites() -> [%s]", resource);
        final List<Playable> value = resource.getData();
        if (value != null) {
            updateStationAttributes(value);
        }
    }

    private void updatePrimeAttribute(@NonNull Answer answer) {
        if (!observing) {
            return;
        }

        // Any Answer other than YES maps to NO.
        final TrackingKey value = (answer == Answer.YES) ? TrackingKey.YES : TrackingKey.NO;
        final UserProperty property = attributeState.setIapActive(value);
        if (property != null) {
            final AttributeEditor editor = addBooleanAttribute(null, property, value);
            commit(editor);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void updateAlarm(@NonNull final AlarmClockSetting alarm) {
        if (!observing) {
            return;
        }

        // An inactive alarm, or one with a null title, sends "". An active alarm titled "Wake"
        // sends "Wake", and deactivating it later sends "" once.
        String newValue = alarm.isActive() ? nullToEmpty(alarm.getPlayableTitle()) : "";

        final UserProperty property = attributeState.setAlarm(newValue);
        if (property != null) {
            final AttributeEditor editor = addStringAttribute(null, property, newValue);
            commit(editor);
        }
    }

    public void updateEpisodePlaylist(List<Episode> episodes) {
        if (!observing) {
            return;
        }
        // The playlist attribute carries YES or NO, passed through setPlaylistName, not an actual
        // name. An empty list gives NO, and a later non-empty list reports YES once.
        TrackingKey value = episodes.isEmpty() ? TrackingKey.NO : TrackingKey.YES;
        UserProperty property = attributeState.setPlaylistName(value.getValue());
        if (property != null) {
            AttributeEditor editor = addStringAttribute(null, property, value.getValue());
            commit(editor);
        }
    }

    private void startIfEnabled() {
        if (enabled) {
            startObserving();
        }
    }

    private void stopIfDisabled() {
        if (!enabled) {
            stopObserving();
        }
    }

    private void updateStationAttributes(@NonNull final List<Playable> value) {
        if (!observing) {
            return;
        }

        // The count is checked first, and the same editor then collects the title, so both changes
        // share one commit.
        final UserProperty countAttr = attributeState.setFavoriteStationCount(value.size());

        AttributeEditor editor = null;

        if (countAttr != null) {
            editor = addCountAttribute(editor, countAttr, value.size());
        }

        // The first item's title stands for the favorite. Going from [A, B] to [A] changes only
        // the count, so the editor holds just the count attribute.
        String title = value.isEmpty() ? "" : nullToEmpty(value.get(0).getTitle());
        final UserProperty favoriteAttr = attributeState.setFavoriteStation(title);

        if (favoriteAttr != null) {
            editor = addStringAttribute(editor, favoriteAttr, title);
        }

        // Both properties null means nothing changed, and no commit happens.
        if (countAttr != null || favoriteAttr != null) {
            // only commit if one of the attributes changed
            commit(editor);
        }
    }

    private void updatePodcastAttributes(@NonNull final List<Playable> value) {
        if (!observing) {
            return;
        }

        final UserProperty countAttr = attributeState.setFavoritePodcastCount(value.size());

        AttributeEditor editor = null;

        if (countAttr != null) {
            editor = addCountAttribute(editor, countAttr, value.size());
        }

        // Same rule as for stations: the title of the first list entry, or "" for an empty list.
        String title = value.isEmpty() ? "" : nullToEmpty(value.get(0).getTitle());
        final UserProperty favoriteAttr = attributeState.setFavoritePodcast(title);

        if (favoriteAttr != null) {
            editor = addStringAttribute(editor, favoriteAttr, title);
        }

        if (countAttr != null || favoriteAttr != null) {
            // only commit if one of the attributes changed
            commit(editor);
        }
    }

    private void updateFromMediaDescription(@Nullable final MediaDescriptionCompat description) {

        if (!observing) {
            return;
        }

        // Without a description there is nothing to record.
        if (description == null) {
            return;
        }

        final String title = nullToEmpty((String) description.getTitle());
        final String subtitle = nullToEmpty((String) description.getSubtitle());
        boolean commit = false;

        AttributeEditor editor = null;

        // Station items record the title only. Anything else treats the title as the podcast and
        // the subtitle as the episode.
        if (MediaDescriptionUtils.isStation(description)) {
            final UserProperty stationAttr = attributeState.setListenedStation(title);

            if (stationAttr != null) {
                editor = addStringAttribute(editor, stationAttr, title);
                commit = true;
            }
        } else {
            // looks like a podcast episode
            final UserProperty podcastAttr = attributeState.setListenedPodcast(title);

            if (podcastAttr != null) {
                editor = addStringAttribute(editor, podcastAttr, title);
                commit = true;
            }

            // Checked separately from the podcast, so a new episode of the same podcast updates
            // only the episode attribute.
            final UserProperty episodeAttr = attributeState.setListenedEpisode(subtitle);

            if (episodeAttr != null) {
                editor = addStringAttribute(editor, episodeAttr, subtitle);
                commit = true;
            }
        }

        // The flag replaces a null check on the editor, since it is set exactly when a property
        // changed.
        if (commit) {
            // only commit if one of the attributes changed
            commit(editor);
        }
    }

    /**
     * Public but still gated by observing, so calls made before syncing starts are dropped and not
     * replayed.
     */
    public void updateSleepTimer(boolean value) {
        if (!observing) {
            return;
        }

        // The sleep timer state is sent as YES or NO, and only a change from the stored value is
        // committed.
        final TrackingKey key = (value ? TrackingKey.YES : TrackingKey.NO);
        UserProperty property = attributeState.setSleepTimer(key.getValue());
        if (property != null) {
            AttributeEditor editor = addStringAttribute(null, property, key.getValue());
            commit(editor);
        }
    }

}
