package de.calteto.android.domain.models;

import de.calteto.android.domain.consts.DisplayType;

/**
 * An item of a list screen.
 */
public interface UiListItem
{
  String
      getId();

  DisplayType
      getDisplayType();

  UserState
      getUserState();

  /**
   * The payload handed to the adapter when this item replaces {@code updatedItem}.
   */
  Object
      getChangePayload(UiListItem updatedItem);

  /**
   * Whether {@code other} shows the same, so the row need not be bound again.
   */
  boolean
      sufficientlyEqual(UiListItem other);
}
