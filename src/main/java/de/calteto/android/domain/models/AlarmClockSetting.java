/*
 * Value describing one alarm: hour, minute, a set of day numbers, an on/off flag, and the playable
 * to start with its display title and logo URL. All seven fields take part in equals and hashCode,
 * so two settings that differ only in title are unequal. The day set is stored as passed, without
 * a copy.
 */
package de.calteto.android.domain.models;

import androidx.annotation.NonNull;

import de.calteto.android.domain.consts.PlayableIdentifier;

import java.util.Objects;

import java.util.Set;

public final class AlarmClockSetting
    implements DataModel
{
  private final Set<Integer> mDays;
  private final        int               mHour;
  private final        int               mMinute;
  private final        boolean           mActive;
  private final        PlayableIdentifier
                       mPlayableId;
  private final        String            mPlayableTitle;
  private final        String            mPlayableLogoUrl;

  /**
   * No range checks are made, so hour and minute keep whatever values the caller passes.
   */
  public
  AlarmClockSetting(int hour, int minute, Set<Integer> days, boolean active,
                    PlayableIdentifier playableId, String playableTitle, String playableLogoUrl)
  {
    mHour = hour;
    mMinute = minute;
    mDays = days;
    mActive = active;
    mPlayableId = playableId;
    mPlayableTitle = playableTitle;
    mPlayableLogoUrl = playableLogoUrl;
  }

  @Override
  public boolean
      equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null)
    {
      return false;
    }
    if(getClass() != o.getClass())
    {
      return false;
    }
    AlarmClockSetting that = (AlarmClockSetting) o;
    // Days are compared with Set.equals, so the order in which day numbers were inserted does not
    // matter, only which numbers are present.
    return mHour == that.mHour && mMinute == that.mMinute && mActive == that.mActive && Objects.equals(
        mPlayableId, that.mPlayableId) && Objects.equals(mDays, that.mDays)
           && Objects.equals(mPlayableTitle, that.mPlayableTitle) && Objects.equals(mPlayableLogoUrl,
                                                                                    that.mPlayableLogoUrl);
  }

  public Set<Integer>
      getDays()
  {
    return mDays;
  }

  public int
      getHour()
  {
    return mHour;
  }

  public int
      getMinute()
  {
    return mMinute;
  }

  @NonNull
  public PlayableIdentifier
      getPlayableId()
  {
    return mPlayableId;
  }

  public String
      getPlayableLogoUrl()
  {
    return mPlayableLogoUrl;
  }

  public String
      getPlayableTitle()
  {
    return mPlayableTitle;
  }

  @Override
  public int
      hashCode()
  {
    // Hashes the same seven fields that equals compares, keeping equal settings at equal hash
    // codes.
    return Objects.hash(mPlayableId, mHour, mMinute, mDays, mActive, mPlayableTitle,
                        mPlayableLogoUrl);
  }

  public boolean
      isActive()
  {
    return mActive;
  }

  @NonNull
  @Override
  public String
      toString()
  {
    return "AlarmClockSetting{" + "mHour=" + mHour + ", mMinute=" + mMinute + ", mDays=" + mDays
           + ", mActive=" + mActive + ", mPlayableId='" + mPlayableId + '\'' + ", mPlayableTitle='"
           + mPlayableTitle + '\'' + ", mPlayableLogoUrl='" + mPlayableLogoUrl + '\'' + '}';
  }
}
