/*
 * Base for browsers whose content depends on an id. Subclasses load through loadWithId, while the
 * inherited loadChildren is left empty and sends no result.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

public abstract class IdQueryBrowser extends MediaBrowserLoader {

    public abstract void loadWithId(final MediaBrowserServiceCompat.Result<List<MediaItem>> result, final Object id);

    protected IdQueryBrowser(Context context) {
        super(context);
    }

    @Override
    public void loadChildren(final MediaBrowserServiceCompat.Result<List<MediaItem>> result) {
        // nothing to do here
    }

}
