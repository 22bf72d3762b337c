/*
 * Dagger factory that builds a DownloadQueue on each get(). It takes a PlayerViewController from
 * downloadConfigProvider and a PreferenceStore from downloadSettingsProvider, then hands both to
 * DownloadModule.provideDownloadHelper, which builds a new DownloadController around the module's
 * context.
 */
package download.di;

import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.download.DownloadQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadHelperFactory implements Factory {
  private final DownloadModule module;

  private final Provider downloadConfigProvider;

  private final Provider downloadSettingsProvider;

  public DownloadHelperFactory(
      DownloadModule module,
      Provider downloadConfigProvider,
      Provider downloadSettingsProvider) {
    this.module = module;
    this.downloadConfigProvider = downloadConfigProvider;
    this.downloadSettingsProvider = downloadSettingsProvider;
  }

  public static DownloadHelperFactory create(
      DownloadModule module,
      Provider downloadConfigProvider,
      Provider downloadSettingsProvider) {
    return new DownloadHelperFactory(
        module, downloadConfigProvider, downloadSettingsProvider);
  }

  public static DownloadQueue provideDownloadHelper(DownloadModule instance,
      PlayerViewController playerViewController, PreferenceStore preferences) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException rather than
    // passing null to the injection site.
    return (DownloadQueue) Preconditions.checkNotNullFromProvides(instance.provideDownloadHelper(playerViewController, preferences));
  }

  @Override
  public DownloadQueue get() {
    // The providers are raw types, so a provider that yields the wrong type fails here with
    // ClassCastException.
    return provideDownloadHelper(module, ((PlayerViewController) downloadConfigProvider.get()), ((PreferenceStore) downloadSettingsProvider.get()));
  }
}
