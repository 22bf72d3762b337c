/*
 * A fragment that inflates the settings header and gets its dependencies from the activity's
 * component. Injection happens in onAttach, and the binding exists from onCreateView to
 * onDestroyView. Subclasses reach both through binding() and alarmViewModel().
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;
import ui.binding.SettingsHeaderBinding;

import android.content.Context;

import app.base.ComponentInterface;
import app.data.PreferenceStore;
import app.util.ActivityUtils;
import app.viewmodel.AlarmClockViewModel;

/**
 * The header shown above the settings. Subclasses fill its views, which exist between
 * onCreateView and onDestroyView.
 */
public abstract class SettingsScreenConfig extends Fragment {

    /**
     * Null before onCreateView and after onDestroyView; binding() returns that null outside the
     * view's lifetime.
     */
    private SettingsHeaderBinding binding;

    /** Set by ComponentInterface.inject(SettingsScreenConfig) in onAttach. */
    public PreferenceStore preferences;
    public AlarmClockViewModel alarmViewModel;

    protected final SettingsHeaderBinding binding() {
        return binding;
    }

    protected final AlarmClockViewModel alarmViewModel() {
        return alarmViewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // super.onAttach runs before injection, so the fields are set only once the fragment is
        // attached and requireActivity() can succeed.
        super.onAttach(context);
        ((ComponentInterface) ActivityUtils.getComponent(requireActivity())).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = SettingsHeaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops the fragment from holding the old view hierarchy once it has
        // been destroyed, while the fragment itself lives on.
        binding = null;
    }
}
