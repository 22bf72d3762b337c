package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;
import ui.binding.SettingsHeaderBinding;

/**
 * The header shown above the settings. Subclasses fill its views, which exist between
 * onCreateView and onDestroyView.
 */
public abstract class SettingsScreenConfig extends Fragment {

    private SettingsHeaderBinding binding;

    protected final SettingsHeaderBinding binding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SettingsHeaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
