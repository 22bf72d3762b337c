/*
 * Dagger factory that, on each get(), reads a DownloadProgressStore from downloadHostProvider and
 * has DownloadModule wrap it in a new DownloadTracker.
 */
package download.di;

import app.data.DownloadProgressStore;
import download.DownloadTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadListenerFactory implements Factory {
  private final DownloadModule module;

  private final Provider downloadHostProvider;

  public DownloadListenerFactory(DownloadModule module, Provider downloadHostProvider) {
    this.module = module;
    this.downloadHostProvider = downloadHostProvider;
  }

  public static DownloadListenerFactory create(DownloadModule module, Provider downloadHostProvider) {
    return new DownloadListenerFactory(module, downloadHostProvider);
  }

  public static DownloadTracker provideDownloadListener(DownloadModule instance,
      DownloadProgressStore downloadHost) {
    // Throws NullPointerException if the module returns null, so injection sites never receive a
    // null tracker.
    return (DownloadTracker) Preconditions.checkNotNullFromProvides(instance.provideDownloadListener(downloadHost));
  }

  @Override
  public DownloadTracker get() {
    return provideDownloadListener(module, ((DownloadProgressStore) downloadHostProvider.get()));
  }
}
