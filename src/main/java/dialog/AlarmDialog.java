/*
 * Dialog fragment whose one argument, the sticky flag, chooses its form. Sticky makes it
 * non-cancelable, with a stop button that asks the hosting activity, if it is an
 * AlarmController.Listener, to stop the alarm. Otherwise it is cancelable and has a plain OK
 * button.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import alarm.AlarmController;

import de.calteto.android.R;

/**
 * Shown while the offline alarm rings (sticky: it stays until the alarm is stopped) or after it
 * was stopped from its notification.
 */
public class AlarmDialog extends DialogFragment {

    private static final String KEY_STICKY = "BUNDLE_KEY_STICKY";

    public static AlarmDialog newInstance(boolean stickyNotification) {
        AlarmDialog dialog = new AlarmDialog();
        Bundle args = new Bundle();
        // The flag is stored in the arguments bundle, so it survives the fragment being recreated.
        args.putBoolean(KEY_STICKY, stickyNotification);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean sticky = requireArguments().getBoolean(KEY_STICKY);
        // A sticky dialog ignores back presses and outside touches, which leaves the stop button
        // as its only way out.
        setCancelable(!sticky);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.alarm_title)
                .setMessage(R.string.alarm_dialog_message);
        if (sticky) {
            builder.setPositiveButton(R.string.alarm_dialog_stop, (d, which) -> {
                // An activity that is not a listener gets no call, and the button then only closes
                // the dialog.
                if (getActivity() instanceof AlarmController.Listener) {
                    ((AlarmController.Listener) getActivity()).onStopAlarm();
                }
            });
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
