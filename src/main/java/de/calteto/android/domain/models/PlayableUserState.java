/*
 * Immutable value holding the user's state of a station or podcast: eight final fields are set
 * once by the constructor and read through getters, and two of them, getStartedTime and
 * isFavorite, answer the UserState interface. Equality and hash both cover all eight fields, so
 * two states built from the same values compare equal.
 */
package de.calteto.android.domain.models;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The user's state of a station or podcast. The no-argument form is the state of an untouched
 * item.
 */
public class PlayableUserState
    implements UserState
{
  private final boolean mDetailSeen;
  private final long    mStartedTime;
  private final boolean mDownloadRequested;
  private final int     mDownloadRank;
  private final boolean mFavourite;
  private final int     mFavouriteRank;
  private final boolean mAutoDownload;
  private final boolean mSubscribed;

  public
  PlayableUserState()
  {
    // Every flag false and every number zero, so this state equals any other built from those same
    // eight values.
    this(false, 0L, false, 0, false, 0, false, false);
  }

  public
  PlayableUserState(boolean detailSeen, long startedTime, boolean downloadRequested,
                    int downloadRank, boolean favourite, int favouriteRank, boolean autoDownload,
                    boolean subscribed)
  {
    mDetailSeen = detailSeen;
    mStartedTime = startedTime;
    mDownloadRequested = downloadRequested;
    mDownloadRank = downloadRank;
    mFavourite = favourite;
    mFavouriteRank = favouriteRank;
    mAutoDownload = autoDownload;
    mSubscribed = subscribed;
  }

  public int
      getDownloadRank()
  {
    return mDownloadRank;
  }

  public int
      getFavouriteRank()
  {
    return mFavouriteRank;
  }

  @Override
  public long
      getStartedTime()
  {
    return mStartedTime;
  }

  public boolean
      isAutoDownload()
  {
    return mAutoDownload;
  }

  public boolean
      isDetailSeen()
  {
    return mDetailSeen;
  }

  public boolean
      isDownloadRequested()
  {
    return mDownloadRequested;
  }

  @Override
  public boolean
      isFavorite()
  {
    return mFavourite;
  }

  public boolean
      isSubscribed()
  {
    return mSubscribed;
  }

  @Override
  public boolean
      equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    // Compares exact classes instead of using instanceof, so an instance of a subclass never
    // equals a PlayableUserState even when its fields match.
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    PlayableUserState that = (PlayableUserState) o;
    // Only primitive comparisons, and every one of the eight fields has to match.
    return mDetailSeen == that.mDetailSeen && mStartedTime == that.mStartedTime
           && mDownloadRequested == that.mDownloadRequested && mDownloadRank == that.mDownloadRank
           && mFavourite == that.mFavourite && mFavouriteRank == that.mFavouriteRank
           && mAutoDownload == that.mAutoDownload && mSubscribed == that.mSubscribed;
  }

  @Override
  public int
      hashCode()
  {
    // Boxes the same eight fields that equals compares, which keeps hashCode consistent with
    // equals.
    return Objects.hash(mDetailSeen, mStartedTime, mDownloadRequested, mDownloadRank, mFavourite,
                        mFavouriteRank, mAutoDownload, mSubscribed);
  }

  @NonNull
  @Override
  public String
      toString()
  {
    // Prints favourite, favouriteRank, subscribed, autoDownload and startedTime, but not
    // detailSeen, downloadRequested or downloadRank. Two states with the same text can therefore
    // still differ under equals.
    return "PlayableUserState{favourite=" + mFavourite + ", favouriteRank=" + mFavouriteRank
           + ", subscribed=" + mSubscribed + ", autoDownload=" + mAutoDownload + ", startedTime="
           + mStartedTime + '}';
  }
}
