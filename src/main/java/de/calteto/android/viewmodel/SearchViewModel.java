/*
 * Exposes station search as two separate calls: one subscribes an observer to the mapped result
 * stream, the other starts a fetch for a page of results. The result stream maps each search
 * result to playable-item stations together with the total result count, then attaches now-playing
 * data and logs errors. Both calls return null if no search provider was injected.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.android.api.rx.actions.SetNowPlayingWithTotalSearchResultsAction;
import de.calteto.android.api.rx.mappers.SearchResultToStationListWithTotalStationsMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemWithNumResultsMapper;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.player.api.RadioDeApi;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class SearchViewModel
{
	private static final String TAG = "SearchViewModel";

	private final SearchProvider mSearchProvider;
	private final NowPlayingByStationsProvider mNowPlayingByStationsProvider;
	private Context mContext;

	/**
	 * Page size sent with every search fetch; it is passed separately from the caller's numOfItems
	 * argument.
	 */
	public static final int SIZE_PER_PAGE = 100;

	@Inject
	public SearchViewModel(final Context context,
	                       final SearchProvider searchProvider,
	                       final NowPlayingByStationsProvider nowPlayingByStationsProvider)
	{
		mSearchProvider = searchProvider;
		mNowPlayingByStationsProvider = nowPlayingByStationsProvider;
		mContext = context;
	}

	/**
	 * Adds main-thread delivery and buffering to the result stream; call this before
	 * fetchSearchResults so the observer is attached when results arrive.
	 */
	public Subscription subscribeToSearchResults(Observer<StrippedStationListTotalResults> observer)
	{

		return getSearchResultsObservable()
		        .observeOn(AndroidSchedulers.mainThread())
		        .onBackpressureBuffer()
		        .subscribe(observer);
	}

	/**
	 * Returns null when no provider is present, so callers must check the result before storing or
	 * unsubscribing it.
	 */
	public Subscription fetchSearchResults(String keywords, int page,
	                                       RadioDeApi.SortType sortType,
	                                       Observer connectionObserver,
	                                       int numOfItems)
	{
		if(null != mSearchProvider)
		{
			return mSearchProvider.fetchSearchResults(keywords, SIZE_PER_PAGE, page, sortType, connectionObserver, numOfItems);
		}
		return null;
	}

	/**
	 * Sets no subscribe thread, so the mapping and now-playing action run on whatever thread the
	 * provider emits on. The buffer sits before the now-playing action, and errors are only logged
	 * before reaching the subscriber.
	 */
	public Observable<StrippedStationListTotalResults> getSearchResultsObservable()
	{
		if(null != mSearchProvider)
		{
			return mSearchProvider.getObservable()
		      .map(new SearchResultToStationListWithTotalStationsMapper())
		      .map(new StationToStationForPlayableItemWithNumResultsMapper())
		      .onBackpressureBuffer()
		      .doOnNext(new SetNowPlayingWithTotalSearchResultsAction(mNowPlayingByStationsProvider))
		      .doOnError(new Action1<Throwable>()
		                 {
			                 @Override
			                 public void call(Throwable throwable)
			                 {
				                 CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
			                 }
		                 }
		      );
		}
		return null;
	}
}
