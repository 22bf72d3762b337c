/*
 * Holds one episode's download state from a database view as a bean filled through setters;
 * equals, hashCode and toString all cover the same four fields, so a change in the title or either
 * flag makes two rows unequal.
 */
package de.calteto.android.data.database.views;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * A row of the view DownloadStateEntity: the download state of one episode.
 */
public class DownloadStateEntity
{
  private String episodeId;
  /**
   * Boxed so it can be null as well as true or false; a caller that unboxes it must handle null
   * first.
   */
  private Boolean downloadRequested;
  private boolean downloadDone;
  private String title;

  public String getEpisodeId()
  {
    return episodeId;
  }

  public void setEpisodeId(String episodeId)
  {
    this.episodeId = episodeId;
  }

  public Boolean getDownloadRequested()
  {
    return downloadRequested;
  }

  public void setDownloadRequested(Boolean downloadRequested)
  {
    this.downloadRequested = downloadRequested;
  }

  public boolean isDownloadDone()
  {
    return downloadDone;
  }

  public void setDownloadDone(boolean downloadDone)
  {
    this.downloadDone = downloadDone;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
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
    DownloadStateEntity that = (DownloadStateEntity) o;
    // Objects.equals makes a null downloadRequested equal only to another null, so null, true and
    // false are three distinct states here.
    return Objects.equals(episodeId, that.episodeId) && Objects.equals(downloadRequested, that.downloadRequested) && Objects.equals(downloadDone, that.downloadDone) && Objects.equals(title, that.title);
  }

  @Override
  public int hashCode()
  {
    // Objects.hash gives a null downloadRequested the hash 0, which stays consistent with equals.
    return Objects.hash(episodeId, downloadRequested, downloadDone, title);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "DownloadStateEntity{" + "episodeId=" + episodeId + ", " + "downloadRequested=" + downloadRequested + ", " + "downloadDone=" + downloadDone + ", " + "title=" + title + '}';
  }
}
