/*
 * Tracking dialog about podcast favorites with a different text on first display. The first-time
 * flag travels in the arguments, is read back in onCreate and picks the label text in
 * onViewCreated. The arguments also carry the positive label resource and deep link screen, and
 * the builder gets a favorites background.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.binding.TextScrollBinding;
import app.deeplink.DeepLinkRouter;
import app.resources.Drawables;
import app.resources.ResourceIds;

public class PodcastFavoritesFragment extends TrackingDialogFragment {

    public static final String TAG = "h";

    private TextScrollBinding binding;
    private boolean firstTime;

    public static DialogFragment newInstance(boolean firstTime) {
        DialogFragment dialog = new PodcastFavoritesFragment();

        Bundle args = new Bundle();
        // The flag is kept in arguments so it survives the system recreating the fragment.
        args.putBoolean("BUNDLE_KEY_FIRST_TIME", firstTime);
        args.putInt("BUNDLE_KEY_POSITIVE_STRING_RESOURCE", ResourceIds.podcastFavoritesPositive);
        args.putInt("BUNDLE_KEY_TARGET", DeepLinkRouter.DeepLinkScreen.PODCAST_FAVORITES.ordinal());

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = requireArguments();
        // Read in onCreate, which runs before onCreateView and onViewCreated use it.
        this.firstTime = args.getBoolean("BUNDLE_KEY_FIRST_TIME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is held until onDestroyView so onViewCreated can reach the label.
        this.binding = TextScrollBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, newInstance(true) shows the first-time text and newInstance(false) the
        // regular one.
        binding.label.setText(firstTime
                ? ResourceIds.podcastFavoritesFirstTimeText
                : ResourceIds.podcastFavoritesText);
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return super.configureBuilder(builder)
                .setBackground(ResourcesCompat
                        .getDrawable(getResources(), Drawables.favoritesDrawable, null));
    }
}
