/*
 * Answers media browser requests for the app's browse tree and builds root shortcut lists. Ids
 * that StaticNode knows with static children are answered at once from static data. Other static
 * ids, and ids parsed as DynamicNode, are answered after detaching the result: through injected
 * loaders, or for the station and podcast roots through a temporary MediatorLiveData that merges
 * favorite and highlight sources and sends its list once every tracked loader reported.
 * loadRootItems instead races a recent and a top list, sharing the fields rootItemsCache and
 * fallbackRootItems among all its calls to remember which one answered first.
 */
package media.browse;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import de.calteto.android.data.mappers.HighlightsMapper;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;

import app.data.EpisodeRepository2;
import app.data.HighlightRepository;
import app.data.PodcastRepository2;
import app.data.Resource;
import app.data.SearchRepository2;
import app.data.StationRepository2;

import app.browser.IdQueryBrowser;
import app.browser.MediaBrowserLoader;

import app.media.MediaMetaItem;
import app.media.session.MediaItemCache;

import app.res.BoolRes;
import app.res.DrawableRes;
import app.res.StringRes;

import app.util.AppInfo;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import timber.log.Timber;

public class BrowseTree {
    private static final String TAG = "g";

    private final Context context;
    /**
     * appPackage and languageTag are passed through to every item that MediaItemCache builds here.
     */
    private final String appPackage;
    private final String languageTag;

    private final StationRepository2 stationSource;
    private final PodcastRepository2 podcastSource;
    private final EpisodeRepository2 episodeSource;
    private final SearchRepository2 searchSource;
    private final HighlightRepository updateSource;

    /**
     * Loaders for static nodes whose children are fetched asynchronously; a node without an entry
     * is answered with an empty list.
     */
    private final Map<StaticNode,MediaBrowserLoader> childSenders;

    /**
     * Loaders for dynamic nodes, keyed by the type parsed from the media id; they receive only the
     * id part.
     */
    private final Map<DynamicNode.NodeType,IdQueryBrowser> dynamicSenders;

    /**
     * Per request (its mediator) and loader, false while the loader's first usable answer is
     * pending and true once it arrived. Each root request starts its own map, and the add*Source
     * methods set their entry in it to false.
     */
    private final Map<MediatorLiveData, Map<LoaderType, Boolean>> loaderStates = new WeakHashMap<>();

    /**
     * Only ever null or an empty list; non-null means recent came back empty or not found and the
     * top answer is still awaited.
     */
    private List rootItemsCache = null;
    /**
     * Top answer that arrived before recent decided, kept for the recent handler; an empty list
     * records a not-found top. Set back to null by clearCaches.
     */
    private List fallbackRootItems = null;

    public BrowseTree(Context context,
                      String packageName,
                      String languageTag,
                      StationRepository2 stations,
                      PodcastRepository2 podcasts,
                      EpisodeRepository2 episodes,
                      SearchRepository2 searches,
                      HighlightRepository updates,
                      Map<StaticNode, MediaBrowserLoader> childSenders,
                      Map<DynamicNode.NodeType, IdQueryBrowser> dynamicSenders) {
        this.context = context;
        appPackage = packageName;
        this.languageTag = languageTag;

        this.stationSource = stations;
        this.podcastSource = podcasts;
        this.episodeSource = episodes;
        this.searchSource = searches;
        this.updateSource = updates;

        this.childSenders = childSenders;
        this.dynamicSenders = dynamicSenders;
    }

    public final LiveData fetchEpisode(final String episodeId) {
        return episodeSource.fetchEpisode(episodeId);
    }

    /**
     * Keys of each request's loaderStates map, one per asynchronous source a root request waits
     * on.
     */
    private enum LoaderType {
        HIGHLIGHTS,
        RECOMMENDATIONS,
        FAVORITES_STATION,
        FAVORITES_PODCAST
    }

    /**
     * The bare id is always treated as a station id.
     */
    public final LiveData fetchStation(final String id) {
        return stationSource.fetchFullPlayable(new PlayableIdentifier(id, PlayableType.STATION));
    }

