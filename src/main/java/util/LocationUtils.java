package util;

import android.location.Location;

/**
 * Location comparisons for requests that depend on where the user is.
 */
public final class LocationUtils
{
  private LocationUtils()
  {
  }

  /**
   * Whether a request for {@code requested} needs new data after one for {@code current}: one of
   * them is missing, or they name other coordinates.
   */
  public static boolean isDifferent(Location current, Location requested)
  {
    if(current == null || requested == null)
    {
      return current != requested;
    }
    return current.getLatitude() != requested.getLatitude()
           || current.getLongitude() != requested.getLongitude();
  }
}
