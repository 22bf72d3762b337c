package app.promo;

import java.util.Locale;

import tracking.ATracking;

/**
 * Where a promotion is shown; tracked under its name in lower case.
 */
public enum PromoPlacement
    implements ATracking
{
  PROMO_BANNER, SPONSORED_BANNER, STATION_RECTANGLE;

  @Override
  public String
      getTrackingName()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
