/*
 * Holds an episode's user state as an immutable value. It records whether the detail was seen,
 * when playback started and how far it got, whether it finished, and whether a download was
 * requested, with its progress and start date. It also records newness, favourite and favourite
 * rank. Equality and hash cover all ten fields, so a change in any of them counts as a new state.
 * Started time and favourite are also reachable through the UserState interface.
 */
package de.calteto.android.domain.models;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The user's state of an episode: playback, download and favourite (playlist). The no-argument
 * form is the state of an untouched episode.
 */
public class EpisodeUserState
    implements UserState
{
  private final boolean mDetailSeen;
  private final long    mStartedTime;
  private final boolean mDownloadRequested;
  private final boolean mPlaybackDone;
  private final long    mPlaybackProgress;
  private final int     mDownloadProgress;
  private final boolean mNewForUser;
  private final long    mDownloadStartDate;
  private final boolean mFavorite;
  private final int     mFavouriteRank;

  public
  EpisodeUserState()
  {
    // The untouched state: every flag false, and every time, progress and rank zero.
    this(false, 0L, false, false, 0L, 0, false, 0L, false, 0);
  }

  /**
   * Arguments follow the field order. Several neighbours share a type (the booleans, the longs,
   * the two ints), so swapping two of them still compiles but mixes up the state.
   */
  public
  EpisodeUserState(boolean detailSeen, long startedTime, boolean downloadRequested,
                   boolean playbackDone, long playbackProgress, int downloadProgress,
                   boolean newForUser, long downloadStartDate, boolean favorite,
                   int favouriteRank)
  {
    mDetailSeen = detailSeen;
    mStartedTime = startedTime;
    mDownloadRequested = downloadRequested;
    mPlaybackDone = playbackDone;
    mPlaybackProgress = playbackProgress;
    mDownloadProgress = downloadProgress;
    mNewForUser = newForUser;
    mDownloadStartDate = downloadStartDate;
    mFavorite = favorite;
    mFavouriteRank = favouriteRank;
  }

  public int
      getDownloadProgress()
  {
    return mDownloadProgress;
  }

  public long
      getDownloadStartDate()
  {
    return mDownloadStartDate;
  }

  public int
      getFavouriteRank()
  {
    return mFavouriteRank;
  }

  public long
      getPlaybackProgress()
  {
    return mPlaybackProgress;
  }

  @Override
  public long
      getStartedTime()
  {
    return mStartedTime;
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
    return mFavorite;
  }

  public boolean
      isNewForUser()
  {
    return mNewForUser;
  }

  public boolean
      isPlaybackDone()
  {
    return mPlaybackDone;
  }

  @Override
  public boolean
      equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    // Compares exact classes, so an instance of a subclass never equals a base-class state.
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    EpisodeUserState that = (EpisodeUserState) o;
    return mDetailSeen == that.mDetailSeen && mStartedTime == that.mStartedTime
           && mDownloadRequested == that.mDownloadRequested && mPlaybackDone == that.mPlaybackDone
           && mPlaybackProgress == that.mPlaybackProgress
           && mDownloadProgress == that.mDownloadProgress && mNewForUser == that.mNewForUser
           && mDownloadStartDate == that.mDownloadStartDate && mFavorite == that.mFavorite
           && mFavouriteRank == that.mFavouriteRank;
  }

  @Override
  public int
      hashCode()
  {
    // Uses the same ten fields as equals, so equal states always hash alike. Objects.hash boxes
    // them into a new array on each call.
    return Objects.hash(mDetailSeen, mStartedTime, mDownloadRequested, mPlaybackDone,
                        mPlaybackProgress, mDownloadProgress, mNewForUser, mDownloadStartDate,
                        mFavorite, mFavouriteRank);
  }

  @NonNull
  @Override
  public String
      toString()
  {
    // Prints only six of the ten fields. Two states that print the same can still differ under
    // equals, for example in favourite rank or newness.
    return "EpisodeUserState{startedTime=" + mStartedTime + ", playbackDone=" + mPlaybackDone
           + ", playbackProgress=" + mPlaybackProgress + ", downloadRequested="
           + mDownloadRequested + ", downloadProgress=" + mDownloadProgress + ", favorite="
           + mFavorite + '}';
  }
}
