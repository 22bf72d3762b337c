/*
 * Checks the edge rules of the data layer: a search with no match ends NOT_FOUND, also when
 * repeated while a recorded empty answer is still within its timeout; a search skipped because the
 * same request is running waits for that run's rows; a page size over the limit is refused at
 * once; tag groups are told apart by playable type; and PersistentCookieStore persists removals.
 * Most tests build a DataGraph and read results through ApiStandIn.await, while the page-size and
 * cookie tests need no server.
 */
package de.calteto.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.data.Resource;

import com.google.gson.Gson;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SearchKey;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.network.PersistentCookieStore;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the data jobs rest on: what an empty or refused answer gives, how the API's tag
 * groups are typed, and that a removed login cookie is not restored at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRulesTest {

  @Test
  public void searchWithoutMatchesEndsNotFound() throws Exception {
    ApiStandIn.start();
    DataGraph graph = new DataGraph();
    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> search = graph.search().searchStations("no-such-station");
    // The search is done once its status leaves LOADING; with no station matching the term the
    // result must be NOT_FOUND rather than an empty UPDATED list.
    Resource<?> result = ApiStandIn.await(search, r -> r.getStatus() != Resource.Status.LOADING);
    assertEquals(Resource.Status.NOT_FOUND, result.getStatus());
    // asked again within the timeout of an answer that left no rows: no request runs, the database decides
    graph.timeouts.updateSafetyTimeout(ApiData.make(RepoData.of(new SearchKey(SearchType.SEARCH_STATIONS, "no-such-station", null, 0L)), 20, 0));
    // The new SearchRepository shares graph.timeouts, so the safety timeout just recorded for this
    // SearchKey is in force for the repeated search, which must again end NOT_FOUND.
    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> again = graph.search().searchStations("no-such-station");
    assertEquals(Resource.Status.NOT_FOUND, ApiStandIn.await(again, r -> r.getStatus() != Resource.Status.LOADING).getStatus());
  }

  @Test
  public void searchSkippedWhileTheSameRequestRunsWaitsForItsRows() throws Exception {
    ApiStandIn.start();
    DataGraph graph = new DataGraph();
    // The key and the page size of 20 match the searchStations("Isar", 20) calls below, so holding
    // this run marks their request as running.
    ApiData<SearchKey> request = ApiData.make(RepoData.of(new SearchKey(SearchType.SEARCH_STATIONS, "Isar", null, 0L), 20), 20, 0);
    assertTrue(graph.timeouts.acquireRequestRun(request)); // the same search runs elsewhere

    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> skipped = graph.search().searchStations("Isar", 20);
    List<Resource.Status> seen = new ArrayList<>();
    // Every emitted status is kept, including ones replaced later, so a NOT_FOUND shown only
    // briefly still fails the test.
    skipped.observeForever(resource -> seen.add(resource.getStatus()));
    // 25 rounds of a 20 ms sleep and a looper idle give the skipped search about half a second of
    // real time to emit while the run is held.
    for (int i = 0; i < 25; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // the running search ends by storing its rows
    graph.timeouts.releaseRequestRun(request);
    // With the run released, this search takes the request, then fetches and stores the rows the
    // skipped search waits for.
    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> running = graph.search().searchStations("Isar", 20);
    ApiStandIn.await(running, r -> r.getStatus() == Resource.Status.UPDATED);

    ApiStandIn.await(skipped, r -> r.getStatus() == Resource.Status.UPDATED);
    // The message lists the statuses in the order they came.
    assertFalse(seen.toString(), seen.contains(Resource.Status.NOT_FOUND));
  }

  @Test
  public void pageLargerThanTheApiAllowsIsRefused() {
    ApiData<ListKey> tooMany = ApiData.make(RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_TOP)), 101, 0);
    // A page of 101 items is refused by fetchPlayableList itself with
    // UnsupportedOperationException; no server is started for this test.
    assertThrows(UnsupportedOperationException.class, () -> new DataGraph().network.fetchPlayableList(tooMany));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void tagGroupsFromTheApiAreTypedByTheirPlayableType() throws Exception {
    ApiStandIn.start();
    // the station and the podcast tags both have a "languages" group; only the podcasts' is asked for
    LiveData<Resource<List<Tag>>> languages = (LiveData<Resource<List<Tag>>>)
        new DataGraph().core.tagDomain().getTagShortlistByConfig(10, TagType.PODCAST_LANGUAGE);
    // Compared as a set, so the order of the tags does not matter; a station-language name in the
    // result would fail the check.
    List<Tag> shown = ApiStandIn.await(languages, r -> r.getData() != null && !r.getData().isEmpty()).getData();
    assertEquals(Set.of("German", "English"), shown.stream().map(Tag::getName).collect(Collectors.toSet()));
  }

  @Test
  public void loginCookieRemovedStaysRemovedAfterARestart() {
    // Both stores read and write the same SharedPreferences file, so a store built afterwards sees
    // only what the first one persisted, as at a new app start.
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cookies", Context.MODE_PRIVATE);
    URI site = URI.create("https://www.streaming.example/");
    HttpCookie login = new HttpCookie("radiode-stay-loggedin", "session");
    PersistentCookieStore store = new PersistentCookieStore(prefs, "cookies", new Gson());
    store.add(site, login);
    store.remove(site, login);
    // Removing the single cookie must leave the persisted set empty.
    assertTrue(new PersistentCookieStore(prefs, "cookies", new Gson()).getCookies().isEmpty());

    store.add(site, login);
    store.removeAll(); // as at logout
    // removeAll must clear the persisted cookies as well.
    assertTrue(new PersistentCookieStore(prefs, "cookies", new Gson()).getCookies().isEmpty());
  }
}
