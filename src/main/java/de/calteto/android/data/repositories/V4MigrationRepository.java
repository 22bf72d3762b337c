/*
 * Migrates favourites and recently heard lists to version 4. For given ids and a playable type, it
 * requests details for those ids from the network source, validates them, maps them into a list
 * entity and saves that in the database. The two public entry points pick one of four fetch
 * methods by type; each builds a SimpleResource from CombinedRepository and observes its LiveData
 * until an updated result arrives. The matching handler then sets that part's flag in the
 * migration preferences, and checkFinished sends the podcast favourites update once all four flags
 * are stored. The entry points return nothing; all work finishes through the observers.
 */
package de.calteto.android.data.repositories;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import bh.SubscriptionDomain;

import ch.Resource;
import ch.V4MigrationDomain;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.mappers.V4MigrationMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import o1.ListConverter;

import wg.V4MigrationPreferencesDomain;

public class V4MigrationRepository extends CombinedRepository implements V4MigrationDomain {

    // =========================================================================
    // Constants
    // =========================================================================

    private static final String TAG = V4MigrationRepository.class.getSimpleName();

    // =========================================================================
    // Instance Variables
    // =========================================================================

    private final RadioNetworkDataSource mNetworkProcessor;
    private final DatabaseDataSource mDatabaseProcessor;
    private final V4MigrationMapper mMigrationMapper;
    /**
     * Holds the four per-list flags that the handlers set and checkFinished reads.
     */
    private final V4MigrationPreferencesDomain mV4MigrationPreferencesDomain;
    private final SubscriptionDomain mSubscriptionDomain;

    // =========================================================================
    // Constructors
    // =========================================================================

    public V4MigrationRepository(DatabaseDataSource databaseDataSource,
                                 RadioNetworkDataSource radioNetworkDataSource,
                                 V4MigrationMapper v4MigrationMapper,
                                 V4MigrationPreferencesDomain v4MigrationPreferencesDomain,
                                 SubscriptionDomain subscriptionDomain,
                                 TimeoutRuleBase completeTimeoutRuleBase) {
        // The timeout rule base is passed on to CombinedRepository; this class does not read it
        // itself.
        super(completeTimeoutRuleBase);
        mNetworkProcessor = radioNetworkDataSource;
        mDatabaseProcessor = databaseDataSource;
        mMigrationMapper = v4MigrationMapper;
        mV4MigrationPreferencesDomain = v4MigrationPreferencesDomain;
        mSubscriptionDomain = subscriptionDomain;
    }

    // =========================================================================
    // Methods
    // =========================================================================

    private void checkFinished() {
        // Runs after every list handler. The podcast favourites update goes out once the last of
        // the four flags is set.
        if (mV4MigrationPreferencesDomain.isV4MigrationFinished()) {
            // The check reads the stored flags rather than counting calls, so flags stored on an
            // earlier run count too, and every handler run after all four are set sends the update
            // again.
            mSubscriptionDomain.sendPodcastFavoritesUpdate();
        }
    }

    private void fetchAndStoreBookmarkedPodcasts(List<String> idsOfPodcasts) {
        final LiveData<Resource<PlayableListEntity>> data = fetchPodcasts(idsOfPodcasts, StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES);
        // observeForever needs no lifecycle owner. The observer is removed once an updated result
        // has arrived.
        observeUntilUpdated(data, this::handleBookmarkedPodcastsChanged);
    }

    /**
     * Hands each result of data to handler and stops observing once an updated result has
     * arrived.
     */
    private static void observeUntilUpdated(final LiveData<Resource<PlayableListEntity>> data,
            final Observer<Resource<PlayableListEntity>> handler) {
        // An anonymous class rather than a lambda is needed so that removeObserver can be passed
        // this same instance. The handler runs first for every result, so it also sees the updated
        // result that ends observation; null results or other statuses keep the observer attached.
        data.observeForever(new Observer<Resource<PlayableListEntity>>() {
            @Override
            public void onChanged(Resource<PlayableListEntity> result) {
                handler.onChanged(result);
                if (result != null && result.getStatus() == Resource.Status.UPDATED) {
                    data.removeObserver(this);
                }
            }
        });
    }

