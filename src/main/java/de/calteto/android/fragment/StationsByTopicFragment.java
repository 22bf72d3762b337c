/*
 * Lists radio stations for one topic facet, fetching pages of 20 through StationsByTopicProvider
 * and registering the screen with app indexing. Paging and subscription come from the base class,
 * which calls fetch and subscribes to getModelObservable. Indexing is started in onStart, stopped
 * in onPause and released by pageIndexingDisconnect.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.app.indexing.AppIndexingApiManager;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.StationsByTagFacet;
import de.calteto.android.content.StationsByTopicProvider;
import de.calteto.android.interfaces.AppIndexingScreen;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Observable;

public class StationsByTopicFragment extends StationsByTagFragment implements AppIndexingScreen {

    @Inject
    StationsByTopicProvider mProvider;

    public static StationsByTopicFragment newInstance(Facets facets, RadioDeApi.SortType sortType) {
        StationsByTopicFragment fragment = new StationsByTopicFragment();
        // The sort type travels as its ordinal and is read back by getSortType.
        setFragmentArguments(fragment, facets, sortType.ordinal());
        return fragment;
    }

    @Override
    void fetch(int offset) {
        // Only one fetch subscription is held; the previous one is cancelled first.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        // offset receives the base class page number, 1 for the first page.
        mFetchSubscription =
                mProvider.fetchStationsByTopic(20, offset, getFacets(), getSortType(), new ApiErrorObserver());
    }

    @Override
    Observable<SearchResult> getModelObservable() {
        return mProvider.getObservable();
    }

    @Override
    public void onStart() {
        super.onStart();
        indexPage();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != appIndexingManager) {
            appIndexingManager.stopPageIndexing();
        }
    }

    @Override
    public void pageIndexingDisconnect() {
        if (appIndexingManager != null) {
            appIndexingManager.disconnect();
        }
        // With the field null, onPause no longer calls stopPageIndexing.
        appIndexingManager = null;
    }

    @Override
    public void indexPage() {
        // Each onStart replaces the manager; the last argument is the tag and the translated tag
        // joined by a slash.
        appIndexingManager = new AppIndexingApiManager(
                getActivity(),
                "list.stations.topic",
                getString(R.string.app_indexing_topic_autocomplete, getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG)),
                getFacets().getFacet(StationsByTagFacet.TAG) + "/" + getFacets().getFacet(StationsByTagFacet.TRANSLATED_TAG));
        appIndexingManager.startPageIndexing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mProvider stays null until this injection.
        getComponent().inject(this);
    }

}
