/*
 * Room database declaration whose abstract getters hand out one data access object per stored
 * area, with Room generating the subclass that implements them. Every DAO obtained here works on
 * the same database, so writes made through one are seen by queries and observers created through
 * another.
 */
package de.calteto.android.data.database;

import androidx.room.RoomDatabase;

import de.calteto.android.data.database.daos.AlarmClockDao;
import de.calteto.android.data.database.daos.EpisodeDao;
import de.calteto.android.data.database.daos.PlayableDao;
import de.calteto.android.data.database.daos.RecommendationDao;
import de.calteto.android.data.database.daos.SearchTermsDao;
import de.calteto.android.data.database.daos.SongDao;
import de.calteto.android.data.database.daos.StateDao;
import de.calteto.android.data.database.daos.TagDao;

public abstract class
    AppDatabase
  extends
    RoomDatabase
{
  public abstract StateDao getStateDao( );
  public abstract PlayableDao getPlayableDao( );
  public abstract EpisodeDao getEpisodeDao( );
  public abstract TagDao getTagDao( );
  public abstract SongDao getSongDao( );
  public abstract RecommendationDao getRecommendationDao( );
  public abstract AlarmClockDao getAlarmClockDao( );
  public abstract SearchTermsDao getSearchTermsDao( );
}
