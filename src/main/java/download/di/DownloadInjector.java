/*
 * Holds the app-wide DownloadComponent and DownloadModule in one enum instance. setComponent must
 * be called before getComponent, which otherwise throws NullPointerException with the message
 * shown.
 */
package download.di;

import android.content.Context;

import java.util.Objects;

/** Dependency injections for download components */
public enum DownloadInjector {

  INSTANCE;

  /** Module providing the download dependencies, created on first request */
  DownloadModule downloadModule;

  private DownloadComponent component;

  public DownloadComponent getComponent() {
    Objects.requireNonNull(
        component, "Component not set, no injections can be done on this Injector");
    return component;
  }

  /**
   * Only the first call's context is kept; later calls return the same module and ignore their
   * argument.
   */
  public DownloadModule getDownloadModule(Context context) {
    if (downloadModule == null) {
      downloadModule = new DownloadModule(context);
    }
    return downloadModule;
  }

  public void setComponent(DownloadComponent component) {
    this.component = component;
  }
}
