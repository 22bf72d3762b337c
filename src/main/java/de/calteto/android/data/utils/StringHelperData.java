package de.calteto.android.data.utils;

import android.support.v4.media.MediaMetadataCompat;

/**
 * Readable forms of media values for the log.
 */
public final class StringHelperData
{
  private StringHelperData()
  {
  }

  /**
   * The metadata's keys and values, e.g. "MediaMetadata{[android.media.metadata.TITLE -> x]}";
   * "null" for null.
   */
  public static String toString(MediaMetadataCompat metadata)
  {
    if(metadata == null)
    {
      return "null";
    }
    final StringBuilder out = new StringBuilder("MediaMetadata{");
    for(String key : metadata.keySet())
    {
      out.append('[').append(key).append(" -> ").append(metadata.getBundle().get(key)).append(']');
    }
    return out.append('}').toString();
  }
}
