package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A list of playables as the API sends it (one page) and the database stores it. Its elements are
 * not a column; they are read through PlayableListRelation. Equal by id.
 */
public class PlayableListEntity implements DataListEntity<PlayableEntity>
{
  private long id;
  private String systemName;
  private String title;
  private long lastModified;
  private Integer totalCount;
  private DisplayType displayType;
  private Long lastLocalModified;
  private String dependency;
  private List<PlayableEntity> elements;

  private PlayableType mInnerType;
  private int mLastRequestedPage;

  public PlayableListEntity()
  {
    elements = new ArrayList<>();
  }

  /**
   * A list of the given playables under the system name of a podcast playlist list.
   */
  public PlayableListEntity(PodcastPlaylistListEntity source, List<PlayableEntity> elements, DisplayType displayType)
  {
    this.systemName = source.getSystemName();
    this.title = source.getTitle();
    this.lastModified = source.getLastModified();
    this.totalCount = source.getTotalCount();
    this.elements = elements;
    this.displayType = displayType;
    this.mInnerType = PlayableType.PODCAST_PLAYLIST;
  }

  /**
   * A list of the given playables of one type under a system name.
   */
  public PlayableListEntity(String systemName, List<PlayableEntity> elements, PlayableType innerType)
  {
    this.systemName = systemName;
    this.elements = elements;
    this.mInnerType = innerType;
    this.totalCount = elements == null ? 0 : elements.size();
  }

  public PlayableType getInnerType()
  {
    return mInnerType;
  }

  public void setInnerType(PlayableType innerType)
  {
    this.mInnerType = innerType;
  }

  public int getLastRequestedPage()
  {
    return mLastRequestedPage;
  }

  public void setLastRequestedPage(int lastRequestedPage)
  {
    this.mLastRequestedPage = lastRequestedPage;
  }

  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
  }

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

  public DisplayType getDisplayType()
  {
    return displayType;
  }

  public void setDisplayType(DisplayType displayType)
  {
    this.displayType = displayType;
  }

  public Long getLastLocalModified()
  {
    return lastLocalModified;
  }

  public void setLastLocalModified(Long lastLocalModified)
  {
    this.lastLocalModified = lastLocalModified;
  }

  public String getDependency()
  {
    return dependency;
  }

  public void setDependency(String dependency)
  {
    this.dependency = dependency;
  }

  public List<PlayableEntity> getElements()
  {
    return elements;
  }

  public void setElements(List<PlayableEntity> elements)
  {
    this.elements = elements;
  }

  /**
   * A list is valid when it exists and its playables are valid for the type.
   */
  public static boolean validate(PlayableListEntity list, PlayableType type)
  {
    return list != null && validatePlayables(list.elements, type);
  }

  /**
   * As {@link #validate(PlayableListEntity, PlayableType)}; the key names the request in the log.
   */
  public static boolean validate(PlayableListEntity list, String key, PlayableType type)
  {
    final boolean valid = validate(list, type);
    if(!valid)
    {
      logging.Logger2.tag("PlayableListEntity").debug("List [%s] is not valid for [%s]", key, type);
    }
    return valid;
  }

  /**
   * Valid when there is at least one playable and every one is valid for the type.
   */
  public static boolean validatePlayables(List<PlayableEntity> playables, PlayableType type)
  {
    if(playables == null || playables.isEmpty())
    {
      return false;
    }
    for(PlayableEntity playable : playables)
    {
      if(!PlayableEntity.validate(playable, type))
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean deepEquals(Object other)
  {
    if(!(other instanceof PlayableListEntity))
    {
      return false;
    }
    PlayableListEntity that = (PlayableListEntity) other;
    return Objects.equals(title, that.title) && Objects.equals(totalCount, that.totalCount)
           && lastModified == that.lastModified && displayType == that.displayType;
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
    PlayableListEntity that = (PlayableListEntity) o;
    return Objects.equals(id, that.id) && Objects.equals(systemName, that.systemName);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(id, systemName);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "PlayableListEntity{" + "id=" + id + ", " + "systemName=" + systemName + '}';
  }
}
