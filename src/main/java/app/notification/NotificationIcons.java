/*
 * Static int fields read by PlaybackNotifications for small icons and action icons. They are not
 * final, so an assignment anywhere changes every notification built after it.
 */
package app.notification;

// Drawable resource ids used by the notifications
public abstract class NotificationIcons {

  public static int ICON_PLAY = 2131231136;
  public static int ICON_PAUSE = 2131231138;
  public static int ICON_REWIND = 2131231337;
  public static int ICON_FAST_FORWARD = 2131231340;
  public static int ICON_PREVIOUS = 2131231351;
  public static int ICON_ALARM = 2131231361;
  public static int ICON_SKIP_BACK = 2131231380;
  public static int ICON_SKIP_FORWARD = 2131231382;
  public static int ICON_STOP = 2131231383;
}
