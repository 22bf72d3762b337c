/*
 * Value holding a title, a last-modified number and a total count. All three take part in
 * equality, hashing and the toString output.
 */
package de.calteto.android.domain.models;

import java.util.Objects;

public final class
HeaderData implements DataModel
{
  private final long   lastModified;
  private final String title;
  private final int    totalCount;

  public
  HeaderData(String title, long lastModified, int totalCount)
  {
    this.title = title;
    this.lastModified = lastModified;
    this.totalCount = totalCount;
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
    HeaderData that = (HeaderData) o;
    // The two numbers are compared with ==, and the title with Objects.equals, so two null titles
    // count as equal.
    return lastModified == that.lastModified && totalCount == that.totalCount && Objects.equals(title,
                                                                                                that.title);
  }

  public long
  getLastModified()
  {
    return lastModified;
  }

  public String
  getTitle()
  {
    return title;
  }

  public int
  getTotalCount()
  {
    return totalCount;
  }

  @Override
  public int
  hashCode()
  {
    return Objects.hash(title, lastModified, totalCount);
  }

  @Override
  public String
  toString()
  {
    return "HeaderData{" + "title='" + title + '\'' + ", lastModified=" + lastModified
        + ", totalCount=" + totalCount + '}';
  }
}
