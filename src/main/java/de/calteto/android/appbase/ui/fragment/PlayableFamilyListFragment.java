/*
 * Shows podcasts belonging to a set of families. readArguments takes the playable identifier, the
 * title, the required family names and the module ordinal from the arguments. onViewCreated shows
 * the family header icon, loads the podcasts through getShortPodcastsOfFamiliesList2 and updates
 * the title. reloadItems opens the full list with the same identifier and families. The results
 * observer is kept so onDestroyView can remove it.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import app.image.NavBundles;
import app.resources.Drawables;
import res.Ids;
import app.data.Resource;
import app.ui.BasePlayableFragment;
import modules.ModuleInfo;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.PlayableIdentifier;

import java.util.Objects;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import logging.Logger2;

public class PlayableFamilyListFragment extends BasePlayableFragment {

	public static final String TAG26 = "e1";

	private PlayableIdentifier playableIdentifier;
	private Set<String> playableFamilies;
	/**
	 * Resolved from an ordinal in readArguments and returned by getViewState; it stays null if no
	 * arguments were read.
	 */
	private ModuleInfo module;

	public static PlayableFamilyListFragment newInstance(Bundle args) {
		PlayableFamilyListFragment fragment = new PlayableFamilyListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public ModuleInfo getViewState() {
		return module;
	}

	@Override
	protected void reloadItems() {
		if (getView() != null) {
			Bundle args = NavBundles.fullListBundle(listSystemName, false, title);
			args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
			// Converts the set back to an array; the order of the names follows the HashSet, not
			// the original arguments.
			args.putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES",
					playableFamilies.toArray(new String[0]));

			Navigation.findNavController(getView()).navigate(Ids.familyFullList,
					args,
					NavBundles.getPrimaryNavOptions());
		}
	}

	private void showPodcasts(Resource resource) {
		Logger2.tag(TAG26).debug("observe getShortPodcastsOfFamiliesList -> [%s]", resource);
		handleResource(resource, false);
	}

	private void loadPodcasts() {
		resultsLiveData = listViewModel.getShortPodcastsOfFamiliesList2(playableFamilies, limit);
		// Kept in a field so that onDestroyView removes exactly this observer.
		resultsObserver = o -> showPodcasts((Resource) o);
		resultsLiveData.observe(getViewLifecycleOwner(), resultsObserver);
	}

	@Override
	public void onDestroyView() {
		if (resultsLiveData != null && resultsObserver != null) {
			resultsLiveData.removeObserver(resultsObserver);
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		getBinding().headerBar.imageView.setVisibility(View.VISIBLE);
		getBinding().headerBar.imageView.setImageResource(Drawables.familyHeaderIcon);
		loadPodcasts();
		updateTitle(null);
	}

	@Override
	protected void readArguments(Bundle args) {
		super.readArguments(args);

		if (args != null) {
			playableIdentifier = args.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
			title = args.getString("BUNDLE_KEY_TITLE");
			// A missing family array throws here instead of producing an empty list.
			String[] items = Objects.requireNonNull(args.getStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES"));
			// Duplicate family names collapse into one entry.
			playableFamilies = new HashSet<>(Arrays.asList(items));
			// An absent key reads as 0, the first module. An ordinal outside the enum range throws
			// ArrayIndexOutOfBoundsException.
			module = Module.values()[args.getInt("BUNDLE_KEY_MODULE")];
		}
	}
}
