package de.calteto.android.domain.models;

/**
 * Where a tap on a station starts playback right away (remote configuration
 * "autostart_station"): in carousels, in lists, in both, or only on sponsored modules.
 */
public enum AutostartStationType
{
  NONE, CAROUSEL, LIST, ALL, SPONSORED;

  /**
   * Case-insensitive; an unknown or empty value gives {@code fallback}.
   */
  public static AutostartStationType
      from(String value, AutostartStationType fallback)
  {
    for(AutostartStationType type : values())
    {
      if(type.name().equalsIgnoreCase(value))
      {
        return type;
      }
    }
    return fallback;
  }

  public boolean
      carousel()
  {
    return this == CAROUSEL || this == ALL;
  }

  public boolean
      list()
  {
    return this == LIST || this == ALL;
  }
}
