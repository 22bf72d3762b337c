/*
 * Gives every station list the STATION type, so implementers supply only the rest.
 */
package de.calteto.android.domain.consts;

/**
 * A list of stations.
 */
public interface StationListSystemName
    extends ListSystemName
{
  @Override
  default PlayableType
      associatedType()
  {
    return PlayableType.STATION;
  }
}
