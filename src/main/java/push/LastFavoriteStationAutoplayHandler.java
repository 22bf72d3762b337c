/*
 * Click opens the last favourite station with autoplay on. The lookup still runs on the parent's
 * executor.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.StationRepository2;

import java.util.concurrent.Executor;

public class LastFavoriteStationAutoplayHandler
        extends LastFavoriteStationHandler
{
    public LastFavoriteStationAutoplayHandler(@NonNull final StationRepository2 stationRepository,
                                              @NonNull final Executor executor) {
        super(stationRepository, executor);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        openLastFavoriteStationAsync(context, true);
    }
}
