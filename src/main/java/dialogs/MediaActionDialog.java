/*
 * Confirm-or-cancel dialog for a media item: confirming passes the item set through setMedia to
 * the host's onMediaSelected, and cancelling runs the fragment's cancel handling.
 */
package dialogs;

import android.content.DialogInterface;
import android.support.v4.media.MediaDescriptionCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.ResourceIds;

public class MediaActionDialog extends BaseDialogFragment {

    /**
     * Not saved in arguments, so it is null if setMedia was never called or the fragment was
     * recreated.
     */
    private MediaDescriptionCompat media;

    public static MediaActionDialog newInstance() {
        return new MediaActionDialog();
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        listener.onMediaSelected(media);
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        this.onCancel(dialog);
    }

    /**
     * Must be called before the user confirms, or the host receives null.
     */
    public void setMedia(MediaDescriptionCompat description) {
        this.media = description;
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return builder
                .setMessage(ResourceIds.mediaActionMessage)
                .setPositiveButton(ResourceIds.dialogConfirm, this::onPositiveClicked)
                .setNegativeButton(ResourceIds.dialogCancel, this::onNegativeClicked);
    }
}
