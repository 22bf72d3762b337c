package de.calteto.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import androidx.lifecycle.LiveData;

import app.data.Resource;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.packets.ListKey;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.SearchKey;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.TagType;

import html.HtmlSanitizer;
import htmlpolicy.SanitizerPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the data jobs rest on: what an empty or refused answer gives, how identifiers and tag
 * types are read, and what survives of the API's HTML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRulesTest {

  @Test
  public void searchWithoutMatchesEndsNotFound() throws Exception {
    ApiStandIn.start();
    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> search = new DataGraph().search().searchStations("no-such-station");
    Resource<?> result = ApiStandIn.await(search, r -> r.getStatus() != Resource.Status.LOADING);
    assertEquals(Resource.Status.NOT_FOUND, result.getStatus());
  }

  @Test
  public void searchSkippedWhileTheSameRequestRunsWaitsForItsRows() throws Exception {
    ApiStandIn.start();
    DataGraph graph = new DataGraph();
    ApiData<SearchKey> request = ApiData.make(RepoData.of(new SearchKey(SearchType.SEARCH_STATIONS, "Isar", null, 0L), 20), 20, 0);
    assertTrue(graph.timeouts.acquireRequestRun(request)); // the same search runs elsewhere

    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> skipped = graph.search().searchStations("Isar", 20);
    List<Resource.Status> seen = new ArrayList<>();
    skipped.observeForever(resource -> seen.add(resource.getStatus()));
    for (int i = 0; i < 25; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // the running search ends by storing its rows
    graph.timeouts.releaseRequestRun(request);
    @SuppressWarnings("unchecked")
    LiveData<Resource<?>> running = graph.search().searchStations("Isar", 20);
    ApiStandIn.await(running, r -> r.getStatus() == Resource.Status.UPDATED);

    ApiStandIn.await(skipped, r -> r.getStatus() == Resource.Status.UPDATED);
    assertFalse(seen.toString(), seen.contains(Resource.Status.NOT_FOUND));
  }

  @Test
  public void pageLargerThanTheApiAllowsIsRefused() {
    ApiData<ListKey> tooMany = ApiData.make(RepoData.of(new ListKey(StaticStationListSystemName.STATIONS_TOP)), 101, 0);
    assertThrows(UnsupportedOperationException.class, () -> new DataGraph().network.fetchPlayableList(tooMany));
  }

  @Test
  public void playlistIdentifierNamesItsPodcastAndSurvivesAParcel() {
    PlayableIdentifier playlist = new PlayableIdentifier("harbour-storiesPODCAST_PLAYLIST", PlayableType.PODCAST_PLAYLIST);
    assertEquals("harbour-stories", playlist.getIdentifierSlug());
    assertEquals("jazz", new PlayableIdentifier("jazz", PlayableType.STATION).getIdentifierSlug());

    Parcel parcel = Parcel.obtain();
    playlist.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    assertEquals(playlist, PlayableIdentifier.CREATOR.createFromParcel(parcel));
    parcel.recycle();
  }

  @Test
  public void tagTypesAreFoundByApiKeyPerPlayableType() {
    assertEquals(TagType.STATION_LANGUAGE, TagType.of("languages", PlayableType.STATION));
    assertEquals(TagType.PODCAST_LANGUAGE, TagType.of("LANGUAGES", PlayableType.PODCAST));
    assertEquals(TagType.PODCAST_CATEGORY, TagType.of("PODCAST_CATEGORY", PlayableType.PODCAST));
    assertNull(TagType.of("genres", PlayableType.PODCAST));
  }

  @Test
  public void episodeHtmlKeepsOnlySafeMarkup() {
    String description = HtmlSanitizer.sanitize("<p onclick=\"x()\">Hi <script>alert(1)</script>"
        + "<a href=\"https://example.org/a\" target=\"_blank\">link</a> <a href=\"javascript:x\">bad</a> <img src=x></p>",
        SanitizerPolicy.descriptionPolicy());
    assertEquals("<p>Hi <a href=\"https://example.org/a\">link</a> <a>bad</a> </p>", description);
    assertEquals("Bold title", HtmlSanitizer.sanitize("<b>Bold</b> title", SanitizerPolicy.titlePolicy()));
    assertTrue(HtmlSanitizer.sanitize(null, SanitizerPolicy.titlePolicy()).isEmpty());
    assertFalse(HtmlSanitizer.sanitize("a < b", SanitizerPolicy.titlePolicy()).contains("<"));
  }
}
