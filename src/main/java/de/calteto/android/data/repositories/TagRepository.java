/*
 * Serves tags, and the playable lists linked to a tag, to callers as LiveData. It builds anonymous
 * SimpleResource, PagedResource and RemoteResource subclasses and wires them to the database
 * source, the network source and the two mappers. Each subclass supplies some of these hooks: the
 * local query, the mapping to domain models, the remote call, a validity check and the save step.
 * Remote results are written to the database in saveRemoteResult, and the local queries read from
 * that same database. The remote-config shortlist only decides how the tag shortlist is ordered
 * and cut.
 */
package de.calteto.android.data.repositories;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import de.calteto.android.data.api.ApiData;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.datasources.RemoteConfigManager;
import de.calteto.android.data.datasources.packets.RepoData;
import de.calteto.android.data.datasources.packets.TagKey;
import de.calteto.android.data.datasources.packets.TagTypeKey;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.data.entities.firebase.RemoteTagShortList;
import de.calteto.android.data.mappers.PlayableMapper;
import de.calteto.android.data.mappers.TagMapper;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.Tag;
import de.calteto.android.domain.models.UiListItem;

import app.data.Resource;
import app.data.TagRepository2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import retrofit2.Response;

/**
 * Implementation class to manage (fetch) {@link Tag} entities locally and remotely.
 */
public class TagRepository extends CombinedRepository implements TagRepository2
{
    private static final String TAG = TagRepository.class.getSimpleName();

    /**
     * Package-private, unlike the network source; the anonymous resources use it for every local
     * query and save.
     */
    final DatabaseDataSource mDatabaseProcessor;

    private final RadioNetworkDataSource mNetworkProcessor;

    private final TagMapper mMapper;
    final PlayableMapper mPlayableMapper;

    public TagRepository(@NonNull final DatabaseDataSource databaseProcessor,
                         @NonNull final RadioNetworkDataSource networkProcessor,
                         @NonNull final TagMapper mapper,
                         @NonNull final PlayableMapper playableMapper,
                         @NonNull final TimeoutRuleBase timeoutRuleBase) {
        // The timeout rules go only to the superclass; this class keeps no reference of its own.
        super(timeoutRuleBase);

        Logger2.tag(TAG).debug("TagRepository:init");

        mDatabaseProcessor = databaseProcessor;
        mNetworkProcessor = networkProcessor;
        mMapper = mapper;
        mPlayableMapper = playableMapper;
    }

    @NonNull
    @Override
    public List<String> fetchTagKeysByValues(@NonNull List<String> values, @NonNull TagType tagType) {
        // Plain delegation: no resource, no LiveData and no network call, just what the database
        // source returns for these values and this tag type.
        return mDatabaseProcessor.fetchTagKeysByValues(values, tagType);
    }

    @NonNull
    @Override
    public LiveData getPlayablesByTag(final @NonNull Tag tag,
                                      @NonNull DisplayType overrideTo,
                                      @Nullable Integer amountToShow) {
        // The tag's type, system name and slug form the TagKey for this list. amountToShow rides
        // along in the RepoData, and overrideTo is applied to every mapped playable.
        return getPlayableListByTag(RepoData.of(new TagKey(tag.getType(), tag.getSystemName(), tag.getSlug()), amountToShow),
                overrideTo);
    }

    @NonNull
    @Override
    public LiveData getTagOfType(@NonNull final String id, @NonNull final TagType type) {
        // An empty key fits here because this resource overrides only the local load and the
        // mapping, with no remote hooks, so only the stored tag for this id and type is served.
        final RepoData<RepoData.EmptyKey> repoData = RepoData.empty();
        SimpleResource<TagEntity, Tag, RepoData.EmptyKey> resource = new SimpleResource<TagEntity, Tag, RepoData.EmptyKey>(repoData)
        {
            @Nullable
            @Override
            protected LiveData<TagEntity> loadLocalData() {
                return mDatabaseProcessor.fetchTag(id, type);
            }

            @Nullable
            @Override
            protected Tag map(@NonNull TagEntity localData) {
                return mMapper.map(localData);
            }
        };
        return resource.getMappedResource();
    }

