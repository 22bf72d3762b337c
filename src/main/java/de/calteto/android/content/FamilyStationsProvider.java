/*
 * Fetches one page of stations for a single family facet and routes the SearchResult through the
 * handling inherited from SearchResultProvider. The observer given to fetchFamilyStations gets
 * only the end or the failure of the request, on the main thread, because ignoreElements drops the
 * SearchResult from this chain.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.FamilyStationsFacet;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public final class FamilyStationsProvider extends SearchResultProvider
{
    private static final String TAG = FamilyStationsProvider.class.getName();


    @Inject
    public FamilyStationsProvider( Context context, RadioDeApi api, ErrorNotifier errorNotifier )
    {
        super( context, api, errorNotifier );
    }


    public Subscription fetchFamilyStations( int offset,
                                             int limit,
                                             Facets facets,
                                             RadioDeApi.SortType sortType,
                                             Observer<SearchResult> resultObserver )
    {
        // facets must be non-null; the family value read here is sent as it is, and sortType is
        // sent as its enum constant name via name().
        String familyTag = facets.getFacet( FamilyStationsFacet.FAMILY );
        Timber.tag( TAG ).v( "FamilyStations - fetch family stations - " + familyTag + ", " + Thread.currentThread().getName() );

        return updateSubjectAndHandleErrorsObservable( getApi( TAG ).getFamilyStations( offset, limit, familyTag, sortType.name() ) )
                .ignoreElements()
                .observeOn( AndroidSchedulers.mainThread() )
                .onBackpressureBuffer()
                .subscribe( resultObserver );
    }
}
