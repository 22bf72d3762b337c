/*
 * Holds the per-user state of an episode: favourite flag and rank, playback completion and
 * progress, download progress, flags and rank, and start times. It is a plain bean whose equals
 * and hashCode cover all thirteen fields, so any changed value makes two states unequal; every
 * field but downloadRequested is primitive and starts at false or zero.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * The user state columns of an EpisodeEntity (embedded, so every column is nullable and a row
 * with all of them null has no user state). downloadRequested is null while the user never decided.
 */
public class EpisodeUserStateEntity
{
  private boolean favourite;
  private int favouriteRank;
  private boolean playbackDone;
  private long playbackDoneTime;
  /**
   * playbackProgress and the time fields are longs stored without any range check; a negative or
   * zero value is kept as given.
   */
  private long playbackProgress;
  private int downloadProgress;
  private boolean downloadDone;
  private boolean downloadVisible;
  private boolean detailSeen;
  private long startedTime;
  /**
   * The only boxed field; in equals a null matches only another null, and in hashCode it
   * contributes 0.
   */
  private Boolean downloadRequested;
  private int downloadRank;
  private long downloadStartedTime;

  public boolean isFavourite()
  {
    return favourite;
  }

  public void setFavourite(boolean favourite)
  {
    this.favourite = favourite;
  }

  public int getFavouriteRank()
  {
    return favouriteRank;
  }

  public void setFavouriteRank(int favouriteRank)
  {
    this.favouriteRank = favouriteRank;
  }

  public boolean isPlaybackDone()
  {
    return playbackDone;
  }

  public void setPlaybackDone(boolean playbackDone)
  {
    this.playbackDone = playbackDone;
  }

  public long getPlaybackDoneTime()
  {
    return playbackDoneTime;
  }

  public void setPlaybackDoneTime(long playbackDoneTime)
  {
    this.playbackDoneTime = playbackDoneTime;
  }

  public long getPlaybackProgress()
  {
    return playbackProgress;
  }

  public void setPlaybackProgress(long playbackProgress)
  {
    this.playbackProgress = playbackProgress;
  }

  public int getDownloadProgress()
  {
    return downloadProgress;
  }

  public void setDownloadProgress(int downloadProgress)
  {
    this.downloadProgress = downloadProgress;
  }

  public boolean isDownloadDone()
  {
    return downloadDone;
  }

  public void setDownloadDone(boolean downloadDone)
  {
    this.downloadDone = downloadDone;
  }

  public boolean isDownloadVisible()
  {
    return downloadVisible;
  }

  public void setDownloadVisible(boolean downloadVisible)
  {
    this.downloadVisible = downloadVisible;
  }

  public boolean isDetailSeen()
  {
    return detailSeen;
  }

  public void setDetailSeen(boolean detailSeen)
  {
    this.detailSeen = detailSeen;
  }

  public long getStartedTime()
  {
    return startedTime;
  }

  public void setStartedTime(long startedTime)
  {
    this.startedTime = startedTime;
  }

  /**
   * Returns a Boolean rather than a boolean despite the is prefix; a caller that uses it in an if
   * or assigns it to a boolean must check for null first, or unboxing throws a
   * NullPointerException.
   */
  public Boolean isDownloadRequested()
  {
    return downloadRequested;
  }

  public void setDownloadRequested(Boolean downloadRequested)
  {
    this.downloadRequested = downloadRequested;
  }

  public int getDownloadRank()
  {
    return downloadRank;
  }

  public void setDownloadRank(int downloadRank)
  {
    this.downloadRank = downloadRank;
  }

  public long getDownloadStartedTime()
  {
    return downloadStartedTime;
  }

  public void setDownloadStartedTime(long downloadStartedTime)
  {
    this.downloadStartedTime = downloadStartedTime;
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
    EpisodeUserStateEntity that = (EpisodeUserStateEntity) o;
    // Compares all thirteen fields, primitives boxed by Objects.equals, so states differing only
    // in a rank or a timestamp are unequal.
    return Objects.equals(favourite, that.favourite) && Objects.equals(favouriteRank, that.favouriteRank) && Objects.equals(playbackDone, that.playbackDone) && Objects.equals(playbackDoneTime, that.playbackDoneTime) && Objects.equals(playbackProgress, that.playbackProgress) && Objects.equals(downloadProgress, that.downloadProgress) && Objects.equals(downloadDone, that.downloadDone) && Objects.equals(downloadVisible, that.downloadVisible) && Objects.equals(detailSeen, that.detailSeen) && Objects.equals(startedTime, that.startedTime) && Objects.equals(downloadRequested, that.downloadRequested) && Objects.equals(downloadRank, that.downloadRank) && Objects.equals(downloadStartedTime, that.downloadStartedTime);
  }

  @Override
  public int hashCode()
  {
    // Objects.hash boxes each primitive; since equals uses the same thirteen fields, equal states
    // always get equal hashes.
    return Objects.hash(favourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Prints only the first six fields; the fields from downloadDone onward are left out, so two
    // states that differ only there print the same text although equals tells them apart.
    return "EpisodeUserStateEntity{" + "favourite=" + favourite + ", " + "favouriteRank=" + favouriteRank + ", " + "playbackDone=" + playbackDone + ", " + "playbackDoneTime=" + playbackDoneTime + ", " + "playbackProgress=" + playbackProgress + ", " + "downloadProgress=" + downloadProgress + '}';
  }
}
