/*
 * Base fragment that injects its dependencies once the host activity exists and sends a screen
 * event to the Tracker on every resume. trackScreen() picks the screen type from the concrete
 * subclass. Detail screens also attach the key/value pairs collected through
 * addCustomTrackingData(). Button, link and swipe events go to the same Tracker, and
 * playViaSequencer() passes play requests to the ad sequencer.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.di.android.InjectingFragment;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.SwipeEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public abstract class BaseTrackingFragment extends InjectingFragment {

    @Inject
    PlayerAdSequencer playerAdSequencer;

    @Inject
    protected Tracker mTracker;

    @Inject
    ErrorNotifier errorNotifier;

    /**
     * Extra values attached to detail screen events. Subclasses fill it before the screen is
     * tracked, and only the first value per key is kept.
     */
    protected Map<String, String> mCustomTrackingData = new HashMap<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The @Inject fields stay null until this line runs, so mTracker, playerAdSequencer and
        // errorNotifier must not be used earlier in the lifecycle; onResume comes later, so its
        // tracking is covered.
        getComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including returns from other screens, not only the first display.
        trackScreen();
    }

    public void addCustomTrackingData(String key, String mSubContent) {
        // Duplicate keys are ignored, so a second "subContent" value is dropped and the first one
        // stays.
        if (!mCustomTrackingData.containsKey(key)) {
            mCustomTrackingData.put(key, mSubContent);
        }
    }

    public void addSubContentDataEntryToTracking(String mSubContent) {
        addCustomTrackingData("subContent", mSubContent);
    }

    private void trackScreen() {
        ScreenEvent screenEvent = new ScreenEvent();

        boolean isMain = true;
        // The checks run in order and the first match wins, so a subclass matching several of
        // these types is reported as the earliest one. A class matching none leaves the event null
        // and nothing is sent.
        if (this instanceof ConnectFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.ONBOARDING);
        } else if (this instanceof AboutRadioFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.ABOUT);
        } else if (this instanceof LoginFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.LOGIN);
        } else if (this instanceof ForgotPasswordFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.RECOVERY_PASSWORD);
        } else if (this instanceof SignupFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SIGN_UP);
        } else if (this instanceof ConfirmationEmailFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.CONFIRMATION_EMAIL);
        } else if (this instanceof StationDetailsFragment) {
            // Assumes detail fragments live in a DetailsActivity. While detached, getActivity() is
            // null, no event is set and the screen goes untracked.
            DetailsActivity detailsActivity = ((DetailsActivity) getActivity());
            if (detailsActivity != null) {
                screenEvent.setEvent(ScreenEvent.ScreenEventTypes.STATION_DETAILS);
                // Screens opened from a carousel item are reported as not main:
                // isFromCarouselItem() true gives isMain false.
                isMain = !detailsActivity.isFromCarouselItem();
                screenEvent.setData(mCustomTrackingData);
            }
        } else if (this instanceof PodcastDetailsFragment) {
            DetailsActivity detailsActivity = ((DetailsActivity) getActivity());
            if (detailsActivity != null) {
                screenEvent.setEvent(ScreenEvent.ScreenEventTypes.PODCAST_DETAILS);
                isMain = !detailsActivity.isFromCarouselItem();
                screenEvent.setData(mCustomTrackingData);
            }
        } else if (this instanceof ImprintFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.IMPRESSUM);
        } else if (this instanceof WebViewBaseFragment) {
            String mUrl = ((WebViewBaseFragment) this).getUrl();
            // The URL is compared with each page address built from the base URL resource. A URL
            // matching none leaves the event unset. getUrl() must not return null, since equals is
            // called on it.
            if (mUrl.equals(getResources().getString(R.string.terms_and_conditions_url, getString(R.string.web_baseUrl)))) {
                screenEvent.setEvent(ScreenEvent.ScreenEventTypes.TERMS_AND_CONDITIONS);
            } else if (mUrl.equals(getResources().getString(R.string.privacy_url, getString(R.string.web_baseUrl)))) {
                screenEvent.setEvent(ScreenEvent.ScreenEventTypes.PRIVACY_POLICY);
            } else if (mUrl.equals(getResources().getString(R.string.faq_url, getString(R.string.web_baseUrl)))) {
                screenEvent.setEvent(ScreenEvent.ScreenEventTypes.FEEDBACK_AND_FAQS);
            }
        } else if (this instanceof TimerFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.SLEEPTIMER_OVERVIEW);
        } else if (this instanceof AlarmFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.ALARM_OVERVIEW);
        } else if (this instanceof SettingsFragment) {
            screenEvent.setEvent(ScreenEvent.ScreenEventTypes.MY_PROFILE);
        }

        if (screenEvent.getEvent() != null) {
            trackScreen(screenEvent, isMain);
        }
    }

    public void trackScreen(ScreenEvent screenEvent, boolean isMain) {
        mTracker.trackScreen(screenEvent, isMain);
    }

    public void trackButton(ButtonEvent buttonEvent) {
        mTracker.trackButton(buttonEvent);
    }

    public void trackLink(LinkEvent linkEvent) {
        mTracker.trackLink(linkEvent);
    }

    protected void trackSwipe(SwipeEvent swipeEvent) {
        mTracker.trackSwipe(swipeEvent);
    }

    /**
     * Interval and timeout, both in milliseconds, go to the sequencer unchanged.
     */
    protected void playViaSequencer(long intervalMillis, long timeOutMillis) {
        playerAdSequencer.playRequestEvent(intervalMillis, timeOutMillis);
    }

}
