/*
 * Pairs each notification channel id with a numeric notification id; the channel id strings must
 * equal the ids that NotificationChannels registers.
 */
package app.notification;

public enum ChannelType {
  PLAYBACK("playback", 412),
  EPISODES("episodes", 414),
  ALARM("alarm", 415);

  private final String channelId;
  private final int notificationId;

  ChannelType(String channelId, int notificationId) {
    this.channelId = channelId;
    this.notificationId = notificationId;
  }

  public String getChannelId() {
    return channelId;
  }

  public int getNotificationId() {
    return notificationId;
  }
}
