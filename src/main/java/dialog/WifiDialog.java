package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.calteto.android.R;

/**
 * Asks whether the mobile (metered) network may be used although the Wi-Fi-only setting is on;
 * the activity, a {@link Listener}, is told when the user allows it.
 */
public abstract class WifiDialog extends DialogFragment {

    public interface Listener {
        /**
         * The user allows downloads over the mobile network for the request with this identifier.
         */
        void onCallerIdentifier(String identifier);

        /**
         * The user allows streaming over the mobile network; the media, if any, is to be played.
         */
        void onMediaAllowed(@Nullable MediaDescriptionCompat mediaData);
    }

    @StringRes
    protected abstract int getMessage();

    protected abstract void onAllowed(@NonNull Listener listener);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wifi_dialog_title)
                .setMessage(getMessage())
                .setPositiveButton(R.string.wifi_dialog_allow, (dialog, which) -> {
                    if (getActivity() instanceof Listener) {
                        onAllowed((Listener) getActivity());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
