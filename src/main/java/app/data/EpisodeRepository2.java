/*
 * Declares episode data access. Fire-and-forget writes set download, playlist, visibility and
 * auto-download flags. One call returns an Episode directly, and most reads return LiveData that
 * callers observe for episode lists, download states and playlist presence. Episode, list and
 * podcast reads take a PlayableIdentifier, a DisplayType or a limit.
 */
package app.data;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Episode;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface EpisodeRepository2 {
    void checkEpisodesForAutoDownload();

    void checkPodcastsForAutoDownload(Collection<String> podcasts);

    void flagAutoDelete();

    void setDetailScreenSeen(String id, MediaType mediaType);

    void setEpisodeDownloadRequest(String episodeId, String parentId, boolean requested);

    void setEpisodeDownloadVisibility(List<String> episodeIds, boolean visible);

    void setEpisodePlaylistValue(String episodeId, boolean inPlaylist);

    /**
     * Map form of setEpisodePlaylistValue: string keys with boolean flags, written in one call.
     */
    void setEpisodePlaylistValues(Map<String, Boolean> values);

    /**
     * Returns the Episode itself rather than LiveData, unlike most reads here.
     */
    Episode fetchEpisodeImmediate(String episodeId);

    /**
     * Also returns a plain List of ids instead of LiveData, for the same podcasts that
     * checkPodcastsForAutoDownload takes.
     */
    List<String> fetchEpisodesForPodcastsForAutoDownload(Collection<String> podcasts);

    LiveData fetchAutoDownloadStates();

    LiveData fetchDownloadStates();

    LiveData fetchDownloadedEpisodes(DisplayType displayType);

    LiveData fetchEpisode(String episodeId);

    LiveData fetchEpisodeListData(PlayableIdentifier playableIdentifier);

    /**
     * limit is a boxed Integer, so a caller may pass null; refresh is passed through alongside it.
     */
    LiveData fetchEpisodes(PlayableIdentifier playableIdentifier, Integer limit, boolean refresh);

    LiveData fetchEpisodesOfFavoritePodcasts(Integer limit);

    LiveData fetchEpisodesOfTopPodcast();

    LiveData fetchLastPlayedEpisode();

    LiveData fetchLastPlayedEpisodes(int limit);

    LiveData getEpisodePlaylist(DisplayType displayType);

    LiveData hasDownloads();

    LiveData hasEpisodesInPlaylist();
}
