/*
 * Describes what a displayed layout can ask of its host: a lifecycle, factories for chrome and web
 * view clients, a URL mapper, an optional display timer, and whether the layout accepts
 * interaction.
 */
package app.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import environment.ClientFactory;
import environment.UrlMapper;

import com.urbanairship.android.layout.reporting.DisplayTimer;

public interface LayoutContext {
    @NonNull
    Lifecycle getLifecycle();

    @NonNull
    ClientFactory getChromeClientFactory();

    @Nullable
    com.urbanairship.android.layout.reporting.DisplayTimer getDisplayTimer();

    @NonNull
    UrlMapper getUrlMapper();

    @NonNull
    ClientFactory getWebViewClientFactory();

    boolean isInteractive();
}
