/*
 * Holds fixed endpoint settings as static final values assigned once in the class initializer and
 * reached through the INSTANCE singleton.
 */
package app.di;

public final class EndpointConfig {
  public static final EndpointConfig INSTANCE;

  private static final boolean debugDefault;

  private static final boolean debugConfigEnabled;

  /**
   * Always returns false: the static initializer assigns debugDefault from a local false, and the
   * final field is never reassigned.
   */
  public final boolean isDebug() {
    return debugDefault;
  }

  private static final String trackingUrlDe;

  private static final String configUrlDe;

  private static final String trackingUrlAt;

  private static final String configUrlAt;

  private EndpointConfig() {
  }

  static {
    boolean debug = false;
    debugDefault = debug;
    INSTANCE = new EndpointConfig();
    debugConfigEnabled = DefaultFlags.DEFAULT_FLAG;
    configUrlAt = "https://config-at.iocnt.net/appcfg.php";
    trackingUrlAt = "https://at.iocnt.net/tx.io";
    configUrlDe = "https://config.ioam.de/appcfg.php";
    trackingUrlDe = "https://de.ioam.de/tx.io";
  }
}
