/*
 * Room type converters that store an episode entity as a JSON text column and rebuild it on read,
 * using a new Gson for each call. Null passes through as null in both directions.
 */
package de.calteto.android.data.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import de.calteto.android.data.entities.EpisodeEntity;

public final class
    EpisodeConverter
{
  private
    EpisodeConverter( ) {
      throw new AssertionError( "Static converter definitions for Room DB, do not instantiate" );
  }

  @TypeConverter
  public static String fromPodcastEpisode( EpisodeEntity episode ) {
    if ( episode == null )
      return null;

    final Gson gson = new Gson( );

    return gson.toJson( episode );
  }

  @TypeConverter
  public static EpisodeEntity toPodcastEpisode( String jsonString ) {
    if ( jsonString == null )
      return null;

    final Gson gson = new Gson( );
    final Class<EpisodeEntity> type = EpisodeEntity.class;

    return gson.fromJson( jsonString, type );
  }
}
