/*
 * Sends custom tracking events and user-profile fields to the push SDK through pluggable handlers.
 * trackCustomEvent picks the handler registered for an event code, looks the station up
 * asynchronously and hands the result to that handler via StationObserver. It then pushes the
 * custom fields straight away. trackCustomFields builds those fields from stored preferences and
 * passes them to the fields handler.
 */
package de.calteto.android.push;

import de.calteto.android.push.tracking.handlers.CustomEventHandler;
import de.calteto.android.push.tracking.handlers.CustomFieldsHandler;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.service.playback.interfaces.AccengageManager;
import de.calteto.player.util.RxUtils;

import java.util.HashMap;

import org.json.JSONException;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class AccTrackingManagerImpl implements AccengageManager
{
    private static final String TAG = AccTrackingManagerImpl.class.getSimpleName();

    private final HashMap<Integer, CustomEventHandler> mHandlers;
    private final Prefs mPrefs;
    private final StationProvider mStationProvider;
    private final CustomFieldsHandler mCustomFieldsHandler;
    private Subscription mStationSub;

    public AccTrackingManagerImpl(StationProvider stationProvider, Prefs prefs, HashMap<Integer, CustomEventHandler> handlers, CustomFieldsHandler customFieldsHandler)
    {
        mStationProvider = stationProvider;
        mHandlers = handlers;
        mPrefs = prefs;
        mCustomFieldsHandler = customFieldsHandler;
    }

    /**
     * Acc-specific
     */
    @Override
    public void trackCustomEvent(int eventCode, long stationId)
    {
        Timber.tag(TAG).d("trackCustomEvent() called with: eventCode = [" + eventCode + "], " +
                          "stationId = [" + stationId + "]");

        // Cancels the station lookup from the previous call, so when events arrive quickly only
        // the latest lookup reaches its handler.
        RxUtils.safeUnsubscribe(mStationSub);
        CustomEventHandler handler = mHandlers.get(eventCode);
        if (handler != null)
        {
            mStationSub = mStationProvider.getStationById(stationId, new StationObserver(handler));
            trackCustomFields();
        }
        else
        {
            // Event codes without an entry in the handler map are rejected with an exception; by
            // then the previous lookup has already been cancelled and no new one is started.
            throw new IllegalArgumentException("There is no handler to handle event_code=" + eventCode);
        }

    }

    /**
     * Acc-specific
     */
    @Override
    public void trackCustomFields()
    {
        Timber.tag(TAG).d("trackCustomFields() called");
        // Reads the last played station name, the last saved favourite, the login state (sent as
        // YES or NO) and the stored favourite count from preferences on every call.
        SimplePlayable lastPlayedStation = mPrefs.getLastPlayedStation();
        String lastStationName = lastPlayedStation.getName();
        String lastSavedFav = mPrefs.getLastSavedFav();

        //Sending All Custom Fields to Accengage
        mCustomFieldsHandler.handle(lastStationName, lastSavedFav, mPrefs.isUserLoggedIn() ? "YES" : "NO", mPrefs.getNumStoredFav());
    }

    /**
     * Delivers each looked-up station to one handler; completion and errors are ignored, and a
     * JSONException from the handler is only printed, so that event is dropped without reaching
     * the caller.
     */
    private static class StationObserver implements Observer<Station>
    {
        private final CustomEventHandler mHandler;

        public StationObserver(CustomEventHandler handler)
        {
            mHandler = handler;
        }

        @Override
        public void onCompleted()
        {

        }

        @Override
        public void onError(Throwable e)
        {

        }

        @Override
        public void onNext(Station station)
        {
            try
            {
                Timber.tag(TAG).d("onNext() called with: station = [" + station + "]");
                mHandler.handle(station);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
