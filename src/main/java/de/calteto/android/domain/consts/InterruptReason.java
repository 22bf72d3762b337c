/*
 * Pairs each interrupt reason with a fixed tracking string, such as "skip_button" for
 * SKIP_CLICKED, which getTrackingName returns as it is.
 */
package de.calteto.android.domain.consts;

import tracking.ATracking;

public enum InterruptReason implements ATracking
{
  SKIP_CLICKED("skip_button"), PURCHASE("purchase");

  private final String mName;

  InterruptReason(String pName)
  {
    this.mName = pName;
  }

  @Override
  public String
      getTrackingName()
  {
    return mName;
  }
}
