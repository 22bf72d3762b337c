package de.calteto.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import app.ui.base.MainActivity;

import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescriptionSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import resources.R;

/** The settings screen, opened from the toolbar of the start page, changes a setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    @Test
    public void settingsOpenFromTheToolbarAndSwitchAutoplay() throws Exception {
        Activity activity = ScreensTest.start().get();
        ScreensTest.waitFor(activity, "Alsterwelle");
        Toolbar toolbar = ScreensTest.find(activity.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ScreensTest.waitFor(activity, activity.getString(R.string.settings_header, activity.getString(R.string.app_name)));

        SettingsItemTextDescriptionSwitch autoplay = activity.findViewById(R.id.settingsSwitch1);
        boolean wasOn = autoplay.isSwitchChecked();
        autoplay.performClick();
        assertEquals(!wasOn, ((MainActivity) activity).getPreferences().isAutoplayAllowed());
    }
}
