/*
 * Persistent notice that the app runs in expert mode; its negative button opens a share chooser
 * carrying a documentation link as plain text.
 */
package dialogs;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DocumentationDialog extends BaseDialogFragment {

    public static DialogFragment newInstance() {
        return new DocumentationDialog();
    }

    @Override
    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        // The share intent is built once here and captured by the click listener; it holds the
        // link as text and a title.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://wiki.example/spaces/PROD/pages/1370488837/Android-specific+QA");
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Documentation");

        return builder
                .setMessage("You are currently in \"Expert Mode\", either because you have a DEBUG build, or because you have the INTERNAL app installed.\n\n"
                        + "Your experience may be skewed from the RELEASE version and unfortunately we cannot accept bug reports if you don't reproduce them in a RELEASE version.\n")
                .setPositiveButton("Understood", null)
                .setNegativeButton("How?", (dialog, which) -> {
                    // createChooser makes the system show an app picker every time instead of a
                    // remembered default.
                    requireContext().startActivity(Intent.createChooser(sendIntent, "Documentation"));
                });
    }

    @Override
    protected boolean isPersistent() {
        // Always persistent, so the user has to answer with one of the two buttons.
        return true;
    }
}
