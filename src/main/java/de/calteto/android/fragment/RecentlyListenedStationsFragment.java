/*
 * Shows the recently listened stations from one request with no paging. fetch asks
 * RecentlyListenedProvider for the stations in the sort order given by the "sort_type" argument.
 * The results arrive through the provider's observable, which subscribe binds to the fragment and
 * shows as the RECENT section. onLoadNewPage has no body, so scrolling requests nothing more.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

import timber.log.Timber;

public final class RecentlyListenedStationsFragment extends StationListFragment {

	private static final String TAG = "RecentlyListenedStationsFragment";

	@Inject
	RecentlyListenedProvider mProvider;

	/**
	 * Holds the running request; each fetch replaces it and onDetach cancels it.
	 */
	private Subscription mFetchSubscription;

	public static RecentlyListenedStationsFragment newInstance(int sortType) {
		Timber.tag(TAG).d("newInstance() called with: sortType = [" + sortType + "]");
		final RecentlyListenedStationsFragment result = new RecentlyListenedStationsFragment();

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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getComponent().inject(this);
	}

	@Override
	void onLoadNewPage(int page, int totalItemsCount) {

	}

	@Override
	Subscription subscribe() {
		// The stream is bound to the fragment's lifecycle and combined with now-playing data;
		// onBackpressureBuffer keeps emissions that arrive faster than they are consumed.
		return AppObservable.bindSupportFragment(
				this,
				ListObservableTransformationUtils.transformListOfStationsProviderObservable(mProvider.getObservable(), mNowPlayingProvider))
				.onBackpressureBuffer()
				.subscribe(new StationListObserver(StationSectionType.RECENT));
	}

	@Override
	void fetchFirstPage() {
		// Unlike the paged lists, no page number is passed and the list is not cleared here.
		fetch();
	}

	@Override
	Observable getModelObservable() {
		return mProvider.getObservable();
	}

	private void fetch() {
		// The previous request is cancelled first, so only the latest one can deliver.
		RxUtils.safeUnsubscribe(mFetchSubscription);
		mFetchSubscription = mProvider.fetchRecentlyListenedStations(
				getSortType(),
				new ApiErrorObserver());
	}

	private RecentlyListenedProvider.SortType getSortType() {
		// The stored int is an index into SortType; an index outside the range throws
		// ArrayIndexOutOfBoundsException.
		return RecentlyListenedProvider.SortType
				.values()[getArguments().getInt("sort_type")];
	}

}
