/*
 * Inflates a FlexBinding in onCreateView and drops it after super.onDestroyView, so
 * getModuleContainer can return the binding's flexLayout only between those two calls. The saved
 * state is logged each time the view is created.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ModuleListFragment;
import ui.binding.FlexBinding;
import app.util.DebugStrings;
import timber.log.Timber;

public abstract class ViewBindingFragment extends ModuleListFragment {

    private static final String TAG = "l1";
    private FlexBinding binding;

    @Override
    protected final ViewGroup getModuleContainer() {
        return binding.flexLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(TAG).d("onCreateView with: savedState = [%s]", DebugStrings.bundleToString(savedInstanceState));
        binding = FlexBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
