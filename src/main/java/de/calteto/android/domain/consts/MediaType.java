/*
 * Two media kinds, each bound to one PlayableType: STATION to STATION and EPISODE to PODCAST. Its
 * tracking name is that playable type's lowercase name, so EPISODE tracks as "podcast".
 */
package de.calteto.android.domain.consts;

import androidx.annotation.NonNull;

import tracking.ATracking;

public enum MediaType
    implements ATracking
{
  STATION(PlayableType.STATION), EPISODE(PlayableType.PODCAST);

  final PlayableType mAssociatedPlayableType;

  MediaType(PlayableType associatedPlayableType)
  {
    mAssociatedPlayableType = associatedPlayableType;
  }

  public static MediaType
      of(boolean isStation)
  {
    return isStation ? STATION : EPISODE;
  }

  @Override
  public String
      getTrackingName()
  {
    return this.playableType().getTrackingName();
  }

  public PlayableType
      playableType()
  {
    return mAssociatedPlayableType;
  }

  @NonNull
  public static MediaType
      of(PlayableType type)
  {
    // Only STATION and PODCAST are matched, so PODCAST_PLAYLIST and null both reach the exception
    // branch.
    if(type == PlayableType.STATION)
    {
      return STATION;
    }
    else if(type == PlayableType.PODCAST)
    {
      return EPISODE;
    }
    else
    {
      throw new IllegalArgumentException(
          "Playable type " + type + "not associated with any known Media Type");
    }
  }
}
