/*
 * Shared activity base that routes consent, navigation, playback and favorite callbacks to
 * injected helpers. onCreate runs the component's inject before anything reads the fields, since
 * both getters throw while their field is unset. The consent library is initialised in onCreate
 * and disposed in onDestroy, and pending consent is set in onResume and cleared in onPause. The
 * consent view is added to and removed from the content root, and consentViewShown keeps it from
 * being added twice.
 */
package app.ui.base;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.ComponentInterface;
import app.consent.ConsentController;
import app.deeplink.DeepLinkListener;
import app.deeplink.DeepLinkRouter;
import app.image.UiUtils;
import app.listeners.FavoriteDialogCallback;
import app.listeners.FavoriteDialogHelper;
import app.listeners.NavigationHelper;
import app.listeners.NavigationListener;
import app.listeners.ConsentSettingsListener;
import app.resources.Colors;
import app.resources.Ids;
import app.util.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

import media.session.PlaybackEventListener;

import network.NetworkMonitor2;

public abstract class BaseActivity extends AppCompatActivity
        implements ConsentSettingsListener,
        NavigationListener,
        PlaybackEventListener,
        FavoriteDialogCallback,
        ConsentController.ConsentViewListener,
        DeepLinkListener {
    public ConsentController consentController;
    /**
     * True from the moment onShowConsentView adds a view until onRemoveConsentView removes it.
     */
    private boolean consentViewShown;
    public NetworkMonitor2 connectivityHelper;

    @Override
    public void onPrivacyManagerRowClicked() {
        getConsentController().showPrivacyManager();
    }

    @Override
    public void onConsentDebugButtonClicked() {
        getConsentController().clearConsent();
    }

    @Override
    public void onFavoriteDialogResult(DeepLinkRouter.DeepLinkScreen action, boolean userSignedIn) {
        FavoriteDialogHelper.showFavoriteDialog(this, action, userSignedIn);
    }

    @Override
    public boolean onMediaItemAction(MediaDescriptionCompat mediaData, boolean viaQueue) {
        Intrinsics.checkNotNullParameter(mediaData, "mediaData");
        // Always returns true once mediaData passes the null check.
        return true;
    }

    @Override
    public boolean onAutoPlayChanged(boolean enable) {
        // The result is simply whether the network is connected; enable is not consulted.
        return getConnectivityHelper().isNetworkConnected();
    }

    @Override
    public void onRemoveConsentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ViewGroup) findViewById(android.R.id.content)).removeView(view);
        // Resetting the flag lets a later onShowConsentView add a view again.
        this.consentViewShown = false;
    }

    @Override
    public boolean onKeyUpdate(boolean markAsFavorite, String requestIdentifier) {
        Intrinsics.checkNotNullParameter(requestIdentifier, "requestIdentifier");
        // Both checks must pass, connected and download possible; markAsFavorite is not consulted.
        return getConnectivityHelper().isNetworkConnected()
                && getConnectivityHelper().isDownloadPossible();
    }

    @Override
    public boolean onNavigationItem(int menuId) {
        return true;
    }

    @Override
    public void onNavigate(int launchUri, Bundle uiState) {
        NavigationHelper.navigateTo(this, launchUri, uiState);
    }

    @Override
    public boolean onFragmentAttached(Fragment fragment) {
        return NavigationHelper.handleFragment(this, fragment);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the back dispatcher, so it behaves like a back press,
        // including any registered back callbacks.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onConsentSaved() {
        ConsentController.ConsentViewListener.ListenerDefaults.onDefaultRemoved(this);
    }

    @Override
    public void onShowConsentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Until the next removal, only the first call adds a view; later calls are ignored.
        if (!this.consentViewShown) {
            this.consentViewShown = true;
            ((ViewGroup) findViewById(android.R.id.content)).addView(view);
        }
    }

    protected final void applySystemBarColors() {
        Window window = getWindow();
        int barColor = Colors.systemBarColor;
        // The status and navigation bars get the same resolved color.
        window.setStatusBarColor(ContextCompat.getColor(this, barColor));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, barColor));
    }

    public final ConsentController getConsentController() {
        ConsentController consentController = this.consentController;
        if (consentController != null) {
            return consentController;
        }
        // Throws if the field has not been injected yet; the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("consentController");
        return null;
    }

    public final NetworkMonitor2 getConnectivityHelper() {
        NetworkMonitor2 networkMonitor2 = this.connectivityHelper;
        if (networkMonitor2 != null) {
            return networkMonitor2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mConnectivityHelper");
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentInterface) ActivityUtils.getComponent(this)).inject(this);
        if (getResources().getBoolean(Ids.isUiSetupEnabled)) {
            // The default orientation is applied only when the isUiSetupEnabled boolean resource
            // is true.
            UiUtils.Companion.applyDefaultOrientation(this);
        }
        getConsentController().initConsentLib(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getConsentController().disposeConsentLib();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so pending consent is held only while the activity is resumed.
        getConsentController().clearPendingConsent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getConsentController().setPendingConsent(this);
    }
}
