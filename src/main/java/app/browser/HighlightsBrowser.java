/*
 * Loads the items of one highlight list, chosen by an id supplied at browse time rather than a
 * fixed node. loadWithId narrows the id to a string and delegates to loadHighlights. That method
 * observes the one-page repository query and lets the base loader send the mapped items once a
 * final status arrives.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import app.data.HighlightRepository;
import app.data.Resource;
import logging.Logger2;

import de.calteto.android.domain.consts.FirebaseListSystemName;

import java.util.List;

public class HighlightsBrowser extends IdQueryBrowser {
    private static final String TAG = "p";

    private final HighlightRepository repository;

    public HighlightsBrowser(final Context context,
                             final HighlightRepository repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadWithId(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                           final Object id) {
        // The cast throws ClassCastException for any id that is not a String.
        loadHighlights(result, (String) id);
    }

    public void loadHighlights(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                               final String highlightId) {
        Logger2.tag(TAG).debug("send with: highlightId = [%s]", highlightId);

        final LiveData liveData =
                repository.fetchHighlightList(
                        new FirebaseListSystemName(highlightId), getPageSize(), null);
        liveData.observeForever(new Observer<Resource>() {
            @Override
            public void onChanged(final Resource resource) {
                // The highlight id itself serves as the parent id of the mapped items.
                handleResource(resource, highlightId, result, liveData, this);
            }
        });
    }
}
