package app.push.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The kind of a push or in-app message, read from its "category" (push) or "MessageAction"
 * (in-app) value; each has its own action handler.
 */
public enum PushCategory {
    NONE("None"),
    GO_TO_PAGE("GoToPage"),
    GO_TO_STATION("GoToStation"),
    GO_TO_PODCAST("GoToPodcast"),
    GO_TO_EPISODE("GoToEpisode"),
    GO_TO_RECENT_FAVORITE_STATION("GoToRecentFavoriteStation"),
    GO_TO_RECENT_FAVORITE_PODCAST("GoToRecentFavoritePodcast"),
    LISTEN_TO_STATION("ListenToStation"),
    LISTEN_TO_EPISODE("ListenToEpisode"),
    LISTEN_TO_RECENT_STATION("ListenToRecentStation"),
    LISTEN_TO_RECENT_EPISODE("ListenToRecentEpisode"),
    LISTEN_TO_RECENT_PODCAST("ListenToRecentPodcast"),
    LISTEN_TO_RECENT_FAVORITE_STATION("ListenToRecentFavoriteStation"),
    LISTEN_TO_RECENT_FAVORITE_PODCAST("ListenToRecentFavoritePodcast"),
    FAVORITE_RECENT_PODCAST("FavoriteRecentPodcast"),
    REVIEW("Review");

    private final String value;

    PushCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The category of a value (or constant name), ignoring case; null when none matches. */
    @Nullable
    public static PushCategory fromString(@Nullable String value) {
        if (value != null) {
            for (PushCategory category : values()) {
                if (category.value.equalsIgnoreCase(value) || category.name().equalsIgnoreCase(value)) {
                    return category;
                }
            }
        }
        return null;
    }

    /** Like fromString, but NONE when no category matches. */
    @NonNull
    public static PushCategory fromValue(@Nullable String value) {
        PushCategory category = fromString(value);
        return category == null ? NONE : category;
    }
}
