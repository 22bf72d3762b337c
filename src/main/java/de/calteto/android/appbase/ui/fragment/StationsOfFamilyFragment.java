/*
 * Shows a short list of stations in the same family as a given playable. readArguments takes the
 * playable identifier and the title from the arguments. onViewCreated starts observing
 * listViewModel.getShortStationFamilyList and passes each Resource to handleResource. reloadItems
 * opens the full-list destination for the same identifier, and onDestroyView removes the observer
 * it registered. playableIdentifier has to be present before onViewCreated, because its slug is
 * read there.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.PlayableIdentifier;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.data.Resource;
import modules.ModuleInfo;
import app.image.NavBundles;
import app.ui.AbstractDisplayListFragment;
import timber.log.Timber;

public class StationsOfFamilyFragment extends AbstractDisplayListFragment {
    public static final String TAG = "q1";

    /**
     * Set only in readArguments, under the same key that PlayerFragment.newInstance writes.
     */
    private PlayableIdentifier playableIdentifier;

    public static StationsOfFamilyFragment newInstance(Bundle bundle) {
        StationsOfFamilyFragment fragment = new StationsOfFamilyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeFamilyList();
        // The title is set after observing starts, using the stationsOfFamily string.
        this.updateTitle(this.getString(ResourceIds.stationsOfFamily));
    }

    @Override
    public ModuleInfo getViewState() {
        return Module.STATIONS_OF_FAMILY;
    }

    private void onFamilyListChanged(Resource resource) {
        Timber.tag(TAG).d("observe getShortStationFamilyList -> [%s]", resource);
        handleResource(resource, false);
    }

    private void observeFamilyList() {
        // The last argument is true when the slug starts with "adfree". Example: a slug such as
        // "adfree-pop" gives true, and "pop" gives false.
        this.resultsLiveData = this.listViewModel.getShortStationFamilyList(playableIdentifier, limit, playableIdentifier.getSlug().startsWith("adfree"));
        // The observer is stored so onDestroyView can remove exactly this instance.
        this.resultsObserver = o -> this.onFamilyListChanged((Resource) o);
        this.resultsLiveData.observe(getViewLifecycleOwner(), this.resultsObserver);
    }

    @Override
    protected void reloadItems() {
        if (this.getView() != null) {
            // The full-list bundle gets the list name and title, and the identifier is added under
            // the shared identifier key so the destination lists the same family.
            final Bundle arguments = NavBundles.fullListBundle(listSystemName, false, title);
            arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", this.playableIdentifier);
            NavController controller = Navigation.findNavController(this.getView());
            controller.navigate(Strings.stationsOfFamilyFullListDestination,
                    arguments,
                    NavBundles.getPrimaryNavOptions());
        }
    }

    @Override
    public void onDestroyView() {
        // The resultsObserver is removed only when both the live data and the resultsObserver were set.
        if (this.resultsLiveData != null && this.resultsObserver != null) {
            this.resultsLiveData.removeObserver(this.resultsObserver);
        }
        super.onDestroyView();
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            this.playableIdentifier = arguments.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
            // The title is overwritten from BUNDLE_KEY_TITLE and becomes null when that key is
            // missing.
            this.title = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }
}
