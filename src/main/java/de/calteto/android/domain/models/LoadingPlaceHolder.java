/*
 * Fills a list while it loads, showing rows in the display type it was built with. Every
 * placeholder shares the same id, and sufficientlyEqual tells them apart only by display type. It
 * gives a fresh empty user state and no change payload.
 */
package de.calteto.android.domain.models;

import de.calteto.android.domain.consts.DisplayType;

/**
 * A row shown while a list loads, in the loading display type of that list.
 */
public final class LoadingPlaceHolder
    implements UiListItem
{
  private final DisplayType mDisplayType;

  public
  LoadingPlaceHolder(DisplayType displayType)
  {
    mDisplayType = displayType;
  }

  @Override
  public String
      getId()
  {
    // Constant for every placeholder, so ids alone never distinguish two placeholders. Only the
    // display type check in sufficientlyEqual does.
    return "loading";
  }

  @Override
  public DisplayType
      getDisplayType()
  {
    return mDisplayType;
  }

  @Override
  public UserState
      getUserState()
  {
    return new PlayableUserState();
  }

  @Override
  public Object
      getChangePayload(UiListItem updatedItem)
  {
    return null;
  }

  @Override
  public boolean
      sufficientlyEqual(UiListItem other)
  {
    // Two placeholders of the same display type count as unchanged.
    return other instanceof LoadingPlaceHolder
           && ((LoadingPlaceHolder) other).mDisplayType == mDisplayType;
  }
}
