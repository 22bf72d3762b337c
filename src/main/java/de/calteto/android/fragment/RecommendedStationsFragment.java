/*
 * Shows recommended stations in pages of 20. fetch requests a page from
 * RecommendedStationsProvider, and subscribe receives the results through the provider's
 * observable as the RECOMMENDED section. fetchFirstPage clears the adapter and loads page 1, while
 * onLoadNewPage loads later pages.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * Displays the Recommended Stations list screen.
 */
public class RecommendedStationsFragment extends StationListFragment {

	@Inject
	RecommendedStationsProvider mProvider;

	/**
	 * Holds the running page request; each fetch replaces it and onDetach cancels it.
	 */
	private Subscription mFetchSubscription;

	public static RecommendedStationsFragment newInstance() {
		return new RecommendedStationsFragment();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		RxUtils.safeUnsubscribe(mFetchSubscription);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getComponent().inject(this);
	}

	@Override
	Subscription subscribe() {
		// The stream is bound to the fragment's lifecycle, combined with now-playing data and
		// buffered when emissions outpace the observer.
		return AppObservable.bindSupportFragment(
				this,
				ListObservableTransformationUtils
						.transformListOfStationsProviderObservable(mProvider.getObservable(), mNowPlayingProvider))
				.onBackpressureBuffer()
				.subscribe(new StationListObserver(StationSectionType.RECOMMENDED));
	}

	@Override
	void fetchFirstPage() {
		// The adapter is cleared before page 1 so that a refresh does not append to the old
		// entries.
		mAdapter.clear();
		fetch(1);
	}

	@Override
	Observable getModelObservable() {
		return mProvider.getObservable();
	}

	@Override
	void onLoadNewPage(int page, int totalItemsCount) {
		fetch(page);
	}

	private void fetch(final int page) {
		// The earlier page request is cancelled first, so only the newest page can arrive.
		RxUtils.safeUnsubscribe(mFetchSubscription);
		mFetchSubscription = mProvider.fetchRecommendedStations(
				20,
				page,
				new ApiErrorObserver());
	}
}
