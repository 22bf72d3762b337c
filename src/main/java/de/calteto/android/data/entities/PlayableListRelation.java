/*
 * Holds one row that links a playable, given by id and type, to a playable list given by its
 * numeric id, at an optional position. All four fields are public and mutable, and equals and
 * hashCode use all four. As a result, the same playable at two positions in one list gives two
 * distinct relations.
 */
package de.calteto.android.data.entities;

import androidx.annotation.NonNull;

import java.util.Objects;

import de.calteto.android.domain.consts.PlayableType;

/**
 * A playable in a playable list, at a position (null when the list keeps no order).
 */
public class PlayableListRelation
{
  public long         playableListId;
  /**
   * Together with playableType, this names a playable the same way PlayableEntity.equals does.
   */
  public String       playableId;
  public PlayableType playableType;
  /**
   * Boxed, so it can be null; Objects.equals in equals treats two null indexes as equal.
   */
  public Integer      insertIndex;

  public PlayableListRelation(long playableListId, String playableId, PlayableType playableType,
                              Integer insertIndex)
  {
    this.playableListId = playableListId;
    this.playableId = playableId;
    this.playableType = playableType;
    this.insertIndex = insertIndex;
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
    PlayableListRelation that = (PlayableListRelation) o;
    // playableType is an enum, so == gives the same result as equals here.
    return playableListId == that.playableListId && Objects.equals(playableId, that.playableId)
           && playableType == that.playableType && Objects.equals(insertIndex, that.insertIndex);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(playableListId, playableId, playableType, insertIndex);
  }

  @NonNull
  @Override
  public String toString()
  {
    return "PlayableListRelation{" + playableListId + ", " + playableId + ", " + playableType + ", "
           + insertIndex + '}';
  }
}
