package app.tracking;

import java.util.Locale;

import tracking.ATracking;

/**
 * Settings reported to tracking as user properties: the preference each is stored under and its
 * default. The two wifi-only properties store "metered allowed", the inverse of their name.
 */
public enum UserProperty
    implements ATracking
{
  IS_WIFI_DOWNLOAD_ONLY("KEY_METERED_DOWNLOAD_ALLOWED", true),
  IS_WIFI_STREAMING_ONLY("KEY_METERED_STREAM_ALLOWED", false),
  IS_PRIME_USER("KEY_IS_PRIME_USER", false),
  IS_AUTO_DELETE_ON("KEY_AUTO_DELETE", false),
  IS_AUTO_PLAY_ON("KEY_AUTO_PLAY", true),
  IS_WIDGET_ENABLED("KEY_WIDGET_ENABLED", false);

  private final String  mPrefKey;
  private final boolean mDefaultValue;

  UserProperty(String prefKey, boolean defaultValue)
  {
    mPrefKey = prefKey;
    mDefaultValue = defaultValue;
  }

  public String
      getPrefKey()
  {
    return mPrefKey;
  }

  public boolean
      getDefaultValue()
  {
    return mDefaultValue;
  }

  @Override
  public String
      getTrackingName()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
