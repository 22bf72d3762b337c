/*
 * Loads the media a screen requests. loadMedia stores an identifier in requested, and two
 * switchMap results follow it: episodeResult loads episodes by slug, and playableResult loads the
 * full playable for every other media type. For each identifier one result follows a repository
 * load and the other switches to an empty LiveData that never emits. createFactory supplies the
 * repositories to this class and leaves every other view model to the no-argument factory.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PlaybackController;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

/**
 * Loads the item a screen asked to play: an episode through the episode repository, any other
 * media as a full playable. Each loadMedia call replaces the item both results follow.
 */
public class ContentViewModel extends ViewModel {

    private final PlayableRepository2 playableRepository;
    private final EpisodeRepository2 episodeRepository;
    private final PlaybackController playbackController;

    /**
     * This is the only input; each new value switches both results at once.
     */
    private final MutableLiveData<MediaIdentifier> requested = new MutableLiveData<>();
    private final LiveData episodeResult;
    private final LiveData playableResult;

    public ContentViewModel(PlayableRepository2 playableRepository, EpisodeRepository2 episodeRepository,
                            PlaybackController playbackController) {
        this.playableRepository = playableRepository;
        this.episodeRepository = episodeRepository;
        this.playbackController = playbackController;
        // Example: an EPISODE identifier makes episodeResult follow fetchEpisode(slug), while
        // playableResult drops its previous source for an empty one. The switchMap mappings run
        // only while the result has an active observer.
        episodeResult = Transformations.switchMap(requested, id -> id.getType() == MediaType.EPISODE
                ? this.episodeRepository.fetchEpisode(id.getSlug())
                : new MutableLiveData<>());
        playableResult = Transformations.switchMap(requested, id -> id.getType() == MediaType.EPISODE
                ? new MutableLiveData<>()
                : this.playableRepository.fetchFullPlayable(id.toPlayable()));
    }

    /**
     * setValue must be called on the main thread, as LiveData requires.
     */
    public void loadMedia(@NonNull MediaIdentifier identifier) {
        requested.setValue(identifier);
    }

    public LiveData getEpisodeResult() {
        return episodeResult;
    }

    public LiveData getPlayableResult() {
        return playableResult;
    }

    /**
     * The app's default view model factory: it builds the content view model from the
     * repositories, and any other view model through its no-argument constructor.
     */
    public static ViewModelProvider.Factory createFactory(PlayableRepository2 playableRepository,
                                                          EpisodeRepository2 episodeRepository,
                                                          PlaybackController playbackController) {
        return new ViewModelProvider.NewInstanceFactory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // This also matches when modelClass is a supertype such as ViewModel itself; any
                // other class is built by NewInstanceFactory and needs a public no-argument
                // constructor.
                if (modelClass.isAssignableFrom(ContentViewModel.class)) {
                    return (T) new ContentViewModel(playableRepository, episodeRepository, playbackController);
                }
                return super.create(modelClass);
            }
        };
    }
}