    @NonNull
    @Override
    public LiveData getTagShortlistByConfig(int numberToFetch, @NonNull TagType tagType) {
        // Read once, when this LiveData is built, and captured by map below. A later remote-config
        // change does not reorder this instance. The list is empty when no shortlist applies.
        List<String> configSort = getConfigSort(tagType);
        // Only the playable type goes into the key, so every station tag type shares one remote
        // endpoint and every podcast tag type shares the other.
        final RepoData<TagTypeKey> repoData = RepoData.of(new TagTypeKey(tagType.getPlayableType()));
        SimpleResource<List<TagEntity>, List<Tag>, TagTypeKey> resource = new SimpleResource<List<TagEntity>, List<Tag>, TagTypeKey>(repoData)
        {
            @Nullable
            @Override
            protected LiveData<List<TagEntity>> loadLocalData() {
                return mDatabaseProcessor.fetchTags(tagType);
            }

            @Override
            protected Resource.Status getStatus(List<TagEntity> localData) {
                // Local data is always reported as UPDATED, whatever it contains.
                return Resource.Status.UPDATED;
            }

            @Nullable
            @Override
            protected List<Tag> map(@NonNull List<TagEntity> localData) {
                // order by the remote config shortlist, then trim
                orderList(localData, configSort);
                // SortBy.NONE is passed so that the order just set by orderList is the one
                // mapSortTrim works on. For example, shortlist [b, a] over tags [c, a, b] orders
                // them b, a, c before the trim to numberToFetch.
                return mMapper.mapSortTrim(localData, numberToFetch, tagType, SortBy.NONE);
            }

            @Nullable
            @Override
            protected List<TagEntity> updateLocalDataAsync(@Nullable List<TagEntity> localData) {
                // also fetch subcategories when dealing with podcast categories
                if (tagType == TagType.PODCAST_CATEGORY) {
                    for (TagEntity tag : localData) {
                        tag.setSubCategories(mDatabaseProcessor.fetchTagsByParentId(tag.getId()));
                    }
                }
                return localData;
            }

            @Nullable
            @Override
            protected Response<List<TagEntity>> loadRemoteApiData(@NonNull ApiData<TagTypeKey> apiData) throws IOException {
                // The endpoint is chosen by the key's playable type, not the exact tag type, so
                // the whole tag set of that kind is fetched.
                if (apiData.getKey().getPlayableType() == PlayableType.PODCAST) {
                    return mNetworkProcessor.fetchPodcastTags();
                } else {
                    return mNetworkProcessor.fetchStationTags();
                }
            }

            @Override
            protected boolean validate(List<TagEntity> networkData) {
                return TagEntity.validateList(networkData);
            }

            @Override
            protected void saveRemoteResult(@NonNull List<TagEntity> networkData, @NonNull ApiData<TagTypeKey> apiData) {
                // The full remote list is saved; the shortlist ordering and trim happen only when
                // the data is read and mapped.
                mDatabaseProcessor.saveTags(networkData);
            }
        };
        return resource.getMappedResource();
    }

    @NonNull
    @Override
    public LiveData getTagsOfType(@NonNull final TagType tagType) {
        // Same per-playable-type key and same endpoints as getTagShortlistByConfig, but paged and
        // without a shortlist.
        final RepoData<TagTypeKey> repoData = RepoData.of(new TagTypeKey(tagType.getPlayableType()));
        PagedResource<TagEntity, Tag, TagTypeKey, List<TagEntity>> resource =
                new PagedResource<TagEntity, Tag, TagTypeKey, List<TagEntity>>(repoData)
                {
                    @Override
                    protected DataSource.Factory<Integer, TagEntity> loadLocalData() {
                        // Pages come straight from the database; no config ordering, trimming or
                        // subcategory step is applied here.
                        return mDatabaseProcessor.fetchTagsPaged(tagType);
                    }

                    @NonNull
                    @Override
                    protected Tag map(@NonNull TagEntity dbEntity) {
                        return mMapper.map(dbEntity);
                    }

                    @Nullable
                    @Override
                    protected Response<List<TagEntity>> loadRemoteApiData(@NonNull ApiData<TagTypeKey> apiData) throws IOException {
                        if (apiData.getKey().getPlayableType() == PlayableType.PODCAST) {
                            return mNetworkProcessor.fetchPodcastTags();
                        } else {
                            return mNetworkProcessor.fetchStationTags();
                        }
                    }

                    @Override
                    protected boolean validate(List<TagEntity> networkData) {
                        return TagEntity.validateList(networkData);
                    }

                    @Override
                    protected void saveRemoteResult(@NonNull List<TagEntity> networkData, @NonNull ApiData<TagTypeKey> apiData) {
                        mDatabaseProcessor.saveTags(networkData);
                    }
                };
        return resource.getMappedResource();
    }

    @Override
    public void preloadPlayablesByTags(Set<Tag> tags) {
        // Each tag gets its own remote resource that is refreshed and then dropped. Nothing is
        // returned or observed, so results only appear through later database reads. An empty set
        // does nothing.
        for (final Tag tag : tags) {
            // No amount is given here, unlike getPlayablesByTag, which passes amountToShow.
            final RepoData<TagKey> repoData = RepoData.of(new TagKey(tag.getType(), tag.getSystemName(), tag.getSlug()));

            RemoteResource<TagKey, PlayableListEntity> resource = new RemoteResource<TagKey, PlayableListEntity>(repoData)
            {
                @Nullable
                @Override
                protected Response<PlayableListEntity> loadRemoteApiData(@NonNull ApiData<TagKey> apiData) throws IOException {
                    return mNetworkProcessor.getPlayablesByTag(apiData);
                }

                @Override
                protected boolean validate(@Nullable PlayableListEntity networkData) {
                    // The list is checked against the playable type of this tag's type, the same
                    // rule the paged playable list uses.
                    return PlayableListEntity.validate(networkData, tag.getType().getPlayableType());
                }

                @Override
                protected void saveRemoteResult(@NonNull PlayableListEntity networkData, @NonNull ApiData<TagKey> apiData) {
                    mDatabaseProcessor.saveTagPlayableList(networkData, apiData);
                }
            };
            // Starts the remote load and save for this tag; the loop does not wait for it.
            resource.refresh();
        }
    }

