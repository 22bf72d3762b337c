package de.calteto.android.domain.models;

/**
 * Something with an id.
 */
public interface Identifiable<T>
{
  T
      getId();
}
