/*
 * Collects an e-mail address for a password reset inside the onboarding flow. While the user
 * types, the field's error is cleared and the send button turns green when there is text and gray
 * when it is empty. On send, earlier errors are cleared through errorNotifier, the tap is tracked,
 * and the trimmed address is checked with EmailValidator. Only a valid address is passed to
 * mFragmentContainer.retrieveForgottenPassword. The views are looked up from getView in
 * onViewCreated, so they exist only after onCreateView has returned the layout.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.calteto.android.R;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.validator.EmailValidator;

public class ForgotPasswordFragment extends BaseOnboardingFragment
{
    private static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews()
    {
        final Button sendButton = (Button) getView().findViewById(R.id.button_send);

        final EditText emailEditText = (EditText) getView().findViewById(R.id.editText_email);
        emailEditText.addTextChangedListener(new ClearErrorOnTextChangedWatcher(emailEditText)
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // The superclass call clears the field's error; the button colour is updated after
                // it.
                super.afterTextChanged(editable);

                // Uses the untrimmed text, so a field of only spaces counts as non-empty and turns
                // the button green, while send trims it to an empty address before validation.
                final boolean isNotEmpty = !emailEditText.getText().toString().isEmpty();
                if(isNotEmpty)
                {
                    sendButton.setBackgroundResource(R.drawable.selector_button_green);
                }
                else
                {
                    sendButton.setBackgroundResource(R.drawable.selector_button_gray);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Earlier errors are cleared before validating, so only the result of this attempt
                // is shown.
                errorNotifier.notify(new ClearErrorEvent(false, getClass().getSimpleName()));
                final String email = emailEditText.getText().toString().trim();

                // Tracked on every tap, whether or not the address then passes validation.
                mTracker.trackButton(ButtonEvent.RESET_PASSWORD);

                // The container is called only when validation passes; otherwise nothing is sent.
                if (ValidationUtils.validateField(emailEditText, new EmailValidator(getActivity(), email)))
                {
                    mFragmentContainer.retrieveForgottenPassword(email);
                }
            }
        });
    }
}
