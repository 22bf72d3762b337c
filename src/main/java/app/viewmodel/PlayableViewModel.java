/*
 * Loads full playables from PlayableRepository2 and sets the auto-download value through
 * PodcastRepository2, on top of the favourite handling in BaseFavoriteViewModel. Both queries go
 * straight to the repository on each call without caching. Enabling auto-download also reports the
 * playable to the inherited favourites cache.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.events.EventReceiver;
import subscriber.SubscriberNotifier;

import java.util.Set;
import timber.log.Timber;

public class PlayableViewModel extends BaseFavoriteViewModel
{
    private static final String TAG = "h";

    private final PlayableRepository2 playableRepositoryFull;
    private final PodcastRepository2 autoDownloadRepository;

    public PlayableViewModel(@NonNull Application     application,
                             PreferenceStore   preferences,
                             PodcastRepository2 autoDownloadRepository,
                             PlayableRepository2 playableRepositoryFull,
                             SubscriberNotifier subscriberNotifier,
                             EventReceiver eventReceiver)
    {
        // The same PlayableRepository2 instance is passed to the base class and kept here as
        // playableRepositoryFull.
        super(application, playableRepositoryFull, eventReceiver, subscriberNotifier, preferences);

        this.autoDownloadRepository = autoDownloadRepository;
        this.playableRepositoryFull = playableRepositoryFull;
    }

    public LiveData getFullPlayable(PlayableIdentifier playableId)
    {
        Timber.tag(TAG).d("getFullPlayableById called with: playableId = [%s]", playableId);
        return playableRepositoryFull.fetchFullPlayable(playableId);
    }

    public LiveData getFullPlayables(Set playableIds, PlayableType playableType)
    {
        return playableRepositoryFull.fetchFullPlayables(playableIds, playableType);
    }

    public void setAutoDownload(PlayableIdentifier identifier, boolean shouldDownload)
    {
        Timber.tag(TAG).d("setAutoDownloadValue with: identifier = [%s], shouldDownload = [%s]",
                                         identifier,
                                         shouldDownload);
        // The repository is updated first, so the cache notification below comes after the value
        // is stored.
        autoDownloadRepository.setAutoDownloadValue(identifier, shouldDownload);
        // Turning auto-download on also reports the playable to favoritesCache as changed with
        // true; turning it off leaves that cache untouched, so disabling auto-download reports no
        // favourite change.
        if (shouldDownload)
        {
            favoritesCache.onFavouriteChanged(identifier, true);
        }
    }

}
