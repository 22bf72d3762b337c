/*
 * Static int fields passed to Context.getString by NotificationChannels and PlaybackNotifications
 * to supply channel names and descriptions, notification titles and action labels.
 */
package app.notification;

// String resource ids used by the notifications
public abstract class NotificationStrings {

  public static int STRING_CLOSE = 2132082742;
  /**
   * Used as a format string: createAlarmNotification passes the TimeUtils.formatTime result as its
   * single argument.
   */
  public static int STRING_ALARM_BODY = 2132082753;
  public static int STRING_ALARM_ACTION = 2132082757;
  public static int STRING_PREVIOUS = 2132083277;
  public static int STRING_PLAY = 2132083278;
  public static int STRING_PLAY_PAUSE = 2132083279;
  public static int STRING_REWIND = 2132083280;
  public static int STRING_FAST_FORWARD = 2132083281;
  public static int STRING_NEXT = 2132083282;
  public static int STRING_ALARM_TITLE = 2132083283;
  public static int STRING_EPISODES_DESCRIPTION = 2132083285;
  public static int STRING_PLAYBACK_DESCRIPTION = 2132083286;
  public static int STRING_PLAYBACK_TITLE = 2132083287;
  public static int STRING_ALARM_NAME = 2132083665;
  public static int STRING_EPISODES_NAME = 2132083669;
}
