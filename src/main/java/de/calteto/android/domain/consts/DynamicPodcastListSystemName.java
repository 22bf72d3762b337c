/*
 * Wraps one string key as the name of a podcast list, so a list supplied by the server or by a tag
 * can be passed around and compared like the fixed lists. The key is the only state. It serves as
 * both identifier and name, is the only value written to a parcel, and alone decides equality and
 * hash. The podcast type comes from the PodcastListSystemName default.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A podcast list known by a key from the server or a tag (recommendations, sub-categories). Name and identifier are the key it was made with; shown as a carousel.
 */
public final class DynamicPodcastListSystemName
    implements PodcastListSystemName
{
  public static final Parcelable.Creator<DynamicPodcastListSystemName> CREATOR = new Parcelable.Creator<DynamicPodcastListSystemName>()
  {
    @Override
    public DynamicPodcastListSystemName
        createFromParcel(Parcel source)
    {
      // Reads back the single string that writeToParcel wrote, so a null key comes back as null.
      return new DynamicPodcastListSystemName(source.readString());
    }

    @Override
    public DynamicPodcastListSystemName[]
        newArray(int size)
    {
      return new DynamicPodcastListSystemName[size];
    }
  };

  private final String mKey;

  public
  DynamicPodcastListSystemName(String key)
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
    // Only another podcast list made with the same key is equal. A station list built from the
    // same key never matches, so the two kinds stay apart as map keys.
    return o instanceof DynamicPodcastListSystemName && Objects.equals(mKey, ((DynamicPodcastListSystemName) o).mKey);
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
    return "DynamicPodcastListSystemName{" + mKey + '}';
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
    // The key is the whole parcel form, and createFromParcel reads exactly this one string.
    dest.writeString(mKey);
  }
}
