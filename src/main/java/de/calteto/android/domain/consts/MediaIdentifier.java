/*
 * Identifies a station or an episode by a slug plus a media type, and converts that pair to and
 * from a PlayableIdentifier and a single string. toFullUniqueId joins the slug and the enum name
 * with "#", and fromUniqueId splits on the last "#", so the two round-trip even when the slug
 * itself contains "#". Instances cross Android parcels as the slug string followed by the type's
 * ordinal, read back in that same order. Equality and hashing use both fields.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.calteto.android.domain.models.Identifier;

import java.util.Objects;

public class MediaIdentifier
    implements Identifier, Parcelable
{
  public static final Parcelable.Creator<MediaIdentifier>
      CREATOR          =
      new Parcelable.Creator<MediaIdentifier>()
      {
        @Override
        public MediaIdentifier
            createFromParcel(Parcel source)
        {
          return new MediaIdentifier(source);
        }

        @Override
        public MediaIdentifier[]
            newArray(int size)
        {
          return new MediaIdentifier[size];
        }
      };
  /**
   * The separator is placed before the type name, so only the last occurrence marks the split:
   * "a#b#STATION" parses to slug "a#b" and type STATION.
   */
  private static final String SEPARATOR        = "#";
  private final       String mSlug;
  private final       MediaType
                             mMediaType;

  public
  MediaIdentifier(String slug, @NonNull MediaType mediaType)
  {
    mSlug = slug;
    mMediaType = mediaType;
  }

  public static MediaIdentifier
      fromPlayable(PlayableIdentifier playableIdentifier)
  {
    // A null playable gives a null identifier rather than an exception.
    if(playableIdentifier == null)
    {
      return null;
    }
    // Every playable type other than STATION, including PODCAST and PODCAST_PLAYLIST, becomes
    // EPISODE here.
    return new MediaIdentifier(playableIdentifier.getSlug(),
                               (playableIdentifier.getType() == PlayableType.STATION)
                               ? MediaType.STATION : MediaType.EPISODE);
  }

  /**
   * Returns a media identifier parsed from an id in the form that {@link #toFullUniqueId()} returns.
   *
   * @throws IllegalArgumentException When tries to construct from what is not a part of full
   *                                  unique id.
   */
  @NonNull
  public static MediaIdentifier
      fromUniqueId(@NonNull String fullId)
  {
    int index = fullId.lastIndexOf(SEPARATOR);
    if(index == -1)
    {
      throw new IllegalArgumentException(
          "You can only use this method with correct " + "fullUniqueIds");
    }

    String id = fullId.substring(0, index);
    String mediaType = fullId.substring(index + 1);
    // valueOf is case-sensitive, so "x#station" throws IllegalArgumentException while "x#STATION"
    // parses.
    return new MediaIdentifier(id, MediaType.valueOf(mediaType));
  }

  public static MediaIdentifier
      fromUnknownId(@NonNull String unknownId)
  {
    // An id without "#" is taken as a bare station slug, so "abc" gives slug "abc" with STATION.
    // Any id that contains "#" must parse as a full unique id.
    if(unknownId.contains(SEPARATOR))
    {
      return fromUniqueId(unknownId);
    }

    return new MediaIdentifier(unknownId, MediaType.STATION);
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
    MediaIdentifier that = (MediaIdentifier) o;
    return Objects.equals(mSlug, that.mSlug) && mMediaType == that.mMediaType;
  }

  @Override
  @NonNull
  public String
      getSlug()
  {
    return mSlug;
  }

  @NonNull
  public MediaType
      getType()
  {
    return mMediaType;
  }

  @Override
  public int
      hashCode()
  {
    return Objects.hash(mSlug, mMediaType);
  }

  public String
      toFullUniqueId()
  {
    return mSlug + SEPARATOR + mMediaType.name();
  }

  @NonNull
  public PlayableIdentifier
      toPlayable()
  {
    // STATION maps back to STATION and EPISODE to PODCAST, so fromPlayable(toPlayable()) yields an
    // equal identifier.
    return new PlayableIdentifier(getSlug(), getType().playableType());
  }

  @Override
  @NonNull
  public String
      toString()
  {
    return "MediaIdentifier{" + "\"mId\":\"" + mSlug + "\"" + ", \"mMediaType\":" + mMediaType + '}';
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
    dest.writeString(mSlug);
    // The type is stored by ordinal, so parcels depend on MediaType's declaration order.
    // Reordering its constants changes what the parcel constructor reads back.
    dest.writeInt(mMediaType.ordinal());
  }

  protected
  MediaIdentifier(Parcel in)
  {
    // Fields must be read in the order writeToParcel wrote them: slug string first, then the type
    // ordinal.
    this.mSlug = in.readString();
    this.mMediaType = MediaType.values()[in.readInt()];
  }
}
