/*
 * Supplies a SearchTermsDao by passing an AppDatabase, fetched from a provider on every get()
 * call, to the DataModule's provideSearchTermsDao method, and returns that result through a
 * Preconditions check.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.database.daos.SearchTermsDao;
import dagger.internal.Factory;
import app.injection.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSearchTermsDaoFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvideSearchTermsDaoFactory(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static DataModule_ProvideSearchTermsDaoFactory create(DataModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvideSearchTermsDaoFactory(module, databaseProvider);
  }

  /**
   * Lets callers that already hold a DataModule and an AppDatabase skip the provider; get() goes
   * through here as well.
   */
  public static SearchTermsDao provideSearchTermsDao(DataModule instance, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchTermsDao(database));
  }

  @Override
  public SearchTermsDao get() {
    // Nothing is cached, so each call requests a database and invokes the module again.
    return provideSearchTermsDao(module, databaseProvider.get());
  }
}
