package de.calteto.android.domain.consts;

import android.os.Parcelable;

/**
 * The name of a list of playables: its name, the identifier the API and the database know it by,
 * and how it is shown unless a screen says otherwise.
 */
public interface ListSystemName
    extends Parcelable
{
  /**
   * The type of the playables in the list.
   */
  PlayableType
      associatedType();

  DisplayType
      getDefaultDisplayType();

  String
      getIdentifier();

  String
      getName();
}
