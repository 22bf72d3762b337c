package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A highlight list of the remote configuration, known by its system name; the API has no such list. Name and identifier are the key it was made with; shown as a carousel.
 */
public final class FirebaseListSystemName
    implements ListSystemName
{
  public static final Parcelable.Creator<FirebaseListSystemName> CREATOR = new Parcelable.Creator<FirebaseListSystemName>()
  {
    @Override
    public FirebaseListSystemName
        createFromParcel(Parcel source)
    {
      return new FirebaseListSystemName(source.readString());
    }

    @Override
    public FirebaseListSystemName[]
        newArray(int size)
    {
      return new FirebaseListSystemName[size];
    }
  };

  private final String mKey;

  public
  FirebaseListSystemName(String key)
  {
    mKey = key;
  }

  /**
   * Null: a highlight holds stations or podcasts, as its remote entry says.
   */
  @Override
  public PlayableType
      associatedType()
  {
    return null;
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
    return o instanceof FirebaseListSystemName && Objects.equals(mKey, ((FirebaseListSystemName) o).mKey);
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
    return "FirebaseListSystemName{" + mKey + '}';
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
    dest.writeString(mKey);
  }
}
