/*
 * Records Firebase Performance traces for searches and playback starts, held in one shared enum
 * instance. Each start method creates a fresh trace, stores it in a field for its kind, attaches
 * attributes and then starts it. The matching stop method later reads that field and stops the
 * trace. Search traces are chosen by SearchType, with stations, podcasts and episodes each kept in
 * their own field, while play traces are chosen by PlaySource. Stopping a search kind that was
 * never started throws, whereas stopPlayTraces skips play kinds that were never started.
 */
package app.instrument;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import de.calteto.android.domain.consts.SearchType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The single constant serves as the instance, so its six trace fields are state shared by every
 * caller.
 */
public enum PerformanceTracer {

  INSTANCE;

  /**
   * startPlayTrace maps the ordinal of these constants to a trace name: USER 0 gives PlayUser,
   * CONTROLLER 1 gives PlayController and PLAYER 2 gives PlayPlayer, so reordering the constants
   * changes that mapping.
   */
  public enum PlaySource {
    USER(0),
    CONTROLLER(1),
    PLAYER(2);
    private static final EnumEntries<PlaySource> ENTRIES;

    private final long value;

    PlaySource(long value) {
      this.value = value;
    }

    static {
      ENTRIES=EnumEntriesKt.enumEntries(values());
    }
  }

  /**
   * Null until the first station search starts; each new start replaces it, so
   * stopSearchTrace(SEARCH_STATIONS) acts on the latest station trace.
   */
  private Trace stationSearchTrace;

  private Trace podcastSearchTrace;

  private Trace episodeSearchTrace;

  /**
   * Null until a USER play trace starts; stopPlayTraces checks this field and the two below for
   * null instead of throwing.
   */
  private Trace userPlayTrace;

  private Trace controllerPlayTrace;

  private Trace playerPlayTrace;

  /**
   * Station searches have their own field, so a podcast or episode search started in the meantime
   * does not replace the trace that the station stop will end.
   */
  private final void startStationSearchTrace(SearchType searchType, String searchTerm) {
    Trace xxx = FirebasePerformance.getInstance().newTrace("Search");
    Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
    this.stationSearchTrace = xxx;
    Trace trace = this.stationSearchTrace;
    Trace trace3 = null;
    if (trace == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchStation");
      trace = null;
    } 
    // All three search kinds share the trace name "Search", so this attribute tells them apart.
    // For example, a station search for "jazz" records search_type SEARCH_STATIONS and search_term
    // jazz.
    trace.putAttribute("search_type", searchType.name());
    Trace trace4 = this.stationSearchTrace;
    if (trace4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchStation");
      trace4 = null;
    } 
    trace4.putAttribute("search_term", searchTerm);
    Trace trace5 = this.stationSearchTrace;
    if (trace5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchStation");
    } else {
      trace3 = trace5;
    } 
    trace3.start();
  }

  /**
   * Same steps as the station variant, but stored in podcastSearchTrace so it can be stopped
   * independently.
   */
  private final void startPodcastSearchTrace(SearchType searchType, String searchTerm) {
    Trace xxx = FirebasePerformance.getInstance().newTrace("Search");
    Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
    this.podcastSearchTrace = xxx;
    Trace trace = this.podcastSearchTrace;
    Trace trace3 = null;
    if (trace == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchPodcast");
      trace = null;
    } 
    trace.putAttribute("search_type", searchType.name());
    Trace trace4 = this.podcastSearchTrace;
    if (trace4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchPodcast");
      trace4 = null;
    } 
    trace4.putAttribute("search_term", searchTerm);
    Trace trace5 = this.podcastSearchTrace;
    if (trace5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchPodcast");
    } else {
      trace3 = trace5;
    } 
    trace3.start();
  }

  /**
   * Same steps again, stored in episodeSearchTrace.
   */
  private final void startEpisodeSearchTrace(SearchType searchType, String searchTerm) {
    Trace xxx = FirebasePerformance.getInstance().newTrace("Search");
    Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
    this.episodeSearchTrace = xxx;
    Trace trace = this.episodeSearchTrace;
    Trace trace3 = null;
    if (trace == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchEpisode");
      trace = null;
    } 
    trace.putAttribute("search_type", searchType.name());
    Trace trace4 = this.episodeSearchTrace;
    if (trace4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchEpisode");
      trace4 = null;
    } 
    trace4.putAttribute("search_term", searchTerm);
    Trace trace5 = this.episodeSearchTrace;
    if (trace5 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchEpisode");
    } else {
      trace3 = trace5;
    } 
    trace3.start();
  }

