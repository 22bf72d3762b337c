package media.session;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import res.DrawableRes;
import res.StringRes;

/**
 * The supported custom actions.
 * <p>
 * It has a convenience method for doing a lookup by name to automatically convert incoming actions to the proper enum entry,
 * and a nice shortcut for getting the {@link PlaybackStateCompat.CustomAction} via {@link #toCustomAction(Resources)}.
 */
public enum CustomAction {

    SKIP_FORWARD(StringRes.SKIP_FORWARD, DrawableRes.SKIP_FORWARD),

    SKIP_BACKWARD(StringRes.SKIP_BACKWARD, DrawableRes.SKIP_BACKWARD),

    DOWNLOAD(StringRes.DOWNLOAD, DrawableRes.DOWNLOAD),

    REMOVE_DOWNLOAD(StringRes.REMOVE_DOWNLOAD, DrawableRes.REMOVE_DOWNLOAD),

    FAVORITE(StringRes.FAVORITE, DrawableRes.FAVORITE),

    UNFAVORITE(StringRes.UNFAVORITE, DrawableRes.UNFAVORITE),

    SET_PLAYBACK_SPEED(StringRes.PLAYBACK_SPEED, DrawableRes.PLAYBACK_SETTINGS, "speedMultiplier"),
    SET_SKIP_SILENCE(StringRes.SKIP_SILENCE, DrawableRes.PLAYBACK_SETTINGS, "skipSilence")
    ;

    /**
     * Keyed by enum name, which is also the action string that toCustomAction publishes, so
     * incoming actions resolve back to the same entry.
     */
    private static final Map<String, CustomAction> actionsByName = new HashMap<>();

    private final Set<String> requiredKeys = new HashSet<>(); //containing all keys that are required for the action, empty if none
    private final int nameResId;
    private final int iconResId;

    static {
        for (CustomAction action : values()) {
            actionsByName.put(action.name(), action);
        }
    }

    /**
     * With no extra arguments the varargs array is empty, so requiredKeys stays empty and the
     * action accepts a null bundle.
     */
    CustomAction(int nameResId, int iconResId, @Nullable String... requiredKeys) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.requiredKeys.addAll(Arrays.asList(requiredKeys));
    }

    /**
     * Verify the required keys are available in the {@link Bundle}.
     *
     * @param action the action bundle delivered with the actual action call.
     */
    private void checkRequiredKeys(@Nullable Bundle action) {
        for (String requiredKey : requiredKeys) {
            // Only reached when at least one key is required. A null bundle then throws
            // NullPointerException, and a bundle missing a key throws IllegalArgumentException.
            Objects.requireNonNull(action, String.format("Action [%s] requires keys [%s]", this.name(), requiredKeys));

            if (!action.containsKey(requiredKey)) {
                throw new IllegalArgumentException("Missing required key " + requiredKey);
            }
        }
    }

    @NonNull
    public PlaybackStateCompat.CustomAction toCustomAction(@NonNull Resources resources) {
        PlaybackStateCompat.CustomAction.Builder builder = new PlaybackStateCompat.CustomAction.Builder(this.name(), resources.getString(nameResId), iconResId);
        // Only the two favorite actions carry the media attribute extra.
        if (this == CustomAction.FAVORITE || this == CustomAction.UNFAVORITE) {
            Bundle extras = new Bundle();
            extras.putInt("android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE", 2);
            builder.setExtras(extras);
        }

        return builder.build();
    }

    @Nullable
    public static CustomAction fromAction(@NonNull String action, @Nullable Bundle originalData) {
        CustomAction result;

        // The support library's follow and unfollow actions map to FAVORITE and UNFAVORITE. Any
        // other unknown name returns null without a key check.
        if ("android.support.v4.media.session.action.FOLLOW".equals(action)) {
            result = FAVORITE;
        } else if ("android.support.v4.media.session.action.UNFOLLOW".equals(action)) {
            result = UNFAVORITE;
        } else {
            result = actionsByName.get(action);
        }

        if (result != null) {
            result.checkRequiredKeys(originalData);
        }

        return result;
    }


}
