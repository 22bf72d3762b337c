/*
 * Loads one image into one ImageView at the view's size. load() records the view's width and
 * height, waiting for a pre-draw pass while both are zero. It then either shows a cached drawable
 * or shows the placeholder and runs a FetchTask on a shared executor. FetchTask decodes the URL at
 * that size, caches the result and hands a ShowDrawableTask to the CancellationToken, which fades
 * the image in and calls onFinished. cancel() may arrive at any stage, and each stage checks the
 * token first.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.urbanairship.util.u_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.concurrent.Executor;

import app.concurrent.CancellationToken;
import app.concurrent.ThreadPools;

/**
 * onFinished gets the view after the image is shown, after a cache hit, or when the view is still
 * unsized after layout; it gets null when the view is gone before loading starts.
 */
abstract class ImageRequest {
    private final ImageCache cache;
    private final CancellationToken cancelToken = new CancellationToken();
    private final Context context;
    private final Executor executor = ThreadPools.executor();
    private final ImageOptions options;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Read in load() and used both as the decode target and in the cache key.
     */
    private int width;
    private int height;
    private final WeakReference viewRef;

    class FetchTask implements Runnable {
        final ImageView view;

        FetchTask(ImageView imageView) {
            view = imageView;
        }

        @Override
        public void run() {
            // A request cancelled while still queued on the executor does no fetch.
            if (cancelToken.isCancelled()) {
                return;
            }
            try {
                Drawable drawable = fetchDrawable();
                if (drawable != null) {
                    cancelToken.setOnRun(new ShowDrawableTask(this, drawable));
                    cancelToken.run();
                }
            } catch (IOException e) {
                // A failed fetch is only logged: the placeholder stays and onFinished is not
                // called.
                com.urbanairship.f_2.b(e, "Unable to fetch bitmap");
            }
        }

        class ShowDrawableTask implements Runnable {
            final FetchTask fetchTask;
            final Drawable drawable;

            ShowDrawableTask(FetchTask task, Drawable drawable) {
                fetchTask = task;
                this.drawable = drawable;
            }

            @Override
            public void run() {
                // cancel() may arrive between the fetch and the display, so the token is checked
                // again here.
                if (cancelToken.isCancelled()) {
                    return;
                }
                ImageRequest.this.showDrawable(drawable);
                ImageRequest.this.onFinished(fetchTask.view);
            }
        }

    }

    ImageRequest(Context context, ImageCache imageCache, ImageView view, ImageOptions options) {
        this.context = context;
        cache = imageCache;
        this.options = options;
        viewRef = new WeakReference(view);
    }

    final void showDrawable(Drawable drawable) {
        ImageView view = (ImageView) viewRef.get();
        if (drawable == null || view == null) {
            return;
        }
        // The view goes transparent and the new image fades in over 200 ms.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
            new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)), drawable
        });
        view.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(200);
        // AnimatedImageDrawable exists from API 28 on and shows only its first frame until start()
        // is called.
        if (Build.VERSION.SDK_INT >= 28 && (drawable instanceof AnimatedImageDrawable)) {
            ((AnimatedImageDrawable) drawable).start();
        }
    }

    final Drawable fetchDrawable() throws IOException {
        cache.prepare();
        if (viewRef.get() == null) {
            return null;
        }
        if (options.getUrl() == null) {
            return null;
        }
        int maxWidth = options.getWidth();
        int maxHeight = options.getHeight();
        u_2.b_2 bitmapResult = u_2.j(context, new URL(options.getUrl()), width, height, maxWidth, maxHeight);
        if (bitmapResult == null) {
            return null;
        }
        // A later load of the same URL into a view of the same size finds this entry in load().
        cache.put(cacheKey(), bitmapResult.a, bitmapResult.b);
        return bitmapResult.a;
    }

    private String cacheKey() {
        // Example: URL "img" in a 120x80 view gives "img,size(120x80)", while a 60x40 view gets a
        // separate entry.
        return options.getUrl() == null ? "" : options.getUrl() + ",size(" + width + "x" + height + ")";
    }

    void cancel() {
        ImageView view = (ImageView) viewRef.get();
        // The listener is set only while the request waits for layout; removing it stops a
        // deferred load() from starting after cancellation.
        if (view != null && preDrawListener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            viewRef.clear();
        }
        cancelToken.cancel();
    }

    void load() {
        if (cancelToken.isCancelled()) {
            return;
        }
        ImageView view = (ImageView) viewRef.get();
        if (view == null) {
            onFinished(null);
            return;
        }
        width = view.getWidth();
        int height2 = view.getHeight();
        this.height = height2;
        // A fetch waits only when both sides are zero; a view with one nonzero side loads right
        // away.
        if (width == 0 && height2 == 0) {
            // View has no size yet: retry once it is about to be drawn
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ImageView view = (ImageView) viewRef.get();
                    if (view == null)
                        return true;
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (view.getViewTreeObserver().isAlive()) {
                        // If the view is still unsized after a draw pass, the request ends without
                        // loading instead of waiting again.
                        if (view.getHeight() == 0 && view.getWidth() == 0) {
                            onFinished(view);
                        } else {
                            load();
                        }
                    }
                    return true;
                }
            };
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        // On a cache hit the drawable is shown at once, with no transition and no fetch.
        Drawable drawable = cache.get(cacheKey());
        if (drawable != null) {
            view.setImageDrawable(drawable);
            onFinished(view);
        } else {
            if (options.getPlaceholderResId() != 0) {
                view.setImageResource(options.getPlaceholderResId());
            } else {
                // Cleared so an earlier image does not stay visible while the fetch runs.
                view.setImageDrawable(null);
            }
            executor.execute(new FetchTask(view));
        }
    }

    abstract void onFinished(ImageView view);
}
