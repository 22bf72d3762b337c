/*
 * Tracking dialog for episode downloads that puts its positive label resource and deep link target
 * screen into the arguments, shows a scroll view layout as content and adds an icon.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.binding.ScrollViewBinding;
import app.deeplink.DeepLinkRouter;
import app.resources.Drawables;
import app.resources.ResourceIds;

public class EpisodeDownloadsFragment extends TrackingDialogFragment {

    public static final String TAG = "f";

    private ScrollViewBinding binding;

    public static DialogFragment newInstance() {
        DialogFragment dialog = new EpisodeDownloadsFragment();

        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_POSITIVE_STRING_RESOURCE", ResourceIds.episodeDownloadsPositive);
        // The screen is stored by ordinal, so reordering the DeepLinkScreen constants changes
        // which screen a saved argument points to.
        args.putInt("BUNDLE_KEY_TARGET", DeepLinkRouter.DeepLinkScreen.EPISODE_DOWNLOADS.ordinal());

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to a parent here; the root is handed back as the fragment's view.
        this.binding = ScrollViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so the fragment keeps no reference to a destroyed view hierarchy.
        this.binding = null;
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return super.configureBuilder(builder)
                .setIcon(ResourcesCompat
                        .getDrawable(getResources(), Drawables.episodeDownloadsDrawable, null));
    }
}
