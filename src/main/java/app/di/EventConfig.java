/*
 * Supplies the default event configuration as a read-only nested map built once in the static
 * initializer.
 */
package app.di;

import de.infonline.lib.iomb.measurements.iomb.config.IOMBConfigData;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class EventConfig extends Object {
  public static final EventConfig INSTANCE = new EventConfig();

  private static final Map defaultEvents;

  public final Map getDefaultEvents() {
    return defaultEvents;
  }

  private EventConfig() {
  }

  static {
    // The outer key "view" maps to a single inner entry keyed "appeared". Every getDefaultEvents()
    // call returns this same map object.
    Map events = MapsKt.mapOf(TuplesKt.to("view", MapsKt.mapOf(TuplesKt.to("appeared", new IOMBConfigData.Remote.ActiveEvent(false, true, false, 5, null)))));
    defaultEvents = events;
  }
}
