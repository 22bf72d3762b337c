/*
 * Names the two ways a download can start, automatic and manual, and gives each one its lowercase
 * enum name as its tracking name.
 */
package de.calteto.android.domain.consts;

import java.util.Locale;

import tracking.ATracking;

public enum
DownloadType implements ATracking
{
  AUTO, MANUAL;

  @Override
  public String
      getTrackingName()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
