package rules;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.data.PreferenceStore;

/**
 * Rules applied to values before they leave the device: a coordinate is rounded to the number of
 * decimals the location precision setting allows (2 decimals blur a position to about 1 km).
 */
public class ObjectRules
{
  private final PreferenceStore mPreferences;

  public ObjectRules(PreferenceStore preferences)
  {
    mPreferences = preferences;
  }

  public double round(double value)
  {
    return BigDecimal.valueOf(value)
                     .setScale(Math.max(0, mPreferences.getLocationPrecision()), RoundingMode.HALF_UP)
                     .doubleValue();
  }
}
