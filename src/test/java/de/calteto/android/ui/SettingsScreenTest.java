/*
 * Checks the settings screen that the start page's toolbar opens: the autoplay switch writes the
 * preference, the privacy row opens the consent manager whose "Reject all" stores both consents as
 * false, the help and imprint links lead to pages that load over HTTP, and an out-of-range skip
 * interval leaves the stored one unchanged. Every test first reaches settings through
 * openSettings, which waits for the start page, clicks the toolbar's image buttons and waits for
 * the settings header.
 */
package de.calteto.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.Toolbar;

import app.ui.base.MainActivity;

import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import resources.R;

/** The settings screen, opened from the toolbar of the start page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    @Test
    public void settingsOpenFromTheToolbarAndSwitchAutoplay() throws Exception {
        Activity activity = openSettings();

        SettingsItemTextDescriptionSwitch autoplay = activity.findViewById(R.id.settingsSwitch1);
        // Reading the current state first lets the test pass whatever the default is.
        boolean wasOn = autoplay.isSwitchChecked();
        autoplay.performClick();
        // No idle before the check, so the click must write the preference on the same thread.
        assertEquals(!wasOn, ((MainActivity) activity).getPreferences().isAutoplayAllowed());
    }

    @Test
    public void privacyRowOpensThePrivacyManager() throws Exception {
        Activity activity = ScreensTest.start().get();
        // The consent prompt is answered before settings can be reached; this test opens it again
        // from settings afterwards.
        ScreensTest.waitFor(activity, "Accept all");
        ScreensTest.click(activity, "Accept all");
        openSettings(activity);
        List<String> rows = ScreensTest.texts(activity);
        assertTrue(rows.toString(), rows.contains("Autoplay"));
        // The row list goes into the messages so a failure shows what was on screen.
        assertFalse(rows.toString(), rows.contains("Crash app"));

        ScreensTest.click(activity, "Privacy settings");
        ScreensTest.waitFor(activity, "Reject all");
        ScreensTest.click(activity, "Reject all");
        // Gives the consent manager's answer time to reach the preferences before they are read.
        ScreensTest.idle(100);
        // Comparing with Boolean.FALSE also fails on null, so an unset consent does not pass.
        assertEquals(Boolean.FALSE, ((MainActivity) activity).getPreferences().isConsentGoogleGiven());
        assertEquals(Boolean.FALSE, ((MainActivity) activity).getPreferences().isConsentAdjustGiven());
    }

    @Test
    public void helpAndLegalLinksLoadTheirStandInPages() throws Exception {
        Activity activity = openSettings();
        ScreensTest.click(activity, "Help and FAQ");
        // Help leaves the app: the test takes the first started VIEW intent and loads its address
        // itself.
        Intent help = ScreensTest.nextStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertTrue(fetch(help.getDataString()).contains("<h1>Listening</h1>"));

        ScreensTest.click(activity, "Imprint");
        // The imprint opens inside the app's WebView; the wait lets it start loading.
        ScreensTest.idle(500);
        WebView page = activity.findViewById(R.id.web_view);
        // The shadow WebView does not render, so the last loaded address is fetched to check the
        // page.
        assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<h1>Imprint</h1>"));
    }

    @Test
    public void skipIntervalBeyondTheIntegerRangeIsIgnored() throws Exception {
        Activity activity = openSettings();
        int before = ((MainActivity) activity).getPreferences().getSkipSeconds();
        ScreensTest.click(activity, activity.getString(R.string.rewind_forward_title));
        ScreensTest.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647), so it cannot be held as an
        // int.
        ScreensTest.find(dialog.getWindow().getDecorView(), EditText.class).setText("3000000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreensTest.idle(100);
        // The stored interval must still equal the value read before the dialog.
        assertEquals(before, ((MainActivity) activity).getPreferences().getSkipSeconds());
    }

    private static Activity openSettings() throws Exception {
        Activity activity = ScreensTest.start().get();
        openSettings(activity);
        return activity;
    }

    public static void openSettings(Activity activity) throws Exception {
        // The station name shows that the start page has loaded and the toolbar is in place.
        ScreensTest.waitFor(activity, "Alsterwelle");
        Toolbar toolbar = ScreensTest.find(activity.getWindow().getDecorView(), Toolbar.class);
        // Every ImageButton child of the toolbar is clicked, with no stop after the first; the
        // settings button is among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The header is the settings title formatted with the app's name.
        ScreensTest.waitFor(activity, activity.getString(R.string.settings_header, activity.getString(R.string.app_name)));
    }

    /** The page at the address, as a browser would load it. */
    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // A status other than 200 fails the test, with the address as the message.
        assertEquals(address, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
