/*
 * Shows the podcast list in pages. fetch requests 20 podcasts per page through
 * StationsByFacetsProvider, sorted by the "sort_type" argument. The results come back separately,
 * through the provider's observable that subscribe attaches to. fetchFirstPage resets the list and
 * loads page 1, and onLoadNewPage loads later pages.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.StationsByFacetsProvider;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * Displays the Podcasts list screen.
 */
public final class PodcastsFragment extends StationListFragment {

	@Inject
	StationsByFacetsProvider mProvider;

	/**
	 * Holds the page request that is running; each fetch replaces it and onDetach cancels it.
	 */
	private Subscription mFetchSubscription;

	public static PodcastsFragment newInstance(int sortType) {
		final PodcastsFragment result = new PodcastsFragment();

		final Bundle args = new Bundle();
		args.putInt("sort_type", sortType);
		result.setArguments(args);

		return result;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		RxUtils.safeUnsubscribe(mFetchSubscription);
	}

	@Override
	Observable getModelObservable() {
		return mProvider.getObservable();
	}

	@Override
	void onLoadNewPage(int page, int totalItemsCount) {
		fetch(page);
	}

	@Override
	Subscription subscribe() {
		// Binds the provider stream to this fragment's lifecycle, combines it with now-playing
		// data, and buffers emissions that arrive faster than the observer consumes them.
		return AppObservable.bindSupportFragment(
				this,
				ListObservableTransformationUtils.transformSearchResultProviderObservable(mProvider.getObservable(), mNowPlayingProvider))
				.onBackpressureBuffer()
				.subscribe(new StationListObserver(StationSectionType.FAMILY_STATIONS));
	}

	@Override
	void fetchFirstPage() {
		// The list is reset before page 1 so that a refresh replaces the old entries instead of
		// adding to them.
		resetList();
		fetch(1);
	}

	private void fetch(final int page) {
		// Any running request is cancelled first, so only the latest page request can deliver.
		RxUtils.safeUnsubscribe(mFetchSubscription);
		mFetchSubscription = mProvider.fetchStationsByFacets(
				FacetUtils.buildFacetsForPodcasts(getActivity()),
				20,
				page,
				getSortType(),
				new ApiErrorObserver());
	}

	private RadioDeApi.SortType getSortType() {
		// The stored int is an index into SortType, e.g. 0 selects the first constant; an index
		// outside the range throws ArrayIndexOutOfBoundsException.
		return RadioDeApi.SortType.values()[getArguments().getInt("sort_type")];
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getComponent().inject(this);
	}

}
