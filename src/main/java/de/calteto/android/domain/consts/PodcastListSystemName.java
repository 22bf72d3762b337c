/*
 * Gives every podcast list the PODCAST type, so implementers supply only the rest.
 */
package de.calteto.android.domain.consts;

/**
 * A list of podcasts.
 */
public interface PodcastListSystemName
    extends ListSystemName
{
  @Override
  default PlayableType
      associatedType()
  {
    return PlayableType.PODCAST;
  }
}
