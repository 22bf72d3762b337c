/*
 * Identifies a playable by slug and type together, so the same slug under two types names two
 * different playables. It is an immutable value: equality and hash use both fields. As a parcel it
 * is the slug followed by the type's ordinal. getIdentifierSlug maps a podcast-playlist identifier
 * back to its podcast's slug.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

import de.calteto.android.domain.models.Identifier;

/**
 * Pairs a slug with a playable type, the playable's counterpart of {@link MediaIdentifier}.
 */
public class PlayableIdentifier
    implements Identifier, Parcelable
{
  public static final Parcelable.Creator<PlayableIdentifier>
      CREATOR =
      new Parcelable.Creator<PlayableIdentifier>()
      {
        @Override
        public PlayableIdentifier
            createFromParcel(Parcel source)
        {
          // The slug is read before the ordinal, in the order writeToParcel wrote them. The
          // ordinal indexes PlayableType.values(), so the writing and reading sides must share the
          // same constant order.
          return new PlayableIdentifier(source.readString(),
                                        PlayableType.values()[source.readInt()]);
        }

        @Override
        public PlayableIdentifier[]
            newArray(int size)
        {
          return new PlayableIdentifier[size];
        }
      };
  private final String       mSlug;
  private final PlayableType mType;

  public
  PlayableIdentifier(String slug, @NonNull PlayableType type)
  {
    mSlug = slug;
    mType = type;
  }

  @Override
  @NonNull
  public String
      getSlug()
  {
    return mSlug;
  }

  @NonNull
  public PlayableType
      getType()
  {
    return mType;
  }

  /**
   * The slug of the podcast itself: a playlist's slug less the suffix that marks it as a playlist.
   */
  public String
      getIdentifierSlug()
  {
    // The suffix is the one PlayableMapper.extract appends, the type's own name.
    final String suffix = PlayableType.PODCAST_PLAYLIST.name();
    if(mType == PlayableType.PODCAST_PLAYLIST && mSlug != null && mSlug.endsWith(suffix))
    {
      // Example: the slug "abcPODCAST_PLAYLIST" gives "abc". A playlist slug without the suffix, a
      // null slug, or any other type returns the slug unchanged.
      return mSlug.substring(0, mSlug.length() - suffix.length());
    }
    return mSlug;
  }

  @Override
  public boolean
      equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    // The class is not final, so this compares exact classes rather than using instanceof. A
    // subclass instance never equals a plain identifier, which keeps equals symmetric.
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    PlayableIdentifier that = (PlayableIdentifier) o;
    return Objects.equals(mSlug, that.mSlug) && mType == that.mType;
  }

  @Override
  public int
      hashCode()
  {
    return Objects.hash(mSlug, mType);
  }

  @Override
  @NonNull
  public String
      toString()
  {
    return "PlayableIdentifier{" + "\"mSlug\":\"" + mSlug + "\"" + ", \"mType\":" + mType + '}';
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
    // Stores the ordinal, not the name, so reordering PlayableType changes which type an int maps
    // back to.
    dest.writeInt(mType.ordinal());
  }
}