    public void sendItemsByTreeId(final String nodeId, @NonNull final MediaBrowserServiceCompat.Result result) {
        Timber.tag(TAG).d("sendItemsByTreeId with: nodeId = [%s]", nodeId);

        // Ids unknown to the static tree come back null and are handled as dynamic ids below.
        final StaticNode node = StaticNode.fromId(nodeId);
        if (node != null && node.hasStaticChildren()) {
            sendChildItemsSync(result, node);
        } else {
            // Tell the request to wait, the result is sent asynchronously
            result.detach();

            // Each path below answers the detached result later; the paths without a sender answer
            // it with an empty list.
            if (node == null) {
                // Parsing throws for an id without '#' or with a prefix that names no NodeType.
                sendDynamicChildItemsAsync(new DynamicNode(nodeId), result);
            } else {
                sendStaticChildItemsAsync(node, result);
            }
        }
    }

    /**
     * Synchronous, unlike loadRootItems: the list comes only from static root nodes.
     */
    public void sendRootItems(final MediaBrowserServiceCompat.Result result) {
        final List root = buildRootItems();
        Timber.tag(TAG).d("sendRootItems result: [%s]", root);

        result.sendResult(root);
    }

    private List buildRootItems() {
        final List roots = new ArrayList();
        // Which root nodes appear depends on a boolean resource and on whether this is a podcast
        // app.
        final List<StaticNode> nodes = StaticNode.getRootNodes(context.getResources().getBoolean(BoolRes.rootNodeOption), AppInfo.isPodcastApp());

        for (final StaticNode node : nodes) {
            final MediaMetaItem item = MediaItemCache.staticNodeItem(
                    node, context, appPackage, languageTag);

            roots.add(item.toMediaItem());
        }

        return roots;
    }

    /**
     * Emits Resource values, not item lists: the recent Resource when it has items, else the top
     * list, else a not-found Resource. Both station queries use the fallback limit, e.g. 10 for an
     * unlimited client and 2 for a limited one. The podcast top query takes no limit.
     */
    public LiveData loadRootItems() {
        final MediatorLiveData result = new MediatorLiveData<>();

        final LiveData recent = AppInfo.isPodcastApp()
                ? episodeSource.fetchLastPlayedEpisodes(BrowseLimits.getFallbackLimit())
                : stationSource.fetchLastPlayedStations(BrowseLimits.getFallbackLimit());

        final LiveData top = AppInfo.isPodcastApp()
                ? episodeSource.fetchEpisodesOfTopPodcast()
                : stationSource.fetchTopStations(BrowseLimits.getFallbackLimit());

        // Either source may fire several times; the handlers decide through the shared cache
        // fields which answer becomes the value.
        result.addSource(recent, r -> onRecentResource(result, (Resource) r));
        result.addSource(top, r -> onTopResource(result, (Resource) r));

        return result;
    }

    private void onFavoriteStationsChanged(MediatorLiveData result,
                                           LiveData<Resource<Boolean>> source,
                                           Resource<Boolean> hasStations) {
        onFavoritesResource(result, source, hasStations, LoaderType.FAVORITES_STATION);
    }

    private void onRecentResource(MediatorLiveData result,
                                  Resource recent) {
        handleRecentAsDefault(result, recent);
    }

    private void onTopResource(MediatorLiveData result,
                               Resource top) {
        handleTopAsDefault(result, top);
    }

    /**
     * On NOT_FOUND, UPDATED or CACHED it marks the loader done and stops observing its source. Any
     * other status changes nothing, so the request keeps waiting. loaderStates must already hold
     * an entry for result, or the lookup throws.
     */
    private void onFavoritesResource(MediatorLiveData result,
                                     LiveData<Resource<Boolean>> source,
                                     Resource<Boolean> hasStations, LoaderType loader) {

        Timber.tag(TAG).d("observe hasFavorites -> [%s]", hasStations);

        switch (hasStations.getStatus()) {
            case NOT_FOUND:
                loaderStates.get(result).put(loader, true);
                result.removeSource(source);
                // Setting the unchanged list still notifies observers, so the root observer
                // re-checks whether all loaders are done.
                result.setValue(result.getValue());
                break;
            case UPDATED:
            case CACHED:
                loaderStates.get(result).put(loader, true);
                result.removeSource(source);
                // For UPDATED or CACHED the data must be non-null, or requireNonNull throws.
                addFavoritesToList(result, loader, Objects.requireNonNull(hasStations.getData()));
                break;
        }

    }

