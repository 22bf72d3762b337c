/*
 * Holds what a layout needs while it is shown inside one activity: the activity's lifecycle,
 * factories for web chrome and web view clients, a URL mapper, an optional display timer and an
 * interactive flag. The constructor fills in defaults for the web view client factory and the URL
 * mapper, so their getters never return null, while the display timer may stay null. All fields
 * are final and set once in the constructor.
 */
package app.layout;

import android.webkit.WebChromeClient;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import environment.ClientFactory;
import environment.UrlMapper;

import com.urbanairship.android.layout.reporting.DisplayTimer;
import com.urbanairship.webkit.AirshipWebChromeClient;
import com.urbanairship.webkit.g_2;

public class DefaultLayoutContext implements LayoutContext {
    private final ComponentActivity activity;

    private final ClientFactory chromeClientFactory;

    private final ClientFactory webViewClientFactory;

    private final UrlMapper urlMapper;

    private final DisplayTimer displayTimer;
    private final boolean interactive;

    public DefaultLayoutContext(@NonNull ComponentActivity activity,
                                @Nullable ClientFactory WebViewClientFactory,
                                @Nullable UrlMapper urlMapper,
                                @Nullable DisplayTimer displayTimer,
                                boolean interactive) {
        this.activity = activity;
        // Always built from the activity, so callers cannot pass their own chrome client factory;
        // each call creates a new AirshipWebChromeClient bound to this activity.
        this.chromeClientFactory = () -> createChromeClient(activity);
        // With no factory passed, the constructor reference g_2::new is used.
        this.webViewClientFactory = WebViewClientFactory != null ? WebViewClientFactory : g_2::new;
        // The default mapper, mapUrl, returns null for every URL.
        this.urlMapper = urlMapper != null ? urlMapper : DefaultLayoutContext::mapUrl;
        this.displayTimer = displayTimer;
        this.interactive = interactive;
    }

    @NonNull
    private static WebChromeClient createChromeClient(@NonNull ComponentActivity activity) {
        return new AirshipWebChromeClient(activity);
    }

    @Nullable
    private static String mapUrl(@NonNull String url) {
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Anything observing this lifecycle follows the activity, not this context object.
        return activity.getLifecycle();
    }

    @NonNull
    @Override
    public ClientFactory getChromeClientFactory() {
        return chromeClientFactory;
    }

    @Nullable
    @Override
    public DisplayTimer getDisplayTimer() {
        return this.displayTimer;
    }

    @NonNull
    @Override
    public UrlMapper getUrlMapper() {
        return this.urlMapper;
    }

    @NonNull
    @Override
    public ClientFactory getWebViewClientFactory() {
        return this.webViewClientFactory;
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }
}
