/*
 * Declares tag lookups by TagType, tag-based playable queries with a size limit, and a preload
 * step. Most results arrive as raw LiveData.
 */
package app.data;

import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import java.util.List;
import java.util.Set;

public interface TagRepository2 {

    LiveData getTagsOfType(TagType tagType);

    LiveData getTagOfType(String tagKey, TagType tagType);

    LiveData getTagShortlistByConfig(int count, TagType tagType);

    LiveData getPlayablesByTag(Tag tag, DisplayType desiredDisplayType, Integer maxResultSize);

    /**
     * Returns a plain List directly instead of LiveData.
     */
    List<String> fetchTagKeysByValues(List<String> notPresentKeys, TagType tagType);

    void preloadPlayablesByTags(Set<Tag> tags);
}