  /**
   * For example, ("abc", CONTROLLER) has ordinal 1 and starts a PlayController trace with media_id
   * abc, kept in controllerPlayTrace. A null argument makes the Kotlin checks throw before any
   * trace is built.
   */
  public final void startPlayTrace(String mediaId, PlaySource playerCommand) {
    Intrinsics.checkNotNullParameter(mediaId, "mediaId");
    Intrinsics.checkNotNullParameter(playerCommand, "playerCommand");
    Trace trace = null;
    switch (playerCommand.ordinal()) {
      case 0: {
        Trace xxx = FirebasePerformance.getInstance().newTrace("PlayUser");
        Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
        this.userPlayTrace = xxx;
        Trace trace2 = this.userPlayTrace;
        if (trace2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayUser");
          trace2 = null;
        } 
        trace2.putAttribute("media_id", mediaId);
        Trace trace3 = this.userPlayTrace;
        if (trace3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayUser");
        } else {
          trace = trace3;
        } 
        trace.start();
        return;
      }
      case 1: {
        Trace xxx = FirebasePerformance.getInstance().newTrace("PlayController");
        Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
        this.controllerPlayTrace = xxx;
        Trace trace4 = this.controllerPlayTrace;
        if (trace4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayController");
          trace4 = null;
        } 
        trace4.putAttribute("media_id", mediaId);
        Trace trace5 = this.controllerPlayTrace;
        if (trace5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayController");
        } else {
          trace = trace5;
        } 
        trace.start();
        return;
      }
      case 2: {
        Trace xxx = FirebasePerformance.getInstance().newTrace("PlayPlayer");
        Intrinsics.checkNotNullExpressionValue(xxx, "newTrace(...)");
        this.playerPlayTrace = xxx;
        Trace trace6 = this.playerPlayTrace;
        if (trace6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayPlayer");
          trace6 = null;
        } 
        trace6.putAttribute("media_id", mediaId);
        Trace trace7 = this.playerPlayTrace;
        if (trace7 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tracePlayPlayer");
        } else {
          trace = trace7;
        } 
        trace.start();
        return;
      }
    } 
  }

  /**
   * Routes to the start method for the given kind. Any SearchType constant other than the three
   * handled throws IllegalStateException naming that constant.
   */
  public final void startSearchTrace(SearchType searchType, String searchTerm) {
    Intrinsics.checkNotNullParameter(searchType, "searchType");
    Intrinsics.checkNotNullParameter(searchTerm, "searchTerm");
    switch (searchType) {
      default: {
        throw new IllegalStateException("Unknown search type [" + searchType + "] to start trace");
      }
      case SEARCH_STATIONS: {
        startStationSearchTrace(searchType, searchTerm);
        return;
      }
      case SEARCH_PODCASTS: {
        startPodcastSearchTrace(searchType, searchTerm);
        return;
      }
      // SEARCH_EPISODES leaves the switch without a call and reaches the episode start below.
      case SEARCH_EPISODES:
    } 
    startEpisodeSearchTrace(searchType, searchTerm);
  }

  /**
   * Stops every play trace created so far, not only the latest one. Because these private fields
   * are only ever reassigned and never cleared, a trace stopped by an earlier call is stopped
   * again.
   */
  public final void stopPlayTraces() {
    Trace trace = this.userPlayTrace;
    if (trace != null) {
      if (trace == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tracePlayUser");
        trace = null;
      } 
      trace.stop();
    } 
    Trace trace2 = this.controllerPlayTrace;
    if (trace2 != null) {
      if (trace2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tracePlayController");
        trace2 = null;
      } 
      trace2.stop();
    } 
    Trace trace3 = this.playerPlayTrace;
    if (trace3 != null) {
      if (trace3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tracePlayPlayer");
        trace3 = null;
      } 
      trace3.stop();
    } 
  }

  /**
   * If the chosen kind was never started, its field is null and Kotlin's
   * UninitializedPropertyAccessException is thrown. Constants other than the three handled throw
   * IllegalStateException.
   */
  public final void stopSearchTrace(SearchType searchType) {
    Intrinsics.checkNotNullParameter(searchType, "searchType");
    switch (searchType) {
      default: {
        throw new IllegalStateException("Unknown search type [" + searchType + "] to stop trace");
      }
      case SEARCH_STATIONS: {
        Trace trace = this.stationSearchTrace;
        if (trace == null) {
          Intrinsics.throwUninitializedPropertyAccessException("traceSearchStation");
          trace = null;
        } 
        trace.stop();
        return;
      }
      case SEARCH_PODCASTS: {
        Trace trace = this.podcastSearchTrace;
        if (trace == null) {
          Intrinsics.throwUninitializedPropertyAccessException("traceSearchPodcast");
          trace = null;
        } 
        trace.stop();
        return;
      }
      case SEARCH_EPISODES:
    } 
    // Reached only for SEARCH_EPISODES, which falls out of the switch just as in startSearchTrace.
    Trace trace = this.episodeSearchTrace;
    if (trace == null) {
      Intrinsics.throwUninitializedPropertyAccessException("traceSearchEpisode");
      trace = null;
    } 
    trace.stop();
  }
}
