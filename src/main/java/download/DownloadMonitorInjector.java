/*
 * Static helpers that set a DownloadMonitor's injected fields by direct assignment, one helper per
 * field.
 */
package download;

import app.data.EpisodeRepository2;
import app.download.DownloadQueue;
import de.calteto.android.download.DownloadMonitor;
import dagger.MembersInjector;

/**
 * Sets the injected fields of a {@link DownloadMonitor}.
 */
public abstract class DownloadMonitorInjector implements MembersInjector {

  public static void injectController(DownloadMonitor instance, DownloadQueue controller) {
    instance.downloadController = controller;
  }

  /**
   * The tracker argument is stored in the episodeDomain field.
   */
  public static void injectTracker(DownloadMonitor instance, EpisodeRepository2 tracker) {
    instance.episodeDomain = tracker;
  }
}
