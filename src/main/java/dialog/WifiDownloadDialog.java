/*
 * Download variant of the Wi-Fi dialog. The caller sets the request identifier after newInstance,
 * the identifier is saved into and restored from the instance state, and on allow it is handed to
 * the listener's onCallerIdentifier.
 */
package dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;

/**
 * Asks to allow a download over the mobile network.
 */
public class WifiDownloadDialog extends WifiDialog {

    private static final String KEY_REQUEST_IDENTIFIER = "requestIdentifier";

    /**
     * Kept in a field rather than in the arguments, so onSaveInstanceState and onCreate carry it
     * across recreation. It stays null if it was never set.
     */
    private String requestIdentifier;

    public static WifiDownloadDialog newInstance() {
        return new WifiDownloadDialog();
    }

    public void setRequestIdentifier(String identifier) {
        requestIdentifier = identifier;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value only when the key was saved, so the field is left untouched on first
        // creation.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_REQUEST_IDENTIFIER)) {
            requestIdentifier = savedInstanceState.getString(KEY_REQUEST_IDENTIFIER);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_REQUEST_IDENTIFIER, requestIdentifier);
    }

    @Override
    protected int getMessage() {
        return R.string.wifi_download_message;
    }

    @Override
    protected void onAllowed(@NonNull Listener listener) {
        listener.onCallerIdentifier(requestIdentifier);
    }
}
