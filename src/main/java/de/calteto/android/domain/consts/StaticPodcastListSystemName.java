/*
 * Lists the fixed podcast lists. Each constant carries the display it gets unless a screen chooses
 * another. The constant name is identifier, name and parcel form in one. The creator restores the
 * same constant through valueOf, and the PODCAST type comes from the interface default.
 */
package de.calteto.android.domain.consts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fixed podcast lists. Name and identifier are the constant name.
 */
public enum StaticPodcastListSystemName
    implements PodcastListSystemName
{
  /**
   * Only the top list is numbered. Downloads and the playlist have their own list displays,
   * favourites and new episodes are plain lists, and every other list is a carousel.
   */
  PODCASTS_TOP(DisplayType.NUMBERED_LIST), TRENDING_PODCASTS(DisplayType.CAROUSEL),
  PODCASTS_SIMILAR(DisplayType.CAROUSEL), PODCASTS_IN_FAMILIES(DisplayType.CAROUSEL),
  PODCASTS_OF_STATIONS(DisplayType.CAROUSEL), PODCASTS_OF_LOCAL_STATIONS(DisplayType.CAROUSEL),
  PODCASTS_MY_FAVOURITES(DisplayType.LIST), PODCASTS_MY_DOWNLOADS(DisplayType.DOWNLOAD_LIST),
  PODCASTS_MY_RECENTS(DisplayType.CAROUSEL), PODCASTS_MY_NEW_EPISODES(DisplayType.LIST),
  PODCAST_PLAYLIST(DisplayType.EPISODE_PLAYLIST), LAST_LISTENED_PODCASTS(DisplayType.CAROUSEL);

  public static final Parcelable.Creator<StaticPodcastListSystemName> CREATOR = new Parcelable.Creator<StaticPodcastListSystemName>()
  {
    @Override
    public StaticPodcastListSystemName
        createFromParcel(Parcel source)
    {
      // valueOf throws IllegalArgumentException for a string that names no constant, so renaming a
      // constant breaks reading its old name.
      return valueOf(source.readString());
    }

    @Override
    public StaticPodcastListSystemName[]
        newArray(int size)
    {
      return new StaticPodcastListSystemName[size];
    }
  };

  private final DisplayType mDefaultDisplayType;

  StaticPodcastListSystemName(DisplayType defaultDisplayType)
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
    // Writes the exact constant name, which valueOf needs when reading back.
    dest.writeString(name());
  }
}
