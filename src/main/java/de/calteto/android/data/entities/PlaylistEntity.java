package de.calteto.android.data.entities;

/**
 * A playlist url (m3u, pls) and the stream url it was resolved to.
 */
public class PlaylistEntity
{
  public String mId;
  public String mUri;

  public PlaylistEntity(String id, String uri)
  {
    mId = id;
    mUri = uri;
  }
}
