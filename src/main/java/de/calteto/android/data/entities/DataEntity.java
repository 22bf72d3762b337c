package de.calteto.android.data.entities;

/**
 * A stored value that can tell whether another copy of it (equal by key) differs in content.
 */
public interface DataEntity
{
  boolean
      deepEquals(Object other);
}
