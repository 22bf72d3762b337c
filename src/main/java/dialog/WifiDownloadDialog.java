package dialog;

import androidx.annotation.NonNull;

import de.calteto.android.R;

/**
 * Asks to allow a download over the mobile network.
 */
public class WifiDownloadDialog extends WifiDialog {

    private String requestIdentifier;

    public static WifiDownloadDialog newInstance() {
        return new WifiDownloadDialog();
    }

    public void setRequestIdentifier(String identifier) {
        requestIdentifier = identifier;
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
