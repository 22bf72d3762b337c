/*
 * Holds a playable's per-user flags, ranks and times as one value object carried inside a
 * PlayableEntity. All nine fields take part in equals and hashCode, so PlayableEntity.deepEquals
 * notices any change in user state. toString prints only the first six fields.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * The user state columns of a PlayableEntity (embedded, so every column is nullable and a row
 * with all of them null has no user state).
 */
public class PlayableUserStateEntity
{
  /**
   * Primitive fields default to false or 0 in a new instance, which is the state a new
   * PlayableEntity starts with.
   */
  private boolean favourite;
  private int favouriteRank;
  private boolean subscribed;
  private boolean autoDownload;
  private boolean detailSeen;
  private long startedTime;
  /**
   * The only boxed field here: null is a third value besides true and false, and
   * isDownloadRequested returns the Boolean itself, so callers must check for null before
   * unboxing.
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

  public boolean isSubscribed()
  {
    return subscribed;
  }

  public void setSubscribed(boolean subscribed)
  {
    this.subscribed = subscribed;
  }

  public boolean isAutoDownload()
  {
    return autoDownload;
  }

  public void setAutoDownload(boolean autoDownload)
  {
    this.autoDownload = autoDownload;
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
    PlayableUserStateEntity that = (PlayableUserStateEntity) o;
    // Objects.equals on primitives autoboxes each pair, which gives the same result as ==;
    // downloadRequested matches when both values are null.
    return Objects.equals(favourite, that.favourite) && Objects.equals(favouriteRank, that.favouriteRank) && Objects.equals(subscribed, that.subscribed) && Objects.equals(autoDownload, that.autoDownload) && Objects.equals(detailSeen, that.detailSeen) && Objects.equals(startedTime, that.startedTime) && Objects.equals(downloadRequested, that.downloadRequested) && Objects.equals(downloadRank, that.downloadRank) && Objects.equals(downloadStartedTime, that.downloadStartedTime);
  }

  @Override
  public int hashCode()
  {
    // Uses the same nine fields as equals, so equal states always hash alike.
    return Objects.hash(favourite, favouriteRank, subscribed, autoDownload, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Leaves out downloadRequested, downloadRank and downloadStartedTime, so two states that print
    // the same text can still be unequal.
    return "PlayableUserStateEntity{" + "favourite=" + favourite + ", " + "favouriteRank=" + favouriteRank + ", " + "subscribed=" + subscribed + ", " + "autoDownload=" + autoDownload + ", " + "detailSeen=" + detailSeen + ", " + "startedTime=" + startedTime + '}';
  }
}
