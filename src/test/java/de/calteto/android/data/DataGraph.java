/*
 * Builds a fresh set of data-layer objects for one test: a Dagger CoreComponent, and beside it a
 * preference repository, an in-memory Room database, a Retrofit client for RadioNetApi, the rule
 * objects and the database and network data sources wired by hand. Field initialisers run top to
 * bottom, so each field may use those declared above it: api reads preferences, and db needs
 * database and rules. Tests read these fields directly and call stations() or search() for
 * repositories.
 */
package de.calteto.android.data;

import android.app.Application;

import androidx.room.Room;

import app.data.StationRepository2;

import com.google.gson.Gson;

import de.calteto.android.data.api.RadioNetApi;
import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.inject.ApiModule;
import de.calteto.android.data.inject.CoreComponent;
import de.calteto.android.data.inject.DaggerCoreComponent;
import de.calteto.android.data.inject.DataModule;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.repositories.PreferenceRepository;
import de.calteto.android.data.repositories.SearchRepository;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.rulesets.UserStateRules;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rules.ObjectRules;

/**
 * The data classes as the app joins them: the core Dagger graph (DataModule, ApiModule) for what
 * it offers, and, for the rest, the same classes joined as DataModule joins them, on an in-memory
 * database and the API base url of the app's settings.
 */
final class DataGraph {
  final Application app = RuntimeEnvironment.getApplication();
  final CoreComponent core = DaggerCoreComponent.builder()
      .dataModule(new DataModule(app))
      .apiModule(new ApiModule(app, "test", "app", 1))
      .build();
  final PreferenceRepository preferences = new PreferenceRepository(app, new Gson());
  /**
   * An in-memory database starts without rows and is built anew for each DataGraph, so rows
   * written through it don't carry over to the next graph.
   */
  final AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
  /**
   * The base url is read from the setting once, here; changing the setting later does not move
   * this client. Retrofit requires the url to end with a slash.
   */
  final RadioNetApi api = new Retrofit.Builder()
      .baseUrl(preferences.getApiBaseUrl())
      .addConverterFactory(GsonConverterFactory.create(new Gson()))
      .build()
      .create(RadioNetApi.class);
  final ObjectRules rules = new ObjectRules(preferences);
  final TimeoutRuleBase timeouts = new TimeoutRuleBase(preferences);
  final DatabaseDataSource db = new DatabaseDataSource(database.getPlayableDao(), database.getEpisodeDao(),
      database.getTagDao(), database.getRecommendationDao(), database.getStateDao(), rules,
      database.getSongDao(), database.getSearchTermsDao(), database.getAlarmClockDao());
  final RadioNetworkDataSource network = new RadioNetworkDataSource(api, rules);
  final PlayableMapper playableMapper = new PlayableMapper();

  StationRepository2 stations() {
    return core.stationDomain();
  }

  /**
   * Each call builds a new SearchRepository, but all of them share db, network and timeouts, so
   * timeout state recorded through graph.timeouts applies to later searches of the same graph.
   */
  SearchRepository search() {
    return new SearchRepository(db, network, playableMapper, new EpisodeMapper(new UserStateRules(preferences)),
        app.getResources(), timeouts);
  }
}
