/*
 * Room type converters for playable-related columns: blocking information, single playables,
 * playable lists and stream lists go to and from JSON with a new Gson per call, while the two
 * enums are stored as plain strings. Null objects map to null text, but a null enum is written as
 * an empty string, and an empty or null string reads back as a null enum.
 */
package de.calteto.android.data.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.BlockingInformation;
import de.calteto.android.domain.models.Stream;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public final class
    PlayableConverter
{
  private
    PlayableConverter( ) {
      throw new AssertionError( "Static converter definitions for Room DB, do not instantiate" );
  }

  @TypeConverter
  public static String fromBlockingInformation(BlockingInformation blockingInformation) {
    if ( blockingInformation == null )
      return null;

    final Gson gson = new Gson( );

    return gson.toJson( blockingInformation );
  }

  @TypeConverter
  public static String fromDisplayType( DisplayType displayType ) {
    // Writes the constant name lowercased with Locale.US so the result does not depend on the
    // device language; since the stored text then differs from the constant name, reading goes
    // through DisplayType.of rather than valueOf.
    return displayType == null ? "" : displayType.name().toLowerCase(Locale.US);
  }

  @TypeConverter
  public static String fromPlayable( PlayableEntity playableEntity ) {
    if ( playableEntity == null )
      return null;

    final Gson gson = new Gson( );

    return gson.toJson( playableEntity );
  }

  @TypeConverter
  public static String fromPlayableLists( List<PlayableListEntity> list ) {
    if ( list == null )
      return null;

    final Gson gson = new Gson( );

    return gson.toJson( list );
  }

  @TypeConverter
  public static String fromPlayableType( PlayableType playableType ) {
    // Unlike the display type, stores the exact constant name, matching the valueOf lookup in
    // toPlayableType.
    return playableType == null ? "" : playableType.name( );
  }

  @TypeConverter
  public static String fromStreams( List<Stream> streams ) {
    if ( streams == null )
      return null;

    final Gson gson = new Gson( );

    return gson.toJson( streams );
  }

  @TypeConverter
  public static BlockingInformation toBlockingInformation(String blockingInformationJson ) {
    if ( blockingInformationJson == null )
      return null;

    final Gson gson = new Gson( );
    final Class<BlockingInformation> type = BlockingInformation.class;

    return gson.fromJson( blockingInformationJson, type );
  }

  @TypeConverter
  public static DisplayType toDisplayType( String displayTypeJson ) {
    // Empty and null both read as no display type, the reverse of the empty string written for
    // null.
    return ( ( displayTypeJson == null || displayTypeJson.equals("") ) ? null : DisplayType.of( displayTypeJson ) );
  }

  @TypeConverter
  public static PlayableEntity toPlayable( String playableJson ) {
    if ( playableJson == null )
      return null;

    final Gson gson = new Gson( );
    final Class<PlayableEntity> type = PlayableEntity.class;

    return gson.fromJson( playableJson, type );
  }

  @TypeConverter
  public static List<PlayableListEntity> toPlayableLists( String playableListsJson ) {
    if ( playableListsJson == null )
      return null;

    final Gson gson = new Gson( );
    // The TypeToken keeps the element type so Gson builds PlayableListEntity objects instead of
    // generic maps.
    final Type type = new TypeToken<List<PlayableListEntity>>(){}.getType();

    return gson.fromJson( playableListsJson, type );
  }

  @TypeConverter
  public static PlayableType toPlayableType( String playableTypeJson ) {
    // valueOf throws IllegalArgumentException when the stored text is not an exact constant name,
    // for example after a constant is renamed.
    return ( ( playableTypeJson == null || playableTypeJson.equals("") ) ? null : PlayableType.valueOf( playableTypeJson ) );
  }

  @TypeConverter
  public static List<Stream> toStreams( String streamListJson ) {
    if ( streamListJson == null )
      return null;
    final Gson gson = new Gson( );
    final Type type = new TypeToken<List<Stream>>(){}.getType();

    return gson.fromJson( streamListJson, type );
  }

}
