package de.calteto.android.domain.models;

import de.calteto.android.domain.consts.PlayableIdentifier;

/**
 * Something the user can mark as favourite (and a podcast, subscribe to).
 */
public interface Favoriteable
{
  PlayableIdentifier
      getIdentifier();

  boolean
      isFavorite();

  boolean
      isSubscribed();
}
