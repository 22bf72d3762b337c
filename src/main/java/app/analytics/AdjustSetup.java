package app.analytics;

import android.app.Application;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import app.consent.ConsentDecision;
import app.tracking.AdjustTracker;
import de.calteto.android.R;

/**
 * Starts the Adjust SDK with the app token of the build (a string resource), in the sandbox for
 * debug builds, and applies the stored consent. Without a valid token the SDK refuses to start.
 */
public final class AdjustSetup {

    public static final AdjustSetup INSTANCE = new AdjustSetup();

    @Nullable
    private volatile String adid;

    private AdjustSetup() {
    }

    public static void initialize(Application application, @Nullable Boolean consentGiven, boolean isDebug) {
        AdjustConfig config = new AdjustConfig(application, application.getString(R.string.adjust_app_token),
                isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.initSdk(config);
        AdjustTracker.setConsent(ConsentDecision.fromBoolean(consentGiven));
        Adjust.getAdid(adid -> INSTANCE.adid = adid);
    }

    /** The Adjust device id, once the SDK has one; null before. */
    @Nullable
    public String getSource() {
        return adid;
    }
}
