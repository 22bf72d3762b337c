/*
 * Wraps the backend API behind methods that turn request keys (ApiData, RepoData) into synchronous
 * Retrofit calls and return the raw Response, or null when no request applies or the result is
 * unusable. List requests are routed first by whether the list's system name is a station or
 * podcast type, then by static enum value, with a by-name lookup as the fallback. Extra inputs
 * such as a Location or an id string travel as the request's dependency and are type-checked
 * before use. Most paging values pass through verifyCount and verifyOffset. Detail and episode
 * lookups check that the returned id matches the requested one.
 */
package de.calteto.android.data.datasources;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.datasources.packets.DetailKey;
import de.calteto.android.data.datasources.packets.EpisodeListKey;
import de.calteto.android.data.datasources.packets.EpisodeOwnersKey;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SearchKey;
import de.calteto.android.data.datasources.packets.SongKey;
import de.calteto.android.data.datasources.packets.TagKey;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.EpisodeWrapper;
import de.calteto.android.data.entities.NowPlayingEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.StationListSystemName;
import de.calteto.android.domain.consts.TagType;

import common.JoinUtils;
import rules.ObjectRules;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.CollectionUtils;
import app.util.LocaleUtils;

import retrofit2.Response;

import logging.Logger2;

/**
 * Data source that sends network requests to the backend and returns the results.
 */
public final class RadioNetworkDataSource extends DataSource {

    private static final String TAG = RadioNetworkDataSource.class.getSimpleName();

    /**
     * Sent as the subscriberType value in the podcast subscription payload built by
     * getAirshipParams.
     */
    private static final String SUBSCRIBER_TYPE = "android";

    /**
     * Largest page size verifyCount accepts; getSongList also uses it as its fixed page size.
     */
    private static final int PAGE_COUNT_LIMIT = 100;    // number of objects per page
    private static final int DEFAULT_OFFSET = 0;

    /**
     * Every request goes through this API; each call uses execute(), so these methods block the
     * calling thread until the network call finishes.
     */
    private final RadioNetApi mApi;

    public RadioNetworkDataSource(@NonNull RadioNetApi api, @NonNull ObjectRules objectRules) {
        super(objectRules);
        mApi = api;
    }

    /**
     * Returns the request's dependency cast to clazz. A null dependency fails clazz.isInstance, so
     * it also ends in an IOException; for example, a Location given where a String is expected
     * throws instead of being passed on.
     */
    private <T> T assertDependency(@NonNull RepoData<?> data, Class<T> clazz) throws IOException {
        Object d = data.getDependency();
        if (clazz.isInstance(d)) {
            return clazz.cast(d);
        }

        throw new IOException("Bad API data, wrong dependency. Expected " + clazz + " but found " + d);
    }

    /**
     * Takes a {@link PlayableListEntity} and returns the ids of its PlayableEntities joined into one string
     * @param entities {@link PlayableListEntity} containing a list of {@link PlayableEntity} Entities
     */
    private String extractSubdomains(@NonNull PlayableListEntity entities) {
        // A HashSet drops duplicate ids, so a station listed twice is requested once; the joined
        // order is not defined.
        Set<String> ids = new HashSet<>();
        for (PlayableEntity entity : entities.getElements()) {
            ids.add(entity.getId());
        }

        return JoinUtils.join(ids);
    }

    /**
     * Recommendations are fetched whole, without paging.
     */
    private Response<RecommendationEntity> fetchPodcastRecommendations() throws IOException {
        return mApi.getPodcastRecommendations().execute();
    }

    private Response<RecommendationEntity> fetchStationRecommendations() throws IOException {
        return mApi.getStationRecommendations().execute();
    }

    /**
     * Maps the system locale's language code to the backend's language value through the remote
     * config mappings; the result is null when the code has no mapping.
     */
    private String findLanguageString() {
        Map<String, String> languageMapper = RemoteConfigManager.INSTANCE.getLanguageMappings();
        return languageMapper.get(LocaleUtils.getSystemLocale().getLanguage());
    }

