package de.calteto.android.data.datasources;

/**
 * A key of the remote configuration.
 */
public interface Remote
{
  String
      id();
}
