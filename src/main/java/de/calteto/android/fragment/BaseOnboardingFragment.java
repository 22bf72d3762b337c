/*
 * Base class for onboarding fragments. It requires the hosting context to implement
 * FragmentContainer and keeps that reference only from onAttach to onDetach. It injects the error
 * notifier once the activity is created. On every stop it sends a ClearErrorEvent tagged with the
 * concrete subclass's simple name, so errors are cleared per screen.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;

import de.calteto.android.account.NewUser;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ClearErrorEvent;

import javax.inject.Inject;

public class BaseOnboardingFragment extends BaseTrackingFragment {

    @Inject
    ErrorNotifier errorNotifier;

    /**
     * Set in onAttach and cleared in onDetach. Subclasses may use it only while attached.
     */
    protected FragmentContainer mFragmentContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    /**
     * getClass returns the runtime subclass, so each onboarding screen clears errors under its own
     * name.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Reset error
        errorNotifier.notify(new ClearErrorEvent(true, this.getClass().getSimpleName()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement FragmentContainer fails at attach time with a message
            // naming the context.
            mFragmentContainer = (FragmentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentContainer");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentContainer = null;
    }

    /**
     * An interface which must be implemented by the container of onboarding fragments.
     * Use it to pass results for events happening in the onboarding fragments.
     */
    public interface FragmentContainer {
        void connectWithGoogle();
        void connectWithFacebook();
        void continueWithAnonymous();
        void showSignupFragment();
        void showLoginFragment();
        void showConfirmationEmailFragment();
        void showForgotPasswordFragment();
        void signup(final NewUser newUser);
        void login(String username, String password);
        void retrieveForgottenPassword(String email);
        void showActionBar(boolean show, String title);
    }
}
