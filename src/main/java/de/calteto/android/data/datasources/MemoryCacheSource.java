package de.calteto.android.data.datasources;

import androidx.annotation.NonNull;

import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.data.utils.ChangeDetector;
import de.calteto.android.domain.consts.PlayableType;

import rules.ObjectRules;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * Utility class, temporary (volatile) cache that stores the data
 */
public class MemoryCacheSource extends DataSource {

    private static final String TAG = "MemoryCacheSource";
    /**
     * Each get or put is thread-safe, but the get-then-put in hitOrUpdate is two separate steps,
     * so concurrent calls for one id may both return false.
     */
    private final Map<String, PlayableEntity> mPlayableCache = new ConcurrentHashMap<>();
    private final Map<String, EpisodeEntity> mPodcastEpisodeCache = new ConcurrentHashMap<>();
    /**
     * Keyed by type, so at most one recommendation per PlayableType is held and a newer one
     * replaces it.
     */
    private final Map<PlayableType, RecommendationEntity> mRecommendationsCache = new ConcurrentHashMap<>();

    public MemoryCacheSource(@NonNull ObjectRules objectRules) {
        super(objectRules);
    }

    /**
     * Signals that a recommendation has expired and should be removed from cache.
     */
    public void expired(@NonNull RecommendationEntity entity) {
        // Removes by type, so whatever is cached for that type goes, even if it is not this exact
        // entity.
        mRecommendationsCache.remove(entity.getType());
    }

    /**
     * Checks whether a given {@link PlayableEntity} exists in cache and if the new value has changed.
     *
     * In case the new value has changed, this utility will cache the new value.
     *
     */
    public boolean hitOrUpdate(@NonNull PlayableEntity playableEntity) {
        PlayableEntity cachedPlayable = mPlayableCache.get(playableEntity.getId());
        // Returns true only when an equal entry is already cached, so callers can skip unchanged
        // data. A new or changed entity is stored and false is returned.
        if (cachedPlayable == null || ChangeDetector.hasChanged(cachedPlayable, playableEntity)) {
            mPlayableCache.put(playableEntity.getId(), playableEntity);
            return false;
        }

        return true;
    }

    /**
     * Checks whether a given {@link EpisodeEntity} exists in cache and if the new value has changed.
     *
     * In case the new value has changed, this utility will cache the new value.
     *
     */
    public boolean hitOrUpdate(@NonNull EpisodeEntity podcastEpisodeEntity) {
        EpisodeEntity cachedEpisode = mPodcastEpisodeCache.get(podcastEpisodeEntity.getId());
        // Episodes are compared with deepEquals rather than ChangeDetector; any field difference
        // counts as a change.
        if (cachedEpisode == null || !cachedEpisode.deepEquals(podcastEpisodeEntity)) {
            mPodcastEpisodeCache.put(podcastEpisodeEntity.getId(), podcastEpisodeEntity);
            return false;
        }

        return true;
    }

    /**
     * Checks whether a given {@link RecommendationEntity} exists in cache and if the new value has changed.
     *
     * In case the new value has changed, this utility will cache the new value.
     *
     */
    public boolean hitOrUpdate(@NonNull RecommendationEntity recommendation) {
        RecommendationEntity cached = mRecommendationsCache.get(recommendation.getType());
        // Same rule as for episodes: any deepEquals difference replaces the entry for this type.
        if (cached == null || !cached.deepEquals(recommendation)) {
            mRecommendationsCache.put(recommendation.getType(), recommendation);
            return false;
        }

        return true;
    }
}
