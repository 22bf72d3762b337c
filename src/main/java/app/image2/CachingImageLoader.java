/*
 * Starts image loads into ImageViews over one shared ImageCache, keeping at most one live request
 * per view. load() cancels the view's previous request, then registers and starts a new one, and
 * each request removes its own entry when it finishes.
 */
package app.image2;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class CachingImageLoader implements ImageLoader {
    private final ImageCache cache;
    /**
     * A WeakHashMap keyed by view, so a discarded view drops its entry without an explicit cancel.
     */
    private final Map requests = new WeakHashMap();

    public CachingImageLoader(Context context) {
        cache = new ImageCache(context);
    }

    private void cancelRequest(ImageView view) {
        if (view == null) {
            return;
        }
        ImageRequest request = (ImageRequest) requests.remove(view);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void load(Context context, ImageView imageView, final ImageOptions options) {
        // Without this, a view reused for a new URL could end up showing the older image if that
        // fetch finished last.
        cancelRequest(imageView);
        ImageRequest request = new ImageRequest(context, cache, imageView, options) {
            @Override
            void onFinished(ImageView view) {
                if (view != null) {
                    requests.remove(view);
                    options.getCallback();
                }
            }
        };
        requests.put(imageView, request);
        request.load();
    }
}
