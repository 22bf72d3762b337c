/*
 * Dialog with a message, an icon and confirm and cancel buttons; confirming hands the text last
 * given to setText to the host's onTextEntered.
 */
package dialogs;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.Drawables;
import app.resources.ResourceIds;

public class TextInputDialog extends BaseDialogFragment {

    /**
     * Starts empty, so confirming without setText sends an empty string; it is not saved in
     * arguments, so recreation resets it.
     */
    private String text = "";

    public static TextInputDialog newInstance() {
        return new TextInputDialog();
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        listener.onTextEntered(text);
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        // The negative button runs the fragment's cancel handling instead of reporting anything to
        // the host.
        this.onCancel(dialog);
    }

    public void setText(String publicText) {
        this.text = publicText;
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return builder
                .setMessage(ResourceIds.textInputMessage)
                .setPositiveButton(ResourceIds.dialogConfirm, this::onPositiveClicked)
                .setNegativeButton(ResourceIds.dialogCancel, this::onNegativeClicked)
                .setIcon(Drawables.textInputDrawable);
    }
}
