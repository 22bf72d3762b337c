/*
 * Shows stations similar to one playable, identified by a PlayableIdentifier read from arguments.
 * After the view is created it observes the similar-stations list for that identifier's slug and
 * the inherited limit, routes each resource to the inherited handleResource and sets a fixed
 * title. onDestroyView removes that same observer again.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.PlayableIdentifier;

import app.data.Resource;
import app.image.NavBundles;
import logging.Logger2;
import modules.ModuleInfo;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.ui.AbstractDisplayListFragment;

/**
 * Displays similar stations to one specific selected Playable
 */
public class SimilarStationsFragment extends AbstractDisplayListFragment {

    public static final String TAG = "t1";

    private PlayableIdentifier playableIdentifier;

    public static SimilarStationsFragment newInstance(Bundle args) {
        SimilarStationsFragment fragment = new SimilarStationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void handleSimilarStations(@NonNull Resource resource) {
        Logger2.tag(TAG).info("observe getSimilarStationsList -> [%s]", resource);
        handleResource(resource, true);
    }

    private void observeSimilarStations() {
        // Calls getSlug directly, so playableIdentifier must be set from arguments before the view
        // is created.
        resultsLiveData = listViewModel.getSimilarStationsList(playableIdentifier.getSlug(), limit);
        // The stream and observer are kept in inherited fields so onDestroyView can remove exactly
        // this observer.
        resultsObserver = value -> {
            handleSimilarStations((Resource) value);
        };
        resultsLiveData.observe(getViewLifecycleOwner(), resultsObserver);
    }

    @Override
    public ModuleInfo getViewState() {
        return Module.STATIONS_SIMILAR;
    }

    @Override
    protected void reloadItems() {
        if (getView() == null) {
            return;
        }
        // Builds the full-list bundle and adds the identifier under the same key readArguments
        // reads, so the destination can observe the same stations.
        Bundle arguments = NavBundles.fullListBundle(this.listSystemName, false, title);
        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
        NavController navController = Navigation.findNavController(getView());
        navController.navigate(Strings.nav_similar_stations, arguments, NavBundles.getPrimaryNavOptions());
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so the observer is not called for a destroyed view.
        if (resultsLiveData != null && resultsObserver != null) {
            resultsLiveData.removeObserver(resultsObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeSimilarStations();
        // The title comes from a fixed string resource, not from the loaded data.
        updateTitle(getString(ResourceIds.similar_stations_title));
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);

        if (arguments != null) {
            // Only the identifier is read here; the other arguments are read by
            // super.readArguments.
            playableIdentifier = (PlayableIdentifier) arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }
}
