/*
 * Collects a username, email, password, confirmation and three switches for account creation, and
 * hands a NewUser to mFragmentContainer once validation passes. initViews, run from onViewCreated,
 * looks up every view and wires the listeners. Text watchers and the terms and privacy switches
 * both recolor the create button green or gray by checking whether the required inputs are filled.
 * The button stays clickable in either color, so validateFields on click is the real gate. The
 * terms and privacy labels open InfoActivity with a URL built from the web base URL, and the
 * switches and links report to the inherited mTracker.
 */
package de.calteto.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.account.NewUser;
import de.calteto.android.activity.InfoActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.SwitchEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.ViewUtils;
import de.calteto.player.util.validator.ConfirmPasswordValidator;
import de.calteto.player.util.validator.EmailValidator;
import de.calteto.player.util.validator.NotEmptyValidator;
import de.calteto.player.util.validator.SwitchTriggeredValidator;

import timber.log.Timber;

public class SignupFragment extends BaseOnboardingFragment {
    
    private static final String TAG = "SignupFragment";
    
    private EditText mUserNameEditText;
    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private EditText mConfirmPasswordEditText;
    
    private SwitchCompat mNewsletterSwitch;
    private SwitchCompat mTermsSwitch;
    private SwitchCompat mPrivacyPolicySwitch;
    
    private TextView mTermsTextView;
    private TextView mPrivacyTextView;
    
    private Button mSignUpButton;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
    
