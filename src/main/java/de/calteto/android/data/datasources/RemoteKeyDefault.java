package de.calteto.android.data.datasources;

import java.util.Locale;

/**
 * Keys of the remote configuration with the value used while it has none (a boolean, a number of
 * the unit its name gives, or a text); the id is the constant name in lower case.
 */
public enum RemoteKeyDefault
    implements Remote
{
  CMP_ACTIVE_REMOTE(Boolean.TRUE),
  AUTO_SWITCH_SECONDS(8L),
  AUTOSTART_STATION("sponsored"),
  FEATURE_PODCAST_HEADER_PLAY(Boolean.TRUE),
  FEATURE_PRIME_BANNER_STATION_DISCOVER(Boolean.TRUE),
  FEATURE_PRIME_BANNER_SEARCH(Boolean.TRUE),
  FEATURE_PRIME_BANNER_SETTINGS(Boolean.TRUE),
  FEATURE_PRIME_BANNER_PREROLL(Boolean.TRUE),
  LANGUAGE_MAPPINGS_PODCAST("{\"de\":\"german\",\"en\":\"english\",\"fr\":\"french\"}"),
  PRIME_CLAIM_COUNT(4L),
  PRIME_TEASER_BACKGROUND_IMAGE_URL(""),
  PROMO_DETAIL_ENABLED(Boolean.FALSE),
  PROMO_PREROLL_ENABLED(Boolean.FALSE),
  REVIEW_TRIGGER_DELAY(3L),
  REVIEW_TRIGGER_TYPE("app_start"),
  SEARCH_SUBMIT_DELAY(500L),
  SHARE_PODCAST_SEO(Boolean.FALSE),
  STATION_RECTANGLE_CLOSE_AFTER(10000L),
  STATION_RECTANGLE_DISPLAY_AFTER(5000L),
  URL_LEGAL("about:blank"),
  URL_PRIVACY("about:blank"),
  URL_TERMS_CONDITIONS("about:blank");

  private final Object mDefaultValue;

  RemoteKeyDefault(Object defaultValue)
  {
    mDefaultValue = defaultValue;
  }

  /**
   * The local default, of the type the caller reads the key as.
   */
  @SuppressWarnings("unchecked")
  public <T> T
      defaultValue()
  {
    return (T) mDefaultValue;
  }

  @Override
  public String
      id()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
