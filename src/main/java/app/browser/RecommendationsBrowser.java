/*
 * Answers a recommendations request with an empty list. loadWithId casts the id to a string, and
 * loadRecommendations logs it and sends an empty result at once without querying the stored
 * repository.
 */
package app.browser;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat;

import app.data.HighlightRepository;
import logging.Logger2;

import java.util.Collections;
import java.util.List;

public class RecommendationsBrowser extends IdQueryBrowser {
    private static final String TAG = "j";

    private final HighlightRepository repository;

    public RecommendationsBrowser(final Context context,
                                  final HighlightRepository repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public void loadWithId(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                           final Object id) {
        loadRecommendations(result, (String) id);
    }

    public void loadRecommendations(final MediaBrowserServiceCompat.Result<List<MediaItem>> result,
                                    final String recommendationId) {
        Logger2.tag(TAG).debug("send with: recommendationId = [%s]", recommendationId);

        // No observer or task is started, so this empty list is the only result ever delivered for
        // the request.
        result.sendResult(Collections.emptyList());
    }
}