    /**
     * getView() is non-null here only because this runs from onViewCreated; calling it earlier
     * would fail on the first lookup.
     */
    private void initViews() {
        mUserNameEditText = (EditText) getView().findViewById(R.id.editText_username);
        mEmailEditText = (EditText) getView().findViewById(R.id.editText_email);
        mPasswordEditText = (EditText) getView().findViewById(R.id.editText_password);
        mConfirmPasswordEditText = (EditText) getView().findViewById(R.id.editText_confirmPassword);
        mNewsletterSwitch = (SwitchCompat) getView().findViewById(R.id.switch_subscribeNewsletter);
        mTermsSwitch = (SwitchCompat) getView().findViewById(R.id.switch_signupTerms);
        mPrivacyPolicySwitch = (SwitchCompat) getView().findViewById(R.id.switch_privacyPolicy);
        mTermsTextView = (TextView) getView().findViewById(R.id.textView_signupTerms);
        mPrivacyTextView = (TextView) getView().findViewById(R.id.textView_privacyPolicy);
        mSignUpButton = (Button) getView().findViewById(R.id.button_createAccount);
        
        // Each required text field gets its own watcher, so typing in any of the four rechecks the
        // button color.
        mUserNameEditText.addTextChangedListener(new RequiredEditTextWatcher(mUserNameEditText));
        mEmailEditText.addTextChangedListener(new RequiredEditTextWatcher(mEmailEditText));
        mPasswordEditText.addTextChangedListener(new RequiredEditTextWatcher(mPasswordEditText));
        mConfirmPasswordEditText.addTextChangedListener(new RequiredEditTextWatcher(mConfirmPasswordEditText));
        
        mNewsletterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The newsletter switch is only tracked here; its value is read when the button is
                // clicked.
                if(isChecked) {
                    mTracker.trackSwitch(SwitchEvent.NEWSLETTER_ON);
                } else {
                    mTracker.trackSwitch(SwitchEvent.NEWSLETTER_OFF);
                }
            }
        });
        
        mTermsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.trackLink(LinkEvent.TERMS_AND_CONDITIONS);
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                // These extra keys must match the keys InfoActivity reads; the URL is the terms
                // string resource formatted with the web base URL.
                intent.putExtra("info_tag", "terms_info_tag");
                intent.putExtra(
                        "url_info_key",
                        getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)));
                getActivity().startActivity(intent);
            }
        });
        
        mPrivacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.trackLink(LinkEvent.PRIVACY_POLICY);
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                intent.putExtra("info_tag", "privacy_info_tag");
                intent.putExtra("url_info_key", getString(R.string.privacy_url, getString(R.string.web_baseUrl)));
                getActivity().startActivity(intent);
            }
        });
        
        // Shared by the terms and privacy switches: checking one turns the button green only if
        // everything else is also set, and unchecking always turns it gray. Example: with all four
        // fields filled and terms checked, checking privacy gives green, and then unchecking terms
        // gives gray.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    if(areRequiredFieldsSet()) {
                        mSignUpButton.setBackgroundResource(R.drawable.selector_button_green);
                    } else {
                        mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
                    }
                } else {
                    mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
                }
            }
        };
        
        mPrivacyPolicySwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        mTermsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        mSignUpButton.setOnClickListener(new SignupOnClickListener());
    }
    
    /**
     * Steps run in order: track the click, clear shown errors, hide the keyboard, read and trim
     * the inputs, log, then validate before signing up.
     */
    private class SignupOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mTracker.trackButton(ButtonEvent.CREATE_ACCOUNT);
            // this.getClass() inside this inner class yields SignupOnClickListener, so that simple
            // name is sent with the clear event.
            errorNotifier.notify(new ClearErrorEvent(false, this.getClass().getSimpleName()));
            ViewUtils.hideKeyboard(getActivity());
            String userName = mUserNameEditText.getText().toString().trim();
            String emailAddress = mEmailEditText.getText().toString().trim();
            String password = mPasswordEditText.getText().toString().trim();
            boolean subscribe = mNewsletterSwitch.isChecked();
            // The log records only whether the password is non-empty, never its text.
            Timber.tag(TAG).d(String.format("Attempting to signup with username: %s, emailaddress: %s, password not empty: %s, newsletter: %s",
                    userName, emailAddress, !TextUtils.isEmpty(password), subscribe));
            if(validateFields()) {
                // NewUser takes email first, then password, then username, which differs from the
                // order in which the fields are read above.
                NewUser newUser = new NewUser(emailAddress, password, userName, subscribe);
                mFragmentContainer.signup(newUser);
            }
        }
    }
    
    private class RequiredEditTextWatcher extends ClearErrorOnTextChangedWatcher {
        
        public RequiredEditTextWatcher(EditText editText) {
            super(editText);
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // The superclass handles the field itself first; this override then recolors the
            // button.
            super.afterTextChanged(s);
            if(areRequiredFieldsSet()) {
                mSignUpButton.setBackgroundResource(R.drawable.selector_button_green);
            } else {
                mSignUpButton.setBackgroundResource(R.drawable.selector_button_gray);
            }
        }
    }
    
    private boolean validateFields() {
        String userName = mUserNameEditText.getText().toString().trim();
        String emailAddress = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString().trim();
        String confirmPassword = mConfirmPasswordEditText.getText().toString().trim();
        
        // Uses non-short-circuit & so that every validator runs and every invalid field shows its
        // error, with both labels shaking, in one pass; && would stop at the first failure. Inputs
        // are trimmed, so a username of "  " fails here even though areRequiredFieldsSet counts it
        // as filled. The confirmation is compared against the trimmed password.
        return (ValidationUtils.validateField(mUserNameEditText, new NotEmptyValidator(getActivity(), userName))
                & ValidationUtils.validateField(mEmailEditText, new EmailValidator(getActivity(), emailAddress))
                & ValidationUtils.validateField(mPasswordEditText, new NotEmptyValidator(getActivity(), password))
                & ValidationUtils.validateField(mConfirmPasswordEditText, new ConfirmPasswordValidator(getActivity(), password, confirmPassword))
                & (ValidationUtils.validateFieldShake(mTermsTextView, getActivity(), new SwitchTriggeredValidator(getActivity(), mTermsSwitch.isChecked()))
                & (ValidationUtils.validateFieldShake(mPrivacyTextView, getActivity(), new SwitchTriggeredValidator(getActivity(), mPrivacyPolicySwitch.isChecked())))));
    }
    
    /**
     * Checks only for non-empty, untrimmed text plus the two switches, so a green button does not
     * guarantee that validateFields will pass.
     */
    private boolean areRequiredFieldsSet() {
        return !mUserNameEditText.getText().toString().isEmpty()
                && !mEmailEditText.getText().toString().isEmpty()
                && !mPasswordEditText.getText().toString().isEmpty()
                && !mConfirmPasswordEditText.getText().toString().isEmpty()
                && mTermsSwitch.isChecked()
                && mPrivacyPolicySwitch.isChecked();
    }
    
}
