/*
 * Converts tag entities into Tag models, recursing into sub-categories. The list forms group by
 * tag type, filter and trim, or map sub-tags. Missing slugs are derived from id and type through
 * Tag.systemNameToSlug.
 */
package de.calteto.android.data.mappers;

import app.util.CollectionUtils;

import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TagMapper implements EntityMapper<Tag, TagEntity> {

    @Override
    public Tag map(TagEntity entity) {
        if (entity == null) {
            return null;
        }

        List<Tag> subCategories = new ArrayList<>();
        if (entity.getSubCategories() != null && !entity.getSubCategories().isEmpty()) {
            for (TagEntity sub : entity.getSubCategories()) {
                subCategories.add(map(sub));
            }
        }

        // A non-null slug is used as given, even when empty; only null triggers the derived name.
        String safeSystemName = (entity.getSlug() != null)
                ? entity.getSlug() : Tag.systemNameToSlug(entity.getId(), entity.getTagType());

        return new Tag(entity.getId(),
                entity.getTagType(),
                entity.getName(),
                safeSystemName,
                entity.getLogo(),
                subCategories);
    }

    /**
     * Groups tags by type in an EnumMap, which iterates in enum declaration order. Each group
     * keeps only its first maxTagsPerInnerType entities in input order, and later ones are never
     * mapped. With a limit of 0, every type seen still gets an empty list.
     */
    public Map<TagType, List<Tag>> map(List<TagEntity> entities, int maxTagsPerInnerType) {
        if (entities == null) {
            return Collections.emptyMap();
        }

        Map<TagType, List<Tag>> result = new EnumMap<>(TagType.class);
        for (TagEntity entity : entities) {
            List<Tag> inner = result.get(entity.getTagType());
            if (inner == null) {
                inner = new ArrayList<>();
                result.put(entity.getTagType(), inner);
            }

            if (inner.size() < maxTagsPerInnerType) {
                inner.add(map(entity));
            }
        }

        return result;
    }

    /**
     * When sorting is requested, it reorders the caller's list in place. The type filter runs on
     * the list returned by CollectionUtils.slice, not on the full input. A null filterType keeps
     * only entities whose type is null.
     */
    public List<Tag> mapSortTrim(List<TagEntity> entitiesList, int maxLength, TagType filterType, SortBy sortBy) {
        if (entitiesList == null || entitiesList.isEmpty()) {
            return Collections.emptyList();
        }

        sort(sortBy, entitiesList);
        List<TagEntity> trimmed = CollectionUtils.slice(entitiesList, maxLength, 0);

        List<Tag> result = new ArrayList<>();
        for (TagEntity entity : trimmed) {
            if (entity == null || entity.getTagType() != filterType) {
                continue;
            }

            result.add(map(entity));
        }

        return result;
    }

    public List<Tag> mapSubTags(List<TagEntity> tagEntityList) {
        if (tagEntityList == null || tagEntityList.isEmpty()) {
            return Collections.emptyList();
        }

        List<Tag> result = new ArrayList<>();
        for (TagEntity entity : tagEntityList) {
            if (entity != null) {
                result.add(map(entity));
            }
        }

        return result;
    }

    private void sort(SortBy sortBy, List<TagEntity> entitiesList) {
        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zoo" sorts before
        // "apple".
        if (sortBy == SortBy.ALPHABETICAL_NAME) {
            Collections.sort(entitiesList, (lhs, rhs) -> {
                String name1 = lhs.getName();
                String name2 = rhs.getName();
                return name1.compareTo(name2);
            });
        }
    }
}
