/*
 * Base dialog fragment whose dialog comes from a themed Material alert builder rather than a
 * fragment container. onCreateDialog inflates the subclass view through onCreateView and
 * onViewCreated and attaches it to the builder. It then runs configureBuilder for message and
 * buttons, and configureDialog for cancel and window settings. The host context must implement
 * DialogEventListener, which subclasses call from their buttons between attach and detach.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.listeners.FavoriteDialogCallback;
import app.resources.DimenIds;
import app.resources.Drawables;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Filled in onCreateDialog and returned by getView, since the view lives in the alert dialog.
     */
    private View contentView;
    protected DialogEventListener listener;

    public interface DialogEventListener extends FavoriteDialogCallback {
        void onTextEntered(String text);

        void onMediaSelected(MediaDescriptionCompat mediaDescription);

        void onConfirmed();
    }

    private ThemedAlertBuilder createBuilder() {
        return new ThemedAlertBuilder(requireContext(), DimenIds.dialogTheme);
    }

    @Override
    final public View getView() {
        return contentView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A host without the interface fails here at attach, with the context named in the
            // message, not later on a button click.
            this.listener = (DialogEventListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement DialogEventListener");
        }
    }

    @Override
    final public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ThemedAlertBuilder builder = createBuilder();
        builder.setBackground(ResourcesCompat
                .getDrawable(getResources(), Drawables.dialogDrawable, null));

        // The view is inflated with a null container and onViewCreated is called directly, so the
        // subclass view is set up before it goes into the builder.
        contentView = onCreateView(getLayoutInflater(), null, savedInstanceState);
        if (contentView != null) {
            onViewCreated(contentView, savedInstanceState);
            ThemedAlertBuilder.attachView(builder, contentView);
        }

        return configureDialog(configureBuilder(builder).create());
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Committing after state was saved or after the manager was destroyed throws, so the show
        // request is dropped instead.
        if (manager.isDestroyed() || manager.isStateSaved()) {
            return; // skip showing with invalid state to prevent crashes
        }
        super.show(manager, tag);
    }

    protected MaterialAlertDialogBuilder configureBuilder(MaterialAlertDialogBuilder builder) {
        return builder;
    }

    protected androidx.appcompat.app.AlertDialog configureDialog(androidx.appcompat.app.AlertDialog dialog) {

        // A persistent dialog ignores outside touches and back presses; only its buttons close it.
        dialog.setCanceledOnTouchOutside(!isPersistent());
        setCancelable(!isPersistent());

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(.7f);

        return dialog;
    }

    /**
     * The default lets the dialog be cancelled; subclasses override it to return true.
     */
    protected boolean isPersistent() {
        return false;
    }

    // we use our custom builder, since the content view will be constructed in onCreateDialog
    private static class ThemedAlertBuilder extends MaterialAlertDialogBuilder {

        // sets the dialog theme explicitly
        public ThemedAlertBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        static MaterialAlertDialogBuilder attachView(ThemedAlertBuilder dialog, View view) {
            return dialog.attachViewInternal(view);
        }

        private MaterialAlertDialogBuilder attachViewInternal(View view) {
            return super.setView(view);
        }

        /**
         * Blocking setView leaves attachView, used by onCreateDialog, as the only way to set
         * content.
         */
        @Override
        public final MaterialAlertDialogBuilder setView(View view) {
            throw new UnsupportedOperationException("Views on dialog fragments are set in onCreateView");
        }
    }
}
