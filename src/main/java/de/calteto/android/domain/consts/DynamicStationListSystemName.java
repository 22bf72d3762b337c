/*
 * Wraps one string key as the name of a station list, so a list from the server or from a tag can
 * travel between components and compare like the fixed station lists. The key is the only field.
 * It serves as both identifier and name, forms the whole parcel, and decides equality and hash.
 * StationListSystemName supplies the station type.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A station list known by a key from the server or a tag (recommendations, sub-categories). Name and identifier are the key it was made with; shown as a carousel.
 */
public final class DynamicStationListSystemName
    implements StationListSystemName
{
  public static final Parcelable.Creator<DynamicStationListSystemName> CREATOR = new Parcelable.Creator<DynamicStationListSystemName>()
  {
    @Override
    public DynamicStationListSystemName
        createFromParcel(Parcel source)
    {
      // Mirrors writeToParcel by reading one string, and a null key survives the round trip.
      return new DynamicStationListSystemName(source.readString());
    }

    @Override
    public DynamicStationListSystemName[]
        newArray(int size)
    {
      return new DynamicStationListSystemName[size];
    }
  };

  private final String mKey;

  public
  DynamicStationListSystemName(String key)
  {
    mKey = key;
  }

  @Override
  public DisplayType
      getDefaultDisplayType()
  {
    return DisplayType.CAROUSEL;
  }

  @Override
  public String
      getIdentifier()
  {
    return mKey;
  }

  @Override
  public String
      getName()
  {
    return mKey;
  }

  @Override
  public boolean
      equals(Object o)
  {
    // Matches only another dynamic station list with an equal key. A dynamic podcast list with the
    // same key is never equal, so mixed collections keep both.
    return o instanceof DynamicStationListSystemName && Objects.equals(mKey, ((DynamicStationListSystemName) o).mKey);
  }

  @Override
  public int
      hashCode()
  {
    return Objects.hashCode(mKey);
  }

  @NonNull
  @Override
  public String
      toString()
  {
    return "DynamicStationListSystemName{" + mKey + '}';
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
    // The single string written here is all that createFromParcel expects to read.
    dest.writeString(mKey);
  }
}
