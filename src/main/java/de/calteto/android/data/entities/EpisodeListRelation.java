package de.calteto.android.data.entities;

/**
 * An episode in an episode list, at a position.
 */
public class EpisodeListRelation
{
  public long   episodeListId;
  public String episodeId;
  public int    insertIndex;

  public EpisodeListRelation(long episodeListId, String episodeId, int insertIndex)
  {
    this.episodeListId = episodeListId;
    this.episodeId = episodeId;
    this.insertIndex = insertIndex;
  }
}
