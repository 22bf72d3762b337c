/*
 * Keeps the last value sent for each user attribute and tells the caller whether a new value is a
 * change. Each setter compares the input with the stored value. On a difference it stores the
 * input and returns the UserProperty key that should be sent. Otherwise it returns null, so
 * repeating the same value produces no update. The starting values decide whether a first call
 * counts as a change, and the listened setters also reject empty input.
 */
package app.airship;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.push.tracking.TrackingKey;
import app.push.tracking.UserProperty;
import app.util.BoundedHistoryList;

import java.util.List;

public class AirshipAttributeState {

    private final List<String> recentStations = new BoundedHistoryList<>(35);

    private final List<String> recentPodcasts = new BoundedHistoryList<>(35);

    private final List<String> recentEpisodes = new BoundedHistoryList<>(35);

    /**
     * Starts empty, and the listened setters reject empty input, so once this holds a title it
     * cannot return to empty.
     */
    private String listenedStation = "";

    private String listenedPodcast = "";

    private String listenedEpisode = "";

    /**
     * Starts empty, so a first setAlarm("") for an inactive alarm returns null and nothing is
     * sent.
     */
    private String alarm = "";

    private String sleepTimer = "";

    /**
     * Null until the first setPlaylistName call, so that first call always reports
     * USER_SET_PLAYLIST, whatever the value.
     */
    private String playlistName;

    private String favoriteStation = "";

    private String favoritePodcast = "";

    /**
     * Compared with == in setIapActive; starting at null makes the first non-null key count as a
     * change.
     */
    private TrackingKey iapActive = null;

    /**
     * -1 works as "never set": a list size is never negative, so a first count of 0 still differs
     * and is reported.
     */
    private int favoriteStationCount = -1;

    private int favoritePodcastCount = -1;

    @Nullable
    public UserProperty setAlarm(@NonNull String alarm) {
        // Plain equality with no empty check, unlike the listened setters, so changing back to ""
        // is reported.
        if (this.alarm.equals(alarm)) {
            return null;
        } else {
            this.alarm = alarm;
            return UserProperty.USER_SET_ALARM;
        }
    }

    @Nullable
    public UserProperty setPlaylistName(@NonNull String playlistName) {
        if (this.playlistName == null || !this.playlistName.equals(playlistName)) {
            this.playlistName = playlistName;
            return UserProperty.USER_SET_PLAYLIST;
        } else {
            return null;
        }
    }

    @Nullable
    public UserProperty setFavoriteStation(@NonNull String favoriteStation) {
        if (this.favoriteStation.equals(favoriteStation)) {
            return null;
        }
        this.favoriteStation = favoriteStation;
        return UserProperty.NAME_LAST_FAVORITE_STATION;
    }

    @Nullable
    public UserProperty setListenedEpisode(@NonNull String listenedEpisode) {
        // Empty input is ignored and keeps the old value: with "Ep 1" stored,
        // setListenedEpisode("") returns null and "Ep 1" stays.
        if (!TextUtils.isEmpty(listenedEpisode) && !this.listenedEpisode.equals(listenedEpisode)) {
            this.listenedEpisode = listenedEpisode;
            return UserProperty.NAME_LAST_LISTENED_EPISODE;
        } else {
            return null;
        }
    }

    @Nullable
    public UserProperty setListenedPodcast(@NonNull String listenedPodcast) {
        if (!TextUtils.isEmpty(listenedPodcast) && !this.listenedPodcast.equals(listenedPodcast)) {
            this.listenedPodcast = listenedPodcast;
            return UserProperty.NAME_LAST_LISTENED_PODCAST;
        } else {
            return null;
        }
    }

    @Nullable
    public UserProperty setListenedStation(@NonNull String listenedStation) {
        if (!TextUtils.isEmpty(listenedStation) && !this.listenedStation.equals(listenedStation)) {
            this.listenedStation = listenedStation;
            return UserProperty.NAME_LAST_LISTENED_STATION;
        } else {
            return null;
        }
    }

    @Nullable
    public UserProperty setFavoritePodcast(@NonNull String favoritePodcast) {
        if (this.favoritePodcast.equals(favoritePodcast)) {
            return null;
        }
        this.favoritePodcast = favoritePodcast;
        return UserProperty.NAME_LAST_FAVORITE_PODCAST;
    }

    @Nullable
    public UserProperty setFavoritePodcastCount(int favoritePodcastCount) {
        if (this.favoritePodcastCount == favoritePodcastCount) {
            return null;
        }
        this.favoritePodcastCount = favoritePodcastCount;
        return UserProperty.NUMBER_FAVORITE_PODCASTS;
    }

    @Nullable
    public UserProperty setFavoriteStationCount(int favoriteStationCount) {
        if (this.favoriteStationCount == favoriteStationCount) {
            return null;
        }
        this.favoriteStationCount = favoriteStationCount;
        return UserProperty.NUMBER_FAVORITE_STATIONS;
    }

    @Nullable
    public UserProperty setIapActive(@Nullable TrackingKey iapActive) {
        // Identity comparison. Passing null after a key has been stored is reported as a change.
        if (this.iapActive == iapActive) {
            return null;
        }
        this.iapActive = iapActive;
        return UserProperty.IAP_ACTIVE;
    }

    @Nullable
    public UserProperty setSleepTimer(@NonNull String sleepTimer) {
        if (this.sleepTimer.equals(sleepTimer)) {
            return null;
        } else {
            this.sleepTimer = sleepTimer;
            return UserProperty.USER_SET_SLEEPTIMER;
        }
    }
}
