package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.Resource;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

/**
 * Loads the media the full screen player is asked to play: play() sets the identifier, and the
 * station (for a station) or the episode (for any other media) is fetched in full.
 */
public class CurrentMediaViewModel extends ViewModel {

    private final MutableLiveData<MediaIdentifier> requested = new MutableLiveData<>();

    private final LiveData<Resource> station;
    private final LiveData<Resource> podcast;

    public CurrentMediaViewModel(@NonNull PlayableRepository2 playables, @NonNull EpisodeRepository2 episodes) {
        station = Transformations.switchMap(requested, id -> id.getType() == MediaType.STATION
                ? playables.fetchFullPlayable(new PlayableIdentifier(id.getSlug(), PlayableType.STATION))
                : new MutableLiveData<>());
        podcast = Transformations.switchMap(requested, id -> id.getType() != MediaType.STATION
                ? episodes.fetchEpisode(id.getSlug())
                : new MutableLiveData<>());
    }

    public void play(@NonNull MediaIdentifier identifier) {
        requested.setValue(identifier);
    }

    public LiveData<Resource> getStation() {
        return station;
    }

    public LiveData<Resource> getPodcast() {
        return podcast;
    }
}
