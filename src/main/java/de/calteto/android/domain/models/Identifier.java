package de.calteto.android.domain.models;

/**
 * An identifier value with a slug (the id the API knows).
 */
public interface Identifier
{
  String
      getSlug();
}
