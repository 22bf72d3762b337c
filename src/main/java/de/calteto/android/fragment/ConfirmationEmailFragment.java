/*
 * Shows the confirmation email screen. Tapping its button records an email-confirmed button event
 * and then returns the user to the launch flow.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.calteto.android.R;
import de.calteto.android.activity.LaunchActivity;
import de.calteto.android.tracking.ButtonEvent;

public class ConfirmationEmailFragment extends BaseTrackingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirmation_email, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup goes through the activity, whose view hierarchy includes this fragment's
        // inflated layout by now. The button must exist there, or the listener call throws.
        Button checkEmail = (Button) getActivity().findViewById(R.id.button_check_email);
        checkEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The event is recorded before navigation starts.
                mTracker.trackButton(ButtonEvent.EMAIL_CONFIRMED);
                redirectToLogin();
            }
        });
    }

    private void redirectToLogin() {
        LaunchActivity.show(getActivity());
    }
}