    /**
     * The mediator's list is changed in place; index 0 puts the favorites folder before the static
     * children and any appended highlights.
     */
    private void addFavoritesToList(MediatorLiveData result, LoaderType loader, boolean hasFavorites) {
        final List items = (List) Objects.requireNonNull(result.getValue());
        if (hasFavorites) {
            items.add(0, MediaItemCache.staticNodeItem(
                    loader == LoaderType.FAVORITES_STATION ? StaticNode.FAVORITE_STATIONS : StaticNode.FAVORITE_PODCASTS,
                    context, appPackage, languageTag).toMediaItem());
        }

        result.setValue(items);
    }

    /**
     * The mapped pairs keep the highlights' own status, so mergeLoadedList decides on it. Once it
     * reports loaded, the source is removed so later emissions don't append the items again.
     */
    private void onHighlightsResource(MediatorLiveData result,
                                      LiveData source,
                                      Resource highlights) {
        final Resource<List<Pair<String, String>>> ids = Resource.create(highlights.getStatus(),
            HighlightsMapper.extractIdAndNameList((List) highlights.getData()));

        if (mergeLoadedList(result, ids, LoaderType.HIGHLIGHTS)) {
            result.removeSource(source);
        }
    }

    private void onFavoritePodcastsResource(MediatorLiveData result,
                                            LiveData<Resource<Boolean>> source,
                                            Resource<Boolean> hasEpisodes) {
        onFavoritesResource(result, source, hasEpisodes, LoaderType.FAVORITES_PODCAST);
    }

    /**
     * Returns true after marking the loader done for NOT_FOUND, UPDATED or CACHED; any other
     * status returns false and changes nothing.
     */
    private boolean mergeLoadedList(final MediatorLiveData result,
                                    final Resource<List<Pair<String, String>>> source,
                                    final LoaderType loader) {
        Timber.tag(TAG).d("observe mediateLoadedLists -> [%s]", source);

        boolean loaded = false;
        switch (source.getStatus()) {
            case NOT_FOUND:
                loaderStates.get(result).put(loader, true);
                // Re-emits the unchanged list so the root observer re-checks completion.
                result.setValue(result.getValue());
                loaded = true;
                break;
            case UPDATED:
            case CACHED:
                loaderStates.get(result).put(loader, true);
                appendLoadedList(result, Objects.requireNonNull(source.getData()), loader);
                loaded = true;
                break;
        }

        return loaded;
    }

    private void appendLoadedList(MediatorLiveData mediator,
                                  final List<Pair<String, String>> recommendations,
                                  final LoaderType loader) {
        // The mediator's current item list is extended in place
        final List items = (List) Objects.requireNonNull(mediator.getValue());
        // Other loader types add nothing, yet the list is still re-emitted below.
        if (loader == LoaderType.HIGHLIGHTS) {
            items.addAll(buildHighlightItems(Objects.requireNonNull(recommendations)));
        } else if (loader == LoaderType.RECOMMENDATIONS) {
            items.addAll(buildRecommendationItems(Objects.requireNonNull(recommendations)));
        }

        mediator.setValue(items);
    }

    /**
     * Starts from the podcast node's static children, tracks FAVORITES_PODCAST, and answers the
     * detached result once the observer sees every tracked loader done.
     */
    private void sendPodcastRoot(MediaBrowserServiceCompat.Result result) {
        final MediatorLiveData tmp = new MediatorLiveData<>();
        final List initialItems = buildMediaItems(StaticNode.PODCAST);
        tmp.setValue(initialItems);
        // A fresh state map per request; the add*Source calls look it up, so it must be present
        // before they run.
        loaderStates.put(tmp, new EnumMap<>(LoaderType.class));

        preparePodcastRoot(tmp);
        addFavoritePodcastsSource(tmp);

        // observeForever activates the mediator so its sources start delivering. It also calls
        // onChanged at once with the initial list, which sends nothing while favorites are still
        // pending.
        tmp.observeForever(new Observer() {

            private boolean allLoaded() {
                final Map<LoaderType, Boolean> states = loaderStates.get(tmp);
                // A loader without an entry counts as done; e.g. {FAVORITES_PODCAST=false} keeps
                // waiting and {FAVORITES_PODCAST=true} completes.
                return (states.get(LoaderType.RECOMMENDATIONS) == null || states.get(LoaderType.RECOMMENDATIONS))
                    && (states.get(LoaderType.FAVORITES_PODCAST) == null || states.get(LoaderType.FAVORITES_PODCAST));
            }

            void handleChanged(List data) {
                Timber.tag(TAG).d("rootPodcast mediator changed() with: mLoaders = [%s]", loaderStates.get(tmp));

                if (allLoaded()) {
                    // Removing the observer before sending keeps a later change from answering the
                    // same result a second time.
                    tmp.removeObserver(this);
                    result.sendResult(data);
                }
            }

            @Override
            public void onChanged(Object data) {
                handleChanged((List) data);
            }
        });
    }

