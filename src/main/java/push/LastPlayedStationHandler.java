/*
 * On click, finds the last played station through a LiveData and opens its page. The observer has
 * no lifecycle owner and detaches itself on CACHED, UPDATED or NOT_FOUND. Autoplay is read from
 * the payload only when data arrives.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.data.Resource;
import app.data.StationRepository2;
import de.calteto.android.domain.models.Playable;
import logging.Logger2;

import java.util.Objects;

public abstract class LastPlayedStationHandler
        extends BasePagePushHandler
{
    private static final String TAG = "k";

    private final StationRepository2 stationRepository;

    public LastPlayedStationHandler(final StationRepository2 stationRepository) {
        this.stationRepository = stationRepository;
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        // A fresh LiveData and observer are created on every click.
        final LiveData<Resource<Playable>> liveData = stationRepository.fetchLastPlayedStation();

        // Any status other than the three handled leaves this observer waiting for the next
        // emission.
        liveData.observeForever(new Observer<Resource<Playable>>() {
            @Override
            public void onChanged(final Resource<Playable> resource) {
                Logger2.forTag(TAG).verbose("observe fetchLastHeardStation -> [%s]", resource);

                switch (resource.getStatus())
                {
                    case UPDATED:
                    case CACHED:
                        // Removed first, so that a further emission cannot reopen the page.
                        liveData.removeObserver(this);
                        final String stationId = Objects.requireNonNull(resource.getData()).getId();
                        // The bundle is read here, inside the callback, so a value a subclass put
                        // in before calling super is seen.
                        openPage(context, stationId, isAutoplayRequested(bundle));
                        break;

                    // No last played station exists, so observing stops and no page is opened.
                    case NOT_FOUND:
                        liveData.removeObserver(this);
                        break;
                }
            }
        });
    }
}
