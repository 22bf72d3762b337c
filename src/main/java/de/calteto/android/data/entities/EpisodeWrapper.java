package de.calteto.android.data.entities;

import java.util.List;

/**
 * The API's answer to an episode lookup by ids.
 */
public class EpisodeWrapper
{
  private List<EpisodeEntity> episodes;

  public List<EpisodeEntity> getEpisodes()
  {
    return episodes;
  }
}
