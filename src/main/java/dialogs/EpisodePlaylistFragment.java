/*
 * Tracking dialog for the episode playlist: its arguments carry the positive label resource and
 * the deep link screen, its content is a scroll view layout and the builder gets a background
 * drawable.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.binding.ScrollViewBinding2;
import app.deeplink.DeepLinkRouter;
import app.resources.Drawables;
import app.resources.ResourceIds;

public class EpisodePlaylistFragment extends TrackingDialogFragment {

    public static final String TAG = "g";

    private ScrollViewBinding2 binding;

    public static DialogFragment newInstance() {
        DialogFragment dialog = new EpisodePlaylistFragment();

        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_POSITIVE_STRING_RESOURCE", ResourceIds.episodePlaylistPositive);
        // Stored as an ordinal, which stays meaningful only while the DeepLinkScreen order is
        // unchanged.
        args.putInt("BUNDLE_KEY_TARGET", DeepLinkRouter.DeepLinkScreen.EPISODE_PLAYLIST.ordinal());

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned root becomes the fragment's view.
        this.binding = ScrollViewBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the binding does not outlive the view it wraps.
        this.binding = null;
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return super.configureBuilder(builder)
                .setBackground(ResourcesCompat
                        .getDrawable(getResources(), Drawables.episodePlaylistDrawable, null));
    }
}
