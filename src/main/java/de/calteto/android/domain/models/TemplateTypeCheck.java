/*
 * Holds one static check that reports whether a sponsorable's ad format is EPISODE.
 */
package de.calteto.android.domain.models;

import app.ads2.AdFormat;

public abstract class
TemplateTypeCheck
{
  public static boolean
      isEpisode(Sponsorable sponsorable)
  {
    return sponsorable.getTemplateType() == AdFormat.EPISODE;
  }
}