    /**
     * Same pattern as sendPodcastRoot, tracking station favorites and station highlights.
     */
    private void sendStationRoot(MediaBrowserServiceCompat.Result result) {
        final MediatorLiveData tmp = new MediatorLiveData<>();
        final List initialItems = buildMediaItems(StaticNode.STATION);
        tmp.setValue(initialItems);
        loaderStates.put(tmp, new EnumMap<>(LoaderType.class));

        addFavoriteStationsSource(tmp);

        addHighlightsSource(tmp);

        tmp.observeForever(new Observer() {

            private boolean allLoaded() {
                // Both entries are unboxed directly, so they must exist; the two add*Source calls
                // above put them as false.
                return loaderStates.get(tmp).get(LoaderType.HIGHLIGHTS)
                    && loaderStates.get(tmp).get(LoaderType.FAVORITES_STATION);
            }

            void handleChanged(List data) {
                Timber.tag(TAG).d("rootStation mediator changed() with: mLoaders = [%s]", loaderStates.get(tmp));

                if (allLoaded()) {
                    tmp.removeObserver(this);
                    result.sendResult(data);
                }
            }

            @Override
            public void onChanged(Object data) {
                handleChanged((List) data);
            }
        });
    }

    private void preparePodcastRoot(MediatorLiveData mediator) {
    }

    /**
     * STATION and PODCAST merge several sources; any other node without static children is served
     * by its childSenders loader.
     */
    private void sendStaticChildItemsAsync(final StaticNode node,
                                           @NonNull final MediaBrowserServiceCompat.Result result) {
        Timber.tag(TAG).d("sendStaticChildItemsAsync with: node = [%s]", node);

        switch (node) {

            case STATION:
                sendStationRoot(result);
                break;
            case PODCAST:
                sendPodcastRoot(result);
                break;
            default:
                sendChildItemsAsync(node, result);
                break;
        }
    }

    /**
     * The entry is set to false before the source is added, so the root observer waits for this
     * source's first final answer.
     */
    private void addFavoriteStationsSource(MediatorLiveData result) {
        loaderStates.get(result).put(LoaderType.FAVORITES_STATION, false);
        final LiveData<Resource<Boolean>> hasFavorites = stationSource.hasFavorites();
        result.addSource(hasFavorites, r -> onFavoriteStationsChanged(result, hasFavorites, (Resource<Boolean>) r));
    }

    private void addHighlightsSource(MediatorLiveData result) {
        loaderStates.get(result).put(LoaderType.HIGHLIGHTS, false);
        // Highlights are always requested for the station target here.
        final LiveData recommendations = updateSource
            .getHighlightsUpdates(HighlightRepository.HighlightTarget.STATION);

        result.addSource(recommendations, r -> onHighlightsResource(result, recommendations, (Resource) r));
    }

    private void addFavoritePodcastsSource(MediatorLiveData result) {
        loaderStates.get(result).put(LoaderType.FAVORITES_PODCAST, false);
        final LiveData<Resource<Boolean>> hasFavorites = podcastSource.hasFavorites();
        result.addSource(hasFavorites, r -> onFavoritePodcastsResource(result, hasFavorites, (Resource<Boolean>) r));
    }

    private void sendDynamicChildItemsAsync(final DynamicNode node,
                                            @NonNull final MediaBrowserServiceCompat.Result result) {
        Timber.tag(TAG).d("sendDynamicChildItemsAsync with: node = [%s]", node);

        // Dispatch uses the type parsed from the node's media id.
        final IdQueryBrowser fetcher = dynamicSenders.get(node.getType());
        if (fetcher != null) {
            fetcher.loadWithId(result, node.getId());
        } else {
            Timber.tag(TAG).e("BrowseNodeFetcher was instructed to send items for [%s] but has no sender", node);
            // An empty answer still completes the detached request.
            result.sendResult(Collections.emptyList());
        }
    }

