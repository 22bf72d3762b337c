/*
 * Login screen of the onboarding flow. It inflates its layout, wires the username and password
 * fields and the login, forgot-password and sign-up buttons, and installs its toolbar as the
 * activity's support action bar. A login tap clears earlier errors, trims both inputs and checks
 * each one as not empty; only then are the credentials handed to the fragment container, though
 * the tap is tracked either way. A watcher on both fields runs its inherited behaviour, then
 * colours the login button green when both fields hold text and gray otherwise. The other two
 * buttons only navigate through the container and record tracking events.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.BaseActivity;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.util.validator.ValidationUtils;
import de.calteto.android.view.ClearErrorOnTextChangedWatcher;
import de.calteto.player.error.ClearErrorEvent;
import de.calteto.player.util.validator.NotEmptyValidator;

import timber.log.Timber;

public class LoginFragment extends BaseOnboardingFragment {

    private static final String TAG = LoginFragment.class.getSimpleName();

    private EditText mUsernameEditText;
    private EditText mPasswordEditText;
    private Button mLoginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes. Its views are still rebuilt,
        // so initViews runs again from onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the container's action bar is set back to the
        // login title each time the fragment returns to the foreground.
        mFragmentContainer.showActionBar(true, getActivity().getString(R.string.rde_btn_logIn_s));
    }

    private void initViews() {
        mUsernameEditText = (EditText) getView().findViewById(R.id.editText_username);
        mPasswordEditText = (EditText) getView().findViewById(R.id.editText_password);

        // Both fields use the same watcher type, and each one checks both fields through
        // areRequiredFieldsSet. A change in either field therefore updates the button.
        mUsernameEditText.addTextChangedListener(new CredentialEditTextWatcher(mUsernameEditText));
        mPasswordEditText.addTextChangedListener(new CredentialEditTextWatcher(mPasswordEditText));

        mLoginButton = (Button) getView().findViewById(R.id.button_login);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear previous error messages
                errorNotifier.notify(new ClearErrorEvent(false, getClass().getSimpleName()));

                // The trimmed values are what gets validated and sent, so input made only of
                // spaces fails the not-empty check.
                String username =mUsernameEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();


                boolean valid = ValidationUtils.validateField(mUsernameEditText, new NotEmptyValidator(getActivity(), username));
                // Using &= instead of && means the password is still validated after the username
                // has failed, so both fields are checked on every tap.
                valid &= ValidationUtils.validateField(mPasswordEditText, new NotEmptyValidator(getActivity(), password));

                if (valid) {
                    mFragmentContainer.login(username, password);
                }

                // Tracked on every tap, whether or not validation passed.
                mTracker.trackButton(ButtonEvent.LOGIN_LOGIN);
            }
        });

        TextView textView_forgotPassword = (TextView) getView().findViewById(R.id.textView_forgotPassword);
        textView_forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(TAG).i("Opening Forgot password screen");
                mFragmentContainer.showForgotPasswordFragment();
                mTracker.trackLink(LinkEvent.REQUEST_PASSWORD);
            }
        });

        Button button_newAccount = (Button) getView().findViewById(R.id.button_newAccount);
        button_newAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(TAG).i("Go to sign up");
                mFragmentContainer.showSignupFragment();
                mTracker.trackButton(ButtonEvent.CREATE_NEW_ACCOUNT);
            }
        });

        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {

        // let this fragment take part in the options menu callbacks
        setHasOptionsMenu(true);

        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        toolbar.setDrawingCacheBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.rde_btn_logIn_s));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The action bar is read back after setSupportActionBar, so the up and home settings apply
        // to this toolbar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Tints the toolbar's contents white, to match the title colour set above.
        BaseActivity.colorizeToolbar(getActivity(), toolbar, getResources().getColor(R.color.white));
    }

    private class CredentialEditTextWatcher extends ClearErrorOnTextChangedWatcher {

        public CredentialEditTextWatcher(EditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs the parent watcher's behaviour before the button colour is updated.
            super.afterTextChanged(s);

            // Only the background changes here; the real check still happens on click.
            if (areRequiredFieldsSet()) {
                mLoginButton.setBackgroundResource(R.drawable.selector_button_green);
            } else {
                mLoginButton.setBackgroundResource(R.drawable.selector_button_gray);
            }
        }
    }

    private boolean areRequiredFieldsSet() {
        // Checks the raw, untrimmed text, so a field holding only spaces counts as set and turns
        // the button green, even though login validation rejects it.
        return !mPasswordEditText.getText().toString().isEmpty() && !mUsernameEditText.getText().toString().isEmpty();
    }
}
