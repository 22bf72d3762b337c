/*
 * Keeps a tag's fields behind plain getters and setters and separates identity from content:
 * equals and hashCode use the id alone, so a HashSet keeps one tag per id, while deepEquals
 * ignores id, slug and sub-categories. validateList checks a whole received list before it is
 * used.
 */
package de.calteto.android.data.entities;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import de.calteto.android.domain.consts.TagType;
import java.util.List;
import java.util.Objects;

/**
 * A tag as the API sends it (with its sub-categories) and the database stores it. Equal by id;
 * deepEquals compares name, type, parent and logo.
 */
public class TagEntity implements DataEntity
{
  private String id;
  private String name;
  private String slug;
  private String logo;
  private String parentId;
  private TagType tagType;
  /**
   * Nested tags, held as given; validateList, equals and deepEquals never look into them.
   */
  private List<TagEntity> subCategories;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getSlug()
  {
    return slug;
  }

  public void setSlug(String slug)
  {
    this.slug = slug;
  }

  public String getLogo()
  {
    return logo;
  }

  public void setLogo(String logo)
  {
    this.logo = logo;
  }

  public String getParentId()
  {
    return parentId;
  }

  public void setParentId(String parentId)
  {
    this.parentId = parentId;
  }

  public TagType getTagType()
  {
    return tagType;
  }

  public void setTagType(TagType tagType)
  {
    this.tagType = tagType;
  }

  public List<TagEntity> getSubCategories()
  {
    return subCategories;
  }

  public void setSubCategories(List<TagEntity> subCategories)
  {
    this.subCategories = subCategories;
  }

  /**
   * A list is valid when it is not empty and every tag has an id, a name and a type.
   */
  public static boolean validateList(List<TagEntity> tags)
  {
    if(tags == null || tags.isEmpty())
    {
      return false;
    }
    for(TagEntity tag : tags)
    {
      // TextUtils.isEmpty treats null and a zero-length id or name alike, and one bad tag rejects
      // the whole list instead of being skipped.
      if(tag == null || TextUtils.isEmpty(tag.id) || TextUtils.isEmpty(tag.name) || tag.tagType == null)
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean deepEquals(Object other)
  {
    if(!(other instanceof TagEntity))
    {
      return false;
    }
    TagEntity that = (TagEntity) other;
    // Objects.equals counts two nulls as equal, and the type is compared with ==, by reference;
    // two tags that differ only in slug are deepEqual.
    return Objects.equals(name, that.name) && tagType == that.tagType
           && Objects.equals(parentId, that.parentId) && Objects.equals(logo, that.logo);
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
    {
      return true;
    }
    // Because of the getClass check, a subclass instance never equals a TagEntity, even with the
    // same id.
    if(o == null || getClass() != o.getClass())
    {
      return false;
    }
    TagEntity that = (TagEntity) o;
    // Two tags that both have a null id are equal.
    return Objects.equals(id, that.id);
  }

  @Override
  public int hashCode()
  {
    // This hashes the same single field that equals compares, which keeps the two consistent.
    return Objects.hash(id);
  }

  @NonNull
  @Override
  public String toString()
  {
    // Prints only the id.
    return "TagEntity{" + "id=" + id + '}';
  }
}
