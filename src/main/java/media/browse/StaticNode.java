package media.browse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fixed nodes of the browse tree. A node's media id is its name, which never contains the '#'
 * of a DynamicNode id. STATION and PODCAST list their children here but are answered
 * asynchronously by BrowseTree, which merges favourites and highlights into them; only a node with
 * static children (FAVORITES) is answered at once. The other nodes are filled by their loader.
 */
public enum StaticNode {
    STATION,
    PODCAST,
    FAVORITES,
    RECENTS,
    STATION_LOCAL,
    STATION_TOP,
    PODCAST_LOCAL,
    PODCAST_TREND,
    PODCAST_TOP,
    FAVORITE_STATIONS,
    FAVORITE_PODCASTS,
    FAVORITE_EPISODES_NEW,
    FAVORITE_EPISODES_RECENT,
    DOWNLOADS;

    @NonNull
    public String getMediaId() {
        return name();
    }

    @NonNull
    public String getNodeId() {
        return getMediaId();
    }

    @Nullable
    public static StaticNode fromId(@Nullable String id) {
        for (StaticNode node : values()) {
            if (node.getMediaId().equals(id)) {
                return node;
            }
        }
        return null;
    }

    @NonNull
    public List<StaticNode> getChildren() {
        switch (this) {
            case STATION:
                return Arrays.asList(RECENTS, STATION_LOCAL, STATION_TOP);
            case PODCAST:
                return Arrays.asList(PODCAST_LOCAL, PODCAST_TREND, PODCAST_TOP, DOWNLOADS);
            case FAVORITES:
                return Arrays.asList(FAVORITE_STATIONS, FAVORITE_PODCASTS);
            default:
                return Collections.emptyList();
        }
    }

    public boolean hasStaticChildren() {
        return this == FAVORITES;
    }

    /** Station lists are shown as a grid of logos. */
    public boolean showAsGrid() {
        return this == STATION_LOCAL || this == STATION_TOP || this == FAVORITE_STATIONS;
    }

    /**
     * The app's own kind comes first; with the option set, the favourites node leads the root.
     */
    @NonNull
    public static List<StaticNode> getRootNodes(boolean withFavorites, boolean podcastApp) {
        List<StaticNode> nodes = new ArrayList<>();
        if (withFavorites) {
            nodes.add(FAVORITES);
        }
        nodes.addAll(podcastApp ? Arrays.asList(PODCAST, STATION) : Arrays.asList(STATION, PODCAST));
        return nodes;
    }
}
