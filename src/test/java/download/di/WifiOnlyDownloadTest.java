/*
 * Checks that with "metered download allowed" off, a download started on a validated mobile
 * network does not reach state 20 until the positive button of the dialog shown at that point is
 * pressed, after which it does. Robolectric does not run started services, so serve takes each
 * service start the app requests, builds or reuses that service by class name and hands it the
 * command, then idles the main looper and sleeps so background work can move on. The services map
 * keeps one service per class across rounds.
 */
package download.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.offline.DownloadService;

import app.ui.base.MainActivity;
import de.calteto.android.appbase.ui.views.DownloadButton;
import de.calteto.android.ui.AppActivity;
import de.calteto.android.ui.ScreensTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import resources.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiOnlyDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by class name, so later commands reach the service instance that the first command
     * created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @After
    public void forgetDownloadServiceHelpers() {
        // DownloadService keeps its helpers in static state; clearing them after each test stops
        // one test's helpers reaching the next.
        DownloadService.clearDownloadManagerHelpers();
    }

    @Test
    public void downloadWaitsOnMobileDataWhileWifiOnlyIsSetUntilTheUserAllowsIt() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A connected mobile network is active, so the download would go over mobile data.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Only VALIDATED is added, not NOT_METERED, so the network counts as metered.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        ActivityController<AppActivity> controller = ScreensTest.start();
        AppActivity activity = controller.get();
        ((MainActivity) activity).getPreferences().setMeteredDownloadAllowed(false);
        // Delivers the episode's link to the running activity, which opens the episode page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.calteto.de/e/hs-1")));
        ScreensTest.waitFor(activity, "How the box changed the port.");
        DownloadButton download = activity.findViewById(R.id.episode_download_button);
        download.performClick();

        // the app's download service has it, but waits for Wi-Fi
        serve(50);
        // After 50 rounds of running services, the button must not be in state 20.
        assertNotEquals(20, download.getCurrentState());

        // "Use mobile data" in the dialog that asked lets the same network fetch it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Up to ten more batches of 50 rounds, stopping as soon as the button reaches state 20.
        for (int i = 0; i < 10 && download.getCurrentState() != 20; i++) {
            serve(50);
        }
        assertEquals(20, download.getCurrentState());
    }

    /** Runs the services the app starts, as Android would, handing each command on, for some rounds. */
    @SuppressWarnings("unchecked")
    private void serve(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            for (Intent command = shadowOf(app).getNextStartedService(); command != null;
                 command = shadowOf(app).getNextStartedService()) {
                String name = command.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                // The first command of a class builds and creates the service by reflection; later
                // commands go to the existing one through withIntent.
                services.put(name, service == null
                        ? Robolectric.buildService((Class<? extends Service>) Class.forName(name), command).create()
                        : service.withIntent(command));
                // The round index serves as the start id; flags are 0.
                services.get(name).startCommand(0, i);
            }
            // Idling runs the main looper's posted work; the real sleep lets other threads move
            // on.
            ScreensTest.idle(20);
            Thread.sleep(20);
        }
    }
}
