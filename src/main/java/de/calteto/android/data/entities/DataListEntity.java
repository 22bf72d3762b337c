package de.calteto.android.data.entities;

import java.util.List;

/**
 * A stored list whose elements are compared one by one for changes.
 */
public interface DataListEntity<V extends DataEntity>
    extends DataEntity
{
  List<V>
      getElements();
}
