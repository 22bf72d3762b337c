/*
 * Room type converters that turn lists and sets into text columns and back. Integer lists, long
 * lists and string sets are written and read as JSON through one shared Gson, while string lists
 * use List.toString on write and a hand parser on read, so those two methods must be changed
 * together.
 */
package de.calteto.android.data.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import logging.Logger2;

public final class
    ListConverter
{
  private static final String TAG = ListConverter.class.getSimpleName( );

  /**
   * Shared by all converters; a Gson instance holds no per-call state and can be reused across
   * threads.
   */
  private static final Gson
      sGson = new Gson( );

  private
    ListConverter( ) {
      throw new AssertionError( "Static converter definitions for Room DB, do not instantiate" );
  }

  @TypeConverter
  public static String fromIntegerList( List<Integer> list ) {
    if ( list == null )
      return null;
    return sGson.toJson( list );
  }

  @TypeConverter
  public static String fromLongList( List<Long> list ) {
    if ( list == null )
      return null;
    return sGson.toJson( list );
  }

  @TypeConverter
  public static String fromStringList( List<String> list ) {
    if ( list == null )
      return null;
    return list.toString( );
  }

  @TypeConverter
  public static String fromStringSet( Set<String> set ) {
    if ( set == null )
      return null;
    return sGson.toJson( set );
  }

  @TypeConverter
  public static List<Integer> toIntegerList( String listString ) {
    if ( listString == null )
      return null;
    final Type type = new TypeToken<List<Integer>>(){}.getType();
    return sGson.fromJson( listString, type );
  }

  @TypeConverter
  public static List<Long> toLongList( String listString ) {
    if ( listString == null )
      return null;
    final Type type = new TypeToken<List<Long>>(){}.getType();
    return sGson.fromJson( listString, type );
  }

  @TypeConverter
  public static List<String> toStringList( String listString ) {
    if ( listString == null )
      return null;

    // Only logs a warning; the first and last characters are still stripped below whatever they
    // are.
    if ( !listString.startsWith( "[" ) )
      Logger2.tag(TAG).warn( "Severe data problem, invalid list content %s", listString );

    // Example: [a, b] gives the content a, b, which the split on commas with surrounding spaces
    // turns into the elements a and b; the returned list is fixed-size.
    final String content = listString.substring( 1, listString.length() - 1 );
    // "[]" holds no elements
    if ( content.isEmpty() )
      return Arrays.asList( );

    return Arrays.asList(content.split("\\s*,\\s*"));
  }

  @TypeConverter
  public static Set<String> toStringSet( String setString ) {
    if ( setString == null )
      return null;
    final Type type = new TypeToken<Set<String>>(){}.getType();
    return sGson.fromJson( setString, type );
  }
}
