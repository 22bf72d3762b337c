/*
 * Holds a stored episode list: its id, title, modification times, total count and the episodes
 * loaded into it. Equality uses the id alone, deepEquals compares list metadata only, and validate
 * checks that the list has usable elements.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A list of episodes (the episodes of a podcast, a search result) with the total count the API knows.
 * The elements are not a column; they are read through EpisodeListRelation.
 */
public class EpisodeListEntity implements DataListEntity<EpisodeEntity>
{
  private long id;
  private String title;
  private long lastModified;
  private int totalCount;
  private long lastLocalModified;
  /**
   * Null until setElements or the first add call, so getElements can return null.
   */
  private List<EpisodeEntity> elements;

  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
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

  public int getTotalCount()
  {
    return totalCount;
  }

  public void setTotalCount(int totalCount)
  {
    this.totalCount = totalCount;
  }

  public long getLastLocalModified()
  {
    return lastLocalModified;
  }

  public void setLastLocalModified(long lastLocalModified)
  {
    this.lastLocalModified = lastLocalModified;
  }

  public List<EpisodeEntity> getElements()
  {
    return elements;
  }

  public void setElements(List<EpisodeEntity> elements)
  {
    this.elements = elements;
  }

  /**
   * Creates the list on the first call, then appends; duplicates and null episodes are added as
   * given.
   */
  public void add(EpisodeEntity episode)
  {
    if(elements == null)
    {
      elements = new ArrayList<>();
    }
    elements.add(episode);
  }

  /**
   * A list is valid when it exists, has elements and each of them has an id.
   */
  public static boolean validate(EpisodeListEntity list)
  {
    // An empty list fails as well as a missing one. For example elements with ids "a" and "" give
    // false at the second element, while "a" and "b" give true.
    if(list == null || list.elements == null || list.elements.isEmpty())
    {
      return false;
    }
    for(EpisodeEntity episode : list.elements)
    {
      if(episode == null || episode.getId() == null || episode.getId().isEmpty())
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean deepEquals(Object other)
  {
    if(!(other instanceof EpisodeListEntity))
    {
      return false;
    }
    EpisodeListEntity that = (EpisodeListEntity) other;
    // Elements, id and lastLocalModified are not compared, so a list whose episodes changed while
    // title, totalCount and lastModified stayed the same counts as unchanged here; the elements
    // are reachable through getElements for their own comparison.
    return Objects.equals(title, that.title) && totalCount == that.totalCount
           && lastModified == that.lastModified;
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
    EpisodeListEntity that = (EpisodeListEntity) o;
    return Objects.equals(id, that.id);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(id);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "EpisodeListEntity{" + "id=" + id + '}';
  }
}
