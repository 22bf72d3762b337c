/*
 * Reports a station being added to favourites as a custom SDK event, using the base class's JSON
 * station fields plus the name under nm and the subdomain under sd.
 */
package de.calteto.android.push.tracking.handlers;

import android.content.Context;

import com.ad4screen.sdk.A4S;

import de.calteto.player.api.model.Station;
import de.calteto.player.cache.TranslatedTagsCache;

import org.json.JSONObject;

import timber.log.Timber;

public class AddStationToFavsHandler extends AcceStationHandler implements CustomEventHandler
{
    private static final String TAG = AddStationToFavsHandler.class.getSimpleName();

    public AddStationToFavsHandler(Context appContext, TranslatedTagsCache translatedTagsCache)
    {
        super(appContext, translatedTagsCache);
    }

    /**
     * Hook for handling the station
     */
    @Override
    public void handle(Station station)
    {
        try
        {
            JSONObject stationData = createBasicJSONFromStation(station);
            stationData.put("nm", station.getName());
            stationData.put("sd", station.getSubdomain());
            String pl = stationData.toString();
            Timber.tag(TAG).d("Custom event payload->" + pl);
            // Sent with event code 1002 and the JSON text as payload; any exception from building
            // or sending is caught and printed, so the caller never sees it.
            A4S.get(appContext).trackEvent(1002, new String(pl.getBytes(), "UTF-8"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
