/*
 * Declares the Retrofit endpoints for station, podcast and episode data and for saving podcast
 * subscriptions. Each method only builds a Call; nothing is sent until the caller executes or
 * enqueues it, and the response is parsed into the declared entity type. Calls that share a path
 * are overloaded, the longer form adding extra query parameters.
 */
package de.calteto.android.data.api;

import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.EpisodeWrapper;
import de.calteto.android.data.entities.NowPlayingEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.data.entities.TagEntity;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The app's API (base url: PreferenceStore.getApiBaseUrl). Ids are passed comma-separated; lists
 * are paged with count (at most 100) and offset; "filter" narrows a list by free text, "" for
 * none.
 */
public interface RadioNetApi {

  // region stations
  @GET("stations/details")
  Call<List<PlayableEntity>> getStationDetails(@Query("stationIds") String stationIds);

  /**
   * No location is sent here; the overload below adds lat and lon to the same path.
   */
  @GET("stations/local")
  Call<PlayableListEntity> getLocalStations(@Query("count") int count, @Query("offset") int offset,
      @Query("filter") String filter);

  @GET("stations/local")
  Call<PlayableListEntity> getLocalStations(@Query("lat") double latitude,
      @Query("lon") double longitude, @Query("count") int count, @Query("offset") int offset,
      @Query("filter") String filter);

  /**
   * Retrofit leaves out a query parameter whose value is null, so a null filter drops it from the
   * URL instead of sending an empty one.
   */
  @GET("stations/list-by-system-name")
  Call<PlayableListEntity> getStationsByName(@Query("systemName") String systemName,
      @Query("count") int count, @Query("offset") int offset, @Query("filter") String filter);

  @GET("stations/similar")
  Call<PlayableListEntity> getSimilarStations(@Query("stationId") String stationId,
      @Query("count") int count, @Query("offset") int offset, @Query("filter") String filter);

  @GET("stations/family")
  Call<PlayableListEntity> getStationsInSameFamilyAs(@Query("stationId") String stationId,
      @Query("count") int count, @Query("offset") int offset, @Query("filter") String filter);

  /**
   * tagType qualifies the tag; this call takes no filter parameter, unlike the other station
   * lists.
   */
  @GET("stations/by-tag")
  Call<PlayableListEntity> getStationsByTag(@Query("tag") String tag,
      @Query("tagType") String tagType, @Query("count") int count, @Query("offset") int offset);

  /**
   * Takes the same comma-separated id form as the details call.
   */
  @GET("stations/now-playing")
  Call<List<NowPlayingEntity>> getStationsNowPlaying(@Query("stationIds") String stationIds);

  /**
   * Songs of a single station, paged with count and offset but returned as a plain list.
   */
  @GET("stations/songs")
  Call<List<SongEntity>> getSongs(@Query("stationId") String stationId, @Query("count") int count,
      @Query("offset") int offset);

  @GET("stations/recommendations")
  Call<RecommendationEntity> getStationRecommendations();

  /**
   * The tags come keyed by string, each key mapping to its own list of tags.
   */
  @GET("stations/tags")
  Call<Map<String, List<TagEntity>>> getStationTags();

  @GET("stations/search")
  Call<PlayableListEntity> searchStations(@Query("query") String query, @Query("count") int count,
      @Query("offset") int offset);
  // endregion

  // region podcasts
  @GET("podcasts/details")
  Call<List<PlayableEntity>> getPodcastDetails(@Query("podcastIds") String podcastIds);

  /**
   * Paged only, with no filter or system name.
   */
  @GET("podcasts/ranked")
  Call<PlayableListEntity> getPodcastsRanked(@Query("count") int count,
      @Query("offset") int offset);

  @GET("podcasts/list-by-system-name")
  Call<PlayableListEntity> getPodcastsByName(@Query("systemName") String systemName,
      @Query("count") int count, @Query("offset") int offset, @Query("filter") String filter);

  @GET("podcasts/families")
  Call<PlayableListEntity> getPodcastsInFamilies(@Query("families") String families,
      @Query("count") int count, @Query("offset") int offset, @Query("filter") String filter);

  /**
   * Podcasts by tag are narrowed by languages instead of the tagType used for stations.
   */
  @GET("podcasts/by-tag")
  Call<PlayableListEntity> getRankedPodcastsByTag(@Query("tag") String tag,
      @Query("languages") String languages, @Query("count") int count,
      @Query("offset") int offset);

  @GET("podcasts/recommendations")
  Call<RecommendationEntity> getPodcastRecommendations();

  @GET("podcasts/tags")
  Call<Map<String, List<TagEntity>>> getPodcastTags();

  /**
   * language selects one language here, whereas the by-tag call takes languages.
   */
  @GET("podcasts/search")
  Call<PlayableListEntity> searchPodcasts(@Query("query") String query,
      @Query("language") String language, @Query("count") int count, @Query("offset") int offset);

  /**
   * Same search path with a publishedAfter bound added; as a primitive long it is sent on every
   * call.
   */
  @GET("podcasts/search")
  Call<PlayableListEntity> searchPodcasts(@Query("query") String query,
      @Query("language") String language, @Query("publishedAfter") long publishedAfter,
      @Query("count") int count, @Query("offset") int offset);

  /**
   * The map is written as the request body by the Retrofit converter in use, and the raw
   * ResponseBody comes back unparsed.
   */
  @PUT("podcasts/subscriptions")
  Call<ResponseBody> putPodcastSubscriptions(@Body Map<String, Object> subscriptions);
  // endregion

  // region episodes
  @GET("episodes/by-ids")
  Call<EpisodeWrapper> getEpisodeById(@Query("episodeIds") String episodeIds);

  /**
   * Episodes of the given podcasts come back as one paged list.
   */
  @GET("episodes/by-podcasts")
  Call<EpisodeListEntity> getEpisodesByPodcastIds(@Query("podcastIds") String podcastIds,
      @Query("count") int count, @Query("offset") int offset);

  @GET("episodes/search")
  Call<EpisodeListEntity> searchEpisodes(@Query("query") String query,
      @Query("language") String language, @Query("count") int count, @Query("offset") int offset);

  /**
   * Like the podcast search, this overload adds publishedAfter to the same path.
   */
  @GET("episodes/search")
  Call<EpisodeListEntity> searchEpisodes(@Query("query") String query,
      @Query("language") String language, @Query("publishedAfter") long publishedAfter,
      @Query("count") int count, @Query("offset") int offset);
  // endregion
}
