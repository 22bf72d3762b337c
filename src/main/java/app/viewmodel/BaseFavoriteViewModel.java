/*
 * Tracks whether the user has any station or podcast favorites, and applies favorite and
 * podcast-subscription changes through the repository, the favorites event receiver, the
 * subscriber notifier and analytics. The constructor fetches both favorite streams once and
 * observes them until onCleared. Each public setter first works out a Feature.Usage from the
 * first-time flags in the preference store and the current favorite stream, and only then applies
 * the change, so the usage reflects the state before it. Favoriting a podcast keeps its
 * subscription in step, and subscribing to something not yet favorited also favorites it.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.PlayableRepository2;
import app.data.PreferenceStore;
import app.data.Resource;
import app.instrument.Analytics;

import de.calteto.android.domain.consts.Feature;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.SortBy;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;

import app.events.EventReceiver;

import logging.Logger2;

import app.tracking.Screen;

import subscriber.SubscriberNotifier;

public abstract class BaseFavoriteViewModel extends AndroidViewModel {
    private static final String logTag = "k";
    private final PlayableRepository2 favoritesRepository;
    private final PreferenceStore featureUsageStore;
    private final SubscriberNotifier subscriberNotifier;
    protected final EventReceiver favoritesCache;
    protected final LiveData stationFavorites;
    protected final LiveData podcastFavorites;
    /**
     * Kept as fields so onCleared can remove the exact instances registered in the constructor;
     * their handlers do nothing, so registering them only keeps both streams active.
     */
    private final Observer stationFavoritesObserver = resource -> onStationFavoritesChanged((Resource) resource);
    private final Observer podcastFavoritesObserver = resource -> onPodcastFavoritesChanged((Resource) resource);

    protected BaseFavoriteViewModel(
            Application application,
            PlayableRepository2 favoritesRepository,
            EventReceiver favoritesCache,
            SubscriberNotifier subscriberNotifier,
            PreferenceStore featureUsageStore
    ) {
        super(application);
        this.favoritesRepository = favoritesRepository;
        this.favoritesCache = favoritesCache;
        this.featureUsageStore = featureUsageStore;
        this.subscriberNotifier = subscriberNotifier;

        // Fetched once; hasStationFavoritesNow and hasPodcastFavoritesNow read the latest value of
        // these same instances.
        stationFavorites = getFavorites(PlayableType.STATION);
        podcastFavorites = getFavorites(PlayableType.PODCAST);

        // observeForever has no lifecycle owner, so these observers stay attached until onCleared
        // removes them.
        stationFavorites.observeForever(stationFavoritesObserver);
        podcastFavorites.observeForever(podcastFavoritesObserver);
    }

    @Override
    protected void onCleared() {
        // Detaching here is required because the forever observers would otherwise keep this view
        // model reachable from the repository's LiveData.
        stationFavorites.removeObserver(stationFavoritesObserver);
        podcastFavorites.removeObserver(podcastFavoritesObserver);
        super.onCleared();
    }

    private static void onStationFavoritesChanged(Resource stationFavoritesResult) {
        // No-op
    }

    private static void onPodcastFavoritesChanged(Resource podcastFavoritesResult) {
        // No-op
    }

    /**
     * True only when a value has arrived, its data is non-null and that data is Boolean true;
     * before the first emission getValue is null and the result is false.
     */
    private boolean hasPodcastFavoritesNow() {
        Resource result = (Resource) podcastFavorites.getValue();
        Logger2.tag(logTag).log("hasPodcastFavoritesNow called with result: [%s]", result);
        return result != null && result.getData() != null && (Boolean) result.getData();
    }

    private boolean hasStationFavoritesNow() {
        Resource result = (Resource) stationFavorites.getValue();
        Logger2.tag(logTag).log("hasStationFavoritesNow called with result: [%s]", result);
        return result != null && result.getData() != null && (Boolean) result.getData();
    }

    /**
     * Order is repository write, then the cache notification, then analytics; the screen argument
     * is not passed on.
     */
    private void applyFavorite(PlayableIdentifier identifier, boolean isFavorite, Screen screen) {
        this.favoritesRepository.setFavoriteValue(identifier, isFavorite);
        this.favoritesCache.onFavouriteChanged(identifier, isFavorite);
        Analytics.trackFavorite(this.getApplication(), identifier, isFavorite);
    }

    /**
     * Persists the subscription, then tells the subscriber notifier, then tracks it.
     */
    private void applySubscription(PlayableIdentifier identifier, boolean isSubscribed, Screen screen) {
        this.favoritesRepository.setSubscribedValue(identifier, isSubscribed);
        this.subscriberNotifier.sendSubscriberUpdate();
        Analytics.trackSubscription(this.getApplication(), identifier, isSubscribed);
    }

    /**
     * Any type other than STATION, including podcasts, takes the podcast path.
     */
    protected Feature.Usage favoriteUsage(PlayableType type, boolean isFavorite) {
        return type == PlayableType.STATION ? this.stationFavoriteUsage(isFavorite) : this.podcastFavoriteUsage(isFavorite);
    }

    /**
     * While the STATION_FAVORITE first-time flag is still set, an add with no known favorites
     * returns ADDED_FIRST and leaves the flag set; the flag is locked by the next add once the
     * stream reports favorites, or by any removal. Trace: empty favorites, add gives ADDED_FIRST;
     * stream turns true, add locks and gives ADDED; from then on adds give ADDED without reading
     * the stream.
     */
    private Feature.Usage stationFavoriteUsage(boolean isFavorite) {
        Feature.Usage usage;
        if (isFavorite) {
            if (!this.featureUsageStore.isFirstTimeFeatureUsage(Feature.STATION_FAVORITE)) {
                usage = Feature.Usage.ADDED;
            } else if (this.hasStationFavoritesNow()) {
                this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.STATION_FAVORITE);
                usage = Feature.Usage.ADDED;
            } else {
                usage = Feature.Usage.ADDED_FIRST;
            }
        } else {
            this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.STATION_FAVORITE);
            usage = Feature.Usage.REMOVED;
        }

        return usage;
    }

    /**
     * Same decision as for stations, using the PODCAST_FAVORITE flag and the podcast favorites
     * stream.
     */
    private Feature.Usage podcastFavoriteUsage(boolean isFavorite) {
        Feature.Usage usage;
        if (isFavorite) {
            if (!this.featureUsageStore.isFirstTimeFeatureUsage(Feature.PODCAST_FAVORITE)) {
                usage = Feature.Usage.ADDED;
            } else if (this.hasPodcastFavoritesNow()) {
                this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.PODCAST_FAVORITE);
                usage = Feature.Usage.ADDED;
            } else {
                usage = Feature.Usage.ADDED_FIRST;
            }
        } else {
            this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.PODCAST_FAVORITE);
            usage = Feature.Usage.REMOVED;
        }

        return usage;
    }

    /**
     * Subscribe and unsubscribe each have their own flag, locked on first use: the first subscribe
     * returns ADDED_FIRST and later ones ADDED; the first unsubscribe returns REMOVED_FIRST and
     * later ones REMOVED.
     */
    private Feature.Usage subscriptionUsage(boolean isSubscribed) {
        if (isSubscribed) {
            if (this.featureUsageStore.isFirstTimeFeatureUsage(Feature.PODCAST_SUBSCRIBE)) {
                this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.PODCAST_SUBSCRIBE);
                return Feature.Usage.ADDED_FIRST;
            }
            return Feature.Usage.ADDED;
        }
        if (this.featureUsageStore.isFirstTimeFeatureUsage(Feature.PODCAST_UNSUBSCRIBE)) {
            this.featureUsageStore.lockFirstTimeFeatureUsage(Feature.PODCAST_UNSUBSCRIBE);
            return Feature.Usage.REMOVED_FIRST;
        }
        return Feature.Usage.REMOVED;
    }

    /**
     * LAST_LISTENED_STATIONS and LAST_LISTENED_PODCASTS sort by STARTED_TIME_DESCENDING,
     * PODCASTS_MY_DOWNLOADS by DOWNLOAD_POSITION, and every other list by NONE.
     */
    protected SortBy sortFor(ListSystemName systemName) {
        return systemName != StaticStationListSystemName.LAST_LISTENED_STATIONS && systemName != StaticPodcastListSystemName.LAST_LISTENED_PODCASTS ? (systemName == StaticPodcastListSystemName.PODCASTS_MY_DOWNLOADS ? SortBy.DOWNLOAD_POSITION : SortBy.NONE) : SortBy.STARTED_TIME_DESCENDING;
    }

    /**
     * The returned LiveData carries a Resource whose data the has*FavoritesNow checks cast to
     * Boolean.
     */
    public LiveData getFavorites(PlayableType type) {
        Logger2.tag(logTag).log("hasFavorites called with: type = [%s]", type);
        return this.favoritesRepository.hasFavorites(type);
    }

    public Feature.Usage setFavoriteValue(
            PlayableIdentifier identifier,
            boolean isFavorite,
            boolean isSubscriber,
            Screen screen
    ) {
        Logger2.tag(logTag).log("setFavoriteValue called with: identifier = [%s], isFavorite = [%s]", identifier, isFavorite);
        // Computed before applyFavorite so the first-time check sees the favorites state from
        // before this change.
        Feature.Usage usage = this.favoriteUsage(identifier.getType(), isFavorite);
        this.applyFavorite(identifier, isFavorite, screen);
        // For a podcast whose favorite state differs from its subscription state, the subscription
        // is set to match: favoriting an unsubscribed podcast subscribes it, unfavoriting a
        // subscribed one unsubscribes it. No subscription usage is returned for this.
        if (identifier.getType() == PlayableType.PODCAST && isFavorite != isSubscriber) {
            this.applySubscription(identifier, isFavorite, screen);
        }

        return usage;
    }

    public Pair setSubscribedValue(
            PlayableIdentifier identifier,
            boolean isSubscribed,
            boolean isFavorite,
            Screen screen
    ) {
        Logger2.tag(logTag).log("setSubscribedValue called with: identifier = [%s], isSubscribed = [%s]", identifier, isSubscribed);
        // Stays NO_OP unless this call also adds a favorite.
        Feature.Usage followUsage = Feature.Usage.NO_OP;
        // Taken before applySubscription so the first-time flags reflect the state before the
        // change.
        Feature.Usage lastUsage = this.subscriptionUsage(isSubscribed);
        this.applySubscription(identifier, isSubscribed, screen);
        // Subscribing to a non-favorite also favorites it; unsubscribing never removes the
        // favorite. The returned pair is (favorite usage, subscription usage).
        if (isSubscribed && !isFavorite) {
            followUsage = this.favoriteUsage(identifier.getType(), true);
            this.applyFavorite(identifier, true, screen);
        }

        return new Pair(followUsage, lastUsage);
    }
}
