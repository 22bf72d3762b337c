/*
 * Contract for loading the image that ImageOptions describes into an ImageView; the callback
 * interface declares no methods.
 */
package app.image2;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, ImageView imageView, ImageOptions imageOptions);

    public interface ImageLoadCallback {
    }
}
