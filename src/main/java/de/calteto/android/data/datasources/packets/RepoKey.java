package de.calteto.android.data.datasources.packets;

import java.util.concurrent.TimeUnit;

/**
 * What a repository request asks for. The string key names it (for the list id and the request
 * timeouts); a key with no API interest is answered from the database alone.
 */
public interface RepoKey
{
  String
      asStringKey();

  default boolean
      hasApiInterest()
  {
    return true;
  }

  /**
   * How long an answer from the API stays fresh before the same request is sent again.
   */
  default long
      requestThresholdMillis()
  {
    return TimeUnit.MINUTES.toMillis(5);
  }
}
