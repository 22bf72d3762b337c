/*
 * Module fragment that shows a highlight list as a carousel. newInstance stores the system name,
 * the CAROUSEL display type, the highlight name (used as both name and title) and the item limit
 * in the arguments. If a system name is set, onViewCreated subscribes to
 * HighlightsViewModel.getHighlights and passes each Resource to handleResource. The observer is
 * kept in a field so onDestroyView can remove it before the base teardown. The watch observer
 * forwards a selected media item to the adapter only in list layouts.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import javax.inject.Inject;

import app.data.Resource;
import app.base.ComponentInterface;
import app.viewmodel.HighlightsViewModel;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.FirebaseListSystemName;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.models.firebase.Highlight;

import logging.Logger2;

public class HighlightCarouselFragment extends BaseModuleFragment {

	public static final String TAG23 = "d0";

	// -------------------------------- MEMBER VARIABLE SECTION ---------------------------------- //

	@Inject
	protected HighlightsViewModel viewModel;

	// ----------------------------------- PRIVATE METHODS --------------------------------------- //

	private void onPlayableSelected(Pair<MediaIdentifier, String> selectedData) {

		// Selection feedback applies only to LIST and NUMBERED_LIST; every other display type
		// ignores it.
		if (displayType == DisplayType.LIST ||
		    displayType == DisplayType.NUMBERED_LIST) {
			if (adapter != null) {
				adapter.onMediaLoaded(selectedData.first, selectedData.second);
			}
		}
	}

	private void loadData() {
		Logger2.tag(TAG23).debug("loadData called");
		resultsLiveData = viewModel.getHighlights(listSystemName, limit, displayType);
		// Kept in a field so that onDestroyView removes exactly this observer.
		resultsObserver = o -> showShortStations((Resource) o);
		resultsLiveData.observe(getViewLifecycleOwner(), resultsObserver);
	}

	/**
	 * Creates a new instance of this fragment for the given highlight.
	 *
	 * @return the new instance of this fragment
	 */
	public static HighlightCarouselFragment newInstance(
			Highlight item,
			int limit) {

		HighlightCarouselFragment fragment = new HighlightCarouselFragment();
		Bundle args = new Bundle();
		args.putParcelable("BUNDLE_KEY_SYSTEM_NAME",
				new FirebaseListSystemName(item.getSystemName()));
		// Stored as an ordinal, so whatever reads it must use the same enum order.
		args.putInt("BUNDLE_KEY_DISPLAY_TYPE", DisplayType.CAROUSEL.ordinal());
		args.putString("BUNDLE_KEY_HIGHLIGHT_NAME", item.getName());
		args.putString("BUNDLE_KEY_TITLE", item.getName());
		args.putInt("BUNDLE_KEY_LIMIT", limit);
		fragment.setArguments(args);
		return fragment;
	}

	// ----------------------------------- PRIVATE METHODS --------------------------------------- //

	private void showShortStations(Resource resource) {
		Logger2.tag(TAG23).debug("observe getShortStationsList for systemName [%s] -> [%s]", listSystemName, resource);
		handleResource(resource, true);
	}

	// ----------------------------------- PROTECTED METHODS ------------------------------------- //

	@Override
	protected Observer createWatchObserver() {
		return o -> onPlayableSelected((Pair<MediaIdentifier, String>) o);
	}

	@Override
	protected void reloadItems() {
		// no op
	}


	// ---------------------------- LIFECYCLE AND SYSTEM METHODS --------------------------------- //

	@Override
	public void onDestroyView() {
		// Removed before super.onDestroyView, while both references are still set.
		if (resultsLiveData != null && resultsObserver != null) {
			resultsLiveData.removeObserver(resultsObserver);
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		hideAllResultsText();

		// Load the data immediately only if a system name is specified
		if (listSystemName != null) {
			loadData();
			observeModule();
		}
		else {
			// With no system name, the fragment hides itself unless initial header data is
			// present.
			if (initialHeaderData == null) {
				hideContent();
			}
		}
	}

	@Override
	protected void injectComponent(@NonNull ComponentInterface componentInterface) {
		componentInterface.inject(this);
	}


}
