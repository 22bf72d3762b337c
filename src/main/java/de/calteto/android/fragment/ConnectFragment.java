/*
 * Onboarding screen that offers sign-in through the radiode account, Google or Facebook, or lets
 * the user skip and continue anonymously. Its four buttons stay inert until the injected session
 * provider emits a user. onResume subscribes to that stream, where each user switches the buttons
 * on with one shared click listener and an error switches them off, and onPause drops the
 * subscription. Views are bound in onViewCreated and injection happens in onActivityCreated, both
 * before onResume, so the subscription and the enable toggling find their collaborators ready.
 * Each click hands the chosen path to the host container and records a tracking event.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.util.FlavorUtils;
import de.calteto.player.api.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;

public class ConnectFragment extends BaseOnboardingFragment {

    private static final String TAG = "ConnectFragment";

    private TextView mRadioDeSigninTextView;
    private TextView mFacebookSignInTextView;
    private TextView mGoogleSignInTextView;
    private TextView mSkipTextView;

    @Inject
    SessionProvider mSessionProvider;
    Subscription mUserSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment object and its injected fields across activity recreation; views are
        // still inflated and rebound in onViewCreated each time.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        mFragmentContainer.showActionBar(false, getActivity().getString(R.string.rde_btn_logIn_s));

        // Subscribes afresh on every resume and keeps the handle so onPause can cancel it;
        // onBackpressureBuffer queues users that arrive faster than the observer handles them.
        mUserSubscription = AppObservable.bindSupportFragment(this,
                mSessionProvider.getUserObservable()
        )
                .onBackpressureBuffer()
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing user stream greys out all four buttons and removes their
                        // listeners, including skip, until the next resume subscribes again.
                        setViewEnabled(false);
                    }

                    @Override
                    public void onNext(User user) {
                        // Any emitted user, whatever its content, enables all four buttons.
                        setViewEnabled(true);
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();

        // Cancels the subscription made in onResume, which always runs before onPause, so the
        // handle is set.
        mUserSubscription.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * Needs the view inflated in onCreateView; getView() returns null before then.
     */
    private void bindViews() {
        mSkipTextView = (TextView) getView().findViewById(R.id.button_skipSignin);
        mRadioDeSigninTextView = (TextView) getView().findViewById(R.id.textView_radiodeSignIn);
        mGoogleSignInTextView = (TextView) getView().findViewById(R.id.textView_googleSignIn);
        // Visibility is only ever raised here; on the Amazon flavor the Google button keeps
        // whatever the layout declares.
        if (!FlavorUtils.isAmazon()) {
            mGoogleSignInTextView.setVisibility(View.VISIBLE);
        }
        mFacebookSignInTextView = (TextView) getView().findViewById(R.id.textView_facebookSignIn);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection lands here, before onResume reads mSessionProvider.
        getComponent().inject(this);
    }

    /**
     * Toggles the enabled state and the listener together, so disabled buttons also ignore clicks;
     * passing null detaches the listener.
     */
    private void setViewEnabled(boolean isEnabled) {
        mSkipTextView.setEnabled(isEnabled);
        mRadioDeSigninTextView.setEnabled(isEnabled);
        mGoogleSignInTextView.setEnabled(isEnabled);
        mFacebookSignInTextView.setEnabled(isEnabled);

        mSkipTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mRadioDeSigninTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mGoogleSignInTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
        mFacebookSignInTextView.setOnClickListener(isEnabled ? mConnectOnClickListener : null);
    }

    /**
     * Shared by all four buttons and told apart by view id; an id outside the four cases does
     * nothing.
     */
    private View.OnClickListener mConnectOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final ScreenEvent event = new ScreenEvent();

            switch (v.getId()) {
                case R.id.textView_radiodeSignIn:
                    mFragmentContainer.showLoginFragment();
                    mTracker.trackButton(ButtonEvent.LOGIN_RADIO_DE);
                    break;
                // Only the Google and Facebook paths also record a screen event, flagged true,
                // besides the button event.
                case R.id.textView_googleSignIn:
                    mFragmentContainer.connectWithGoogle();
                    event.setEvent(ScreenEvent.ScreenEventTypes.LOGIN_GOOGLE);
                    trackScreen(event, true);
                    mTracker.trackButton(ButtonEvent.LOGIN_GOOGLE);
                    break;
                case R.id.textView_facebookSignIn:
                    mFragmentContainer.connectWithFacebook();
                    event.setEvent(ScreenEvent.ScreenEventTypes.LOGIN_FACEBOOK);
                    trackScreen(event, true);
                    mTracker.trackButton(ButtonEvent.LOGIN_FACEBOOK);
                    break;
                // Skipping is tracked as a link rather than as a button.
                case R.id.button_skipSignin:
                    mFragmentContainer.continueWithAnonymous();
                    mTracker.trackLink(LinkEvent.CONTINUE_WITH_NO_REGISTRATION);
                    break;
            }
        }
    };
}
