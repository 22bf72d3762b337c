/*
 * Serves episode lists, downloads and playlist state to the UI as LiveData from
 * EpisodeRepository2. Download and playlist toggles return a Feature.Usage that the caller uses to
 * choose between a first-time dialog and a plain snackbar. To decide first use it reads the
 * current values of two flag LiveData, has-downloads and has-playlist-episodes, which the
 * constructor observes forever and onCleared releases. The favourite-podcast episode lists are
 * cached per view model under two fixed keys. Download requests also refresh the parent podcast
 * and enqueue the download.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.data.Resource;
import app.download.DownloadQueue;
import app.ui.base.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public class EpisodeViewModel extends AndroidViewModel
{
    private static final String TAG = "e";

    /**
     * Cache keys for episodeCache, one for the unlimited list and one for the limited list;
     * neither includes the limit value itself.
     */
    private static final String KEY_EPISODES_OF_FAVORITES_LONG = "KEY_EPISODES_OF_FAVORITES_LONG";
    private static final String KEY_EPISODES_OF_FAVORITES_SHORT = "KEY_EPISODES_OF_FAVORITES_SHORT";

    private final EpisodeRepository2 episodeRepository;
    private final PlayableRepository2 playableRepository;
    private final PreferenceStore featureUsageStore;
    private final DownloadQueue intentStarter;

    private final Map episodeCache = new HashMap<>();

    private final LiveData hasDownloadsLiveData, hasPlaylistLiveData;

    /**
     * These observers keep the two flag LiveData observed from construction until onCleared, which
     * lets hasDownloadsNow and hasEpisodesInPlaylistNow read a current value through getValue()
     * instead of subscribing.
     */
    private final Observer downloadsObserver = result -> onDownloadsChanged((Resource) result);
    private final Observer playlistObserver = result -> onPlaylistChanged((Resource) result);

    public EpisodeViewModel(@NonNull Application     application,
                            EpisodeRepository2 domain,
                            PlayableRepository2 playableRepository,
                            DownloadQueue                    intentStarter,
                            PreferenceStore                  featureUsageStore)
    {
        super(application);

        this.episodeRepository = domain;
        this.playableRepository = playableRepository;
        this.intentStarter = intentStarter;
        this.featureUsageStore = featureUsageStore;

        hasDownloadsLiveData = fetchHasDownloads();
        hasPlaylistLiveData = fetchHasEpisodesInPlaylist();
        hasDownloadsLiveData.observeForever(downloadsObserver);
        hasPlaylistLiveData.observeForever(playlistObserver);
    }

    @Override
    protected void onCleared()
    {
        // observeForever registrations are not tied to any lifecycle, so they must be removed here
        // or the repository LiveData would keep referencing this view model after it is cleared.
        hasDownloadsLiveData.removeObserver(downloadsObserver);
        hasPlaylistLiveData.removeObserver(playlistObserver);
        super.onCleared();
    }

    /**
     * To be called before episode was added to download to check feature status
     */
    protected Feature.Usage getDownloadUsage(boolean shouldDownload)
    {
        // Removing counts as having used the feature: the first-time flag is locked and REMOVED is
        // returned without looking at current downloads.
        if (!shouldDownload)
        {
            featureUsageStore.lockFirstTimeFeatureUsage(Feature.EPISODE_DOWNLOAD);
            return Feature.Usage.REMOVED;
        }

        if (!featureUsageStore.isFirstTimeFeatureUsage(Feature.EPISODE_DOWNLOAD))
        {
            return Feature.Usage.ADDED;
        } else
        {
            // The first-time flag is still set. If the has-downloads flag is already true, the
            // flag is locked and ADDED is returned. If that value is false or not loaded yet,
            // ADDED_FIRST is returned and this method leaves the flag unlocked.
            if (hasDownloadsNow())
            {
                featureUsageStore.lockFirstTimeFeatureUsage(Feature.EPISODE_DOWNLOAD);
                return Feature.Usage.ADDED;
            } else
                return Feature.Usage.ADDED_FIRST;
        }
    }

    /**
     * Same decision as getDownloadUsage, applied to Feature.EPISODE_PLAYLIST_ADD and the
     * has-playlist-episodes flag.
     */
    protected Feature.Usage getPlaylistUsage(boolean addToPlaylist)
    {
        if (!addToPlaylist)
        {
            featureUsageStore.lockFirstTimeFeatureUsage(Feature.EPISODE_PLAYLIST_ADD);
            return Feature.Usage.REMOVED;
        }

        if (!featureUsageStore.isFirstTimeFeatureUsage(Feature.EPISODE_PLAYLIST_ADD))
        {
            return Feature.Usage.ADDED;
        } else
        {
            if (hasEpisodesInPlaylistNow())
            {
                featureUsageStore.lockFirstTimeFeatureUsage(Feature.EPISODE_PLAYLIST_ADD);
                return Feature.Usage.ADDED;
            } else
                return Feature.Usage.ADDED_FIRST;
        }
    }


    public LiveData getEpisodes(PlayableIdentifier playableLocalId)
    {
        return episodeRepository.fetchEpisodes(playableLocalId, null, false);
    }

    public LiveData getEpisodesWithLimit(PlayableIdentifier playableLocalId,
                                                                                                final int limit)
    {
        return episodeRepository.fetchEpisodes(playableLocalId, limit, false);
    }

    public LiveData getEpisodesOfFavoritePodcasts()
    {
        Timber.tag(TAG).d("getEpisodesOfFavoritePodcasts called");

        // Created once per view model and then shared, so repeated calls return the same LiveData
        // instead of starting new repository queries.
        if (!episodeCache.containsKey(KEY_EPISODES_OF_FAVORITES_LONG))
        {
            episodeCache.put(KEY_EPISODES_OF_FAVORITES_LONG, episodeRepository.fetchEpisodesOfFavoritePodcasts(null));
        }

        return (LiveData) episodeCache.get(KEY_EPISODES_OF_FAVORITES_LONG);
    }

    public LiveData getEpisodesOfFavoritePodcastsWithLimit(final int limit)
    {
        Timber.tag(TAG).d("getEpisodesOfFavoritePodcasts with: limit = [%d]", limit);

        // The cache entry is keyed without the limit, so the first call fixes the list; for
        // example, a call with 5 followed by one with 10 returns the LiveData built with 5.
        if (!episodeCache.containsKey(KEY_EPISODES_OF_FAVORITES_SHORT))
        {
            episodeCache.put(KEY_EPISODES_OF_FAVORITES_SHORT, episodeRepository.fetchEpisodesOfFavoritePodcasts(limit));
        }

        return (LiveData) episodeCache.get(KEY_EPISODES_OF_FAVORITES_SHORT);
    }

    public void flagAutoDelete()
    {
        episodeRepository.flagAutoDelete();
    }

    public LiveData getEpisodeListData(PlayableIdentifier playableId)
    {
        return episodeRepository.fetchEpisodeListData(playableId);
    }

    public LiveData getDownloadedEpisodes(DisplayType displayType)
    {
        return episodeRepository.fetchDownloadedEpisodes(displayType);
    }

    public void setPlaylistValues(Map values)
    {
        Timber.tag(TAG).d("setPlaylistValues called with: playlistValues = [%s]", values);
        episodeRepository.setEpisodePlaylistValues(values);
    }

    private static void onDownloadsChanged(Resource result)
    {

    }

    private boolean hasDownloadsNow()
    {
        Resource result = (Resource) hasDownloadsLiveData.getValue();
        Timber.tag(TAG).d("hasDownloadsNow called with result: [%s]", result);
        // A missing Resource, missing data and false all count as no downloads, so a flag that has
        // not loaded yet makes getDownloadUsage report first use.
        boolean value = result != null && result.getData() != null && (boolean) result.getData();
        return value;
    }

    public LiveData fetchHasEpisodesInPlaylist()
    {
        Timber.tag(TAG).d("hasEpisodesInPlaylist called");
        return episodeRepository.hasEpisodesInPlaylist();
    }

    private boolean hasEpisodesInPlaylistNow()
    {
        Resource result = (Resource) hasPlaylistLiveData.getValue();
        Timber.tag(TAG).d("hasEpisodesInPlaylistNow called with result: [%s]", result);
        boolean value = result != null && result.getData() != null && (boolean) result.getData();
        return value;
    }

    private static void onPlaylistChanged(Resource result)
    {

    }

    public LiveData fetchHasDownloads()
    {
        Timber.tag(TAG).d("hasDownloads called");
        return episodeRepository.hasDownloads();
    }

    public void showEpisodeDownloads(List episodesLocalIds)
    {
        episodeRepository.setEpisodeDownloadVisibility(episodesLocalIds, true);
    }

    public void hideEpisodeDownloads(List episodesLocalIds)
    {
        episodeRepository.setEpisodeDownloadVisibility(episodesLocalIds, false);
    }

    public Feature.Usage downloadEpisode(Episode episode, Context context)
    {
        // Usage is computed before the request is stored, so the first-use check sees the download
        // state from before this episode was added.
        final Feature.Usage usage = getDownloadUsage(true);

        // Refreshes the parent podcast, identified by the episode's parent id with type PODCAST,
        // before the download request is written.
        playableRepository.refreshPlayableFull(new PlayableIdentifier(episode.getParentId(), PlayableType.PODCAST));

        episodeRepository.setEpisodeDownloadRequest(episode.getId(), episode.getParentId(), true);
        // The request is stored first and the download enqueued after, with MainActivity's class
        // name passed to the queue.
        intentStarter.enqueueDownload(context, MainActivity.class.getName());

        return usage;
    }

    public Feature.Usage removeEpisodeDownload(Episode episode)
    {
        // Passing false locks the first-time flag, so removing a download also ends the first-use
        // state.
        final Feature.Usage usage = getDownloadUsage(false);

        episodeRepository.setEpisodeDownloadRequest(episode.getId(), episode.getParentId(), false);

        return usage;
    }

    public Feature.Usage setPlaylistValue(String episodeId, boolean shouldBePartOfPlaylist)
    {
        Timber.tag(TAG).d("setPlaylistValue called with: identifier = [%s], isPlaylist = [%s]",
                                         episodeId,
                                         shouldBePartOfPlaylist);

        // As with downloads, the usage is decided before the playlist value changes.
        Feature.Usage feature = getPlaylistUsage(shouldBePartOfPlaylist);

        episodeRepository.setEpisodePlaylistValue(episodeId, shouldBePartOfPlaylist);

        return feature;
    }

    public LiveData getEpisodeById(@NonNull String episodeId)
    {
        Timber.tag(TAG).d("getEpisodeById called with: episodeId = [%s]", episodeId);

        // Each call marks the episode's detail screen as seen before returning its LiveData, so
        // this getter also writes state.
        episodeRepository.setDetailScreenSeen(episodeId, MediaType.EPISODE);

        final LiveData liveData = episodeRepository.fetchEpisode(episodeId);


        return liveData;
    }

    public LiveData getLastPlayedEpisode()
    {
        return episodeRepository.fetchLastPlayedEpisode();
    }

    // PLAYLIST

    public LiveData getEpisodePlaylist()
    {
        Timber.tag(TAG).d("getEpisodePlaylist called");
        return episodeRepository.getEpisodePlaylist(DisplayType.EPISODE_PLAYLIST);
    }
}
