/*
 * Builds the application's shared objects from the Application given at construction and from
 * collaborators passed in as method arguments. Every method that returns a view model builds a
 * ViewModelProvider.Factory from the viewmodel2 package and immediately calls create for one view
 * model class. The remaining methods call a constructor, call ContentViewModel's static
 * createFactory, or return the Application. The module keeps no state that these calls change.
 * Each method is package-private and is called by one of the factory classes in this package,
 * which turns a null result into an exception.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import alarm.AlarmPlayer;
import app.data.AlarmRepository;
import app.data.EpisodeRepository2;
import app.data.HighlightRepository;
import app.data.PlayableRepository2;
import app.data.PlaybackController;
import app.data.PlayerViewController;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.ScreenStateSource;
import app.data.SearchRepository2;
import app.data.SongRepository;
import app.data.StationRepository2;
import app.data.TagRepository2;
import app.deeplink.DeepLinkHandler;
import app.download.DownloadQueue;
import app.notification.NotificationManager2;
import app.prompt.ReviewController;
import app.ui.util.DeviceVolume;
import app.ui.util.MemoryMonitor;
import app.viewmodel.AlarmClockViewModel;
import app.viewmodel.BrowseListViewModel;
import app.viewmodel.ContentViewModel;
import app.viewmodel.DiscoverViewModel;
import app.viewmodel.EpisodeViewModel;
import app.viewmodel.HighlightsViewModel;
import app.viewmodel.MediaListViewModel;
import app.viewmodel.PlayableViewModel;
import app.viewmodel.PlayerViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.SongSearchViewModel;
import app.viewmodel.TagViewModel;
import app.viewmodel2.AppViewModelFactory;
import app.viewmodel2.DetailViewModelFactory;
import app.viewmodel2.DownloadViewModelFactory;
import app.viewmodel2.EpisodeViewModelFactory;
import app.viewmodel2.HistoryViewModelFactory;
import app.viewmodel2.PlaybackViewModelFactory;
import app.viewmodel2.PlayerViewModelFactory;
import app.viewmodel2.QueueViewModelFactory;
import app.viewmodel2.SearchViewModelFactory;
import app.viewmodel2.SettingsViewModelFactory;
import app.viewmodel2.SubscriptionViewModelFactory;
import app.events.EventReceiver;
import subscriber.SubscriberNotifier;

public class AppModule {

    /**
     * Set once in the constructor and read only by getApplication. The other methods that need an
     * Application take it as a parameter and do not read this field.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Package-private so that ApplicationFactory in the same package can call it. That factory
     * throws if this returns null, so a module built with a null Application fails there rather
     * than here.
     */
    Application getApplication() {
        return application;
    }

    /**
     * Passes the application and alarm repository to AppViewModelFactory and calls create
     * directly, so this code does not place the view model in any ViewModelStore.
     */
    AlarmClockViewModel provideBaseViewModel(Application application, AlarmRepository alarmRepository) {
        return new AppViewModelFactory(application, alarmRepository)
                .create(AlarmClockViewModel.class);
    }

    AlarmPlayer provideController(
            Context context,
            PreferenceStore preferenceStore,
            AlarmClockViewModel alarmStore,
            PlayableRepository2 playableRepository,
            NotificationManager2 notificationManager
    ) {
        // AlarmPlayer receives playableRepository before alarmStore, which is the reverse of this
        // method's parameter order. Changing either signature means checking this call.
        return new AlarmPlayer(context, preferenceStore, playableRepository, alarmStore, notificationManager);
    }

    Context provideContext(Application application) {
        // Returns the same Application object as its Context, so a Context supplied through
        // ContextFactory is the application-wide one.
        return application;
    }

    DeviceVolume provideCache() {
        return new DeviceVolume();
    }

    ViewModelProvider.Factory provideDefaultViewModelFactory(
            PlayableRepository2 playableRepository,
            EpisodeRepository2 episodeRepository,
            PlaybackController playbackController
    ) {
        // Returns the factory itself rather than a view model, leaving creation to whoever uses
        // it.
        return ContentViewModel.createFactory(
                playableRepository,
                episodeRepository,
                playbackController
        );
    }

    DeepLinkHandler provideRegistry() {
        return new DeepLinkHandler();
    }

    EpisodeViewModel provideProvider(
        Application application,
        EpisodeRepository2 episodeRepository,
        PlayableRepository2 playableRepository,
        DownloadQueue downloadQueue,
        PreferenceStore preferenceStore
    ) {
        // The five arguments go to PlaybackViewModelFactory in the same order as the parameters,
        // and create is then asked for EpisodeViewModel.
        return new PlaybackViewModelFactory(
                application,
                episodeRepository,
                playableRepository,
                downloadQueue,
                preferenceStore
        ).create(EpisodeViewModel.class);
    }

    HighlightsViewModel provideRepositoryViewModel(
        Application application,
        HighlightRepository highlightRepository
    ) {
        // EpisodeViewModelFactory here builds a HighlightsViewModel from the highlight repository
        // alone.
        return new EpisodeViewModelFactory(application, highlightRepository).create(HighlightsViewModel.class);
    }

    MemoryMonitor provideService(PreferenceStore preferenceStore) {
        return new MemoryMonitor(preferenceStore);
    }

    DiscoverViewModel provideSessionViewModel(
            Application application,
            ScreenStateSource screenStateSource,
            StationRepository2 stationRepository,
            PodcastRepository2 podcastRepository
    ) {
        // SettingsViewModelFactory here is the imported app.viewmodel2 type. A single-type import
        // shadows the same-named class in this package, so this call does not reach
        // app.base.SettingsViewModelFactory.
        return new SettingsViewModelFactory(
                application,
                screenStateSource,
                stationRepository,
                podcastRepository
        ).create(DiscoverViewModel.class);
    }

    MediaListViewModel provideProfileViewModel(
            Application application,
            StationRepository2 stationRepository,
            PodcastRepository2 podcastRepository,
            PlayableRepository2 playableRepository,
            EventReceiver eventReceiver,
            SubscriberNotifier subscriberNotifier,
            PreferenceStore preferenceStore
    ) {
        // DetailViewModelFactory also resolves to the app.viewmodel2 import rather than the class
        // of that name in this package. It receives all seven arguments in parameter order and
        // yields a MediaListViewModel.
        return new DetailViewModelFactory(
                application,
                stationRepository,
                podcastRepository,
                playableRepository,
                eventReceiver,
                subscriberNotifier,
                preferenceStore
        ).create(MediaListViewModel.class);
    }

    PlayableViewModel provideSettingsViewModel(
        Application application,
        PreferenceStore preferenceStore,
        PodcastRepository2 podcastRepository,
        PlayableRepository2 playableRepository,
        SubscriberNotifier subscriberNotifier,
        EventReceiver eventReceiver
    ) {
        // SearchViewModelFactory resolves to the app.viewmodel2 import as well. Here
        // subscriberNotifier comes before eventReceiver, the opposite of provideProfileViewModel.
        return new SearchViewModelFactory(
                application,
                preferenceStore,
                podcastRepository,
                playableRepository,
                subscriberNotifier,
                eventReceiver
        ).create(PlayableViewModel.class);
    }

    PlayerViewModel provideListViewModel(
        Application application,
        PlaybackController playbackController,
        PlayerViewController playerViewController,
        PreferenceStore preferenceStore
    ) {
        return new SubscriptionViewModelFactory(
                application,
                playbackController,
                playerViewController,
                preferenceStore
        ).create(PlayerViewModel.class);
    }

    ReviewController provideModel(
            PreferenceStore preferenceStore,
            PlaybackController playbackController,
            PlayerViewController playerViewController
    ) {
        // Unlike the view model methods, this builds ReviewController through its own constructor
        // and needs no Application.
        return new ReviewController(preferenceStore, playbackController, playerViewController);
    }

    SearchViewModel provideDetailViewModel(
        Application application,
        SearchRepository2 searchRepository
    ) {
        // SearchViewModel is created through HistoryViewModelFactory from the search repository
        // alone.
        return new HistoryViewModelFactory(application, searchRepository).create(SearchViewModel.class);
    }

    BrowseListViewModel provideEditorViewModel(
            Application application,
            StationRepository2 stationRepository,
            PodcastRepository2 podcastRepository,
            PlayableRepository2 playableRepository,
            EventReceiver eventReceiver,
            SubscriberNotifier subscriberNotifier,
            PreferenceStore preferenceStore
    ) {
        // Takes the same seven inputs in the same order as provideProfileViewModel. It passes them
        // to PlayerViewModelFactory instead and asks for BrowseListViewModel.
        return new PlayerViewModelFactory(
                application,
                stationRepository,
                podcastRepository,
                playableRepository,
                eventReceiver,
                subscriberNotifier,
                preferenceStore
        ).create(BrowseListViewModel.class);
    }

    SongSearchViewModel provideSearchViewModel(
            Application application,
            SongRepository songRepository
    ) {
        // SongSearchViewModel is created through QueueViewModelFactory from the song repository
        // alone.
        return new QueueViewModelFactory(application, songRepository).create(SongSearchViewModel.class);
    }

    TagViewModel provideHomeViewModel(
        Application application,
        TagRepository2 tagRepository
    ) {
        // TagViewModel is created through DownloadViewModelFactory from the tag repository alone.
        return new DownloadViewModelFactory(application, tagRepository).create(TagViewModel.class);
    }
}
