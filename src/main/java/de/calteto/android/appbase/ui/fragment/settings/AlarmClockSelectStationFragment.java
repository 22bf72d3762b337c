/*
 * Lets the user pick the station an alarm will play. The list comes from the recent-stations list
 * through the view model, and the saved playable's slug is pre-marked in the adapter. A tap stores
 * the station through the presenter's alarm repository and then leaves the screen. viewModel must
 * be set by inject before onViewCreated runs, or the observe call fails on a null reference.
 * createAdapter fills the shared adapter field that onItemSelected, onViewCreated and removeItem
 * all rely on.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import observers.RecentStationsObserver;

import preferences.PrimePromoPresenter;

import de.calteto.android.appbase.ui.fragment.FullScreenFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.StaticStationListSystemName;

import adapters.StationListAdapter;

import listeners.StationSelectionListener;

import alarm.AlarmClockPresenter;

import injection.FragmentComponent;
import injection.FragmentInjector;

import runnables.ShowListRunnable;

import timber.log.Timber;

import components.StationListFragment;

/**
 * Shows a list of stations.
 */
public class AlarmClockSelectStationFragment extends StationListFragment implements StationSelectionListener {

    public static final int DEFAULT_INDEX = 0;

    public AlarmClockPresenter presenter;
    public PlayableIdentifier playableIdentifier;

    /**
     * Media-identifier selections are ignored; only station taps through onItemSelected change the
     * alarm.
     */
    @Override
    public void onMediaIdentifierSelected(MediaIdentifier mediaIdentifier) {
        // do nothing!
    }

    @Override
    public void onItemSelected(String stationId, String stationName, String imageUrl) {
        Timber.tag("AlarmClockSelectStationFragment");
        Timber.d("onItemSelected() with itemId = [%s], itemTitle = [%s]", stationId, stationName);
        // Without an injected presenter a tap does nothing at all: the highlight does not change
        // and nothing is saved.
        if (presenter != null) {
            // Setting the id and refreshing the whole list moves the highlight to the tapped row
            // before the screen closes.
            adapter.selectedId = stationId;
            adapter.notifyDataSetChanged();
            presenter.alarmRepository.savePlayable(stationId, stationName, imageUrl);
            // Going back only after the save means the previous screen appears with the new choice
            // already stored; this step is skipped if the fragment has no activity.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void inject(FragmentInjector injector) {
        FragmentComponent component = (FragmentComponent) injector;
        primePromoPresenter = component.primePromoPresenterProvider.get();
        sharedViewModel = component.sharedViewModelProvider.get();
        viewModel = component.viewModelProvider.get();
        presenter = component.alarmClockPresenterProvider.get();
    }

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // A null bundle leaves playableIdentifier null, so no row starts selected.
        if (bundle != null) {
            playableIdentifier = bundle.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slug is stored as the adapter's selectedId, the same field onItemSelected fills with
        // a station id, so the saved alarm station starts highlighted.
        if (playableIdentifier != null) {
            adapter.selectedId = playableIdentifier.getSlug();
        }
        if (listView != null) {
            showList();
        }
        // Observing with the view lifecycle owner stops updates once the view is destroyed; the
        // observer is handed this fragment.
        viewModel.getStationList(StaticStationListSystemName.STATIONS_MY_RECENTS, null, DisplayType.SELECTION_LIST)
                 .observe(getViewLifecycleOwner(), new RecentStationsObserver(this));
    }

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        Context c = requireContext();
        // Only the context, the promo presenter and this fragment as listener are passed; the
        // remaining six arguments are null.
        adapter = new StationListAdapter(c, primePromoPresenter, this, null, null, null, null, null, null);
        return adapter;
    }

    @Override
    public void removeItem(String itemId) {
        // Only the id is dropped from the adapter's clippedItems; no notify call is made here.
        adapter.clippedItems.remove(itemId);
    }

    @Override
    public void showListWhenReady() {
        // While a full-screen child fragment is showing, the list is held back and the progress
        // bar is shown instead.
        boolean fullScreenOpen = getChildFragmentManager().findFragmentByTag(FullScreenFragment.TAG) != null;
        if (!fullScreenOpen && getView() != null) {
            // A zero delay still defers showListRunnable to a later pass of the view's message
            // queue rather than running it now.
            getView().postDelayed(showListRunnable, 0);
        } else if (getView() != null) {
            loadingHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Held in a field so the same runnable instance is posted on every call.
     */
    public final Runnable showListRunnable = new ShowListRunnable(this);
}
