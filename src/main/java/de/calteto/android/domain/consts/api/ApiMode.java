package de.calteto.android.domain.consts.api;

/**
 * Which API server the app talks to (a setting of the debug screen).
 */
public enum ApiMode
{
  PROD, BETA, TEST
}