    @Nullable
    private EpisodeEntity findRequestedEpisode(@NonNull String targetId, Response<EpisodeWrapper> response) {
        // An unsuccessful response, a missing body or an empty episode list all mean no episode.
        if (!response.isSuccessful() || response.body() == null ||
                CollectionUtils.isNullOrEmpty(response.body().getEpisodes())) {
            return null;
        }

        // A single returned episode is accepted without an id check. With several, the first one
        // whose id equals targetId wins: for episodes a, b, c and target b, b is returned; if none
        // matches, the result is null.
        if (response.body().getEpisodes().size() == 1) {
            // Response with exactly 1 episode
            return response.body().getEpisodes().get(0);
        } else {
            // check each episode against the target id, in case there is no exact match
            // we'll have to check each response.
            Logger2.withTag(TAG).warn("Expected exactly 1 episode, but found [%d], backend error?",
                    response.body().getEpisodes().size());
            for (EpisodeEntity entity : response.body().getEpisodes()) {
                if (targetId.equals(entity.getId())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * The keys are the wire names of the subscription body; the id list is put in as given.
     */
    private HashMap<String, Object> getAirshipParams(@NonNull List<String> ids, @NonNull String subscriberId, @NonNull String applicationId) {
        HashMap<String, Object> airshipParams = new HashMap<>();
        airshipParams.put("applicationID", applicationId);
        airshipParams.put("podcastIDs", ids);
        airshipParams.put("subscriberID", subscriberId);
        airshipParams.put("subscriberType", SUBSCRIBER_TYPE);
        return airshipParams;
    }

    @Nullable
    private Response<List<PlayableEntity>> getFullResponse(@NonNull String id, PlayableType playableType) throws IOException {
        // The id may be one id or, via getDetailsForPlayables, a joined list of ids; any other
        // playable type only logs and yields null.
        switch (playableType) {
            case STATION:
                return mApi.getStationDetails(id).execute();
            case PODCAST:
                return mApi.getPodcastDetails(id).execute();
            default:
                Logger2.withTag(TAG).verbose("Unknown playable type [%s]", playableType);
        }

        return null;
    }

    @Nullable
    private Response<PlayableListEntity> getListResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // Routing depends on the runtime type of the list system name; a name of neither type logs
        // a warning and returns null without a request.
        if (apiData.getKey().getList() instanceof StationListSystemName) {
            return getStationListResponse(apiData);
        } else if (apiData.getKey().getList() instanceof PodcastListSystemName) {
            return getPodcastListResponse(apiData);
        } else {
            Logger2.withTag(TAG).warn("Unknown system name type [%s]", apiData.getKey().getList());
        }

        return null;
    }

    private Response<PlayableListEntity> getLocalStationsResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // With no dependency the overload without coordinates is used, and the backend picks the
        // location itself.
        if (apiData.getDependency() == null) {
            Logger2.withTag(TAG).info("No location found, request will be sent without lat/lon and API will decide");
            return mApi.getLocalStations(verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
        }

        // A dependency that is not a Location throws an IOException here.
        Location location = assertDependency(apiData, Location.class);

        // Both coordinates are rounded through the inherited ObjectRules-based helper before they
        // are logged or sent, so exact values appear in neither.
        final double latitude = getBlurredLocation(location.getLatitude());
        final double longitude = getBlurredLocation(location.getLongitude());

        Logger2.withTag(TAG).debug("Location found, sending API request with [%s, %s]", latitude, longitude);
        return mApi.getLocalStations(latitude, longitude, verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    private Response<PlayableListEntity> getPodcastListResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // Only static podcast names go through the switch. Similar, last listened and favourites
        // lists return null without a request, while PODCASTS_OF_STATIONS throws
        // IllegalStateException. Unmatched values break out to the by-name lookup below.
        if (apiData.getKey().getList() instanceof StaticPodcastListSystemName) {
            switch ((StaticPodcastListSystemName) apiData.getKey().getList()) {
                case PODCASTS_TOP:
                    return mApi.getPodcastsRanked(apiData.getCount(), apiData.getOffset()).execute();
                case PODCASTS_SIMILAR:
                    return null;
                case PODCASTS_IN_FAMILIES:
                    return getPodcastsInFamilyResponse(apiData);
                case PODCASTS_OF_STATIONS:
                    throw new IllegalStateException("Not available from v5 API");
                case LAST_LISTENED_PODCASTS:
                case PODCASTS_MY_FAVOURITES:
                    return null;
                default:
                    break;
            }
        }

        // Fallback for every other name: the list's identifier selects the podcast list on the
        // backend.
        return mApi.getPodcastsByName(apiData.getKey().getList().getIdentifier(), verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    private Response<PlayableListEntity> getPodcastsInFamilyResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // The dependency must be a String of family ids; any other type throws an IOException, and
        // an empty string returns null without a request.
        String families = assertDependency(apiData, String.class);
        if (families.isEmpty()) {
            Logger2.withTag(TAG).debug("No valid family found in dependency: [%s] - No request will be made", apiData.getDependency());
            return null;
        }

        return mApi.getPodcastsInFamilies(families, verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    private Response<PlayableListEntity> getSimilarStationsResponse(@NonNull ApiData<?> apiData) throws IOException {
        // The dependency is the String passed to the similar-stations endpoint; a missing or
        // non-String value throws an IOException. The wildcard key lets any request type use it.
        String dependency = assertDependency(apiData, String.class);
        return mApi.getSimilarStations(dependency, verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    private Response<PlayableListEntity> getStationListResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // Same scheme as getPodcastListResponse: local, similar and family lists use their own
        // endpoints, last listened and favourites return null, and all other names fall back to a
        // lookup by identifier.
        if (apiData.getKey().getList() instanceof StaticStationListSystemName) {
            switch ((StaticStationListSystemName) apiData.getKey().getList()) {
                case STATIONS_LOCAL:
                    return getLocalStationsResponse(apiData);
                case STATIONS_SIMILAR:
                    return getSimilarStationsResponse(apiData);
                case STATIONS_IN_FAMILY:
                    return getStationsInFamilyResponse(apiData);
                case LAST_LISTENED_STATIONS:
                case STATIONS_MY_FAVOURITES:
                    return null;
                default:
                    break;
            }
        }

        return mApi.getStationsByName(apiData.getKey().getList().getIdentifier(), verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    private Response<PlayableListEntity> getStationsInFamilyResponse(@NonNull ApiData<ListKey> apiData) throws IOException {
        // The dependency is the station id whose family is requested; it must be a String.
        String stationId = assertDependency(apiData, String.class);
        return mApi.getStationsInSameFamilyAs(stationId, verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset()), "").execute();
    }

    @NonNull
    private List<TagEntity> getTagsAndSubtags(String type, List<TagEntity> tags, PlayableType playableType) {
        List<TagEntity> tagEntities = new ArrayList<>();
        for (TagEntity tagEntity : tags) {
            TagType tagType = TagType.of(type, playableType);
            if (tagType == null) {
                continue;
            }
            tagEntities.add(prepareTagEntity(tagEntity, tagType, playableType));
        }

        return tagEntities;
    }

    @NonNull
    private List<TagEntity> getTagsInResponse(@NonNull Map<String, List<TagEntity>> map, PlayableType type) {
        List<TagEntity> allTags = new ArrayList<>();
        for (Map.Entry<String, List<TagEntity>> entry : map.entrySet()) {
            if (!CollectionUtils.isNullOrEmpty(entry.getValue())) {
                allTags.addAll(getTagsAndSubtags(entry.getKey(), entry.getValue(), type));
            }
        }

        Logger2.withTag(TAG).trace("Exiting getTagsInResponse() with: [%s]", allTags);
        return allTags;
    }

    /**
     * Sets the parent's type, then tags each direct subcategory as PODCAST_CATEGORY for podcasts
     * or STATION_GENRE otherwise, linking it to the parent id. Only one level of subcategories is
     * handled.
     */
    private TagEntity prepareTagEntity(TagEntity tagEntity, TagType tagType, PlayableType playableType) {
        tagEntity.setTagType(tagType);

        if (!CollectionUtils.isNullOrEmpty(tagEntity.getSubCategories())) {
            for (TagEntity subTagEntity : tagEntity.getSubCategories()) {
                if (playableType == PlayableType.PODCAST) {
                    subTagEntity.setTagType(TagType.PODCAST_CATEGORY);
                } else {
                    subTagEntity.setTagType(TagType.STATION_GENRE);
                }
                subTagEntity.setParentId(tagEntity.getId());
            }
        }
        return tagEntity;
    }

    /**
     * 100 passes and 101 throws the unchecked UnsupportedOperationException, which callers
     * declaring only IOException do not catch. There is no lower bound.
     */
    private int verifyCount(int count) {
        if (count > PAGE_COUNT_LIMIT) {
            throw new UnsupportedOperationException("Backend has maxValue [" + PAGE_COUNT_LIMIT
                    + "] and we don't support combinable multi-request yet");
        }
        return count;
    }

    /**
     * Negative offsets become DEFAULT_OFFSET: -5 becomes 0, while 20 stays 20.
     */
    private int verifyOffset(int offset) {
        return offset < 0 ? DEFAULT_OFFSET : offset;
    }

    /**
     *
     * There are NO check on the size of the response, Backend could send all the existing episodes :/
     * We will fail if ANY of these is true:
     *      - BE is not working / BAD URL / BAD Mocking / - OR - /
     *      - the final episode response does not contain requested ID
     * In case there are more than 1 episodes, we will try to provide the one that the User wants if
     * is on the list.
     *
     * Don't assume we will know at runtime if we have 0 or 1 episodes. We may have anyone
     */
    @Nullable
    public Response<EpisodeEntity> fetchEpisodeById(@NonNull ApiData<DetailKey> requestData) throws IOException {
        // The key string serves both as the request parameter and as the id to match in the reply.
        Response<EpisodeWrapper> response = mApi.getEpisodeById(requestData.getKey().asStringKey()).execute();

        // A matching episode gives a success response. Otherwise an error body is forwarded with
        // its HTTP code. A successful reply without the requested episode has no error body, so it
        // is logged and gives null.
        if (findRequestedEpisode(requestData.getKey().asStringKey(), response) != null) {
            return Response.success(findRequestedEpisode(requestData.getKey().asStringKey(), response));
        } else if (response.errorBody() != null){
            return Response.error(response.code(), response.errorBody());
        }

        Logger2.withTag(TAG).error("Error in fetchEpisodeById(%s) request. Response=[%s]", requestData, response);
        return null;
    }

    @Nullable
    public Response<List<EpisodeEntity>> fetchEpisodesById(@NonNull Collection<String> episodeIds) throws IOException {
        // All ids are joined into one request, and the episodes are returned as the backend sends
        // them, with no id filtering. A successful but empty reply has no error body, so it logs
        // and gives null.
        Response<EpisodeWrapper> response = mApi.getEpisodeById(JoinUtils.join(episodeIds)).execute();
        if (response.isSuccessful() && response.body() != null && !CollectionUtils.isNullOrEmpty(response.body().getEpisodes())) {
            return Response.success(response.body().getEpisodes());
        } else if (response.errorBody() != null) {
            return Response.error(response.code(), response.errorBody());
        }

        Logger2.withTag(TAG).error("Error in fetchEpisodesById(%s) request. Response = [%s]", episodeIds, response);
        return null;
    }

    public Response<EpisodeListEntity> fetchEpisodesByOwnerIds(@NonNull ApiData<EpisodeOwnersKey> requestData) throws IOException {
        // The owner key's podcast ids are joined into the single id string the endpoint takes;
        // fetchEpisodesByPodcastIds passes an already-joined string to the same endpoint.
        return mApi.getEpisodesByPodcastIds(JoinUtils.join(requestData.getKey().getPodcasts()),
                verifyCount(requestData.getCount()), requestData.getOffset()).execute();
    }

    public Response<EpisodeListEntity> fetchEpisodesByPodcastIds(@NonNull ApiData<EpisodeListKey> requestData) throws IOException {
        return mApi.getEpisodesByPodcastIds(requestData.getKey().getPodcastIds(),
                verifyCount(requestData.getCount()), requestData.getOffset()).execute();
    }

    @Nullable
    public Response<PlayableListEntity> fetchPlayableList(@NonNull ApiData<ListKey> requestData) throws IOException {
        // May be null for unknown list types and for lists that make no request.
        return getListResponse(requestData);
    }

    @Nullable
    public Response<List<TagEntity>> fetchPodcastTags() throws IOException {
        // The backend replies with a map from tag group name to tags; an unsuccessful reply gives
        // null, not its error.
        Response<Map<String, List<TagEntity>>> response = mApi.getPodcastTags().execute();
        if (response.isSuccessful() && response.body() != null) {
            return Response.success(getTagsInResponse(response.body(), PlayableType.PODCAST));
        }
        return null;
    }

    @Nullable
    public Response<RecommendationEntity> fetchRecommendations(PlayableType playableType) throws IOException {
        // Any type other than STATION, null included, gets podcast recommendations.
        if (playableType == PlayableType.STATION) {
            return fetchStationRecommendations();
        } else {
            return fetchPodcastRecommendations();
        }
    }

    @Nullable
    public Response<List<TagEntity>> fetchStationTags() throws IOException {
        Response<Map<String, List<TagEntity>>> response = mApi.getStationTags().execute();
        if (response.isSuccessful() && response.body() != null) {
            return Response.success(getTagsInResponse(response.body(), PlayableType.STATION));
        }
        return null;
    }

    /**
     *
     * There is NO check on the size of the response, Backend could send all the existing playables :/
     * We will fail if ANY of these is true:
     *      - BE is not working / BAD URL / BAD Mocking / - OR - /
     *      - the final playable response does not contain requested ID
     *
     * Don't assume we will know at runtime if we have 0 or 1 playables. We may have anyone
     */
    @Nullable
    public Response<PlayableEntity> getDetailsForPlayable(@NonNull String id, PlayableType playableType) throws IOException {
        // No response, no body or an empty list all give null.
        Response<List<PlayableEntity>> response = getFullResponse(id, playableType);
        if (response == null || response.body() == null || response.body().isEmpty()) {
            return null;
        }

        // With several playables the one whose id matches is picked; with none matching, null.
        if (response.body().size() > 1) {
            Logger2.withTag(TAG).error("Expected one playable, but Backend sent [%d]. Data error?", response.body().size());
            return verifyIdInResponse(id, response);
        }

        PlayableEntity playableEntity = response.body().get(0);
        // A single playable must carry the requested id; otherwise the mismatch is logged and null
        // returned.
        if (playableEntity != null && playableEntity.getId().equals(id)) {
            return Response.success(playableEntity);
        }

        Logger2.withTag(TAG).warn("Backend data mismatch. Requested playable id: [%s] - Response: [%s]", id, playableEntity);
        return null;
    }

    @Nullable
    public Response<List<PlayableEntity>> getDetailsForPlayables(@NonNull String stationIds, PlayableType playableType) throws IOException {
        // The string goes unchanged to the detail endpoint, so the caller must supply the id list
        // in the form the backend expects.
        return getFullResponse(stationIds, playableType);
    }

    @Nullable
    public Response<List<NowPlayingEntity>> getNowPlayingList(PlayableListEntity entities) throws IOException {
        // The station ids of the given list are deduplicated and joined into one now-playing
        // request.
        String stationIds = extractSubdomains(entities);
        return mApi.getStationsNowPlaying(stationIds).execute();
    }

    /**
     * Fetches the {@link de.calteto.android.data.entities.PlayableListEntity} by tag
     *
     * @param apiData contains the necessary data to call the endpoint
     *
     * @return {@link de.calteto.android.data.entities.PlayableListEntity}
     */
    @Nullable
    public Response<PlayableListEntity> getPlayablesByTag(@NonNull ApiData<TagKey> apiData) throws IOException {
        // Routing follows the playable type of the key's tag type; any other type throws
        // IllegalArgumentException.
        if (apiData.getKey().getTagType().getPlayableType() == PlayableType.STATION) {
            return getStationsByTag(apiData);
        } else if (apiData.getKey().getTagType().getPlayableType() == PlayableType.PODCAST) {
            return getPodcastsByTag(apiData);
        }

        throw new IllegalArgumentException(String.format("Playables by Tag [%s] failed, unknown playable type [%s]",
                apiData.getKey(), apiData.getKey().getTagType().getPlayableType()));
    }

    /**
     * Fetches the ranked podcasts by tag slug
     *
     * @return {@link de.calteto.android.data.entities.PlayableListEntity}
     */
    public Response<PlayableListEntity> getPodcastsByTag(@NonNull ApiData<TagKey> apiData) throws IOException {
        // The language value may be null when the locale has no mapping, and it is passed on as
        // is.
        String tags = findLanguageString();
        Logger2.withTag(TAG).trace("getPodcastsByTag called with: langTags = [%s]", tags);
        return mApi.getRankedPodcastsByTag(apiData.getKey().getTagSlug(), tags, verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset())).execute();
    }

    @Nullable
    public Response<List<SongEntity>> getSongList(@NonNull RepoData<SongKey> repoData) throws IOException {
        // Songs always use a page of PAGE_COUNT_LIMIT at offset 0; no count or offset is taken
        // from the request.
        return mApi.getSongs(repoData.getKey().asStringKey(), PAGE_COUNT_LIMIT, DEFAULT_OFFSET).execute();
    }

    /**
     * Fetches the stations by tag
     *
     * @return {@link de.calteto.android.data.entities.PlayableListEntity}
     */
    public Response<PlayableListEntity> getStationsByTag(@NonNull ApiData<TagKey> apiData) throws IOException {
        // The tag key and the tag type's name together select the stations.
        return mApi.getStationsByTag(apiData.getKey().getTagKey(), apiData.getKey().getTagType().getName(),
                verifyCount(apiData.getCount()), verifyOffset(apiData.getOffset())).execute();
    }

    @Nullable
    public Response<EpisodeListEntity> searchEpisodes(@NonNull ApiData<SearchKey> requestData) throws IOException {
        // A filter time above zero selects the overload with the time filter; zero or less leaves
        // it out.
        if (requestData.getKey().getFilterTime() > 0) {
            return mApi.searchEpisodes(requestData.getKey().getSearchTerm(), requestData.getKey().getFilterLanguage(),
                    requestData.getKey().getFilterTime(), verifyCount(requestData.getCount()), verifyOffset(requestData.getOffset())).execute();
        } else {
            return mApi.searchEpisodes(requestData.getKey().getSearchTerm(), requestData.getKey().getFilterLanguage(),
                    verifyCount(requestData.getCount()), verifyOffset(requestData.getOffset())).execute();
        }
    }

    @Nullable
    public Response<PlayableListEntity> searchPodcasts(@NonNull ApiData<SearchKey> requestData) throws IOException {
        // Same time-filter rule as searchEpisodes.
        if (requestData.getKey().getFilterTime() > 0) {
            return mApi.searchPodcasts(requestData.getKey().getSearchTerm(), requestData.getKey().getFilterLanguage(),
                    requestData.getKey().getFilterTime(), verifyCount(requestData.getCount()), verifyOffset(requestData.getOffset())).execute();
        } else {
            return mApi.searchPodcasts(requestData.getKey().getSearchTerm(), requestData.getKey().getFilterLanguage(),
                    verifyCount(requestData.getCount()), verifyOffset(requestData.getOffset())).execute();
        }
    }

    @Nullable
    public Response<PlayableListEntity> searchStations(@NonNull ApiData<SearchKey> requestData) throws IOException {
        // Station search takes only the term and paging, without language or time filters.
        return mApi.searchStations(requestData.getKey().getSearchTerm(),
                verifyCount(requestData.getCount()), verifyOffset(requestData.getOffset())).execute();
    }

    public void sendPodcastSubscriptions(@NonNull List<String> podcastIds, @NonNull String deviceId, @NonNull String appId) {
        // Without a device id or app id no request is made.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appId)) {
            return;
        }

        HashMap<String, Object> airshipParams = getAirshipParams(podcastIds, deviceId, appId);
        // A network failure is only logged, and the response is not checked, so the caller gets no
        // report of failure.
        try {
            mApi.putPodcastSubscriptions(airshipParams).execute();
        } catch (IOException e) {
            Logger2.withTag(TAG).exception(e, "Error sending favorites to backend");
        }
    }

    @Nullable
    private <T extends PlayableEntity> Response<T> verifyIdInResponse(@NonNull String requestedId, @NonNull Response<List<T>> response) {
        // Returns the first element whose id equals requestedId, cast back to T, or null when the
        // body is missing or nothing matches.
        if (response.body() == null) {
            return null;
        }

        for (PlayableEntity playableEntity : response.body()) {
            if (playableEntity.getId().equals(requestedId)) {
                return Response.success((T) playableEntity);
            }
        }
        return null;
    }
}
