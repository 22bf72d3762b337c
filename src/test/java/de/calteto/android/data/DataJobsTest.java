/*
 * Exercises the data layer against the server started by ApiStandIn, with a new DataGraph for
 * every test, in Robolectric on a plain Application. Each job starts a repository call that
 * returns LiveData, and ApiStandIn.await drives the main looper until a value meets the test's
 * condition; the assertions then compare ids, titles, statuses or stored settings with what the
 * server serves. The network test needs no server answers and instead sets the active network
 * through Robolectric's connectivity shadow.
 */
package de.calteto.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.data.Resource;
import app.viewmodel.DiscoverViewModel;
import app.viewmodel2.SettingsViewModelFactory;

import de.calteto.android.data.repositories.SearchRepository;
import de.calteto.android.data.api.ExternalApi;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.repositories.PlaylistRepository;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import app.data.StationRepository2;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import de.calteto.android.data.mappers.AlarmClockMapper;
import de.calteto.android.data.repositories.AlarmClockRepository;
import de.calteto.android.domain.models.AlarmClockSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import network.NetworkMonitor2;

import retrofit2.Retrofit;

/**
 * The jobs of the data part: a list loaded from the API into the database and shown, a search
 * and its recent terms, a favourite and the alarm settings stored and read back, the network
 * state that decides whether a stream may play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataJobsTest {
  /**
   * Rebuilt before every test, so each test gets a new in-memory database and new hand-built data
   * sources.
   */
  private DataGraph graph;

  @Before
  public void setUp() throws Exception {
    // start() does nothing while a server is already held, so calling it before every test is
    // cheap; it runs first so the server is listening before any repository call.
    ApiStandIn.start();
    graph = new DataGraph();
  }

  @SuppressWarnings("unchecked")
  private static List<String> ids(Resource<?> resource) {
    List<String> ids = new ArrayList<>();
    for (UiListItem item : (List<UiListItem>) resource.getData()) {
      ids.add(item.getId());
    }
    return ids;
  }

  private static boolean filled(Resource<?> resource) {
    // True only for an UPDATED resource with at least one item, so LOADING values and an UPDATED
    // empty list keep await polling. An UPDATED resource with null data would throw here.
    return resource.getStatus() == Resource.Status.UPDATED && !((List<?>) resource.getData()).isEmpty();
  }

  @Test
  public void topStationsLoadFromTheApiInRankOrder() throws Exception {
    @SuppressWarnings("unchecked")
    LiveData<Resource<PagedList<UiListItem>>> top = graph.stations().fetchStationListByName(
        StaticStationListSystemName.STATIONS_TOP, null, SortBy.NONE, 3, true);

    // The ids are compared as an ordered list, so the rank order of the answer must survive
    // storage and paging.
    Resource<PagedList<UiListItem>> shown = ApiStandIn.await(top, DataJobsTest::filled);

    assertEquals(List.of("alsterwelle", "spree-news", "isar-jazz"), ids(shown));
    assertEquals("Alsterwelle", ((Playable) shown.getData().get(0)).getTitle());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void stationSearchFindsMatchesByNameAndRemembersTheTerm() throws Exception {
    SearchRepository search = graph.search();
    LiveData<Resource<PagedList<UiListItem>>> found = search.searchStations("spree");

    // Both stations whose names contain the term are expected, in this order; the term is then
    // awaited in the stored history, which must hold exactly that one entry.
    assertEquals(List.of("spree-news", "spree-beats"), ids(ApiStandIn.await(found, DataJobsTest::filled)));
    assertEquals(List.of("spree"), ApiStandIn.await((LiveData<List<String>>) search.fetchHistoryOfSearchTerms(),
        terms -> !terms.isEmpty()));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void discoverRecommendationsComeFromTheirOwnPlayableType() throws Exception {
    // DiscoverViewModel is built through SettingsViewModelFactory with the core graph's station
    // and podcast domains, so both lists below come from repositories the Dagger graph provides.
    DiscoverViewModel discover = new SettingsViewModelFactory(graph.app, null, graph.stations(),
        graph.core.podcastDomain()).create(DiscoverViewModel.class);

    // Station recommendations arrive as tag names and podcast recommendations as category system
    // names; each await stops at the first resource whose data is non-null.
    assertEquals(List.of("pop", "news"), ApiStandIn.await((LiveData<Resource<List<String>>>)
        discover.getStationRecommendations(), r -> r.getData() != null).getData());
    assertEquals(List.of("CATEGORY_NEWS", "CATEGORY_TECHNOLOGY"), ApiStandIn.await((LiveData<Resource<List<String>>>)
        discover.getPodcastRecommendations(), r -> r.getData() != null).getData());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void favouriteStationIsStoredAndReadBack() throws Exception {
    StationRepository2 stations = graph.stations();
    PlayableIdentifier jazz = new PlayableIdentifier("isar-jazz", PlayableType.STATION);
    // The station is loaded in full before it is marked, and the favourites list is then polled
    // until it holds a row.
    ApiStandIn.await((LiveData<Resource<Playable>>) stations.fetchFullPlayable(jazz), r -> r.getData() != null);

    stations.setFavoriteValue(jazz, true);

    Resource<List<Playable>> favourites = ApiStandIn.await(
        (LiveData<Resource<List<Playable>>>) stations.fetchAllStationFavorites(null), DataJobsTest::filled);
    assertEquals(List.of("isar-jazz"), ids(favourites));
    assertTrue(favourites.getData().get(0).isFavorite());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void alarmSettingsAreStoredAndReadBack() throws Exception {
    // Built on graph.db, so the alarm is stored in this graph's in-memory database.
    AlarmClockRepository alarm = new AlarmClockRepository(graph.db, new AlarmClockMapper());

    // The await below checks one sign of each write (minute 45, non-empty days, a playable id,
    // active), so it returns only once all four writes are visible, whatever their order.
    alarm.saveAlarmTime(6, 45);
    alarm.updateSelectedDays(Set.of(2, 3));
    alarm.savePlayable("alsterwelle", "Alsterwelle", null);
    alarm.saveActiveState(true);

    // each change is written on its own pool thread, so they land in any order
    AlarmClockSetting setting = ApiStandIn.await((LiveData<Resource<AlarmClockSetting>>) alarm.getAlarmSetting(),
        r -> r.getData() != null && r.getData().isActive() && r.getData().getMinute() == 45
            && !r.getData().getDays().isEmpty() && r.getData().getPlayableId() != null).getData();
    assertEquals(6, setting.getHour());
    assertEquals(45, setting.getMinute());
    assertEquals(Set.of(2, 3), setting.getDays());
    // Only an id and a title were saved, yet the setting reports a station identifier.
    assertEquals(new PlayableIdentifier("alsterwelle", PlayableType.STATION), setting.getPlayableId());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void playlistThatNamesItselfEndsNotFound() throws Exception {
    // ExternalApi is built without a converter factory, on the same base url the settings name.
    ExternalApi external = new Retrofit.Builder().baseUrl(graph.preferences.getApiBaseUrl()).build()
        .create(ExternalApi.class);
    PlaylistRepository playlists = new PlaylistRepository(new ExternalNetworkDataSource(external), graph.db,
        graph.timeouts, graph.preferences);
    // Points the debug stream setting at loop.m3u on the same server; with it set,
    // fetchPlaylistById must end NOT_FOUND for the station. The await accepts the first value of
    // any status, so that first value must already be NOT_FOUND.
    graph.preferences.setDebugStream(graph.preferences.getApiBaseUrl() + "loop.m3u");

    LiveData<Resource<?>> stream = (LiveData<Resource<?>>) playlists.fetchPlaylistById(
        new MediaIdentifier("alsterwelle", MediaType.STATION));
    assertEquals(Resource.Status.NOT_FOUND, ApiStandIn.await(stream, r -> true).getStatus());
  }

  @Test
  public void meteredStreamingFollowsTheSetting() {
    ConnectivityManager connectivity = (ConnectivityManager) graph.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkMonitor2 network = new NetworkMonitor2(graph.app, graph.preferences);

    // A connected metered mobile network: streaming is possible only while the setting allows
    // metered streams.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    graph.preferences.setMeteredStreamAllowed(false);
    assertFalse(network.isStreamPossible());
    graph.preferences.setMeteredStreamAllowed(true);
    assertTrue(network.isStreamPossible());

    graph.preferences.setMeteredStreamAllowed(false);
    // With the setting back at false, a Wi-Fi network still allows streaming, so the setting does
    // not block Wi-Fi.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(network.isStreamPossible());
  }
}
