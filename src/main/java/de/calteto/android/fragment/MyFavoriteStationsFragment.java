/*
 * Lists the user's bookmarked stations or podcasts in chronological order, with the is_podcast
 * argument choosing between the two. fetchFirstPage clears the adapter and asks the bookmark
 * provider to fetch the whole list. Results arrive through the provider stream, which subscribe
 * binds to the fragment and turns into station items. The observer then either fills the adapter
 * and shows the filter, or clears it and shows an empty state whose button leads to search; errors
 * show the same empty state. Paging does nothing, because the list comes in one piece.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class MyFavoriteStationsFragment extends StationListFragment {

    @Inject
    BookmarkProvider mProvider;

    /**
     * Found in the inflated layout in onCreateView; both observer branches depend on it.
     */
    NoContentView noContentView;

    public static MyFavoriteStationsFragment newInstance(boolean isPodcast) {
        MyFavoriteStationsFragment fragment = new MyFavoriteStationsFragment();

        Bundle bundle = new Bundle();
        // Stored as an ordinal and turned back into a SortType by getSortType, so the order of the
        // enum constants matters.
        bundle.putInt("sort_type", BookmarkProvider.SortType.CHRONOLOGICAL.ordinal());
        bundle.putBoolean("is_podcast", isPodcast);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        noContentView = (NoContentView) view.findViewById(R.id.noContentView);

        return view;
    }

    @Override
    Subscription subscribe() {
        // isPodcast is passed into the transform, so the stream builds items of the matching kind.
        return AppObservable.bindSupportFragment(
                this,
                ListObservableTransformationUtils.transformBookmarksProviderToStationPlayableItemsObservable(
                        mProvider.getObservable(), isPodcast(), mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new MyFavoriteStationsObserver());
    }

    @Override
    void fetchFirstPage() {
        // Clears the adapter first, so the previous list is not shown while the provider fetches
        // again.
        mAdapter.clear();
        fetch();
    }

    @Override
    Observable getModelObservable() {
        return mProvider.getObservable();
    }

    /**
     * sends the fetch event to the API where the results would pass to the provider.
     */
    private void fetch() {
        // Nothing is returned here; the bookmarks reach MyFavoriteStationsObserver through the
        // provider stream bound in subscribe.
        if (isPodcast()) {
            mProvider.fetchBookmarks(BookmarkProvider.BookmarksType.PODCAST, getSortType());
        } else {
            mProvider.fetchBookmarks(BookmarkProvider.BookmarksType.STATION, getSortType());
        }
    }

    private BookmarkProvider.SortType getSortType() {
        return BookmarkProvider.SortType.values()[getArguments().getInt("sort_type")];
    }

    boolean isPodcast() {
        return getArguments().getBoolean("is_podcast");
    }

    /**
     * Shows the empty state with a title, a subtitle and a button leading to the search screen.
     */
    private void placeEmptySection() {
        // Skipped when detached, because getString needs an attached fragment.
        if (getActivity() != null) {

            boolean isPodcast = isPodcast();

            String title = getString(isPodcast ? R.string.rde_empty_screen_fav_podcasts_text1 : R.string.rde_empty_screen_fav_stations_text1);
            String subtitle = getString(isPodcast ? R.string.rde_empty_screen_fav_podcasts_text2 : R.string.rde_empty_screen_fav_stations_text2);
            // The shared discover string is formatted with the plural label of the current kind,
            // podcasts or stations.
            String buttonText = getString(R.string.rde_empty_screen_discover_button_text, getString(isPodcast ? R.string.rde_label_podcasts : R.string.rde_label_stations));

            // The loading indicator and filter are hidden so that only the empty state remains
            // visible.
            mLoadingIndicator.setVisibility(View.GONE);
            mRadioGroupFilter.setVisibility(View.GONE);
            noContentView.bindContent(mTracker, title, subtitle,
                    buttonText,
                    isPodcast() ? ButtonEvent.GOTO_SEARCH_PODCASTS : ButtonEvent.GOTO_SEARCH_STATIONS,
                    SearchActivity.generateIntent(getActivity(), isPodcast() ? 1 : 0, false)
                    );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, so mProvider is null until onActivityCreated has run.
        getComponent().inject(this);
    }

    @Override
    void onLoadNewPage(int offset, int limit) {
        // do nothing since the favourite station list cannot paginate, it pulls the whole thing at once.
    }

    private class MyFavoriteStationsObserver extends ModelObserver<List<StrippedStation>> {
        @Override
        public void onNext(List<StrippedStation> stationList) {
            super.onNext(stationList);

            // A null or empty list clears the adapter and shows the empty state.
            if (stationList != null && !stationList.isEmpty()) {
                // The loading indicator and the empty view are hidden before the list is filled.
                mLoadingIndicator.setVisibility(View.GONE);
                noContentView.setGone();

                // The section type follows the is_podcast argument.
                if (isPodcast()) {
                    mAdapter.replaceWithStations(stationList, StationSectionType.MY_PODCASTS, null, null);
                } else {
                    mAdapter.replaceWithStations(stationList, StationSectionType.MY_STATIONS, null, null);
                }

                //add the no content view as a RecyclerView item
                // so it will scroll when there are enough elements
                mAdapter.addEmptyItem();
                // Shown after every non-empty result, which undoes the hiding done by placeEmptySection.
                mRadioGroupFilter.setVisibility(View.VISIBLE);
            } else {
                // Clearing first removes the earlier rows, so a bookmark list that has become
                // empty leaves nothing stale behind.
                mAdapter.clear();
                placeEmptySection();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // The empty state also appears on error.
            placeEmptySection();
        }
    }
}
