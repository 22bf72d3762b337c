/*
 * Holds a titled list of podcast playlist entities. PlayableListEntity has a constructor that
 * copies this list's system name, title, last-modified time and total count into a playable list
 * of type PODCAST_PLAYLIST. Equality uses the system name, title and elements, but not
 * lastModified or totalCount.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.List;
import java.util.Objects;

/**
 * The podcast playlists of the remote configuration (key "podcast_playlists"): a list of
 * playlists, each a podcast entity with the episode or podcast ids it collects.
 */
public class PodcastPlaylistListEntity
{
  private String systemName;
  private String title;
  private long lastModified;
  /**
   * Boxed, so null when absent; it is copied unchanged into PlayableListEntity, whose totalCount
   * is also an Integer.
   */
  private Integer totalCount;
  private List<PlayableEntity> elements;

  public String getSystemName()
  {
    return systemName;
  }

  public void setSystemName(String systemName)
  {
    this.systemName = systemName;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public long getLastModified()
  {
    return lastModified;
  }

  public void setLastModified(long lastModified)
  {
    this.lastModified = lastModified;
  }

  public Integer getTotalCount()
  {
    return totalCount;
  }

  public void setTotalCount(Integer totalCount)
  {
    this.totalCount = totalCount;
  }

  public List<PlayableEntity> getElements()
  {
    return elements;
  }

  public void setElements(List<PlayableEntity> elements)
  {
    this.elements = elements;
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
    PodcastPlaylistListEntity that = (PodcastPlaylistListEntity) o;
    // elements is compared with List.equals, which uses PlayableEntity.equals, so two lists match
    // when their playlists have the same ids and types in the same order, whatever their other
    // fields hold.
    return Objects.equals(systemName, that.systemName) && Objects.equals(title, that.title) && Objects.equals(elements, that.elements);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(systemName, title, elements);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Prints each element through PlayableEntity.toString, that is, only its id and type.
    return "PodcastPlaylistListEntity{" + "systemName=" + systemName + ", " + "title=" + title + ", " + "elements=" + elements + '}';
  }
}
