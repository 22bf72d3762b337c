/*
 * Fetches local stations, optionally near a given position, and routes the SearchResult through
 * the handling inherited from SearchResultProvider. A coordinate pair is rounded to two decimals
 * before it is sent; without a usable pair the request goes out without a location. The observer
 * only gets completion or the error, on the main thread.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.content.ErrorNotifier;

import java.text.DecimalFormat;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class LocalStationsProvider extends SearchResultProvider
{
    private static final String TAG = LocalStationsProvider.class.getName();
    /**
     * The pattern keeps at most two fraction digits and rounds the rest with DecimalFormat's
     * default half-even mode, e.g. 52.5167 becomes "52.52"; the decimal separator follows the
     * default locale.
     */
    private final DecimalFormat mLowResolutionLocationFormatter = new DecimalFormat( "#.##" );


    @Inject
    public LocalStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Subscription fetchLocalStations( int offset, int limit, RadioDeApi.SortType sortType, Observer<SearchResult> resultObserver )
    {
        // -1.0 marks a missing coordinate, so this overload asks for stations without a location.
        return fetchLocalStations( offset, limit, sortType, -1.0, -1.0, resultObserver );
    }

    public Subscription fetchLocalStations( int offset, int limit, RadioDeApi.SortType sortType, double latitude, double longitude, Observer<SearchResult> resultObserver )
    {
        Timber.tag( TAG ).d( "Fetching local stations %s", Thread.currentThread().getName() );

        Observable<SearchResult> observable;
        // Both values must differ from -1.0; if either one equals it, the request is sent without
        // a location.
        if ( latitude != -1.0 && longitude != -1.0 )
        {
            double latPrecise  = latitude;
            double longPrecise = longitude;
            double latVague = 0;
            double longVague = 0;

            // Reduce the location to two decimals before sending it
            try
            {
                // In a locale with a comma separator the text is "52,52", which Double.parseDouble
                // rejects, so commas become dots first; if parsing still fails, the value stays 0.
                latVague = Double.parseDouble( mLowResolutionLocationFormatter.format( latPrecise ).replaceAll( ",", "." ) );
                longVague = Double.parseDouble( mLowResolutionLocationFormatter.format( longPrecise ).replaceAll( ",", "." ) );
            }
            catch ( NumberFormatException e )
            {
                Timber.tag( TAG ).e( e );
            }

            Timber.tag( TAG ).d( "hrLat:%f\thrLong:%f\tlrLat:%f\tlrLong:%f", latPrecise, longPrecise, latVague, longVague );

            // A rounded value of 0, from a parse failure or from a coordinate that rounds to zero,
            // selects the request without a location.
            if ( latVague != 0 && longVague != 0 )
                observable = getApi( TAG ).getLocalStations( offset, limit, latVague, longVague, sortType.name() );
            else
                observable = getApi( TAG ).getLocalStations( offset, limit, sortType.name() );

        }
        else
        {
            observable = getApi( TAG ).getLocalStations( offset, limit, sortType.name() );
        }

        return updateSubjectAndHandleErrorsObservable( observable )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( resultObserver );
    }


}
