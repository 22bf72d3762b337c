/*
 * Holds the recommended list names for one playable type, together with an expiry value. equals
 * and hashCode use only the type and the names. deepEquals additionally requires the same expiry.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;
import de.calteto.android.domain.consts.PlayableType;
import java.util.List;
import java.util.Objects;

/**
 * The names of the recommended lists of one playable type, until they expire.
 */
public class RecommendationEntity
{
  private PlayableType type;
  private List<String> recommendationNames;
  private long expirationDate;

  public PlayableType getType()
  {
    return type;
  }

  public void setType(PlayableType type)
  {
    this.type = type;
  }

  public List<String> getRecommendationNames()
  {
    return recommendationNames;
  }

  public void setRecommendationNames(List<String> recommendationNames)
  {
    this.recommendationNames = recommendationNames;
  }

  public long getExpirationDate()
  {
    return expirationDate;
  }

  public void setExpirationDate(long expirationDate)
  {
    this.expirationDate = expirationDate;
  }

  /**
   * The same names and the same expiry.
   */
  public boolean deepEquals(Object other)
  {
    // equals runs first and returns false for null or another class, so the cast after it only
    // ever sees a RecommendationEntity. Example: the same type and names with expiry 100 versus
    // 200 give equals true but deepEquals false.
    return equals(other) && expirationDate == ((RecommendationEntity) other).expirationDate;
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
    RecommendationEntity that = (RecommendationEntity) o;
    // The names are compared with List.equals, so the same names in a different order make two
    // entities unequal.
    return Objects.equals(type, that.type) && Objects.equals(recommendationNames, that.recommendationNames);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(type, recommendationNames);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "RecommendationEntity{" + "type=" + type + ", " + "recommendationNames=" + recommendationNames + '}';
  }
}
