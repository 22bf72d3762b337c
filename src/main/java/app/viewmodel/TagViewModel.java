/*
 * Fetches tags and playables by tag from the tag repository. Only the podcast-language shortlist
 * is cached: it is fetched once with size 100 and reused, while every other getter returns a new
 * repository LiveData on each call.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.TagRepository2;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import logging.Logger2;

public class TagViewModel extends AndroidViewModel {
    private static final String logTag = "r";
    private final TagRepository2 tagRepository;
    /**
     * Holds only the podcast-language shortlist; getTagShortlist does not use it.
     */
    private LiveData tagShortlist;

    public TagViewModel(Application app, TagRepository2 tagRepository) {
        super(app);
        this.tagRepository = tagRepository;
    }

    public LiveData getPlayablesByTag(Tag tag, DisplayType overrideTo, Integer limit) {
        Logger2.tag(logTag).log("getListByTag called with: tag = [%s]", tag);
        return this.tagRepository.getPlayablesByTag(tag, overrideTo, limit);
    }

    public LiveData getPodcastLanguageTags() {
        if (this.tagShortlist == null) {
            this.tagShortlist = this.tagRepository.getTagShortlistByConfig(100, TagType.PODCAST_LANGUAGE);
        }

        return this.tagShortlist;
    }

    public LiveData getTagByNameAndType(String tagName, TagType tagType) {
        return this.tagRepository.getTagOfType(tagName, tagType);
    }

    public LiveData getTagsByType(TagType tagType) {
        return this.tagRepository.getTagsOfType(tagType);
    }

    public LiveData getTagShortlist(TagType tagType, int shortlistSize) {
        // Not cached, even when tagType is PODCAST_LANGUAGE.
        return this.tagRepository.getTagShortlistByConfig(shortlistSize, tagType);
    }
}
