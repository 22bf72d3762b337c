package de.calteto.android.data.datasources;

import java.util.Locale;

/**
 * Keys of the remote configuration that have no local default (JSON documents and texts); the id
 * is the constant name in lower case.
 */
public enum RemoteKey
    implements Remote
{
  PODCAST_PLAYLISTS, TEASER_CAROUSEL_PODCAST, TEASER_CAROUSEL_AD_FREE_STATIONS, DEEPLINK_EXCEPTIONS,
  HIGHLIGHTS_STATION, HIGHLIGHTS_HOME, ONBOARDING, SEARCH_POPULAR_TERMS,
  SELECTION_DEFAULTS_STATION_DISCOVER, SELECTION_DEFAULTS_PODCAST_DISCOVER, TAG_SHORTLISTS,
  TAG_SEARCHFILTER_LANGUAGES, PRIME_PROMO_STORE_BUTTON_TEXT, PRIME_PROMO_CLAIM_1,
  PRIME_PROMO_CLAIM_2, PRIME_PROMO_CLAIM_3, PRIME_PROMO_CLAIM_4, PRIME_IAP_CLAIM_1,
  PRIME_IAP_CLAIM_2, PRIME_IAP_CLAIM_3, PRIME_IAP_CLAIM_4;

  @Override
  public String
      id()
  {
    return name().toLowerCase(Locale.ROOT);
  }
}
