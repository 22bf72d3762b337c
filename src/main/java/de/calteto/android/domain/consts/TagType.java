package de.calteto.android.domain.consts;

import androidx.annotation.Nullable;

/**
 * Tag kinds. Each has the key the API uses for its group in a tag map (e.g. "genres") and the
 * playable type it tags.
 */
public enum TagType
{
  STATION_GENRE("genres", PlayableType.STATION), STATION_TOPIC("topics", PlayableType.STATION),
  STATION_COUNTRY("countries", PlayableType.STATION), STATION_CITY("cities", PlayableType.STATION),
  STATION_LANGUAGE("languages", PlayableType.STATION),
  PODCAST_CATEGORY("categories", PlayableType.PODCAST),
  PODCAST_LANGUAGE("languages", PlayableType.PODCAST);

  private final String       mKey;
  private final PlayableType mPlayableType;

  TagType(String key, PlayableType playableType)
  {
    mKey = key;
    mPlayableType = playableType;
  }

  /**
   * Finds the type by API key or constant name (case-insensitive) for the playable type; null when
   * none matches.
   */
  @Nullable
  public static TagType
      of(String name, PlayableType playableType)
  {
    if(name == null)
    {
      return null;
    }
    for(TagType type : values())
    {
      if(type.mPlayableType == playableType && (type.mKey.equalsIgnoreCase(name)
                                                 || type.name().equalsIgnoreCase(name)))
      {
        return type;
      }
    }
    return null;
  }

  /**
   * The API's name of the tag group, e.g. "genres".
   */
  public String
      getName()
  {
    return mKey;
  }

  public PlayableType
      getPlayableType()
  {
    return mPlayableType;
  }
}
