/*
 * Reports listening to a station as a custom SDK event built the same way as the favourites event:
 * base station JSON plus the name under nm and the subdomain under sd.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;

import org.json.JSONObject;

import timber.log.Timber;

public class ListenToStationHandler extends AcceStationHandler implements CustomEventHandler
{
    private static final String TAG = ListenToStationHandler.class.getSimpleName();

    public ListenToStationHandler(Context appContext, TranslatedTagsCache translatedTagsCache)
    {
        super(appContext, translatedTagsCache);
    }


    /**
     * Hook for handling the station
     */
    @Override
    public void handle(Station station)
    {
        Timber.tag(TAG).d("handle() called with: station = [" + station + "]");

        try
        {
            JSONObject stationData = createBasicJSONFromStation(station);

            stationData.put("nm", station.getName());
            stationData.put("sd", station.getSubdomain());

            String pl = stationData.toString();
            Timber.tag(TAG).d("Custom event payload->" + pl);
            // Sent with event code 1001; failures in JSON building or sending are logged through
            // Timber and not rethrown, so the caller never sees them.
            A4S.get(appContext).trackEvent(1001, pl);
        }
        catch (Exception e)
        {
            Timber.tag(TAG).e(e, "Exception");
        }
    }
}
