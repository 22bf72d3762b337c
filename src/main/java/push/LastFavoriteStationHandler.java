/*
 * Opens the last favourite station's page on click, without autoplay. The repository lookup and
 * the navigation run together as one task on the injected executor. If no favourite exists, the
 * task only logs and opens nothing.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.StationRepository2;
import de.calteto.android.domain.models.Playable;
import logging.Logger2;

import java.util.concurrent.Executor;

public class LastFavoriteStationHandler
        extends BasePagePushHandler
{
    private static final String TAG = "j";

    private final StationRepository2 stationRepository;
    /**
     * Runs the lookup task, so the click callback returns before the page opens.
     */
    private final Executor executor;

    public LastFavoriteStationHandler(@NonNull final StationRepository2 stationRepository,
                                      @NonNull final Executor executor) {
        this.stationRepository = stationRepository;
        this.executor = executor;
    }

    /**
     * The station repository is called synchronously on the executor's thread, then openPage runs
     * on that same thread.
     */
    private void openLastFavoriteStation(final Context context, final boolean autoplay) {
        final Playable station = stationRepository.fetchLastFavoriteStation();
        // A null station means the user has no favourite, although the push implied one.
        if (station == null)
        {
            Logger2.forTag(TAG).notice("No favorite found, push server data out of sync"); // data mismatch
        }
        else
        {
            openPage(context, station.getId(), autoplay);
        }
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastFavoriteStationAsync(context, false);
    }

    /**
     * Shared by this class and its autoplay subclass, which passes true.
     */
    protected final void openLastFavoriteStationAsync(final Context context, final boolean autoplay) {
        executor.execute(() -> openLastFavoriteStation(context, autoplay));
    }
}
