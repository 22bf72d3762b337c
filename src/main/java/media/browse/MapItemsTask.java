package media.browse;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.media.MediaMetaItem;
import app.media.session.MediaItemCache;

import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

/**
 * Maps list items (stations, podcasts, episodes) to cached media items off the main thread and
 * hands them to the callback on the main thread. The items share the sibling id the task was made
 * with, so a played item brings the others of its list into the queue. Other list items are
 * skipped.
 */
public class MapItemsTask {

    public interface Callback {
        void onItemsMapped(@NonNull List<MediaMetaItem> items);
    }

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    @Nullable
    private final String siblingId;
    private final Callback callback;

    public MapItemsTask(@NonNull Context context, @Nullable String siblingId, @NonNull Callback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.siblingId = siblingId;
        this.callback = callback;
    }

    public final void execute(final UiListItem... items) {
        final List<UiListItem> input = new ArrayList<>(Arrays.asList(items));
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final List<MediaMetaItem> mapped = map(input);
            main.post(() -> callback.onItemsMapped(mapped));
        });
    }

    private List<MediaMetaItem> map(List<UiListItem> items) {
        final List<MediaMetaItem> result = new ArrayList<>();
        for (UiListItem item : items) {
            if (item instanceof Playable) {
                Playable playable = (Playable) item;
                result.add(MediaItemCache.playableItem(playable, siblingId, toUri(playable.getIconUrl())));
            } else if (item instanceof Episode) {
                Episode episode = (Episode) item;
                result.add(MediaItemCache.episodeItem(episode, siblingId, toUri(episode.getIconUrl())));
            }
        }
        return result;
    }

    @Nullable
    private static Uri toUri(@Nullable String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
