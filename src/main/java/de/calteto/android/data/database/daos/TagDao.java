/*
 * Declares tag storage. Tags can be read as a paged DataSource.Factory, as observable LiveData, or
 * as blocking lists, filtered by a list of TagType values, a parent id, a name, or a tag id.
 */
package de.calteto.android.data.database.daos;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.domain.consts.TagType;

import java.util.List;

public interface TagDao {
    void insertTags(List<TagEntity> tagEntities);

    DataSource.Factory<Integer, TagEntity> fetchTagsPaged(List<TagType> tagTypes);

    LiveData<List<TagEntity>> fetchFirstLevelTags(List<TagType> tagTypes);

    List<TagEntity> fetchTagsOfTypes(List<TagType> tagTypes);

    LiveData<TagEntity> fetchTagOfType(String tagName, TagType typeName);

    /**
     * Given tag values and one type, this returns matching ids as strings.
     */
    List<String> fetchTagIdsForValues(List<String> strings, TagType typeName);

    List<TagEntity> fetchTagsByParentId(String parentId, List<TagType> tagTypes);

    LiveData<TagEntity> fetchTag(String tagId);
}