    private void sendChildItemsSync(@NonNull final MediaBrowserServiceCompat.Result result,
                                    final StaticNode node) {
        Timber.tag(TAG).d("sendChildItemsSync with: node = [%s]", node);

        // One item per static child of the node, built without any loader.
        final List items = buildMediaItems(node);
        Timber.tag(TAG).v("sendChildItemsSync: result [%s]", items);
        result.sendResult(items);
    }

    private void sendChildItemsAsync(final StaticNode node,
                                     @NonNull final MediaBrowserServiceCompat.Result result) {
        // A missing loader yields an empty answer rather than leaving the request open.
        final MediaBrowserLoader loader = childSenders.get(node);
        if (loader != null) {
            Timber.tag(TAG).d("sendChildItemsAsync with: sender = [%s]", loader);
            loader.loadChildren(result);
        } else {
            Timber.tag(TAG).e("BrowseNodeFetcher was instructed to send items for [%s] but has no sender", node);
            result.sendResult(Collections.emptyList());
        }
    }

    public void setFavorite(final MediaIdentifier id, final boolean isFavorite) {
        // Always goes to the station repository, whatever the identifier's type.
        stationSource.setFavoriteValue(id, isFavorite);
    }

    /**
     * A guessed type comes from a case-insensitive match, e.g. "Jazz Podcasts" lowercases to "jazz
     * podcasts" and searches episodes. Any type other than EPISODE searches stations.
     */
    public final LiveData search(final String query, MediaType type) {
        // Without a type, guess it from the query
        if (type == null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale.
            final String lowerQuery = query.toLowerCase(Locale.ROOT);
            if (!lowerQuery.contains("podcast") && !lowerQuery.contains("episode")) {
                type = MediaType.STATION;
            } else {
                type = MediaType.EPISODE;
            }
        }
        if (type == MediaType.EPISODE) {
            return searchSource.searchEpisodes(query, 1, null, 0L);
        }
        return searchSource.searchStations(query, 1);
    }

    private void handleRecentAsDefault(final MediatorLiveData result,
                                       final Resource recents) {
        Timber.tag(TAG).d("handleRecentAsDefault with: resource = [%s]", recents);

        // NOT_FOUND is handled like an empty recent list; other statuses are ignored until a final
        // one arrives.
        switch (recents.getStatus()) {
            case NOT_FOUND:
                applyRecentFallback(result);
                break;
            case UPDATED:
            case CACHED:
                applyRecentList(result, recents);
                break;
        }
    }

    /**
     * A non-empty recent list wins regardless of the top answer. An empty one either resolves with
     * the stored top answer or sets rootItemsCache as a flag for the top handlers. For example, if
     * top arrived first with 5 stations and recent then comes back empty, the value becomes
     * UPDATED with those 5.
     */
    private void applyRecentList(MediatorLiveData result, Resource recents) {
        if (!((List) Objects.requireNonNull(recents.getData())).isEmpty()) {
            // The recent Resource itself becomes the value, keeping its own status.
            result.setValue(recents); // set as default

            clearCaches();
        } else {
            if (fallbackRootItems != null) {
                if (fallbackRootItems.isEmpty()) {
                    result.setValue(Resource.notFound());
                } else {
                    // The stored list is rewrapped as UPDATED, even when top arrived as CACHED.
                    result.setValue(Resource.create(Resource.Status.UPDATED, fallbackRootItems));
                }

                clearCaches();
            } else {
                // The flag that applyTopList and applyTopFallback check.
                rootItemsCache = Collections.emptyList();
            }
        }
    }

    /**
     * Called each time a value is decided, so neither stored answer carries over.
     */
    private void clearCaches() {
        rootItemsCache = null;
        fallbackRootItems = null;
    }

    private void applyRecentFallback(MediatorLiveData result) {
        // Without a stored top answer, the flag records that recent had nothing; otherwise the
        // stored answer decides the value now.
        if (fallbackRootItems == null) {
            rootItemsCache = Collections.emptyList();
        } else {
            if (fallbackRootItems.isEmpty()) {
                result.setValue(Resource.notFound());

                clearCaches();
            } else {
                result.setValue(Resource.create(Resource.Status.UPDATED, fallbackRootItems));

                clearCaches();
            }
        }
    }

