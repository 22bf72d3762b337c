/*
 * List item for one song, holding artist, title, type and raw info strings, with SONG as its fixed
 * display type.
 */
package de.calteto.android.domain.models;

import androidx.annotation.NonNull;

import de.calteto.android.domain.consts.DisplayType;

import java.util.Objects;

/**
 * A data model that does correspond to a dedicated UI element.
 */
public final class
Song implements UiListItem
{
  private final String type;
  private final String artist;
  private final String title;
  private final String rawInfo;

  public
  Song(String artist, String title, String type, String rawInfo)
  {
    this.type = type;
    this.artist = artist;
    this.title = title;
    this.rawInfo = rawInfo;
  }

  @Override
  public boolean
  equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null)
    {
      return false;
    }
    if(getClass() != o.getClass())
    {
      return false;
    }
    Song song = (Song) o;
    return Objects.equals(type, song.type) && Objects.equals(artist, song.artist) && Objects.equals(
        title, song.title) && Objects.equals(rawInfo, song.rawInfo);
  }

  public String
  getArtist()
  {
    return artist;
  }

  @Override
  public DisplayType
  getDisplayType()
  {
    return DisplayType.SONG;
  }

  @Override
  public String
  getId()
  {
    // Concatenates type, artist, title and raw info in that order with no separator, writing a
    // null field as "null". For example, type "live", artist "A", title "B" and null raw info give
    // "liveABnull".
    return type + artist + title + rawInfo;
  }

  public String
  getRawInfo()
  {
    return rawInfo;
  }

  public String
  getTitle()
  {
    return title;
  }

  public String
  getType()
  {
    return type;
  }

  @NonNull
  @Override
  public UserState
  getUserState()
  {
    // Creates a new PlayableUserState on every call, so no state is kept between calls.
    return new PlayableUserState();
  }

  @Override
  public int
  hashCode()
  {
    return Objects.hash(type, artist, title, rawInfo);
  }

  @NonNull
  @Override
  public String
  toString()
  {
    return "Song{" + "type='" + type + '\'' + ", artist='" + artist + '\'' + ", title='" + title
        + '\'' + ", rawInfo='" + rawInfo + '\'' + '}';
  }

  @Override
  public Object
  getChangePayload(UiListItem updatedItem)
  {
    // Returns null for every update.
    return null;
  }

  @Override
  public boolean
  sufficientlyEqual(UiListItem other)
  {
    // Uses identity, so a separately built Song with equal fields is not sufficiently equal, even
    // though equals would return true.
    return this == other;
  }
}
