/*
 * Collects playable lists from Remote Config, the radio network and the local database, and serves
 * them as highlight lists, user-interest tags and teaser carousels. Each highlight update from
 * Remote Config starts one network refresh per valid highlight, which stores that highlight's
 * playables in the database under a list key named after the highlight. fetchHighlightList then
 * pages stored lists from the database without refreshing them. The ad-free station resource
 * blocks on a Remote Config callback in loadRawData and keeps that config in a field, and its map
 * step reads that field.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.paging.DataSource
import androidx.paging.PagedList

import de.calteto.android.data.api.ApiData
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.data.datasources.packets.ListKey
import de.calteto.android.data.datasources.packets.RepoData
import de.calteto.android.data.entities.PlayableEntity
import de.calteto.android.data.entities.PlayableListEntity
import de.calteto.android.data.entities.firebase.HighlightsEntity
import de.calteto.android.data.entities.firebase.TeaserCarouselConfigEntity
import de.calteto.android.data.mappers.HighlightsMapper
import de.calteto.android.data.mappers.PlayableMapper
import de.calteto.android.data.rulesets.TimeoutRuleBase
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.FirebaseListSystemName
import de.calteto.android.domain.consts.ListSystemName
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.consts.SortBy
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.consts.TagType
import de.calteto.android.domain.models.Playable
import de.calteto.android.domain.models.Tag
import de.calteto.android.domain.models.TeaserCarouselConfig
import de.calteto.android.domain.models.TeaserCarouselItem
import de.calteto.android.domain.models.UiListItem
import de.calteto.android.domain.models.firebase.OnboardingTag

import app.data.HighlightRepository
import app.data.HighlightRepository.HighlightTarget
import app.data.PreferenceStore
import app.data.Resource
import app.data.TagRepository2

import app.util.CollectionUtils

import common.JoinUtils

import java.io.IOException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

import timber.log.Timber

import retrofit2.Response

class ExternalListRepository constructor(
    internal val databaseProcessor: DatabaseDataSource,
    private val networkProcessor: RadioNetworkDataSource,
    private val highlightsMapper: HighlightsMapper,
    private val playableMapper: PlayableMapper,
    private val tagRepository: TagRepository2,
    private val preferences: PreferenceStore,
    timeoutRuleBase: TimeoutRuleBase,
) : CombinedRepository(timeoutRuleBase), HighlightRepository {

    /**
     * Tops up the given set in place from the Remote Config selection defaults for the type until
     * it holds minimumCount tags. A default is skipped when its systemName is already present.
     * Example: 2 tags, minimum 5, and 6 defaults where the first duplicates a tag: defaults 2 to 4
     * are added, and the loop stops at 5. If there are too few defaults, the set stays below the
     * minimum. A set already at or above the minimum is left unchanged.
     */
    private fun fillWithDefaults(
        tags: MutableSet<Tag>,
        minimumCount: Int,
        type: PlayableType
    ) {
        if (tags.size < minimumCount) {
            val defaults = RemoteConfigManager.INSTANCE.getSelectionDefaults(type)
            for (entity in defaults) {
                if (tags.none { it.systemName == entity.systemName }) {
                    // The `!!` throws a NullPointerException if TagType.of finds no tag type for
                    // this name and playable type.
                    val tagType = TagType.of(entity.validatedTagTypeName, type)!!
                    tags.add(
                        Tag(
                            entity.validatedSystemName,
                            tagType,
                            entity.marketingName,
                            Tag.systemNameToSlug(entity.validatedSystemName, tagType)
                        )
                    )
                    // The check runs only after an add. The size starts below minimumCount and
                    // grows by one per add, so equality is reached exactly and the loop ends
                    // there.
                    if (tags.size == minimumCount) break
                }
            }
        }
    }

    /**
     * If getValidHighlights leaves nothing, this returns an empty list with the incoming status
     * and starts no refresh. Otherwise every valid highlight is refreshed and the mapped
     * highlights are returned with the same status.
     */
    private fun updateAndExtractHighlights(highlightsResource: Resource<List<HighlightsEntity>?>): Resource<Any?> {
        val validHighlights = highlightsMapper.getValidHighlights(highlightsResource.data)

        if (CollectionUtils.isNullOrEmpty(validHighlights)) {
            Timber.w("updateAndExtractHighlights(): No non-expired highlights")
            return Resource.create(highlightsResource.status, emptyList<Any>())
        }

        // This runs on every emission mapped by getHighlightsUpdates, so each new highlight set
        // triggers fresh network loads for all of its entries.
        updateHighlights(validHighlights)

        return Resource.create(
            highlightsResource.status,
            highlightsMapper.mapHighlights(validHighlights)
        )
    }

    /**
     * A highlight without a systemName is logged and skipped. Otherwise its playables are fetched
     * and saved under a ListKey built from FirebaseListSystemName(systemName).
     */
    private fun updateHighlight(highlightsEntity: HighlightsEntity) {
        val firebaseListSystemName = highlightsEntity.systemName
        if (firebaseListSystemName == null) {
            Timber.w("Cannot update invalid highlight [%s]", highlightsEntity)
            return
        }

        val repoData =
            RepoData.of(ListKey(FirebaseListSystemName(firebaseListSystemName)))

        object : RemoteResource<ListKey, List<PlayableEntity>>(repoData) {

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<ListKey>): Response<List<PlayableEntity>>? {
                // All playable ids of the highlight are joined into one argument by JoinUtils.join
                // and requested in a single call for the highlight's type.
                return networkProcessor.getDetailsForPlayables(
                    JoinUtils.join(highlightsEntity.playables),
                    highlightsEntity.type
                )
            }

            override fun saveRemoteResult(data: List<PlayableEntity>, apiData: ApiData<ListKey>) {
                Timber.d(
                    "saveRemoteResult called with: data = [%s], apiData = [%s]",
                    data,
                    apiData
                )
                // The fetched playables are mapped together with the highlight entity and the list
                // key's default display type before they are saved under apiData.
                databaseProcessor.savePlayableList(
                    highlightsMapper.map(
                        data,
                        highlightsEntity,
                        repoData.key.list.defaultDisplayType
                    ),
                    apiData,
                    true
                )
            }

            // The response is checked against the highlight's own playable type, not against a
            // fixed type.
            override fun validate(entities: List<PlayableEntity>): Boolean {
                Timber.d("validate called with: entities = [%s]", entities)
                return PlayableListEntity.validatePlayables(entities, highlightsEntity.type)
            }
        }.refresh()
    }

    /**
     * Each highlight gets its own anonymous RemoteResource, and the refreshes are started one
     * after another in list order.
     */
    private fun updateHighlights(highlightsEntities: List<HighlightsEntity>) {
        for (highlightsEntity in highlightsEntities) {
            updateHighlight(highlightsEntity)
        }
    }

    /**
     * Validates a config against the playables it already carries instead of a separate stream
     * list.
     */
    private fun validateAndMapExisting(
        configEntity: TeaserCarouselConfigEntity?,
        playableType: PlayableType
    ): TeaserCarouselConfig? {
        return validateAndMapNew(configEntity, playableType, configEntity?.playables)
    }

    /**
     * Returns null for a missing config or a blank headline. Teaser items keep only those with a
     * non-blank playableId, and the streams keep only entities that PlayableEntity.validate
     * accepts for playableType. Example: every item has a blank id and 2 of 4 streams are valid,
     * so the result has an empty item list and 2 mapped playables. With no items left and no valid
     * streams, the result is null.
     */
    fun validateAndMapNew(
        configEntity: TeaserCarouselConfigEntity?,
        playableType: PlayableType,
        streams: List<PlayableEntity>?
    ): TeaserCarouselConfig? {
        if (configEntity == null || configEntity.headline.isNullOrBlank()) {
            Timber.w("Invalid config found: {%s}", configEntity)
            return null
        }
        val teaserItems: List<TeaserCarouselItem>? =
            configEntity.carouselItems?.filter { teaserCarouselItem ->
                !teaserCarouselItem.playableId.isNullOrBlank()
            }

        val validStations: List<PlayableEntity>? =
            streams?.filter { playableEntity -> PlayableEntity.validate(playableEntity, playableType) }

        // A config needs at least one teaser item or one valid playable
        if (teaserItems.isNullOrEmpty() && validStations.isNullOrEmpty()) {
            Timber.w("Config with invalid content found: {%s}", configEntity)
            return null
        }

        return TeaserCarouselConfig(
            configEntity.pagingIntervalSeconds,
            configEntity.headline,
            configEntity.subline,
            configEntity.buttonLabel,
            configEntity.buttonLabelPrime,
            teaserItems,
            playableMapper.map(validStations)
        )
    }

    /**
     * Reads the list only from the database. Its content is written by updateHighlight when a
     * highlight's systemName produces the same ListKey. Every entity is mapped with the
     * displayType passed in.
     */
    override fun fetchHighlightList(
        highlightListName: ListSystemName,
        limit: Int,
        displayType: DisplayType?
    ): LiveData<Resource<PagedList<UiListItem>>> {
        val repoData = RepoData.of(ListKey(highlightListName))

        return object :
            PagedResource<PlayableEntity, UiListItem, ListKey, PlayableListEntity>(repoData) {

            override fun loadLocalData(): DataSource.Factory<Int, PlayableEntity> {
                // SortBy.NONE requests no sorting for the stored playables of this list.
                return databaseProcessor.fetchPlayablesForList(repoData, SortBy.NONE, true)
            }

            // Always answers false for the initial-refresh check, so only data already stored for
            // this key is paged.
            override fun shouldRefreshInitially(repoData: RepoData<ListKey>): Boolean {
                return false
            }

            override fun map(entity: PlayableEntity): Playable? {
                return playableMapper.map(entity, displayType)
            }

        }.mappedResource
    }

    /**
     * The mapping runs for each emission from Remote Config while the returned LiveData is
     * observed, and each run can start highlight refreshes through updateAndExtractHighlights.
     */
    override fun getHighlightsUpdates(location: HighlightTarget): LiveData<Resource<Any?>> {
        Timber.d("getHighlightsUpdates called with: location = [%s]", location)
        return RemoteConfigManager.INSTANCE.getHighlightsUpdates(location)
            .map { highlightsResource -> updateAndExtractHighlights(highlightsResource) }
    }

    /**
     * Turns onboarding choices into station and podcast tags, fills each side up to its minimum
     * with defaults, then stores and preloads the result. LinkedHashSet keeps first-seen order and
     * drops duplicates by Tag equality. Example: one choice with cities [a], languages [b] and
     * categories [c] gives stations {a as city, b as language} and podcasts {b as podcast
     * language, c as category}.
     */
    override fun mergeUserInterests(
        selectedTags: List<OnboardingTag>,
        minStationLists: Int,
        minPodcastLists: Int
    ): Set<Tag> {
        val stationTags = LinkedHashSet<Tag>()
        val podcastTags = LinkedHashSet<Tag>()
        selectedTags.forEach { onboardingTag: OnboardingTag ->
            stationTags.addAll(
                onboardingTag.cities?.map {
                    Tag(
                        it,
                        TagType.STATION_CITY,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            stationTags.addAll(
                onboardingTag.countries?.map {
                    Tag(
                        it,
                        TagType.STATION_COUNTRY,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            stationTags.addAll(
                onboardingTag.genres?.map {
                    Tag(
                        it,
                        TagType.STATION_GENRE,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            stationTags.addAll(
                onboardingTag.languages?.map {
                    Tag(
                        it,
                        TagType.STATION_LANGUAGE,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            // Languages feed both sets, so one selected language yields a STATION_LANGUAGE tag and
            // a PODCAST_LANGUAGE tag.
            podcastTags.addAll(
                onboardingTag.languages?.map {
                    Tag(
                        it,
                        TagType.PODCAST_LANGUAGE,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            stationTags.addAll(
                onboardingTag.topics?.map {
                    Tag(
                        it,
                        TagType.STATION_TOPIC,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
            podcastTags.addAll(
                onboardingTag.categories?.map {
                    Tag(
                        it,
                        TagType.PODCAST_CATEGORY,
                        onboardingTag.getName()
                    )
                } ?: emptyList()
            )
        }

        Timber.v(
            "mergeUserInterests: stations {%s} and podcasts {%s}",
            stationTags,
            podcastTags
        )

        // Defaults are added after the user's own tags, so user choices stay first. Each side is
        // filled against its own minimum.
        fillWithDefaults(stationTags, minStationLists, PlayableType.STATION)
        fillWithDefaults(podcastTags, minPodcastLists, PlayableType.PODCAST)

        Timber.v(
            "mergeUserInterests filled: stations {%s} and podcasts {%s}",
            stationTags,
            podcastTags
        )

        // The union keeps station tags ahead of podcast tags in iteration order.
        val mergedInterests = stationTags + podcastTags

        // The same set is stored, handed to preloading and returned.
        preferences.setUserInterests(mergedInterests)
        tagRepository.preloadPlayablesByTags(mergedInterests)
        return mergedInterests
    }

    /**
     * Loads the ad-free station list through the RAW remote source, and shouldFetch always answers
     * true. The fetched list is saved to the database, and the mapped config combines the stored
     * elements with the Remote Config data kept in remoteData.
     */
    override fun fetchAdFreeStations(): LiveData<Resource<TeaserCarouselConfig>> {
        val repoData = RepoData.of(ListKey(StaticStationListSystemName.STATIONS_REMOTE_AD_FREE))
        return object :
            SimpleResource<PlayableListEntity, TeaserCarouselConfig, ListKey>(repoData) {
            // While remoteData is still null, validateAndMapNew returns null for the missing
            // config.
            override fun map(entity: PlayableListEntity): TeaserCarouselConfig? {
                return validateAndMapNew(remoteData, PlayableType.STATION, entity.elements)
            }

            // Holds the last config that loadRawData accepted for this resource instance. A later
            // rejected config does not clear it.
            private var remoteData: TeaserCarouselConfigEntity? = null
            override val remoteSource: RemoteSource
                get() = RemoteSource.RAW

            override fun shouldFetch(requestData: ApiData<ListKey>): Boolean {
                return true
            }

            override fun loadLocalData(): LiveData<PlayableListEntity> {
                return databaseProcessor.fetchPlayableList(repoData)
            }

            // Returns null when no config arrives, when its playables are null or empty, or when
            // its headline is blank. Otherwise it returns a station list named after the key's
            // list identifier.
            override fun loadRawData(apiData: ApiData<ListKey>): PlayableListEntity? {
                // Blocks until Remote Config delivers the ad-free station config
                val awaitCallback: TeaserCarouselConfigEntity? = runBlocking {
                    awaitAdFreeStationsCallback().firstOrNull()
                }

                // Comparing with `!= false` treats null playables like an empty list. With
                // playables null, isEmpty() yields null, null != false is true, and the config is
                // rejected.
                return if (awaitCallback?.playables?.isEmpty() != false || awaitCallback.headline.isNullOrBlank()
                ) null else {
                    remoteData = awaitCallback
                    // This inner return leaves loadRawData directly with the new entity.
                    return PlayableListEntity(
                        apiData.key.list.identifier,
                        awaitCallback.playables.apply {
                            // The config's playable list is changed in place: each entry joins the
                            // ad-free family and is marked prime-only, and the same list object
                            // becomes the entity's elements.
                            for (playableEntity in this) {
                                playableEntity.families = listOf(
                                    StaticStationListSystemName.STATIONS_REMOTE_AD_FREE.identifier
                                )
                                playableEntity.isPrimeOnly = true
                            }
                        }, PlayableType.STATION
                    )
                }
            }

            override fun saveRemoteResult(data: PlayableListEntity, apiData: ApiData<ListKey>) {
                databaseProcessor.savePlayableList(data, apiData)
            }

            // Local updates go straight to databaseProcessor.updatePlayables and return its
            // result.
            override fun updateLocalDataAsync(entity: PlayableListEntity): PlayableListEntity {
                return databaseProcessor.updatePlayables(entity)
            }

            // Bridges the Remote Config subscription into a flow. The first non-null config is
            // sent and then the channel is closed, so firstOrNull() in loadRawData returns that
            // single value. A final null update closes the channel without a value. A null update
            // that is not final cancels the producer scope instead of emitting.
            fun awaitAdFreeStationsCallback() = callbackFlow<TeaserCarouselConfigEntity> {
                RemoteConfigManager.INSTANCE.subscribeAdFreeStations { teaserCarouselEntity, isFin ->
                    Timber.d(
                        "subscribeAdFreeStations onUpdate called with %s",
                        teaserCarouselEntity != null
                    )
                    if (teaserCarouselEntity != null) {
                        // trySendBlocking waits until the channel accepts the value, and closing
                        // the channel right after limits the flow to this one config.
                        trySendBlocking(teaserCarouselEntity as TeaserCarouselConfigEntity)
                        channel.close()
                    } else if (!isFin) {
                        cancel()
                    } else {
                        channel.close()
                    }
                }

                // awaitClose keeps the producer open until the channel is closed by the callback
                // or the collector stops.
                awaitClose()
            }
        }.mappedResource
    }

    /**
     * Returns a LiveData that the Remote Config podcast teaser subscription updates. Each non-null
     * config is validated against its own playables. An invalid config leaves the previous value
     * in place, and isFin is not read. The value is set with setValue, which LiveData only allows
     * on the main thread.
     */
    override fun fetchPodcastTeaserCarousel(): LiveData<TeaserCarouselConfig> {

        val teaserCarouselConfigLiveData = MutableLiveData<TeaserCarouselConfig>()

        RemoteConfigManager.INSTANCE.subscribeTeaserPodcasts { teaserCarouselEntity, isFin ->
            if (teaserCarouselEntity != null) {
                val mapped = validateAndMapExisting(teaserCarouselEntity as TeaserCarouselConfigEntity, PlayableType.PODCAST)

                mapped?.let {
                    teaserCarouselConfigLiveData.value = it
                }
            }
        }

        return teaserCarouselConfigLiveData
    }
}
