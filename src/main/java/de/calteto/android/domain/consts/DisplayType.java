package de.calteto.android.domain.consts;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * How a list or a list item is shown. Stored lowercase (see PlayableConverter), read back with
 * {@link #of(String)}.
 */
public enum DisplayType
{
  LIST, CAROUSEL, CAROUSEL_CENTERED_TITLE, NUMBERED_LIST, SELECTION_LIST, DOWNLOAD_LIST,
  EPISODE_PLAYLIST, SONG, LOADING_LIST, LOADING_CAROUSEL;

  /**
   * Case-insensitive; an unknown or empty name gives null.
   */
  @Nullable
  public static DisplayType
      of(String name)
  {
    if(name == null)
    {
      return null;
    }
    for(DisplayType type : values())
    {
      if(type.name().equalsIgnoreCase(name.trim()))
      {
        return type;
      }
    }
    return null;
  }

  /**
   * The placeholder type shown while a list of the given type loads: carousels load as
   * carousels, everything else as a list.
   */
  public static DisplayType
      loadingEquivalent(@Nullable DisplayType displayType)
  {
    if(displayType == CAROUSEL || displayType == CAROUSEL_CENTERED_TITLE
       || displayType == LOADING_CAROUSEL)
    {
      return LOADING_CAROUSEL;
    }
    return LOADING_LIST;
  }

  public String
      getStoredName()
  {
    return name().toLowerCase(Locale.US);
  }
}
