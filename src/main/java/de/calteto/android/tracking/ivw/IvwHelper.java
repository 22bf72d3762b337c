/*
 * Reports screen views and playback starts to the IOLSession library, gated by the third-party
 * tracking flag in Prefs. init must run first: it sets up IOLSession with the app tag, then starts
 * or ends the session to match the stored flag. startSession and stopSession each write that flag
 * and start or terminate the session, so the stored opt-in and the library session change
 * together. Activity start and stop are forwarded whatever the flag says.
 */
package de.calteto.android.tracking.ivw;

import android.content.Context;
import android.text.TextUtils;

import de.infonline.lib.IOLEventType;
import de.infonline.lib.IOLSession;
import de.calteto.android.R;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.tracking.ThirdPartyTracker;
import de.calteto.player.Prefs;

import timber.log.Timber;

public class IvwHelper implements ThirdPartyTracker {

    private static final String TAG = "IvwHelper";

    private final IvwDictionary mDictionary;

    private final Context mContext;
    private final Prefs mPrefs;

    public IvwHelper(Context context, Prefs prefs) {
        mContext = context;
        mPrefs = prefs;
        mDictionary = new IvwDictionary(context);
    }

    @Override
    public void init() {
        Timber.tag(TAG).d("Tracking - Initializing IVW tracking framework");

        // Must run before any other IOLSession call in this class, since startSession or
        // stopSession follows right after.
        IOLSession.initIOLSession(mContext, mContext.getString(R.string.ivw_app_tag), false);

        // Re-applies the stored flag, which also rewrites the same value back to Prefs.
        if (isTrackingEnabled()) {
            startSession();
        } else {
            stopSession();
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so unmapped or null event types log
     * nothing. For example, MY_SONGS on an English device logs the ivw_myRadio text followed by
     * "_eng" as a ViewAppeared event.
     */
    @Override
    public void pushScreen(ScreenEvent screenEvent) {

        Timber.tag(TAG).d("pushScreen() called with: event = [" + screenEvent + "]");

        if (isTrackingEnabled()) {
            String eventName = mDictionary.getScreenName(screenEvent.getEvent());
            if (!TextUtils.isEmpty(eventName)) {
                // the language postfix selects the matching IVW click name
                eventName += mDictionary.determineEventsPostfix();
                Timber.tag(TAG).d("Tracking - Pushing screen to IVW: " + eventName);
                IOLSession.logEvent(IOLEventType.ViewAppeared, eventName, null);
            }
        }
    }

    @Override
    public void startSession() {
        Timber.tag(TAG).d("startSession() called");
        Timber.tag(TAG).d("Tracking - Start Ivw tracking session");

        mPrefs.setThirdPartyTrackingEnabled(true);

        IOLSession.startSession();
    }

    @Override
    public void stopSession() {
        Timber.tag(TAG).d("stopSession() called");
        Timber.tag(TAG).d("Tracking - Stop Ivw tracking session");

        mPrefs.setThirdPartyTrackingEnabled(false);

        IOLSession.terminateSession();
    }

    @Override
    public boolean isTrackingEnabled() {
        return mPrefs.isThirdPartyTrackingEnabled();
    }

    /**
     * Forwarded regardless of the tracking flag; the same holds for onActivityStopped.
     */
    @Override
    public void onActivityStarted() {
        Timber.tag(TAG).d("onActivityStarted() called");
        IOLSession.onActivityStart();
    }

    @Override
    public void onActivityStopped() {
        Timber.tag(TAG).d("onActivityStopped() called");
        IOLSession.onActivityStop();
    }

    /**
     * The name is the ivw_nowplaying text plus the language suffix, for example with "_eng" on an
     * English device. It is logged as an AudioPlay event only while tracking is enabled.
     */
    @Override
    public void pushStartPlaying() {
        Timber.tag(TAG).d("pushStartPlaying() called");
        // the language postfix selects the matching IVW click name
        String eventName = mContext.getString(R.string.ivw_nowplaying) + mDictionary
                .determineEventsPostfix();
        Timber.tag(TAG).d("Tracking - Pushing to IVW:" + eventName);

        if (isTrackingEnabled()) {
            IOLSession.logEvent(IOLEventType.AudioPlay, eventName, null);
        }
    }


}
