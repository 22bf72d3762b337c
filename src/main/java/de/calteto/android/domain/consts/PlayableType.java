/*
 * Three playable kinds with a lenient name parser and tracking names that are the lowercase enum
 * names.
 */
package de.calteto.android.domain.consts;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

import tracking.ATracking;

public enum PlayableType
    implements ATracking
{
  STATION, PODCAST, PODCAST_PLAYLIST;

  @Nullable
  public static PlayableType
      of(String typeName)
  {
    if(TextUtils.isEmpty(typeName))
    {
      return null;
    }

    // Matching ignores case, so "podcast" and "PODCAST" both give PODCAST. Null, empty or unknown
    // names return null instead of throwing.
    if(typeName.equalsIgnoreCase(STATION.name()))
    {
      return STATION;
    }
    else if(typeName.equalsIgnoreCase(PlayableType.PODCAST.name()))
    {
      return PODCAST;
    }
    else if(typeName.equalsIgnoreCase(PlayableType.PODCAST_PLAYLIST.name()))
    {
      return PODCAST_PLAYLIST;
    }

    return null;
  }

  @Override
  public String
      getTrackingName()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
