package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * The searches of the search screen; each is also the name of its list of results.
 */
public enum SearchType
    implements ListSystemName
{
  SEARCH_ALL, SEARCH_STATIONS, SEARCH_PODCASTS, SEARCH_EPISODES;

  public static final Parcelable.Creator<SearchType> CREATOR = new Parcelable.Creator<SearchType>()
  {
    @Override
    public SearchType
        createFromParcel(Parcel source)
    {
      return valueOf(source.readString());
    }

    @Override
    public SearchType[]
        newArray(int size)
    {
      return new SearchType[size];
    }
  };

  /**
   * The name in lowercase, e.g. "search_stations".
   */
  @Override
  public String
      getIdentifier()
  {
    return name().toLowerCase(Locale.ROOT);
  }

  @Override
  public String
      getName()
  {
    return name();
  }

  @Override
  public DisplayType
      getDefaultDisplayType()
  {
    return DisplayType.LIST;
  }

  /**
   * Stations for the station search; podcasts (and their episodes) for the others.
   */
  @Override
  public PlayableType
      associatedType()
  {
    return this == SEARCH_STATIONS ? PlayableType.STATION : PlayableType.PODCAST;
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
