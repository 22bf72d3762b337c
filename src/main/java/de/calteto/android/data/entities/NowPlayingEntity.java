package de.calteto.android.data.entities;

/**
 * What a station plays now, as the API sends it.
 */
public class NowPlayingEntity
{
  private String stationId;
  private String title;

  public String getStationId()
  {
    return stationId;
  }

  public String getTitle()
  {
    return title;
  }
}
