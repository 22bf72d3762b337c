/*
 * Last played station handler that always requests autoplay.
 */
package push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.data.StationRepository2;

public class LastPlayedStationAutoplayHandler
        extends LastPlayedStationHandler
{
    public LastPlayedStationAutoplayHandler(final StationRepository2 stationRepository) {
        super(stationRepository);
    }

    @Override
    public void handleClicked(final Context context, @NonNull final Bundle bundle) {
        // Set before super so that isAutoplayRequested, run later in the observer, sees YES.
        bundle.putString("AUTOPLAY_ON", "YES");
        super.handleClicked(context, bundle);
    }
}
