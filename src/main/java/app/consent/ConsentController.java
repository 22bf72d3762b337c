/*
 * Connects the consent library to the app's tracking providers and keeps the decisions in
 * PreferenceStore. The constructor reads the global CMP flag, and changes to it go through
 * evaluateCmpState to enable or disable the CMP. initConsentLib builds the library from
 * buildConfig, and loadConsentUi and showPrivacyManager use it. ConsentClient receives the results
 * and maps granted purposes to YES or NO for the Airship, Google/Firebase and Adjust paths. When
 * the device flag is off or the library is not built yet, the request methods apply DEFAULT
 * consents instead. The pendingConsent listener is shared across these paths and receives the view
 * and saved-consent callbacks.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sourcepoint.cmplibrary.NativeMessageController;
import com.sourcepoint.cmplibrary.SpClient;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure;
import com.sourcepoint.cmplibrary.creation.FactoryKt;
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder;
import com.sourcepoint.cmplibrary.data.network.model.optimized.GCMStatus;
import com.sourcepoint.cmplibrary.data.network.model.optimized.GoogleConsentMode;
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv;
import com.sourcepoint.cmplibrary.exception.CampaignType;
import com.sourcepoint.cmplibrary.model.ConsentAction;
import com.sourcepoint.cmplibrary.model.MessageLanguage;
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent;
import com.sourcepoint.cmplibrary.model.exposed.SpConfig;
import com.sourcepoint.cmplibrary.util.SpUtils;

import app.data.PreferenceStore;
import app.events.EventReceiver;
import app.instrument.StyleIds;
import logging.Logger2;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.perf.FirebasePerformance;
import kotlin.text.StringsKt;
import app.tracking.AdjustTracker;
import app.tracking.AttributionTracker;
import app.tracking.CrashReporter;
import app.tracking.FirebaseTracker;
import app.tracking.UrbanAirshipTracker;
import app.util.LocaleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class ConsentController {

    /**
     * Stays null until initConsentLib runs. canRequestConsent treats null as "CMP unavailable", so
     * requests made before then fall back to DEFAULT.
     */
    private SpConsentLib sourcepointConsentLib;
    /**
     * Bound to the looper of the thread that built the controller. handleGdprConsent posts its
     * provider updates here, so they run on that looper.
     */
    private final Handler handler;
    private final Context context;
    private final EventReceiver airshipSettings;
    private final PreferenceStore preferences;
    private boolean initialized;
    /**
     * Set by requestPushProvider. Until then applyAirshipConsent only records the decision and
     * does not forward it to UrbanAirshipTracker.
     */
    private boolean pushRequested;
    private @Nullable ConsentDecision adjustConsent;
    /**
     * Last applied decisions as plain booleans. DEFAULT becomes false through isGiven.
     */
    private boolean airshipGiven;
    private boolean googleGiven;
    /**
     * Listener for the consent UI that was last requested. The UI callbacks deliberately keep it,
     * so enableCmp can reload the message for it later. It is cleared only by clearPendingConsent
     * or setPendingConsent(null).
     */
    private @Nullable ConsentViewListener pendingConsent;

    public ConsentController(
            final Context appContext,
            final EventReceiver airshipSettings,
            final PreferenceStore preferences) {
        context = appContext;
        this.airshipSettings = airshipSettings;
        this.preferences = preferences;
        //noinspection ConstantConditions
        handler = new Handler(Looper.myLooper());

        // The global flag is read with onCmpGlobalChanged as its change callback. Its current
        // value is copied into the device flag, which canRequestConsent and evaluateCmpState
        // compare against.
        final boolean cmpEnabledOnDevice = preferences.isCmpEnabledGlobal(this::onCmpGlobalChanged);
        preferences.setCmpEnabledOnDevice(cmpEnabledOnDevice);
        Logger2.GLOBAL.tag("ConsentController").debug("ConsentController built with enabled = [%s]", cmpEnabledOnDevice);
    }

    /**
     * Unboxes the new global value and passes it to evaluateCmpState; previousUpdated is not
     * consulted.
     */
    private void onCmpGlobalChanged(final @Nullable Object enabled, final boolean previousUpdated) {
        //noinspection ConstantConditions
        evaluateCmpState((Boolean) enabled);
    }

    /**
     * Preferences store only isGiven, which is false for DEFAULT. AdjustTracker receives the full
     * three-state decision, so DEFAULT stays distinct there.
     */
    private void applyAdjustConsent(@NonNull final ConsentDecision consent) {
        Logger2.GLOBAL.verbose("setAdjustConsent called with: consentGiven = [%s]", consent);
        preferences.setConsentAdjustGiven(consent.isGiven());
        AdjustTracker.setConsent(consent);
    }

    private void applyAirshipConsent(@NonNull final ConsentDecision consent) {
        Logger2.GLOBAL.tag("ConsentController").verbose("setAirshipConsent called with: consentGiven = [%s], mPushRequested = [%s]",
                consent,
                pushRequested);
        airshipGiven = consent.isGiven();
        preferences.setConsentAirshipGiven(airshipGiven);
        // Forwarding waits for requestPushProvider. Earlier decisions survive in airshipGiven and
        // preferences but are not replayed when the flag is set later.
        if (pushRequested) {
            UrbanAirshipTracker.INSTANCE.applyConsent(consent, airshipSettings);
        }
    }

    /**
     * Records the decision, then hands the same decision and mode to applyFirebaseConsent.
     */
    private void applyGoogleConsent(
            final @NonNull ConsentDecision consent,
            final @Nullable GoogleConsentMode googleConsentMode) {
        Logger2.GLOBAL.tag("ConsentController").verbose("setGoogleConsent called with: consentGiven = [%s]", consent);
        googleGiven = consent.isGiven();
        preferences.setConsentGoogleGiven(googleGiven);

        applyFirebaseConsent(consent, googleConsentMode);
    }

    private void applyFirebaseConsent(
            final @NonNull ConsentDecision consent,
            final @Nullable GoogleConsentMode mode) {
        // Each of the four storage statuses is GRANTED only when a mode is present and that field
        // reports GRANTED. For example, a mode with analytics GRANTED and ad storage DENIED yields
        // GRANTED then DENIED. A null mode, as DEFAULT callers pass, yields DENIED for all four,
        // and consent.toBoolean() passes null for DEFAULT.
        FirebaseTracker.INSTANCE.setConsent(
                context,
                consent.toBoolean(),
                mode != null && mode.getAnalyticsStorage() == GCMStatus.GRANTED
                        ? FirebaseAnalytics.ConsentStatus.GRANTED
                        : FirebaseAnalytics.ConsentStatus.DENIED,
                mode != null && mode.getAdStorage() == GCMStatus.GRANTED
                        ? FirebaseAnalytics.ConsentStatus.GRANTED
                        : FirebaseAnalytics.ConsentStatus.DENIED,
                mode != null && mode.getAdUserData() == GCMStatus.GRANTED
                        ? FirebaseAnalytics.ConsentStatus.GRANTED
                        : FirebaseAnalytics.ConsentStatus.DENIED,
                mode != null && mode.getAdPersonalization() == GCMStatus.GRANTED
                        ? FirebaseAnalytics.ConsentStatus.GRANTED
                        : FirebaseAnalytics.ConsentStatus.DENIED);

        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(consent.isGiven());
        CrashReporter.INSTANCE.setConsentGiven(consent.isGiven());
        if (consent.isGiven()) {
            // The language tag is attached to crash reports only when consent is YES.
            CrashReporter.INSTANCE.setLanguageTag(LocaleUtils.getLanguageTag(context));
        }
    }

    /**
     * Applies the default consent to every provider.
     */
    private void applyDefaultConsents() {
        applyAirshipConsent(ConsentDecision.DEFAULT);
        applyGoogleConsent(ConsentDecision.DEFAULT, null);
        applyAdjustConsent(ConsentDecision.DEFAULT);
    }

    /**
     * The device flag is cleared before clearConsent. As a result, canRequestConsent inside it
     * returns false, the library's stored data is not wiped, and only the default consents are
     * applied.
     */
    private void disableCmp() {
        preferences.setCmpEnabledOnDevice(false);
        clearConsent();
    }

    /**
     * Replays a UI request made while the CMP was off. It still goes through canRequestConsent in
     * loadConsentUi, so the library must already exist.
     */
    private void enableCmp() {
        preferences.setCmpEnabledOnDevice(true);
        // load the UI again for a pending listener
        //noinspection ConstantConditions
        if (null != pendingConsent) {
            loadConsentUi(pendingConsent);
        }
    }

    /**
     * Requires both the device flag and a built library. The source argument only labels the log
     * line.
     */
    private boolean canRequestConsent(final String source) {
        if (preferences.isCmpEnabledOnDevice() && null != sourcepointConsentLib) {
            return true;
        } else {
            Logger2.GLOBAL.tag("ConsentController").verbose("Consent request [%s] but CMP is currently disabled -> default behaviour", source);
            return false;
        }
    }

    /**
     * Only real transitions act: true to false disables, and false to true enables.
     */
    private void evaluateCmpState(final boolean enable) {
        final boolean wasEnabled = preferences.isCmpEnabledOnDevice();
        Logger2.GLOBAL.tag("ConsentController").debug("evaluateCmpState: with previous = [%s], new = [%s]", wasEnabled, enable);
        if (wasEnabled && !enable) {
            // CMP is now disabled while it was enabled -> disable
            Logger2.GLOBAL.tag("ConsentController").warn("Disable CMP which was previously enabled");
            disableCmp();
        } else if (!wasEnabled && enable) {
            // CMP is now enabled while it was disabled -> enable
            Logger2.GLOBAL.tag("ConsentController").info("Enable CMP which was previously disabled");
            enableCmp();
        }
        // do nothing in all other cases (was* and enable are same)
    }

    /**
     * Matches the app language by a case-insensitive prefix check against two-letter codes, in the
     * fixed order below, and the first match wins. For example, "de-AT" starts with "de" and gives
     * GERMAN, and "pt-BR" gives PORTUGUESE. Korean and any unlisted language return null.
     */
    private MessageLanguage getMessageLanguage() {
        final String language = LocaleUtils.getLanguage(context);
        if (StringsKt.startsWith(language, new Locale("da").getLanguage(), true)) {
            return MessageLanguage.DANISH;
        }
        if (StringsKt.startsWith(language, Locale.GERMAN.getLanguage(), true)) {
            return MessageLanguage.GERMAN;
        }
        if (StringsKt.startsWith(language, Locale.ENGLISH.getLanguage(), true)) {
            return MessageLanguage.ENGLISH;
        }
        if (StringsKt.startsWith(language, new Locale("es").getLanguage(), true)) {
            return MessageLanguage.SPANISH;
        }
        if (StringsKt.startsWith(language, Locale.FRENCH.getLanguage(), true)) {
            return MessageLanguage.FRENCH;
        }
        if (StringsKt.startsWith(language, Locale.ITALIAN.getLanguage(), true)) {
            return MessageLanguage.ITALIAN;
        }
        if (StringsKt.startsWith(language, Locale.JAPANESE.getLanguage(), true)) {
            return MessageLanguage.JAPANESE;
        }
        if (StringsKt.startsWith(language, new Locale("nl").getLanguage(), true)) {
            return MessageLanguage.DUTCH;
        }
        if (StringsKt.startsWith(language, new Locale("pl").getLanguage(), true)) {
            return MessageLanguage.POLISH;
        }
        if (StringsKt.startsWith(language, new Locale("pt").getLanguage(), true)) {
            return MessageLanguage.PORTUGUESE;
        }
        if (StringsKt.startsWith(language, new Locale("ru").getLanguage(), true)) {
            return MessageLanguage.RUSSIAN;
        }
        if (StringsKt.startsWith(language, new Locale("sv").getLanguage(), true)) {
            return MessageLanguage.SWEDISH;
        }
        if (StringsKt.startsWith(language, Locale.CHINESE.getLanguage(), true)) {
            return MessageLanguage.CHINESE;
        }
        if (StringsKt.startsWith(language, Locale.KOREAN.getLanguage(), true)) {
            return null; // Korean uses the default language
        }
        return null; // default language
    }

    /**
     * Strict debug mode switches the property id, account id and property name to the test values.
     * Staging mode selects the STAGE environment. Only the GDPR campaign is added.
     */
    private SpConfig buildConfig() {
        final SpConfigDataBuilder builder = new SpConfigDataBuilder()
                .addPropertyId(ConsentConfig.getPropertyId(preferences.isDebugModeStrict()))
                .addAccountId(ConsentConfig.getAccountId(preferences.isDebugModeStrict()))
                .addPropertyName(ConsentConfig.getPropertyName(preferences.isDebugModeStrict()))
                .addCampaign(CampaignType.GDPR)
                .addCampaignsEnv(preferences.isConsentStagingMode()
                        ? CampaignsEnv.STAGE
                        : CampaignsEnv.PUBLIC);
        final MessageLanguage messageLanguage = getMessageLanguage();
        // A null language leaves the message language unset in the builder.
        if (null != messageLanguage) {
            builder.addMessageLanguage(messageLanguage);
        }
        if (preferences.isDebugMode()) {
            builder.addLogger(new SourcePointLogger());
        }
        return builder.build();
    }

    /**
     * The listener is stored before the availability check. A call made while the CMP is off is
     * therefore remembered, and enableCmp replays it.
     */
    public void loadConsentUi(final ConsentViewListener consentViewListener) {
        setPendingConsent(consentViewListener);
        if (canRequestConsent("Load UI")) {
            sourcepointConsentLib.loadMessage();
        }
    }

    /**
     * Applies the default Google consent if the CMP is unavailable
     * or no Google consent has been stored yet.
     */
    public void requestGoogleProducts() {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (!canRequestConsent("requestGoogleProductsStart")) {
            applyGoogleConsent(ConsentDecision.DEFAULT, null);
            return;
        }

        // When a Google decision is already stored, nothing is applied here.
        if(preferences.isConsentGoogleGiven() == null) {
            applyGoogleConsent(ConsentDecision.DEFAULT, null);
        }
    }

    /**
     * Runs independently of the CMP state. It resets adjustConsent to DEFAULT and starts
     * AttributionTracker.
     */
    public void initialize() {
        initialized = true;
        adjustConsent = ConsentDecision.DEFAULT;
        AttributionTracker.initialize(context);
    }

    /**
     * Follows the same pattern as requestGoogleProducts. DEFAULT is applied when the CMP is
     * unavailable or no Adjust decision is stored yet.
     */
    public void requestMmpProvider() {
        if (!canRequestConsent("requestMmpProviderStart")) {
            applyAdjustConsent(ConsentDecision.DEFAULT);
            return;
        }

        if(preferences.isConsentAdjustGiven() == null) {
            applyAdjustConsent(ConsentDecision.DEFAULT);
        }
    }

    public void requestPushProvider() {
        // Set first, so both the default applied below and any later CMP result reach
        // UrbanAirshipTracker. With the CMP available, nothing is applied until the library
        // reports a result.
        pushRequested = true;

        // CMP unavailable -> apply the default consent directly
        if (!canRequestConsent("PushProvider-Start")) {
            applyAirshipConsent(ConsentDecision.DEFAULT);
        }
    }

    public void setPendingConsent(final @Nullable ConsentViewListener pendingConsent) { this.pendingConsent = pendingConsent; }

    public void showPrivacyManager() {
        if (canRequestConsent("PM")) {
            try {
                // loads the Privacy Manager associated to the specified PrivacyManagerId
                sourcepointConsentLib.loadPrivacyManager(
                        ConsentConfig.getPrivacyManagerId(preferences.isAdTesting()),
                        CampaignType.GDPR);
            } catch (final NullPointerException ex) {
                Logger2.GLOBAL.tag("ConsentController").exception(ex, "showPrivacyManager: CMP SDK not initialized correctly");
            }
        }
    }

    /**
     * The library data is wiped only when the CMP is available. Defaults are applied in every
     * case, which writes false to the three stored consent flags.
     */
    public void clearConsent() {
        if (canRequestConsent("clear")) {
            SpUtils.clearAllData(context);
        }
        // clear the already established consents
        applyDefaultConsents();
    }

    public void initConsentLib(final Activity activity) {
        // Each call builds a new library from the current preferences and replaces the field, so
        // preference changes take effect on the next call. A fresh ConsentClient is bound to this
        // controller.
        sourcepointConsentLib = FactoryKt.makeConsentLib(buildConfig(), activity, new ConsentClient());
    }

    /**
     * userId goes into the query unencoded, so it should already be URL-safe, such as the hex
     * digest from getUserId. Only fixed toast messages are shown; the response body and error
     * details are not used.
     */
    public void deleteUserData(final String userId) {
        // A new queue is created per call, and both callbacks stop it once the single request
        // completes.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        // userId becomes the ppid query parameter of the deletion request.
        final String url = String.format(
                "https://securepubads.g.doubleclick.net/user_data_deletion?ppid=%s&iu=%s",
                userId,
                "AD_MANAGER_NETWORK_CODE");
        final StringRequest dfpRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {
                    requestQueue.stop();
                    showSuccessToast(this, response);
                },
                errorResponse -> {
                    requestQueue.stop();
                    showErrorToast(this, errorResponse);
                });

        requestQueue.add(dfpRequest);
    }

    private static void showSuccessToast(final ConsentController ctrl, final String msg) {
        Toast.makeText(ctrl.context, StyleIds.ppid_request_success, Toast.LENGTH_LONG).show();
    }

    private static void showErrorToast(final ConsentController ctrl, final VolleyError errorResponse) {
        Toast.makeText(ctrl.context, StyleIds.ppid_request_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Dereferences the library directly, so initConsentLib must have run first.
     */
    public void disposeConsentLib() {
        sourcepointConsentLib.dispose();
    }

    /**
     * Reflects the last Google decision applied in this process. It is false before any apply and
     * false for DEFAULT.
     */
    public boolean isGoogleConsentGiven() {
        return googleGiven;
    }

    /**
     * Uses the same gate as the request methods: true only with the device flag on and the library
     * built.
     */
    public boolean isExternalConsentAvailable() {
        return canRequestConsent("External");
    }

    public void clearPendingConsent() {
        pendingConsent = null;
    }

    /**
     * ConsentClient drives these callbacks. onUIReady calls onShowConsentView, onUIFinished calls
     * onRemoveConsentView, and onConsentSaved runs after the posted GDPR handling.
     */
    public interface ConsentViewListener {
        void onConsentSaved();

        void onShowConsentView(View view);

        void onRemoveConsentView(View view);

        /**
         * empty implementation that can be used for clients that don't provide some info
         */
        abstract class ListenerDefaults {
            public static void onDefaultRemoved(final ConsentViewListener self) {
            }
        }
    }

    /**
     * A non-static inner class, so its callbacks reach the controller's handler, pendingConsent
     * and preferences. Most callbacks only log; onSpFinished, onUIReady and onUIFinished act.
     */
    public final class ConsentClient implements SpClient {
        @Override
        public ConsentAction onAction(final View v, final ConsentAction consentAction) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onAction called with: view = %s, consentAction = %s", v, consentAction);
            // Returns the action unchanged; no user choice is altered here.
            return consentAction;
        }

        @Override
        public void onConsentReady(final SPConsents consent) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onConsentReady called with: consent = %s", consent);
        }

        @Override
        public void onError(final Throwable error) {
            Logger2.GLOBAL.tag("ConsentController").exception(error, "onError");
        }

        @Override
        public void onMessageReady(final JSONObject message) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onMessageReady called with: message = %s", message);
        }

        @Override
        public void onNativeMessageReady(
                final MessageStructure message,
                final NativeMessageController messageController) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onNativeMessageReady");
        }

        @Override
        public void onNoIntentActivitiesFound(final String url) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onNoIntentActivitiesFound called with: url = %s", url);
        }

        @Override
        public void onSpFinished(final SPConsents sPConsents) {
            final SPGDPRConsent gdpr = sPConsents.getGdpr();
            Logger2.GLOBAL.debug("onSpFinished with gdpr = [%s]",
                    gdpr != null && gdpr.getConsent() != null ? gdpr.getConsent().getUuid() : null);
            // Without a GDPR result, no provider is updated and the listener is not notified.
            if (null != gdpr) {
                handleGdprConsent(gdpr.getConsent());
            }
        }

        @Override
        public void onUIFinished(final View view) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onUIFinished called with: view = %s", view);
            //noinspection ConstantConditions
            if (null != pendingConsent) {
                pendingConsent.onRemoveConsentView(view);
                //DO NOT clear pending consent here
            }
        }

        @Override
        public void onUIReady(final View view) {
            Logger2.GLOBAL.tag("ConsentController").verbose("onUIReady called with: view = %s", view);
            //noinspection ConstantConditions
            if (null != pendingConsent) {
                pendingConsent.onShowConsentView(view);
                //DO NOT clear pending consent here
            }
        }

        /**
         * The logging runs on the calling thread. The provider updates are posted to handler.
         */
        private void handleGdprConsent(final GDPRConsent consent) {
            Logger2.GLOBAL.tag("ConsentController").verbose("Accepted EuConsent: [%s]", consent.getEuconsent());
            Logger2.GLOBAL.tag("ConsentController").verbose("Accepted Categories: [%s]", consent.getAcceptedCategories());
            Logger2.GLOBAL.tag("ConsentController").verbose("Accepted TcData: [%s]", consent.getTcData());
            Logger2.GLOBAL.tag("ConsentController").verbose("Accepted Grants: [%s]", consent.getGrants());

            handler.post(() -> {
                final Map<String, GDPRPurposeGrants> grants = consent.getGrants();
                final Map<String, GDPRPurposeGrants> acceptPurposes = new LinkedHashMap<>();
                // Keeps only granted purposes; the LinkedHashMap preserves the order of the grants
                // map.
                for (final Map.Entry<String, GDPRPurposeGrants> entry : grants.entrySet()) {
                    if (entry.getValue().getGranted()) {
                        acceptPurposes.put(entry.getKey(), entry.getValue());
                    }
                }

                final List<String> acceptedKeys = new ArrayList<>(acceptPurposes.size());
                for (final Map.Entry<String, GDPRPurposeGrants> entry : acceptPurposes.entrySet()) {
                    acceptedKeys.add(entry.getKey());
                }

                // Each provider is tied to one fixed purpose key. If that key is among the granted
                // ones, the provider gets YES; otherwise it gets NO. A missing key therefore gives
                // NO, never DEFAULT.
                applyAirshipConsent(
                        acceptedKeys.contains("6061aec5b5389c56c59ea31d")
                                ? ConsentDecision.YES
                                : ConsentDecision.NO);
                applyGoogleConsent(
                        acceptedKeys.contains("5f1aada6b8e05c306c0597d7")
                                ? ConsentDecision.YES
                                : ConsentDecision.NO,
                        consent.getGoogleConsentMode());

                applyAdjustConsent(acceptedKeys.contains("5f1b2fbeb8e05c306d7249ec")
                        ? ConsentDecision.YES
                        : ConsentDecision.NO);

                // The decision is marked as made only after all three providers have been updated.
                preferences.setCmpDecisionMade();

                //noinspection ConstantConditions
                if (null != pendingConsent) {
                    pendingConsent.onConsentSaved();
                    //DO NOT clear pending consent here
                }
            });
        }
    }

}
