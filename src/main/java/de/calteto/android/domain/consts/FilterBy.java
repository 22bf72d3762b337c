package de.calteto.android.domain.consts;

/**
 * Filters applied to playables after they are read: only those with a valid stream, only those
 * not blocked in the user's region.
 */
public enum FilterBy
{
  HAS_VALID_STREAMS, IS_NOT_BLOCKED
}
