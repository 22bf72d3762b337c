/*
 * Base for module-list fragments whose modules sit in a flex layout inside a scroll view.
 * onCreateView inflates that layout, getModuleContainer hands the flex layout to
 * ModuleListFragment, and onViewCreated disables nested scrolling and installs a touch listener.
 * The listener hides the keyboard when a touch begins on the list.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.UiUtils;
import app.ui.ModuleListFragment;
import app.util.DebugStrings;
import ui.binding.ScrollFlexBinding;

import logging.Logger2;

public abstract class ScrollableListFragment extends ModuleListFragment {

	// -------------------------------- CONSTANT SECTION ---------------------------------- //
	private static final String TAG22 = "h1";

	private ScrollFlexBinding binding;

	// ----------------------------------- PRIVATE METHODS --------------------------------------- //

	private boolean onListTouched(View v, MotionEvent event) {
		Logger2.tag(TAG22).debug("onTouch with motionEvent = [%s]", event);
		// Only ACTION_DOWN triggers the hide, so it runs once per gesture and not on every move
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			UiUtils.hideKeyboard(getActivity(),getView());
		}
		// Return false, because we don't consume the event
		return false;
	}

	private void initTouchListener() {
		// Nested scrolling is turned off on the scroll view.
		binding.scrollView.setNestedScrollingEnabled(false);
		binding.scrollView.setOnTouchListener(this::onListTouched);
	}

	@Override
	protected final ViewGroup getModuleContainer() {
		// Final, so subclasses cannot change where modules go. The binding exists only between
		// onCreateView and onDestroyView.
		return binding.flexLayout;
	}

	// --------------------------- FRAGMENT LIFECYCLE METHODS ------------------------------ //

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {

		Logger2.tag(TAG22).debug("onCreateView with: savedState = [%s]", DebugStrings.bundleToString(savedInstanceState));
		this.binding = ScrollFlexBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the base setup, while the binding inflated in onCreateView is still set.
		initTouchListener();
	}
}
