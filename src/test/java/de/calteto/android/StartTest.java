/*
 * Starts the app the way the platform would and checks its first screen. The launcher activity and
 * the media browser service are found through the package manager from the manifest, not named in
 * code. The service's binder is registered so the activity's bind reaches it. The test then polls
 * the activity's texts until the expected station appears. Native graphics mode makes root.draw
 * render real pixels for the optional PNG.
 */
package de.calteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.setup.AppInitializer;

import de.calteto.android.data.ApiStandIn;
import de.calteto.android.ui.ScreensTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import resources.R;

/**
 * The app's start as Android makes it: the Application from the manifest, then its launcher
 * activity, with the API stand-in answering. With -Dstart=true (the README's start command) it
 * also writes a PNG of the screen to the build directory and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void appStartsToStationsPageWithStationsFromTheApi() throws Exception {
        ApiStandIn.start();
        // Robolectric created the manifest's Application, so its onCreate has run before the
        // activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the activity with the launcher category in the app's package; if nothing
        // resolves, launcher is null and the test fails here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // As Android would, the app's media browser service is created when the activity binds it.
        Intent browse = new Intent("android.media.browse.MediaBrowserService").setPackage(launch.getPackage());
        // Resolved by the media browser action within the package. The bind intent is then changed
        // from a package to the explicit component, so it takes the same form as the registration
        // below.
        ResolveInfo browser = RuntimeEnvironment.getApplication().getPackageManager().resolveService(browse, 0);
        ComponentName service = new ComponentName(browser.serviceInfo.packageName, browser.serviceInfo.name);
        browse.setPackage(null).setComponent(service);
        @SuppressWarnings("unchecked")
        Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(service.getClassName());
        // Registers the binder of a service that Robolectric creates here, so a bindService call
        // with this intent is answered with it instead of getting no connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(browse, service,
                Robolectric.buildService(serviceClass, browse).create().get().onBind(browse));

        // setup carries the activity through its start lifecycle until it is visible, with the
        // launcher intent as its intent.
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Up to 500 rounds of 20 ms of looper time plus a 20 ms sleep, about 20 seconds, ending as
        // soon as the station name is among the texts.
        for (int i = 0; i < 500 && !texts.contains("Alsterwelle"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            texts = ScreensTest.texts(activity);
        }

        if (Boolean.getBoolean("start")) {
            // The bitmap takes the decor view's laid-out size, in ARGB_8888.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // Written to the directory named by the build.dir property, or to "target" when that
            // property is not set.
            File png = new File(System.getProperty("build.dir", "target"), "start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png + "\nTexts shown:\n  " + String.join("\n  ", texts));
        }

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.menu_stations, navigation.getSelectedItemId());
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TAG_PAGE_STATION").isVisible());
        // The text list is the failure message, so a failed run shows what was on screen.
        assertTrue(texts.toString(), texts.contains("Alsterwelle"));
        // The flavor hook told the widgets to initialise, and the user starts as a free (unpaid) user.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "de.calteto.android.widget.WIDGET_INIT".equals(intent.getAction())));
        assertFalse(AppInitializer.isBillingConnected());
    }
}