    private void handleBookmarkedPodcastsChanged(Resource<PlayableListEntity> playableListEntityResource) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreBookmarks.onChanged() with: playableListEntityResource = [%s]", playableListEntityResource);
        // The flag is set only once the resource reports an updated result.
        if (playableListEntityResource == null || playableListEntityResource.getStatus() != Resource.Status.UPDATED) {
            return;
        }
        // Reached only for an updated result, so a fetch that never reports one leaves this flag
        // false and isV4MigrationFinished false with it.
        mV4MigrationPreferencesDomain.setV4MigrationFavoritePodcasts();
        checkFinished();
    }

    private void fetchAndStoreBookmarkedStations(List<String> idsOfStations) {
        final LiveData<Resource<PlayableListEntity>> data = fetchStations(idsOfStations, StaticStationListSystemName.STATIONS_MY_FAVOURITES);
        // Same pattern as the podcast bookmarks: the observer is removed after an updated result.
        observeUntilUpdated(data, this::handleBookmarkedStationsChanged);
    }

    private void handleBookmarkedStationsChanged(Resource<PlayableListEntity> playableListEntityResource) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreBookmarks.onChanged() with: playableListEntityResource = [%s]", playableListEntityResource);
        // As with podcasts, only an updated result marks the station favourites as migrated.
        if (playableListEntityResource == null || playableListEntityResource.getStatus() != Resource.Status.UPDATED) {
            return;
        }
        mV4MigrationPreferencesDomain.setV4MigrationFavoriteStations();
        checkFinished();
    }

    /**
     * Recents use the same observe pattern as favourites, under the recents list name, but their
     * handlers check no status.
     */
    private void fetchAndStoreRecentPodcasts(List<String> idsOfPodcasts) {
        final LiveData<Resource<PlayableListEntity>> data = fetchPodcasts(idsOfPodcasts, StaticPodcastListSystemName.PODCASTS_MY_RECENTS);
        observeUntilUpdated(data, this::handleRecentPodcastsChanged);
    }

    private void handleRecentPodcastsChanged(Resource<PlayableListEntity> playableListEntityResource) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreRecents.onChanged() called with: playableListEntityResource = [%s]", playableListEntityResource);
        // Unlike the favourite handlers, this sets the flag for any result, whatever its status
        // and even when it is null, so the first result delivered marks recent podcasts as
        // migrated.
        mV4MigrationPreferencesDomain.setV4MigrationLastHeardPodcasts();
        checkFinished();
    }

    private void fetchAndStoreRecentStations(List<String> idsOfStations) {
        final LiveData<Resource<PlayableListEntity>> data = fetchStations(idsOfStations, StaticStationListSystemName.STATIONS_MY_RECENTS);
        observeUntilUpdated(data, this::handleRecentStationsChanged);
    }

    private void handleRecentStationsChanged(Resource<PlayableListEntity> playableListEntityResource) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreRecents.onChanged() called with: playableListEntityResource = [%s]", playableListEntityResource);
        // As for recent podcasts, the first result of any status sets this flag.
        mV4MigrationPreferencesDomain.setV4MigrationLastHeardStations();
        checkFinished();
    }

    /**
     * Both arguments must be non-null or requireNonNull throws. An empty list fails. Otherwise
     * invalid entries are removed in place through the list's iterator, which needs a list that
     * supports removal. The result counts as valid even if every entry was removed: for five
     * entries of which two fail PlayableEntity.validate, three stay and true is returned.
     */
    private boolean validatePlayables(List<PlayableEntity> playableEntities, @NonNull PlayableType type) {
        Objects.requireNonNull(playableEntities);
        Objects.requireNonNull(type);

        if (playableEntities.isEmpty()) {
            zm.Logger.INSTANCE.tag(TAG);
            zm.Logger.INSTANCE.warn("API Data invalid, expected non-empty result, but found [%s]", playableEntities);
            return false;
        } else {
            Iterator<PlayableEntity> iterator = playableEntities.iterator();
            while (iterator.hasNext()) {
                final PlayableEntity potentiallyInvalidEntity = iterator.next();
                if (!PlayableEntity.validate(potentiallyInvalidEntity, type)) {
                    iterator.remove();
                }
            }

            zm.Logger.INSTANCE.tag(TAG);
            zm.Logger.INSTANCE.debug("API Data is valid");

            return true;
        }
    }

    /**
     * Builds a new SimpleResource keyed by the station list name. Remote data comes from the
     * network source for the given ids as station details, validate prunes it, and
     * saveRemoteResult maps and stores it.
     */
    private LiveData<Resource<PlayableListEntity>> fetchStations(List<String> idsOfStations, StaticStationListSystemName stationsSystemName) {
        final RepoData data = RepoData.of(new ListKey(stationsSystemName));

        CombinedRepository.SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey> networkAndDiskResource =
                new CombinedRepository.SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey>(data) {

                    @NonNull
                    @Override
                    public LiveData<List<PlayableEntity>> loadLocalData() {
                        androidx.lifecycle.s_2<List<PlayableEntity>> playablePackageLiveData = new androidx.lifecycle.s_2<>();
                        return playablePackageLiveData;
                    }

                    @NonNull
                    @Override
                    public retrofit2.p_2<List<PlayableEntity>> loadRemoteData(ApiData<ListKey> apiData) throws IOException {
                        // The ids captured from the enclosing call go through ListConverter and
                        // are requested with type STATION.
                        return mNetworkProcessor.getDetailsForPlayables(ListConverter.convert(idsOfStations), PlayableType.STATION);
                    }

                    @NonNull
                    @Override
                    public Resource.Status getStatus(List<PlayableEntity> playableEntityList) {
                        // Every list that reaches this point is reported as updated, the status
                        // that releases the observers and lets the favourite handlers set their
                        // flags.
                        return Resource.Status.UPDATED;
                    }

                    @Override
                    public PlayableListEntity map(List<PlayableEntity> localData) {
                        return null;
                    }

                    @Override
                    public boolean validate(List<PlayableEntity> entityList) {
                        zm.Logger.INSTANCE.tag(TAG);
                        zm.Logger.INSTANCE.debug("validate() called with: entities = [%s]", entityList);

                        // This prunes the list it is given; an empty response fails here.
                        return validatePlayables(entityList, PlayableType.STATION);
                    }

                    @Override
                    public void saveRemoteResult(List<PlayableEntity> remoteData, ApiData<ListKey> apiData) {
                        zm.Logger.INSTANCE.tag(TAG);
                        zm.Logger.INSTANCE.debug("saveRemoteResult() called with: entities = [%s]", remoteData);

                        // The mapper's public prepare throws IllegalArgumentException unless this
                        // name is a station or podcast list name. It flags entries as favourites
                        // only for a favourites list.
                        final PlayableListEntity playableListEntity = mMigrationMapper.prepare(remoteData, stationsSystemName);

                        mDatabaseProcessor.savePlayableList(playableListEntity, apiData);
                    }
                };

        // getMappedResource supplies the LiveData that observeUntilUpdated watches; each call of
        // this method creates a new resource and, through its caller, a new observer.
        return networkAndDiskResource.getMappedResource();
    }

    private LiveData<Resource<PlayableListEntity>> fetchPodcasts(List<String> idsOfPodcast, StaticPodcastListSystemName podcastsSystemName) {
        // The podcast resource follows fetchStations step for step. It differs in the extra
        // argument to RepoData.of, the PODCAST type in request and validation, how the save step
        // gets its list name, and the extra argument to savePlayableList.
        final RepoData repoData = RepoData.of(new ListKey(podcastsSystemName), 1000);

        CombinedRepository.SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey> networkAndDiskResource =
                new CombinedRepository.SimpleResource<List<PlayableEntity>, PlayableListEntity, ListKey>(repoData) {

                    @NonNull
                    @Override
                    public LiveData<List<PlayableEntity>> loadLocalData() {
                        androidx.lifecycle.s_2<List<PlayableEntity>> playablePackageLiveData = new androidx.lifecycle.s_2<>();
                        return playablePackageLiveData;
                    }

                    @NonNull
                    @Override
                    public retrofit2.p_2<List<PlayableEntity>> loadRemoteData(ApiData<ListKey> apiData) throws IOException {
                        return mNetworkProcessor.getDetailsForPlayables(ListConverter.convert(idsOfPodcast), PlayableType.PODCAST);
                    }

                    @NonNull
                    @Override
                    public Resource.Status getStatus(List<PlayableEntity> playableEntityList) {
                        return Resource.Status.UPDATED;
                    }

                    @Override
                    public PlayableListEntity map(List<PlayableEntity> localData) {
                        return null;
                    }

                    @Override
                    public boolean validate(List<PlayableEntity> entityList) {
                        zm.Logger.INSTANCE.tag(TAG);
                        zm.Logger.INSTANCE.debug("validate() called with: entities = [%s]", entityList);

                        return validatePlayables(entityList, PlayableType.PODCAST);
                    }

                    @Override
                    public void saveRemoteResult(List<PlayableEntity> remoteData, ApiData<ListKey> apiData) {
                        zm.Logger.INSTANCE.tag(TAG);
                        zm.Logger.INSTANCE.debug("saveRemoteResult() called with: entities = [%s]", remoteData);

                        // The list name is read back from the RepoData key rather than from the
                        // captured parameter; the cast holds because that key was built from a
                        // ListKey just above.
                        final ListKey listKey = (ListKey) repoData.getKey();
                        final PlayableListEntity playableListEntity = mMigrationMapper.prepare(remoteData, listKey.getList());

                        mDatabaseProcessor.savePlayableList(playableListEntity, apiData, true);
                    }
                };

        return networkAndDiskResource.getMappedResource();
    }

    @Override
    public void fetchAndStoreBookmarks(List<String> idsOfPlayables, PlayableType playableType) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreBookmarks() with: subdomains = [%s], playableType = [%s]", idsOfPlayables, playableType);

        // Station and podcast ids start their own fetch; any other type is only logged, so that
        // call sets no flag. A null type throws NullPointerException at the switch.
        switch (playableType) {
            case STATION:
                fetchAndStoreBookmarkedStations(idsOfPlayables);
                break;

            case PODCAST:
                fetchAndStoreBookmarkedPodcasts(idsOfPlayables);
                break;

            default:
                zm.Logger.INSTANCE.tag(TAG);
                zm.Logger.INSTANCE.error("Unknown type for bookmarks: [%s]", playableType);
                break;
        }
    }

    @Override
    public void fetchAndStoreRecents(List<String> idsOfPlayables, PlayableType playableType) {
        zm.Logger.INSTANCE.tag(TAG);
        zm.Logger.INSTANCE.debug("fetchAndStoreRecents() called with: subdomains = [%s], playableType = [%s]", idsOfPlayables, playableType);

        // Same dispatch as fetchAndStoreBookmarks but to the recents lists, whose handlers set
        // their flag on any result.
        switch (playableType) {
            case STATION:
                fetchAndStoreRecentStations(idsOfPlayables);
                break;

            case PODCAST:
                fetchAndStoreRecentPodcasts(idsOfPlayables);
                break;

            default:
                zm.Logger.INSTANCE.tag(TAG);
                zm.Logger.INSTANCE.error("Unknown type for recents: [%s]", playableType);
                break;
        }
    }
}
