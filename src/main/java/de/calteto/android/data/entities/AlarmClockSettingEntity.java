/*
 * Holds the stored alarm setting as a bean: the time of day, an on flag, the id, title and logo of
 * what it plays, and the repeat days. Equals and hashCode compare every field including the days
 * list, so a change in any of them makes two settings unequal.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.List;
import java.util.Objects;

/**
 * The one alarm (id 0): time, whether it is on, the station it plays and the week days it repeats on
 * (Calendar day numbers).
 */
public class AlarmClockSettingEntity
{
  private long id;
  /**
   * Hour and minute are plain ints with no range check here; any value set is kept as given.
   */
  private int hour;
  private int minute;
  private boolean active;
  private String playableId;
  private String playableTitle;
  private String playableLogo;
  /**
   * The list is stored by reference as passed to setDays and returned as is by getDays, so
   * changing it afterwards also changes this setting and its hash.
   */
  private List<Integer> days;

  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public int getHour()
  {
    return hour;
  }

  public void setHour(int hour)
  {
    this.hour = hour;
  }

  public int getMinute()
  {
    return minute;
  }

  public void setMinute(int minute)
  {
    this.minute = minute;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public String getPlayableId()
  {
    return playableId;
  }

  public void setPlayableId(String playableId)
  {
    this.playableId = playableId;
  }

  public String getPlayableTitle()
  {
    return playableTitle;
  }

  public void setPlayableTitle(String playableTitle)
  {
    this.playableTitle = playableTitle;
  }

  public String getPlayableLogo()
  {
    return playableLogo;
  }

  public void setPlayableLogo(String playableLogo)
  {
    this.playableLogo = playableLogo;
  }

  public List<Integer> getDays()
  {
    return days;
  }

  public void setDays(List<Integer> days)
  {
    this.days = days;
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
    AlarmClockSettingEntity that = (AlarmClockSettingEntity) o;
    return Objects.equals(id, that.id) && Objects.equals(hour, that.hour) && Objects.equals(minute, that.minute) && Objects.equals(active, that.active) && Objects.equals(playableId, that.playableId) && Objects.equals(playableTitle, that.playableTitle) && Objects.equals(playableLogo, that.playableLogo) && Objects.equals(days, that.days);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(id, hour, minute, active, playableId, playableTitle, playableLogo, days);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Leaves out playableLogo and days, so two settings that differ only there print the same text
    // although equals tells them apart.
    return "AlarmClockSettingEntity{" + "id=" + id + ", " + "hour=" + hour + ", " + "minute=" + minute + ", " + "active=" + active + ", " + "playableId=" + playableId + ", " + "playableTitle=" + playableTitle + '}';
  }
}
