/*
 * Dialog with a confirmation message whose one button reports onConfirmed to the host; a
 * persistent instance cannot be cancelled and labels the button differently.
 */
package dialogs;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.ResourceIds;

public class ConfirmationDialog extends BaseDialogFragment {

    /**
     * Set only on the instance, not in arguments, so a fragment the system recreates is no longer
     * persistent.
     */
    private boolean persistent;

    public static BaseDialogFragment newInstance(boolean persistent) {
        BaseDialogFragment dialogFragment = new ConfirmationDialog();
        ((ConfirmationDialog) dialogFragment).persistent = persistent;
        return dialogFragment;
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        listener.onConfirmed();
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return builder
                .setMessage(getString(ResourceIds.confirmationMessage))
                .setPositiveButton((isPersistent() ? ResourceIds.persistentConfirmButton : android.R.string.ok),
                        this::onPositiveClicked);
    }

    @Override
    protected boolean isPersistent() {
        return persistent;
    }
}
