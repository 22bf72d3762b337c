/*
 * Lists the fixed station lists, each with its default display. The constant name is used as
 * identifier, name and parcel form, and the creator turns it back into the constant with valueOf.
 * The station type comes from the StationListSystemName default.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fixed station lists. Name and identifier are the constant name.
 */
public enum StaticStationListSystemName
    implements StationListSystemName
{
  /**
   * Only the top list is numbered and only favourites is a plain list. Every other station list is
   * a carousel.
   */
  STATIONS_TOP(DisplayType.NUMBERED_LIST), STATIONS_LOCAL(DisplayType.CAROUSEL),
  STATIONS_SIMILAR(DisplayType.CAROUSEL), STATIONS_IN_FAMILY(DisplayType.CAROUSEL),
  STATIONS_REMOTE_AD_FREE(DisplayType.CAROUSEL), STATIONS_MY_FAVOURITES(DisplayType.LIST),
  STATIONS_MY_RECENTS(DisplayType.CAROUSEL), LAST_LISTENED_STATIONS(DisplayType.CAROUSEL);

  public static final Parcelable.Creator<StaticStationListSystemName> CREATOR = new Parcelable.Creator<StaticStationListSystemName>()
  {
    @Override
    public StaticStationListSystemName
        createFromParcel(Parcel source)
    {
      // valueOf throws IllegalArgumentException on any string that is not a constant name.
      return valueOf(source.readString());
    }

    @Override
    public StaticStationListSystemName[]
        newArray(int size)
    {
      return new StaticStationListSystemName[size];
    }
  };

  private final DisplayType mDefaultDisplayType;

  StaticStationListSystemName(DisplayType defaultDisplayType)
  {
    mDefaultDisplayType = defaultDisplayType;
  }

  @Override
  public DisplayType
      getDefaultDisplayType()
  {
    return mDefaultDisplayType;
  }

  @Override
  public String
      getIdentifier()
  {
    return name();
  }

  @Override
  public String
      getName()
  {
    return name();
  }

  @Override
  public int
      describeContents()
  {
    return 0;
  }

  @Override
  public void
      writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(name());
  }
}
