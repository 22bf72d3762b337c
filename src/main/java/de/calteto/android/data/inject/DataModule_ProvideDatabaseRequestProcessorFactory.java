/*
 * Supplies the DatabaseDataSource that DataModule.provideDatabaseRequestProcessor builds from
 * eight DAOs (playable, episode, tag, recommendation, state, song, search terms, alarm clock) plus
 * an ObjectRules. Each input sits behind a raw Provider and is fetched only when get() runs, so
 * creating this factory touches no DAO. The static provideDatabaseRequestProcessor takes the same
 * nine inputs already resolved. Its parameter order matches the constructor's provider order, and
 * both must stay in step with the module method.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.daos.AlarmClockDao;
import de.calteto.android.data.database.daos.EpisodeDao;
import de.calteto.android.data.database.daos.PlayableDao;
import de.calteto.android.data.database.daos.RecommendationDao;
import de.calteto.android.data.database.daos.SearchTermsDao;
import de.calteto.android.data.database.daos.SongDao;
import de.calteto.android.data.database.daos.StateDao;
import de.calteto.android.data.database.daos.TagDao;
import de.calteto.android.data.datasources.DatabaseDataSource;

import rules.ObjectRules;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

import javax.inject.Provider;

public final class DataModule_ProvideDatabaseRequestProcessorFactory implements ScopedProvider {
  private final DataModule module;

  /**
   * The nine providers are untyped, so nothing here checks that each yields the DAO its name
   * gives; a mismatch surfaces as ClassCastException in get().
   */
  private final Provider playableDaoProvider;

  private final Provider episodeDaoProvider;

  private final Provider tagDaoProvider;

  private final Provider recommendationDaoProvider;

  private final Provider stateDaoProvider;

  private final Provider songDaoProvider;

  private final Provider searchTermsDaoProvider;

  private final Provider alarmClockDaoProvider;

  private final Provider objectRulesProvider;

  /**
   * Providers are taken by position: because all share the raw type, swapping two arguments still
   * compiles and only fails at the casts in get().
   */
  public DataModule_ProvideDatabaseRequestProcessorFactory(DataModule module,
      Provider playableDaoProvider, Provider episodeDaoProvider,
      Provider tagDaoProvider, Provider recommendationDaoProvider,
      Provider stateDaoProvider, Provider songDaoProvider,
      Provider searchTermsDaoProvider,
      Provider alarmClockDaoProvider, Provider objectRulesProvider) {
    this.module = module;
    this.playableDaoProvider = playableDaoProvider;
    this.episodeDaoProvider = episodeDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
    this.recommendationDaoProvider = recommendationDaoProvider;
    this.stateDaoProvider = stateDaoProvider;
    this.songDaoProvider = songDaoProvider;
    this.searchTermsDaoProvider = searchTermsDaoProvider;
    this.alarmClockDaoProvider = alarmClockDaoProvider;
    this.objectRulesProvider = objectRulesProvider;
  }

  @Override
  public DatabaseDataSource get() {
    // Inputs are fetched left to right, playable DAO first and object rules last; every get()
    // repeats all nine fetches and the module call.
    return provideDatabaseRequestProcessor(module, (PlayableDao) playableDaoProvider.get(), (EpisodeDao) episodeDaoProvider.get(), (TagDao) tagDaoProvider.get(), (RecommendationDao) recommendationDaoProvider.get(), (StateDao) stateDaoProvider.get(), (SongDao) songDaoProvider.get(), (SearchTermsDao) searchTermsDaoProvider.get(), (AlarmClockDao) alarmClockDaoProvider.get(), (ObjectRules) objectRulesProvider.get());
  }

  public static DataModule_ProvideDatabaseRequestProcessorFactory create(DataModule module,
      Provider playableDaoProvider, Provider episodeDaoProvider,
      Provider tagDaoProvider, Provider recommendationDaoProvider,
      Provider stateDaoProvider, Provider songDaoProvider,
      Provider searchTermsDaoProvider,
      Provider alarmClockDaoProvider, Provider objectRulesProvider) {
    return new DataModule_ProvideDatabaseRequestProcessorFactory(module, playableDaoProvider, episodeDaoProvider, tagDaoProvider, recommendationDaoProvider, stateDaoProvider, songDaoProvider, searchTermsDaoProvider, alarmClockDaoProvider, objectRulesProvider);
  }

  public static DatabaseDataSource provideDatabaseRequestProcessor(DataModule instance,
      PlayableDao playableDao, EpisodeDao episodeDao, TagDao tagDao,
      RecommendationDao recommendationDao, StateDao stateDao, SongDao songDao,
      SearchTermsDao searchTermsDao, AlarmClockDao alarmClockDao, ObjectRules objectRules) {
    // The module's result passes through Preconditions.checkProvidesResult before the cast to
    // DatabaseDataSource.
    return (DatabaseDataSource) Preconditions.checkProvidesResult(instance.provideDatabaseRequestProcessor(playableDao, episodeDao, tagDao, recommendationDao, stateDao, songDao, searchTermsDao, alarmClockDao, objectRules));
  }
}
