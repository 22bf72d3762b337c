/*
 * Holds one song heard on a playable, keyed by the playable's type and id, with an artist, a
 * title, a type string and the raw text. Every field takes part in equals, hashCode and toString.
 * Two songs therefore differ if any single field differs, including the raw text.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import de.calteto.android.domain.consts.PlayableType;
import java.util.Objects;

/**
 * A song a station played: artist, title and the raw now-playing text it was parsed from (the key).
 */
public class SongEntity
{
  private PlayableType playableType;
  private String playableId;
  private String artist;
  private String title;
  /**
   * A plain string, separate from playableType, which is the PlayableType enum of the playable the
   * song belongs to.
   */
  private String type;
  private String rawInfo;

  public PlayableType getPlayableType()
  {
    return playableType;
  }

  public void setPlayableType(PlayableType playableType)
  {
    this.playableType = playableType;
  }

  public String getPlayableId()
  {
    return playableId;
  }

  public void setPlayableId(String playableId)
  {
    this.playableId = playableId;
  }

  public String getArtist()
  {
    return artist;
  }

  public void setArtist(String artist)
  {
    this.artist = artist;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getRawInfo()
  {
    return rawInfo;
  }

  public void setRawInfo(String rawInfo)
  {
    this.rawInfo = rawInfo;
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    SongEntity that = (SongEntity) o;
    // Example: the same artist, title and raw text on two stations, that is with two different
    // playableId values, give two unequal songs.
    return Objects.equals(playableType, that.playableType) && Objects.equals(playableId, that.playableId) && Objects.equals(artist, that.artist) && Objects.equals(title, that.title) && Objects.equals(type, that.type) && Objects.equals(rawInfo, that.rawInfo);
  }

  @Override
  public int hashCode()
  {
    // Hashes exactly the fields that equals compares, so equal songs always share a hash code.
    return Objects.hash(playableType, playableId, artist, title, type, rawInfo);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SongEntity{" + "playableType=" + playableType + ", " + "playableId=" + playableId + ", " + "artist=" + artist + ", " + "title=" + title + ", " + "type=" + type + ", " + "rawInfo=" + rawInfo + '}';
  }
}