    private void handleTopAsDefault(final MediatorLiveData result,
                                    final Resource tops) {
        Timber.tag(TAG).d("handleTopAsDefault with: resource = [%s]", tops);

        // Mirrors handleRecentAsDefault for the top list.
        switch (tops.getStatus()) {
            case NOT_FOUND:
                applyTopFallback(result);
                break;
            case UPDATED:
            case CACHED:
                applyTopList(result, tops);
                break;
        }
    }

    /**
     * A top list only becomes the value after recent came back empty. One that arrives first is
     * kept in fallbackRootItems for the recent handler.
     */
    private void applyTopList(MediatorLiveData result, Resource tops) {
        if (rootItemsCache != null && rootItemsCache.isEmpty()) {
            result.setValue(tops); // set as fallback

            clearCaches();
        } else {
            // Overwrites any earlier stored top answer, so the recent handler reads the latest
            // one.
            fallbackRootItems = (List) Objects.requireNonNull(tops.getData());
        }
    }

    /**
     * If recent already came back empty, neither list has items and not-found is emitted;
     * otherwise an empty list records the not-found top for the recent handler.
     */
    private void applyTopFallback(MediatorLiveData result) {
        if (rootItemsCache != null && rootItemsCache.isEmpty()) {
            result.setValue(Resource.notFound());

            clearCaches();
        } else {
            fallbackRootItems = Collections.emptyList();
        }
    }

    /**
     * One browsable item per static child, in the order getChildren returns.
     */
    private List buildMediaItems(final StaticNode node) {
        final List items = new ArrayList();
        final List<StaticNode> children = node.getChildren();
        for (final StaticNode child : children) {
            final MediaMetaItem item = MediaItemCache.staticNodeItem(child, context, appPackage, languageTag);

            final MediaDescriptionCompat desc = item.getMetadata().getDescription();
            // Grid children need an extras bundle on their description, or requireNonNull throws.
            if (child.showAsGrid()) {
                // 2 = grid item style
                Objects.requireNonNull(desc.getExtras())
                    .putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
            }

            // The item is rebuilt from the adjusted description with the cached item's flags.
            items.add(new MediaBrowserCompat.MediaItem(desc, item.getFlag()));
        }

        return items;
    }

    /**
     * Each pair holds an id then a name; pairs with a null or empty id are dropped, e.g.
     * [("a","A"), ("","B")] yields one item.
     */
    private List buildHighlightItems(final List<Pair<String, String>> recommendations) {
        final List others = new ArrayList();
        for (final Pair<String, String> others2 : recommendations) {
            if (!TextUtils.isEmpty(others2.first)) {
                others.add(buildHighlightItem(others2.first, others2.second));
            }
        }
        return others;
    }

    private MediaBrowserCompat.MediaItem buildHighlightItem(final String id, final String name) {
        return buildContainerItem(id, name, DrawableRes.highlightIcon, context.getString(StringRes.highlightsGroupTitle), DynamicNode.NodeType.HIGHLIGHT_CONTAINER);
    }

    /**
     * Same filtering as buildHighlightItems, with the recommendation icon and group title.
     */
    private List buildRecommendationItems(final List<Pair<String, String>> recommendations) {
        final List others = new ArrayList();
        for (final Pair<String, String> others2 : recommendations) {
            if (!TextUtils.isEmpty(others2.first)) {
                others.add(buildRecommendationItem(others2.first, others2.second));
            }
        }
        return others;
    }

    private MediaBrowserCompat.MediaItem buildRecommendationItem(final String id, final String name) {
        return buildContainerItem(id, name, DrawableRes.recommendationIcon, context.getString(StringRes.recommendationsGroupTitle), DynamicNode.NodeType.RECOMMENDATION_CONTAINER);
    }

    /**
     * Wraps the id in a DynamicNode of the given type and sets the group-title hint so a client
     * can list these items under one heading; the description must carry an extras bundle.
     */
    private MediaBrowserCompat.MediaItem buildContainerItem(final String id, final String name,
                                                            final int icon,
                                                            final String groupTitle,
                                                            final DynamicNode.NodeType nodeType) {
        final MediaMetaItem item = MediaItemCache.createDrawableItem(context, appPackage,
            new DynamicNode(id, nodeType), name, icon);

        final MediaDescriptionCompat desc = item.getMetadata().getDescription();
        Objects.requireNonNull(desc.getExtras())
            .putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle);
        return new MediaBrowserCompat.MediaItem(desc, item.getFlag());
    }
}
