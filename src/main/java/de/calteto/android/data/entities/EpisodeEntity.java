/*
 * Holds one episode with its metadata, parent podcast data, media url and an embedded user state.
 * Identity and change detection are split: equals and hashCode use the id alone, so the same
 * episode matches across fetches, while deepEquals compares a chosen set of content fields to tell
 * whether a matched copy differs. A caller can thus pair old and new copies by equals, then use
 * deepEquals to see whether the stored copy needs an update.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * An episode as the API sends it and the database stores it. Equal by id; deepEquals compares the
 * content that the API sends.
 */
public class EpisodeEntity implements DataEntity
{
  private String id;
  private String title;
  private String description;
  private String parentId;
  private String parentTitle;
  private String parentLogo44x44;
  private String parentLogo100x100;
  private String parentLogo175x175;
  private String parentLogo300x300;
  /**
   * publishDate and duration are boxed and may be null; deepEquals treats two nulls as equal and a
   * null against a value as different.
   */
  private Long publishDate;
  private Integer duration;
  private long size;
  private String url;
  private String logo100x100;
  private String contentFormat;
  private String adParams;
  private boolean playable;
  /**
   * Starts as an empty state so getUserState does not return null unless setUserState was given
   * null; neither equals nor deepEquals looks at it.
   */
  private EpisodeUserStateEntity userState = new EpisodeUserStateEntity();

  public String getId()
  {
    return id;
  }

  public void setId(String id)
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

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getParentId()
  {
    return parentId;
  }

  public void setParentId(String parentId)
  {
    this.parentId = parentId;
  }

  public String getParentTitle()
  {
    return parentTitle;
  }

  public void setParentTitle(String parentTitle)
  {
    this.parentTitle = parentTitle;
  }

  public String getParentLogo44x44()
  {
    return parentLogo44x44;
  }

  public void setParentLogo44x44(String parentLogo44x44)
  {
    this.parentLogo44x44 = parentLogo44x44;
  }

  public String getParentLogo100x100()
  {
    return parentLogo100x100;
  }

  public void setParentLogo100x100(String parentLogo100x100)
  {
    this.parentLogo100x100 = parentLogo100x100;
  }

  public String getParentLogo175x175()
  {
    return parentLogo175x175;
  }

  public void setParentLogo175x175(String parentLogo175x175)
  {
    this.parentLogo175x175 = parentLogo175x175;
  }

  public String getParentLogo300x300()
  {
    return parentLogo300x300;
  }

  public void setParentLogo300x300(String parentLogo300x300)
  {
    this.parentLogo300x300 = parentLogo300x300;
  }

  public Long getPublishDate()
  {
    return publishDate;
  }

  public void setPublishDate(Long publishDate)
  {
    this.publishDate = publishDate;
  }

  public Integer getDuration()
  {
    return duration;
  }

  public void setDuration(Integer duration)
  {
    this.duration = duration;
  }

  public long getSize()
  {
    return size;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getLogo100x100()
  {
    return logo100x100;
  }

  public void setLogo100x100(String logo100x100)
  {
    this.logo100x100 = logo100x100;
  }

  public String getContentFormat()
  {
    return contentFormat;
  }

  public void setContentFormat(String contentFormat)
  {
    this.contentFormat = contentFormat;
  }

  public String getAdParams()
  {
    return adParams;
  }

  public void setAdParams(String adParams)
  {
    this.adParams = adParams;
  }

  public boolean isPlayable()
  {
    return playable;
  }

  public void setPlayable(boolean playable)
  {
    this.playable = playable;
  }

  public EpisodeUserStateEntity getUserState()
  {
    return userState;
  }

  public void setUserState(EpisodeUserStateEntity userState)
  {
    this.userState = userState;
  }

  /**
   * Leaves out the id, the parent title and logos, contentFormat, adParams, playable and the user
   * state, so a copy differing only there counts as unchanged. For example two copies with id "a"
   * and titles "Old" and "New" are equal yet not deep-equal.
   */
  @Override
  public boolean deepEquals(Object other)
  {
    // instanceof also accepts subclasses, while equals below requires exactly the same class.
    if(!(other instanceof EpisodeEntity))
    {
      return false;
    }
    EpisodeEntity that = (EpisodeEntity) other;
    // size is a primitive long, so it is compared with == rather than through Objects.equals.
    return Objects.equals(title, that.title) && Objects.equals(description, that.description)
           && Objects.equals(parentId, that.parentId) && Objects.equals(publishDate, that.publishDate)
           && Objects.equals(duration, that.duration) && Objects.equals(url, that.url)
           && Objects.equals(logo100x100, that.logo100x100) && size == that.size;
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
    EpisodeEntity that = (EpisodeEntity) o;
    // The id alone decides equality, so two entities whose ids are both null are equal to each
    // other.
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
    return "EpisodeEntity{" + "id=" + id + '}';
  }
}
