/*
 * Shows a short list of stations for one list system name, observing the list view model and
 * passing each resource to the inherited handleResource. Asking to reload navigates to a full-list
 * screen instead. The last-listened list goes to its own destination with the flag set and a fixed
 * title; every other list goes to the generic station list with this fragment's title.
 * listSystemName, title, limit and displayType are inherited fields.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;

import app.data.Resource;
import app.image.NavBundles;
import app.resources.Ids;
import app.resources.Strings;
import app.ui.AbstractDisplayListFragment;

import de.calteto.android.domain.consts.StaticStationListSystemName;

import logging.Logger2;

/**
 * Use the {@link ShortStationListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShortStationListFragment extends AbstractDisplayListFragment {

    public static final String TAG = "ShortStationListFragment";

    //##################################################
    //##
    //## P u b l i c
    //##
    //##################################################

    public static ShortStationListFragment newInstance(Bundle args) {
        // The arguments are passed through unchanged for the base class to read.
        ShortStationListFragment fragment = new ShortStationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void reloadItems() {
        // Navigation needs the view to find the nav controller, so without a view the reload is
        // dropped.
        if (getView() != null) {
            if (listSystemName == StaticStationListSystemName.LAST_LISTENED_STATIONS) {
                Bundle bundle = NavBundles.fullListBundle(listSystemName, true, getString(Strings.lastListenedTitle));
                Navigation.findNavController(getView()).navigate(Ids.lastListenedListAction, bundle, NavBundles.getPrimaryNavOptions());
            } else {
                Bundle bundle = NavBundles.fullListBundle(listSystemName, false, title);
                Navigation.findNavController(getView()).navigate(Ids.stationListAction, bundle, NavBundles.getPrimaryNavOptions());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a system name nothing is observed, and the content is hidden unless a list
        // resource already exists.
        if (listSystemName != null) {
            observeShortStations();
            updateTitle(title);
        } else if (listResource == null) {
            hideContent();
        }
    }

    //##################################################
    //##
    //##  O b s e r v e r s
    //##
    //##################################################

    private void observeShortStations() {
        // The live data and observer are kept in inherited fields. Observation is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        resultsLiveData = listViewModel.getShortStationsList(listSystemName, limit, displayType);
        resultsObserver = resource -> onShortStationsChanged((Resource) resource);
        resultsLiveData.observe(getViewLifecycleOwner(), resultsObserver);
    }

    //##################################################
    //##
    //##  C a l l b a c k s
    //##
    //##################################################

    private void onShortStationsChanged(Resource resource) {
        Logger2.tag(TAG).debug("onChanged getShortStationsList for systemName [%s] -> [%s]", listSystemName, resource);
        handleResource(resource, true);
    }
}
