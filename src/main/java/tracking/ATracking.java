package tracking;

/**
 * A value that is reported to tracking under a fixed name.
 */
public interface ATracking
{
  String
      getTrackingName();
}
