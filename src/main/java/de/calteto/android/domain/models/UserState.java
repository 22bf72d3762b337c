package de.calteto.android.domain.models;

/**
 * What the user did with an item: when it was last started and whether it is a favourite.
 */
public interface UserState
{
  long
      getStartedTime();

  boolean
      isFavorite();
}
