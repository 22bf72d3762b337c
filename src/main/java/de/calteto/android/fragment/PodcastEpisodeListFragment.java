/*
 * Shows one podcast's episodes as an endless list. The podcast id is parsed from the "facets"
 * argument. onResume loads page 1 only while the adapter is empty, and scrolling requests further
 * pages through subscribe, which first cancels any running request. PodcastEpisodesSectionObserver
 * adds each page to the adapter and hides the spinner, or shows the error container on failure.
 * Taps forward the episode URL to the host activity, which must implement
 * DetailsFragment.FragmentContainer.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.PodcastEpisodesFacets;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.PodcastEpisodeAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class PodcastEpisodeListFragment extends PaginatedListFragment implements OnItemClickListener {
	private static final String TAG = "PodcastEpisodeListFragment";
	private PodcastEpisodeAdapter mAdapter;
	/**
	 * Set in onAttach and used by onClick to hand episode URLs to the host activity.
	 */
	private DetailsFragment.FragmentContainer mFragmentContainer;
	private View mLoadingIndicator;
	@Inject
	StationProvider mProvider;
	/**
	 * Only one page request is live at a time: subscribe replaces it, and onDestroyView cancels
	 * the last one.
	 */
	private Subscription mSubscription;

	public static PodcastEpisodeListFragment newInstance(Facets facets) {
		final PodcastEpisodeListFragment result = new PodcastEpisodeListFragment();

		final Bundle args = new Bundle();
		args.putParcelable("facets", facets);
		result.setArguments(args);

		return result;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host must implement DetailsFragment.FragmentContainer, not the nested
			// FragmentContainer declared below; any other host makes attaching throw a
			// ClassCastException that names the context.
			mFragmentContainer = (DetailsFragment.FragmentContainer) context;

		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Fragment Container");
		}
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public PodcastEpisodeListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View result = inflater.inflate(R.layout.layout_recycler_view_generic, container, false);

		mLoadingIndicator = result.findViewById(R.id.pb);
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Injection supplies mProvider, which subscribe needs, and it happens here, before
		// onResume can start the first load.
		getComponent().inject(this);

		setUpListAdapter();

		// The endless-scroll listener casts the recycler view's layout manager, so it must be a
		// LinearLayoutManager.
		setContinuousScrolling();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The load is skipped when items are already shown, so returning to the fragment keeps the
		// pages already loaded instead of requesting page 1 again.
		if (mAdapter.isEmpty())
			onResumeProc();
	}

	@Override
	protected void onResumeProc() {
		// The spinner shown here is hidden again by the observer, on both success and error.
		mLoadingIndicator.setVisibility(View.VISIBLE);
		subscribe(1);
	}

	/**
	 * Loads the given page of this podcast's episodes.
	 */
	private void subscribe(int page) {
		unsubscribe();
		// The earlier request is cancelled first, so a slow earlier page cannot arrive after a
		// newer page has been requested.
		mSubscription = mProvider.getPodcastsEpisodesByPodcastId(getPodcastId(), page, getPodcastId(), new PodcastEpisodesSectionObserver());
	}

	private void unsubscribe() {
		RxUtils.safeUnsubscribe(mSubscription);
	}

	@Override
	public void onDestroyView() {
		unsubscribe();
		super.onDestroyView();
	}

	/**
	 * Setting adapter and base layout
	 */
	private void setUpListAdapter() {
		setupRecyclerView();
		mAdapter = new PodcastEpisodeAdapter(getActivity(), new PlayableActionListener() {
			@Override
			public void play(long stationId, long episodeId) {
				// Both ids must pass the ApiConst checks; otherwise the tap does nothing.
				if (ApiConst.isValidId(stationId) && ApiConst.isValidPodcastEpisode(episodeId)) {
					playViaSequencer(stationId, episodeId);
				}
			}
		}, this, getMediaController());
		// The adapter is registered for media callbacks and gets the media controller before it is
		// attached to the list.
		addMediaCallbacksConsumer(mAdapter);
		setAdapter(mAdapter);
	}

	private long getPodcastId() {
		final Facets facets = getArguments().getParcelable("facets");
		// The station id is held as a string facet and parsed, e.g. "123" gives 123L; a
		// non-numeric value throws NumberFormatException.
		return Long.parseLong(facets.getFacet(PodcastEpisodesFacets.STATION_ID));
	}

	@Override
	public void onClick(de.calteto.android.recyclerview.interfaces.Item item, int position, long id) {
		// The cast assumes every item in this list is a PlayableEpisodeItem; any other type throws
		// ClassCastException.
		PodcastUrl podcastUrl = ((PlayableEpisodeItem) item).getPodcastUrl();
		mFragmentContainer.onPodcastEpisodeClicked(podcastUrl);
	}

	@Override
	public void retryToLoadContent() {
		// The retry action of the error container repeats the first-page load and shows the
		// spinner.
		onResumeProc();
	}

	private void setContinuousScrolling() {
		// Old listeners are cleared first so that running this setup again does not stack several
		// endless-scroll listeners.
		mRecyclerView.clearOnScrollListeners();
		mEndlessScrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				Timber.tag(TAG).d(String.format("onLoadMore page:%d totalItemsCount:%d", page, totalItemsCount));
				// A further page is requested only while the list has items; with a count of 0 the
				// listener only logs.
				if (totalItemsCount > 0) {
					onLoadNewPage(page, totalItemsCount);
				} else
					Timber.tag(TAG).d("No more results from API");
			}
		};
		mRecyclerView.addOnScrollListener(mEndlessScrollListener);
	}

	@Override
	void onLoadNewPage(int page, int totalItemsCount) {
		subscribe(page);
	}

	//Callbacks
	public interface FragmentContainer {
		void onPodcastEpisodeClicked(de.calteto.player.api.model.PodcastUrl podcastUrl);
	}

	private class PodcastEpisodesSectionObserver extends ModelObserver<PodcastEpisodeSection> {
		@Override
		public void onError(Throwable e) {
			// On error the spinner is hidden and the error container is shown, with this fragment
			// passed in so that its retryToLoadContent can be used.
			super.onError(e);
			mLoadingIndicator.setVisibility(View.GONE);
			ContentIsNotAvailableHelper.showContainer(getActivity(), e, getView(), PodcastEpisodeListFragment.this, mTracker);
		}

		@Override
		public void onNext(PodcastEpisodeSection result) {
			super.onNext(result);
			// Each page's section is handed to the adapter, and any error container left by an
			// earlier failed attempt is hidden.
			mAdapter.addStations(result);
			mLoadingIndicator.setVisibility(View.GONE);
			ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
		}
	}

	@Override
	Observable<Station> getModelObservable() {
		return null;
	}

}
