/*
 * Shows the editors' pick stations as a single list on top of StationListFragment. fetch asks the
 * provider to load the stations, and load errors go to ApiErrorObserver. subscribe takes the
 * provider's observable, merges in the now-playing data and ties it to this fragment's lifecycle.
 * EditorsPickObservable then receives each list, replaces the adapter contents, hides the loading
 * indicator and appends an empty item. The list has no paging, and the pending fetch is cancelled
 * on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.View;

import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class EditorsPickFragment extends StationListFragment
{

    @Inject
    EditorPickStationsProvider mProvider;

    private Subscription mFetchSubscription;

    public EditorsPickFragment()
    {
    }

    public static EditorsPickFragment newInstance()
    {
        return new EditorsPickFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // mProvider stays null until this injection, so subscribe and fetch may only be called
        // after onActivityCreated.
        getComponent().inject(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Only the fetch request is cancelled here; the subscription returned by subscribe is held
        // and released by the base class.
        RxUtils.safeUnsubscribe(mFetchSubscription);
    }

    @Override
    Subscription subscribe()
    {
        // The lifecycle binding stops delivery once the fragment is no longer added, and the
        // backpressure buffer holds lists that arrive faster than the observer handles them.
        return AppObservable.bindSupportFragment(this,
                                                 ListObservableTransformationUtils.transformListOfStationsProviderObservable(
                                                         mProvider.getObservable(),
                                                         mNowPlayingProvider))
                .onBackpressureBuffer()
                .subscribe(new EditorsPickObservable());
    }

    @Override
    void fetchFirstPage()
    {
        // The adapter is cleared before reloading, so a refresh starts from an empty list.
        mAdapter.clear();
        fetch();
    }

    /**
     * Left empty because the editors' pick arrives in a single request, so no further pages are
     * loaded.
     */
    @Override
    void onLoadNewPage(int page, int itemsBeforeMore)
    {
    }

    @Override
    Observable getModelObservable()
    {
        return mProvider.getObservable();
    }

    //===============================================================
    // Private Methods
    //===============================================================

    private void fetch()
    {
        // Any earlier request is cancelled first, so only the most recent fetch reports errors.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchEditorPickStations(new ApiErrorObserver());
    }

    //===============================================================
    // Inner Classes / Interfaces
    //===============================================================

    private class EditorsPickObservable extends ModelObserver<List<StrippedStation>>
    {
        @Override
        public void onNext(List<StrippedStation> stations)
        {
            super.onNext(stations);

            // A null or empty list keeps the current items, but the indicator is still hidden and
            // an empty item is still appended.
            if (stations != null && !stations.isEmpty())
            {
                mAdapter.replaceWithStations(stations, StationSectionType.EDITOR_PICK, null, null);
            }
            mLoadingIndicator.setVisibility(View.GONE);
            mAdapter.addEmptyItem();
        }
    }
}
