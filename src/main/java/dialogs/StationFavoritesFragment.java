/*
 * Tracking dialog about station favorites whose label text differs on first display. newInstance
 * sets the first-time flag both on the instance and in the arguments, onCreate reads it back from
 * the arguments, and onViewCreated picks the text. The arguments also hold the positive label
 * resource and deep link screen, and the builder gets the favorites background.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.binding.InfoScrollBinding;
import app.deeplink.DeepLinkRouter;
import app.resources.Drawables;
import app.resources.ResourceIds;

public class StationFavoritesFragment extends TrackingDialogFragment {

    public static final String TAG = "i";

    private InfoScrollBinding binding;
    private boolean firstTime;

    @NonNull
    public static DialogFragment newInstance(boolean firstTime) {
        DialogFragment dialog = new StationFavoritesFragment();
        ((StationFavoritesFragment) dialog).firstTime = firstTime;

        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_KEY_FIRST_TIME", firstTime);
        args.putInt("BUNDLE_KEY_POSITIVE_STRING_RESOURCE", ResourceIds.stationFavoritesPositive);
        args.putInt("BUNDLE_KEY_TARGET", DeepLinkRouter.DeepLinkScreen.STATION_FAVORITES.ordinal());

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = requireArguments();
        // Taking the value from arguments makes it correct also for a fragment the system
        // recreated without newInstance.
        this.firstTime = args.getBoolean("BUNDLE_KEY_FIRST_TIME");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedState) {
        this.binding = InfoScrollBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no binding to a destroyed view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, newInstance(true) shows the first-time text and newInstance(false) the
        // regular one.
        binding.label.setText(firstTime
                ? ResourceIds.stationFavoritesFirstTimeText
                : ResourceIds.stationFavoritesText);
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return super.configureBuilder(builder)
                .setBackground(ResourcesCompat.getDrawable(getResources(), Drawables.favoritesDrawable, null));
    }
}
