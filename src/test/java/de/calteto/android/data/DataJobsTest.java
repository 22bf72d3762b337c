package de.calteto.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import app.data.Resource;

import de.calteto.android.data.repositories.StationRepository;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The jobs of the data part: a list loaded from the API into the database and shown, a search,
 * a favourite stored and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataJobsTest {
  private DataGraph graph;

  @Before
  public void setUp() throws Exception {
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
    return resource.getStatus() == Resource.Status.UPDATED && !((List<?>) resource.getData()).isEmpty();
  }

  @Test
  public void topStationsLoadFromTheApiInRankOrder() throws Exception {
    LiveData<Resource<PagedList<UiListItem>>> top = graph.stations().fetchStationListByName(
        StaticStationListSystemName.STATIONS_TOP, null, SortBy.NONE, 3, true);

    Resource<PagedList<UiListItem>> shown = ApiStandIn.await(top, DataJobsTest::filled);

    assertEquals(List.of("alsterwelle", "spree-news", "isar-jazz"), ids(shown));
    assertEquals("Alsterwelle", ((Playable) shown.getData().get(0)).getTitle());
  }

  @Test
  public void stationSearchFindsMatchesByName() throws Exception {
    LiveData<Resource<PagedList<UiListItem>>> found = graph.search().searchStations("spree");

    assertEquals(List.of("spree-news", "spree-beats"), ids(ApiStandIn.await(found, DataJobsTest::filled)));
  }

  @Test
  public void favouriteStationIsStoredAndReadBack() throws Exception {
    StationRepository stations = graph.stations();
    graph.db.savePlayables(graph.network.getDetailsForPlayables("isar-jazz", PlayableType.STATION).body(), null);

    stations.setFavoriteValue(new PlayableIdentifier("isar-jazz", PlayableType.STATION), true);

    Resource<List<Playable>> favourites = ApiStandIn.await(
        (LiveData<Resource<List<Playable>>>) stations.fetchAllStationFavorites(null), DataJobsTest::filled);
    assertEquals(List.of("isar-jazz"), ids(favourites));
    assertTrue(favourites.getData().get(0).isFavorite());
  }
}