    /**
     * Sorts in place. Ids found in configSort come first, in configSort order, and all others
     * follow. Collections.sort is stable, so unlisted tags keep their relative order: configSort
     * [b, a] with ids [c, a, b] gives [b, a, c]. An empty configSort makes every comparison 0, so
     * nothing moves.
     */
    private void orderList(@NonNull List<TagEntity> tagEntities, @NonNull final List<String> configSort) {
        Collections.sort(tagEntities, (tag1, tag2) -> {
            // indexOf is a linear scan on each comparison, and -1 marks an id that is absent from
            // the shortlist.
            int index1 = configSort.indexOf(tag1.getId());
            int index2 = configSort.indexOf(tag2.getId());
            if (index1 == -1) {
                // Two unlisted ids tie, and an unlisted id sorts after a listed one.
                return index2 == -1 ? 0 : 1;
            } else if (index2 == -1) {
                return -1;
            } else {
                return Integer.compare(index1, index2);
            }
        });
    }

    /**
     * Picks the remote-config shortlist for the tag type. A missing shortlist object, an unhandled
     * type, or a null list all yield an empty list, which makes orderList a no-op.
     */
    private List<String> getConfigSort(@NonNull TagType tagType) {
        Logger2.tag(TAG).debug("getConfigSort with: tagType = [%s]", tagType);
        List<String> result = null;
        final RemoteTagShortList tagShortLists = RemoteConfigManager.INSTANCE.getTagShortLists();
        if (tagShortLists == null) {
            Logger2.tag(TAG).warn("short list is null. Data error?");
        } else {
            switch (tagType) {
                case STATION_LANGUAGE:
                    result = tagShortLists.getStationLists().getLanguages();
                    break;
                case STATION_GENRE:
                    result = tagShortLists.getStationLists().getGenres();
                    break;
                case STATION_COUNTRY:
                    result = tagShortLists.getStationLists().getCountries();
                    break;
                case STATION_TOPIC:
                    result = tagShortLists.getStationLists().getTopics();
                    break;
                case STATION_CITY:
                    result = tagShortLists.getStationLists().getCities();
                    break;
                case PODCAST_LANGUAGE:
                    result = tagShortLists.getPodcastLists().getLanguages();
                    break;
                case PODCAST_CATEGORY:
                    result = tagShortLists.getPodcastLists().getCategories();
                    break;
                // Any other tag type has no shortlist here, so the result stays null and becomes
                // the empty list below.
                default:
                    Logger2.tag(TAG).warn("Unexpected type [%s], data error?", tagType);
            }
        }
        Logger2.tag(TAG).debug("Exiting getConfigSort() with: [%s]", result);
        return result == null ? Collections.emptyList() : result;
    }

    /**
     * Paged list of playables for one tag, mapped to UiListItem models with the given display
     * override.
     */
    private LiveData getPlayableListByTag(
            final RepoData<TagKey> repoData,
            final DisplayType overrideTo) {
        Logger2.tag(TAG).debug("getPlayableListByTag called with: apiData = [%s]", repoData);

        PagedResource<PlayableEntity, UiListItem, TagKey, PlayableListEntity> resource =
                new PagedResource<PlayableEntity, UiListItem, TagKey, PlayableListEntity>(repoData)
                {
                    @Override
                    protected DataSource.Factory<Integer, PlayableEntity> loadLocalData() {
                        // SortBy.NONE asks the database for no extra ordering of the stored rows
                        // for this key.
                        return mDatabaseProcessor.fetchPlayablesForList(repoData, SortBy.NONE, true);
                    }

                    @NonNull
                    @Override
                    protected Playable map(@NonNull PlayableEntity localData) {
                        // Every entity is mapped with the caller's overrideTo display type.
                        return mPlayableMapper.map(localData, overrideTo);
                    }

                    @Nullable
                    @Override
                    protected Response<PlayableListEntity> loadRemoteApiData(@NonNull ApiData<TagKey> apiData) throws IOException {
                        return mNetworkProcessor.getPlayablesByTag(apiData);
                    }

                    @Override
                    protected boolean validate(PlayableListEntity networkData) {
                        // The check uses the playable type of the key's tag type, matching the
                        // check in preloadPlayablesByTags.
                        return PlayableListEntity.validate(networkData, repoData.getKey().getTagType().getPlayableType());
                    }

                    @Override
                    protected void saveRemoteResult(@NonNull PlayableListEntity networkData, @NonNull ApiData<TagKey> apiData) {
                        mDatabaseProcessor.saveTagPlayableList(networkData, apiData);
                    }

                    @Override
                    protected int getNextItemOffset() {
                        // The offset for the next remote page is read from the database for this
                        // key rather than counted in memory here.
                        return mDatabaseProcessor.fetchPlayableRequestOffset(repoData);
                    }
                };

        return resource.getMappedResource();
    }
}
