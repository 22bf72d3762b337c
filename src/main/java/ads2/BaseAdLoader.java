package ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import app.consent.ConsentConfig;
import app.consent.ConsentDecision;
import app.data.PreferenceStore;

import java.lang.ref.WeakReference;

/**
 * Base for ad loaders that holds the context weakly and builds consent-aware Ad Manager requests
 * that subclasses then extend with their own targeting.
 */
public abstract class BaseAdLoader {

    private final WeakReference<Context> contextRef;
    private final PreferenceStore preferences;

    public BaseAdLoader(WeakReference<Context> contextRef, PreferenceStore preferences) {
        this.contextRef = contextRef;
        this.preferences = preferences;
    }

    protected final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    /**
     * @return a {@link AdManagerAdRequest.Builder} with network extras set according to our consent settings. The builder
     * is not yet built and can be further modified before doing so.
     */
    protected final AdManagerAdRequest.Builder createRequestBuilder() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        boolean cmpInit = preferences.isCmpEnabledOnDevice();
        boolean consented = ConsentDecision.fromBoolean(preferences.isConsentGoogleGiven()).isGiven();

        // describe to set params to the admob adapter
        Bundle extras = new Bundle();
        // Both values depend on whether a consent platform is active on the device and on Google
        // consent, so the two inputs must be read together.
        extras.putInt("rdp", ConsentConfig.getRequestMode(cmpInit, consented));
        extras.putString("IABUSPrivacy_String", ConsentConfig.getUsPrivacyString(cmpInit, consented));
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        // The publisher provided id is only added here when consent is given.
        if (consented) {
            builder.setPublisherProvidedId(ConsentConfig.getUserId((Context) contextRef.get()));
        }
        return builder;
    }


}
