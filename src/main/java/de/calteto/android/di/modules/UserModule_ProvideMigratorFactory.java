/*
 * Supplies a Migrator for injection by taking a RadioDeApi, a Prefs and a LegacyBookmarkProvider
 * from their providers and passing them to UserModule.provideMigrator. Nothing is cached here, so
 * each get() runs provideMigrator again with whatever the providers return.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.android.migration.Migrator;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;

import javax.inject.Provider;

public final class UserModule_ProvideMigratorFactory implements Factory<Migrator> {
  private final UserModule module;
  private final Provider<RadioDeApi> apiProvider;
  private final Provider<Prefs> prefsProvider;
  private final Provider<LegacyBookmarkProvider> legacyBookmarkProvider;

  public UserModule_ProvideMigratorFactory(
      UserModule module,
      Provider<RadioDeApi> apiProvider,
      Provider<Prefs> prefsProvider,
      Provider<LegacyBookmarkProvider> legacyBookmarkProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.legacyBookmarkProvider = legacyBookmarkProvider;
  }

  @Override
  public Migrator get() {  
    // If provideMigrator returns null, get() throws a NullPointerException with this message
    // instead of handing out null.
    return Preconditions.checkNotNull(
        module.provideMigrator(apiProvider.get(), prefsProvider.get(), legacyBookmarkProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Migrator> create(
      UserModule module,
      Provider<RadioDeApi> apiProvider,
      Provider<Prefs> prefsProvider,
      Provider<LegacyBookmarkProvider> legacyBookmarkProvider) {  
    return new UserModule_ProvideMigratorFactory(module, apiProvider, prefsProvider, legacyBookmarkProvider);
  }

  /**
   * Calls the module method with instances that already exist, without going through the providers
   * or the null check.
   */
  public static Migrator proxyProvideMigrator(
      UserModule instance,
      RadioDeApi api,
      Prefs prefs,
      LegacyBookmarkProvider legacyBookmarkProvider) {
    return instance.provideMigrator(api, prefs, legacyBookmarkProvider);
  }
}
