package de.calteto.android.data.database.daos;

import de.calteto.android.data.entities.PlaylistEntity;

/**
 * Data access for resolved playlist urls.
 */
public interface PlaylistDao
{
  void save(PlaylistEntity entity);

  String getPlaylistUrlImmediate(String mId);
}
