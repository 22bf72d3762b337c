/*
 * Holds one row read from a database view, a podcast id plus its automatic download flag, as a
 * plain bean filled through its setters. Equality and hash cover both fields, so two rows for the
 * same podcast with different flags are not equal.
 */
package de.calteto.android.data.database.views;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * A row of the view AutoDownloadStateEntity: whether new episodes of a podcast are downloaded
 * automatically.
 */
public class AutoDownloadStateEntity
{
  private String podcastId;
  private boolean autoDownload;

  public String getPodcastId()
  {
    return podcastId;
  }

  public void setPodcastId(String podcastId)
  {
    this.podcastId = podcastId;
  }

  public boolean isAutoDownload()
  {
    return autoDownload;
  }

  public void setAutoDownload(boolean autoDownload)
  {
    this.autoDownload = autoDownload;
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    AutoDownloadStateEntity that = (AutoDownloadStateEntity) o;
    // Objects.equals tolerates a null podcastId; the boolean is boxed for the comparison, which
    // still compares by value.
    return Objects.equals(podcastId, that.podcastId) && Objects.equals(autoDownload, that.autoDownload);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(podcastId, autoDownload);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "AutoDownloadStateEntity{" + "podcastId=" + podcastId + ", " + "autoDownload=" + autoDownload + '}';
  }
}
