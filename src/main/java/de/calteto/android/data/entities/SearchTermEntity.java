/*
 * Holds one searched term with the time it was last searched. The one-argument constructor stamps
 * that time in milliseconds since the epoch. equals and hashCode use both fields, so the same term
 * searched at two different times gives two unequal entities.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import java.util.Objects;

/**
 * A search term the user searched and when, newest first in the history.
 */
public class SearchTermEntity
{
  private String searchTerm;
  private long lastSearchedTime;

  /**
   * Leaves the term null and the time 0, for code that fills the fields through setters.
   */
  public SearchTermEntity()
  {
  }

  /**
   * A term searched now.
   */
  public SearchTermEntity(String searchTerm)
  {
    this.searchTerm = searchTerm;
    // Takes the wall-clock time when the object is built, not when it is later stored.
    this.lastSearchedTime = System.currentTimeMillis();
  }

  public String getSearchTerm()
  {
    return searchTerm;
  }

  public void setSearchTerm(String searchTerm)
  {
    this.searchTerm = searchTerm;
  }

  public long getLastSearchedTime()
  {
    return lastSearchedTime;
  }

  public void setLastSearchedTime(long lastSearchedTime)
  {
    this.lastSearchedTime = lastSearchedTime;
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
    SearchTermEntity that = (SearchTermEntity) o;
    return Objects.equals(searchTerm, that.searchTerm) && Objects.equals(lastSearchedTime, that.lastSearchedTime);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(searchTerm, lastSearchedTime);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "SearchTermEntity{" + "searchTerm=" + searchTerm + ", " + "lastSearchedTime=" + lastSearchedTime + '}';
  }
}
