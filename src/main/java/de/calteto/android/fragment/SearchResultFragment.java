/*
 * Shows paged search results for stations, podcasts or songs in a recycler list, with a radio
 * group to switch between those three types. The query comes from the creation arguments or from
 * reFireQuery. onResumeProc clears the list, resets paging to page 1 and calls subscribe, which
 * attaches a SearchObserver to the view model's result stream and starts a fetch whose errors go
 * to an ApiObserver. Scrolling toward the end calls fetchSearchResults for later pages;
 * SearchObserver replaces the list for page 1 and appends for later pages. mSearchType and
 * mCurrentPage are shared by the filter listener, the scroll listener and the observers.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.model.StrippedStationListTotalResults;
import de.calteto.android.listeners.EndlessRecyclerOnScrollListener;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.SearchViewModel;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.error.CustomRetrofitError;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SearchResultFragment extends BaseTrackingRecyclerViewFragment implements FilteredList {
    // constant
    public static final int MIN_LENGTH_TO_DYNAMIC_SEARCH = 3;
    /**
     * reFireQuery treats queries shorter than 2 characters as no search. Dynamic searches fire
     * only from MIN_LENGTH_TO_DYNAMIC_SEARCH (3) characters, explicit ones from 2.
     */
    public static final int MIN_LENGTH_TO_SEARCH = 2;
    private static final String TAG = "SearchResultFragment";
    // Rx
    @Inject
    SearchViewModel mViewModel;
    /**
     * Holds the result-stream subscription. mFetchSubscription is kept apart so fetchSearchResults
     * can cancel only the previous page request without dropping the stream.
     */
    private CompositeSubscription mSubscriptions;
    private Subscription mFetchSubscription;
    // member variables
    private SimplePlayableAdapter mAdapter;
    private String mQuery;
    /**
     * An empty string means no pending marker. onPause sets it, and subscribe and
     * SearchObserver.onNext compare it with mQuery and reset it to "".
     */
    private String mLastQueryBeforePause = "";
    /**
     * The host activity, set in onAttach and cleared in onDetach. The item listeners call
     * onPlayableItemSelected on it.
     */
    private FragmentContainer mFragmentContainer;
    // 0 = stations, 1 = podcasts, 2 = songs
    private int mSearchType = 0;
    /**
     * 1 makes the next SearchObserver result replace the list, any other value makes it append.
     * onLoadMore sets it; onResumeProc and makeFilterButtonsVisible reset it.
     */
    private int mCurrentPage = 1;
    // View binding
    @BindView(R.id.pb)
    View loadingIndicator;
    @BindView(R.id.radioGroup_filters)
    RadioGroup rgFilters;
    @BindView(R.id.radioButton_stations)
    RadioButton rbFilterStations;
    @BindView(R.id.radioButton_podcasts)
    RadioButton rbFilterPodcasts;
    @BindView(R.id.radioButton_songs)
    RadioButton rbFilterSongs;
    @BindView(R.id.linLayIntroSearchResults)
    LinearLayout linLayIntroResults;
    @BindView(R.id.tvEmptyResults)
    TextView tvEmptyResults;

    /**
     * onActivityCreated reads "query" only when mQuery is unset. onResume reads "selectedTab", and
     * onPause writes the current segment back under the same key.
     */
    public static SearchResultFragment newInstance(String query, int lastTabIndex) {
        final SearchResultFragment f = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putInt("selectedTab", lastTabIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentContainer fails here, with a message naming the
        // context.
        try {
            mFragmentContainer = (FragmentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Fragment Container");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentContainer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search_fragment, container, false);
        // Fills the @BindView fields through the generated binder; onActivityCreated and onResume
        // use those views afterwards.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Supplies mViewModel. subscribe does nothing while it is null.
        getComponent().inject(this);
        // mQuery takes the query given at creation only when none is set yet, so a query set later
        // through reFireQuery survives rotation.
        if (mQuery == null) {
            mQuery = getArguments().getString("query");
        }
        setUpListAdapter();
        // The button for mSearchType is checked before initializeFiltersLogic installs the change
        // listener, so this check starts no search.
        makeFilterButtonsVisible();
        initializeFiltersLogic();
        getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
        setContinuousScrolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Maps the stored tab to mSearchType, and any index outside 0–2 falls back to stations.
        // setCurrentSegment still receives the raw index; for example, 5 gives mSearchType 0 and
        // setCurrentSegment(5).
        int selectedTabIndex = getArguments().getInt("selectedTab");
        switch (selectedTabIndex) {
            case 0:
                mSearchType = 0;
                break;
            case 1:
                mSearchType = 1;
                break;
            case 2:
                mSearchType = 2;
                break;
            default:
                mSearchType = 0;
                break;
        }
        setCurrentSegment(selectedTabIndex);
        // If this changes the checked button, the listener from initializeFiltersLogic runs as
        // well. It calls onResumeProc when the query is non-empty and tracks the switch, before
        // onResumeProc runs again below.
        makeFilterButtonsVisible();
        onResumeProc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops both the result stream and any page fetch still running, so no callbacks reach the
        // views while paused.
        unsubscribe(); // pause API calls
        // set this value to block loading indicator and empty view back on resume
        mLastQueryBeforePause = mQuery;
        // Saves the current segment so the next onResume restores the same filter.
        getArguments().putInt("selectedTab", getCurrentSegment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mQuery, mSearchType and mAdapter across recreation, which
        // is why onActivityCreated keeps an existing mQuery.
        setRetainInstance(true);
    }

    public void reFireQuery(String query, boolean dynamicSearch) {
        Timber.tag(TAG).d("reFireQuery:" + query);
        mQuery = query;
        // Below 2 characters no request runs: the list is emptied, the intro is shown and the
        // empty-results text is hidden. The null checks cover calls made before the views or the
        // adapter exist.
        if (mQuery.isEmpty() || mQuery.length() < MIN_LENGTH_TO_SEARCH) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            if (linLayIntroResults != null) {
                linLayIntroResults.setVisibility(View.VISIBLE);
            }
            if (tvEmptyResults != null) {
                tvEmptyResults.setVisibility(View.GONE);
            }
        } else {
            // Example: a dynamic "ab" (length 2) fails this check, so no request runs, but the
            // intro is still hidden; an explicit "ab" searches.
            if ((dynamicSearch && mQuery.length() >= MIN_LENGTH_TO_DYNAMIC_SEARCH) ||
                    (!dynamicSearch && mQuery.length() >= MIN_LENGTH_TO_SEARCH)) {
                onResumeProc(); // this reset the loader with a new query
                if (mTracker != null) {
                    // The term is tracked with the event type for the current mSearchType.
                    mTracker.trackSearchTerm(query, getSearchEvent());
                }
            }

            if (linLayIntroResults != null) {
                linLayIntroResults.setVisibility(View.GONE);
            }
        }
    }

    private void subscribe() {
        // Cancelling first means resubscribing never leaves an older stream or fetch active.
        unsubscribe();

        mSubscriptions = new CompositeSubscription();

        if (mViewModel != null) {
            Subscription subscription;
            // A fetch starts only when the view model returns a stream subscription. Otherwise
            // mFetchSubscription stays null after unsubscribe, and the branch below only resets
            // the marker.
            subscription = mViewModel.subscribeToSearchResults(new SearchObserver());
            if (subscription != null) {
                mSubscriptions.add(subscription);
                // Always requests page 1; later pages come through fetchSearchResults.
                mFetchSubscription = mViewModel.fetchSearchResults(mQuery, 1, RadioDeApi.SortType.DEFAULT,
                        new ApiObserver(), mSearchType);
            }

            // Example: paused on "jazz" and resumed on "jazz", the marker is reset to "" and the
            // loader is not shown. With a different query, the empty text is hidden, the loader is
            // shown and the list is cleared.
            if ((mFetchSubscription == null) || (mLastQueryBeforePause.compareTo(mQuery) == 0)) {
                mLastQueryBeforePause = "";
            } else {
                tvEmptyResults.setVisibility(View.GONE);
                loadingIndicator.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.clear();
                }
            }
        }
    }

    private void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscriptions);
        RxUtils.safeUnsubscribe(mFetchSubscription);

        // Nulled after cancelling, so the check in subscribe sees no fetch until a new one starts.
        mFetchSubscription = null;
        mSubscriptions = null;
    }

    /**
     * Picks the label for mSearchType and fills in the count; for example, type 1 with 42 hits
     * gives the podcast label formatted with 42.
     */
    private String generateHeaderNumOfSearchResults(int numberOfResults) {
        String headerSuggestions = null;
        switch (mSearchType) {
            case 0:
                headerSuggestions = getString(R.string.rde_label_search_num_of_results_stations);
                break;
            case 1:
                headerSuggestions = getString(R.string.rde_label_search_num_of_results_podcasts);
                break;
            case 2:
                headerSuggestions = getString(R.string.rde_label_search_num_of_results_songs);
                break;
        }

        return String.format(headerSuggestions, numberOfResults);
    }

    private void setUpListAdapter() {
        setupRecyclerView();
        mAdapter = new SimplePlayableAdapter(getActivity(),
                new PlayableActionListener() {
                    @Override
                    public void play(long stationId, long pos) {
                        Timber.tag(TAG).d("Request to play id: " + stationId);
                        // Invalid ids are ignored. The songs segment (2) plays directly through
                        // the command executor, and the other segments go through
                        // playViaSequencer.
                        if (ApiConst.isValidId(stationId)) {
                            if (getCurrentSegment() != 2) {
                                playViaSequencer(stationId, pos);
                            } else {
                                getAudioPlayerCommandExecutor().play(stationId, pos, false);
                            }

                            mFragmentContainer.onPlayableItemSelected();
                        }
                    }
                },
                new OnItemClickListener() {
                    @Override
                    public void onClick(Item item, int position, long stationId) {

                        Timber.tag(TAG).v(String.format("onItemClick() position: %d id: %d", position, stationId));

                        // The host is notified first. An unplayable station shows the error
                        // dialog; otherwise the click is tracked with a label joining name and id,
                        // such as "X_7", and the details screen opens.
                        if (ApiConst.isValidId(stationId)) {
                            mFragmentContainer.onPlayableItemSelected();
                            PlayableItem playableItem = (PlayableItem) item;
                            if (!playableItem.getStation().isStationPlayable()) {
                                DialogUtils.showErrorDialogBlackListedStation(getActivity());
                            } else {
                                if (item instanceof PlayableItem) {
                                    mTracker.trackButton(ButtonEvent.SEARCH_CLICK,
                                            playableItem.getStation().getName() +
                                                    "_" + playableItem.getStation().getId(), "", position);
                                    DetailsActivity.show(getActivity(), stationId, playableItem.getStation().isPodcast());
                                }
                            }
                        }
                    }
                }
        );

        addMediaCallbacksConsumer(mAdapter);

        if (mRecyclerView != null) {
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 10);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void setContinuousScrolling() {
        if (mRecyclerView != null) {
            EndlessRecyclerOnScrollListener scrollListener =
                    new EndlessRecyclerOnScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
                        @Override
                        public void onLoadMore(int currentPage, int totalItemsCount) {
                            Timber.tag(TAG).d(String.format("onLoadMore page:%d totalItemsCount:%d",
                                    currentPage, totalItemsCount));
                            // Stored before fetching, so a result for page 2 or later is appended
                            // rather than replacing the list.
                            mCurrentPage = currentPage;
                            fetchSearchResults(currentPage);
                        }
                    };

            mRecyclerView.addOnScrollListener(scrollListener);
        }

    }

    private void fetchSearchResults(int currentPage) {
        Timber.tag(TAG).d("fetchSearchResults: " + mQuery);
        // Cancels only the previous page request. Results still arrive through the SearchObserver
        // stream set up in subscribe.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mViewModel.fetchSearchResults(mQuery, currentPage, RadioDeApi.SortType.DEFAULT,
                new ApiObserver(), mSearchType);
    }

    /**
     * Returns null for an mSearchType outside 0–2.
     */
    public ScreenEvent.ScreenEventTypes getSearchEvent() {
        ScreenEvent.ScreenEventTypes search = null;
        switch (mSearchType) {
            case 0:
                search = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_STATIONS;
                break;
            case 1:
                search = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_PODCASTS;
                break;
            case 2:
                search = ScreenEvent.ScreenEventTypes.SEARCH_RESULTS_SONGS;
                break;
        }
        return search;
    }

    @Override
    public void retryToLoadContent() {
        // A retry restarts the search from page 1 with a fresh subscription.
        onResumeProc();
    }

    @Override
    protected void onResumeProc() {

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.clear();
        }
        // The page resets before subscribe, so the first result replaces the list.
        mCurrentPage = 1;

        subscribe();
        // rebind the scroll listener to the mRecyclerView, this guarantees a unique listener (only one)
        if (mRecyclerView != null) {
            // clearOnScrollListeners removes every scroll listener on the recycler, so
            // setContinuousScrolling then adds exactly one new listener object.
            mRecyclerView.clearOnScrollListeners();
        }

        setContinuousScrolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void makeFilterButtonsVisible() {
        rbFilterStations.setVisibility(View.VISIBLE);
        rbFilterPodcasts.setVisibility(View.VISIBLE);
        rbFilterSongs.setVisibility(View.VISIBLE);

        switch (mSearchType) {
            case 0:
                rbFilterStations.setChecked(true);
                break;
            case 1:
                rbFilterPodcasts.setChecked(true);
                break;
            case 2:
                rbFilterSongs.setChecked(true);
                break;
            default:
                break;
        }
        // Resets paging so the next result replaces the list, although no fetch starts here.
        mCurrentPage = 1;
    }

    @Override
    public void initializeFiltersLogic() {

        rgFilters.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rg, int checkId) {

                        // Any other id leaves mSearchType and the segment unchanged.
                        switch (checkId) {
                            case R.id.radioButton_stations:
                                mSearchType = 0;
                                setCurrentSegment(0);
                                break;
                            case R.id.radioButton_podcasts:
                                mSearchType = 1;
                                setCurrentSegment(1);
                                break;
                            case R.id.radioButton_songs:
                                mSearchType = 2;
                                setCurrentSegment(2);
                                break;
                            default:
                                break;
                        }
                        // A non-empty query is re-run under the new type from page 1, and the
                        // loader is shown at once. The switch is tracked even when the query is
                        // empty.
                        if (!mQuery.isEmpty()) {
                            loadingIndicator.setVisibility(View.VISIBLE);
                            onResumeProc();
                        }
                        // track switch
                        trackScreenAtSwitch();
                    }
                }
        );
        rgFilters.setVisibility(View.VISIBLE);
    }

    public interface FragmentContainer {
        /**
         * @return observable for search term
         */
        Observable<String> getSearchTermObservable();

        /**
         * an event to inform the parent activity that a station item was selected
         */
        void onPlayableItemSelected();
    }

    /**
     * Receives every result for the subscribed stream, whichever fetch produced it, and updates
     * the list, loader, intro and empty text.
     */
    private class SearchObserver implements Observer<StrippedStationListTotalResults> {
        @Override
        public void onCompleted() {

            Timber.tag(TAG).i("SearchObserver.onCompleted()");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).e("SearchObserver.onError(): " + e);
            // Only empty-section and Retrofit errors change the views; others are only logged. The
            // empty text becomes visible only when the list is empty and the query is non-empty,
            // but its text is set either way, for example with "abc".
            if (e instanceof SectionIsEmptyException || e instanceof CustomRetrofitError) {
                if ((mAdapter.getItemCount() == 0) && !mQuery.isEmpty()) {
                    loadingIndicator.setVisibility(View.GONE);
                    tvEmptyResults.setVisibility(View.VISIBLE);
                }
                String label = getString(R.string.rde_label_search_empty);
                tvEmptyResults.setText(String.format(label, mQuery));
            }
        }

        @Override
        public void onNext(StrippedStationListTotalResults results) {
            List<StrippedStation> stations = results.getStations();
            Timber.tag(TAG).i("SearchObserver.onNext() results: " + stations.size() +
                    " results for query: " + mQuery + " 1.name:"
                    + (stations.isEmpty() ? "" : stations.get(0).getName()));
            int totalNumSearchHits = results.getTotalResults();
            // When the query has not changed since the pause, this result is not applied and the
            // marker is reset to "", so later results are applied.
            if (mLastQueryBeforePause.compareTo(mQuery) == 0) {
                mLastQueryBeforePause = "";
            } else {
                if (!stations.isEmpty()) {
                    loadingIndicator.setVisibility(View.GONE);

                    // the first page replaces the list, subsequent pages are appended
                    if (mCurrentPage == 1) {
                        mAdapter.replaceWithStations(
                                stations,
                                StationSectionType.SEARCH_RESULTS,
                                generateHeaderNumOfSearchResults(totalNumSearchHits),
                                mQuery);
                    } else {
                        mAdapter.addStationsForSearch(
                                stations,
                                StationSectionType.SEARCH_RESULTS,
                                generateHeaderNumOfSearchResults(totalNumSearchHits),
                                mQuery);
                    }


                    linLayIntroResults.setVisibility(View.GONE);
                    tvEmptyResults.setVisibility(View.GONE);
                } else {
                    // An empty page hides the intro and the loading indicator. The empty-results
                    // text is shown only when the list is empty.
                    linLayIntroResults.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.GONE);
                    if (mAdapter.getItemCount() == 0) {
                        tvEmptyResults.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Hides the content-not-available container after any result, but only while an
            // activity and a view exist.
            if (getActivity() != null && getView() != null) {
                ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
            }

        }
    }

    /**
     * Results are delivered via the search observable; this only handles fetch errors.
     */
    private class ApiObserver implements Observer {

        @Override
        public void onCompleted() {
            Timber.tag(TAG).d("ApiObserver.onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            Timber.tag(TAG).d("ApiObserver.onError: " + e);

            // The loader is hidden on any fetch error. The error container needs the activity, the
            // view and the tracker, and receives this fragment, whose retryToLoadContent restarts
            // the search.
            loadingIndicator.setVisibility(View.GONE);

            if (getActivity() != null && getView() != null && mTracker != null) {
                ContentIsNotAvailableHelper.showContainer(getActivity(), e, getView(), SearchResultFragment.this, mTracker);
            }
        }

        @Override
        public void onNext(Object o) {

            Timber.tag(TAG).d("ApiObserver.onNext: " + o);
        }
    }
}
