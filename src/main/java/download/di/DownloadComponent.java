package download.di;

import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.DownloaderMonitorBackground;
import de.calteto.android.download.EpisodeDownloadService;

import component.DataComponent;

/** Injects the dependencies of the download monitors and the download service */
public interface DownloadComponent extends DataComponent {

  /**
   * Each method fills the injected members of an instance that was created elsewhere.
   */
  void inject(DownloadMonitor monitor);

  void inject(DownloaderMonitorBackground monitor);

  void inject(EpisodeDownloadService service);
}
