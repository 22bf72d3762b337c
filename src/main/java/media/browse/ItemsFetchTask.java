package media.browse;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the media items of a queue to play: one item alone, or a list under a queue title, which
 * becomes the items' sibling id.
 */
public class ItemsFetchTask extends MapItemsTask {

    public ItemsFetchTask(@NonNull Context context, @NonNull Callback callback) {
        this(context, null, callback);
    }

    public ItemsFetchTask(@NonNull Context context, @Nullable String queueTitle, @NonNull Callback callback) {
        super(context, queueTitle, callback);
    }
}
