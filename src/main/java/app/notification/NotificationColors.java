package app.notification;

/**
 * A raw integer stays valid only while the resource build assigns this id.
 */
public abstract class NotificationColors {

  // Color resource id
  public static int ACCENT_COLOR = 2131099765;
}
