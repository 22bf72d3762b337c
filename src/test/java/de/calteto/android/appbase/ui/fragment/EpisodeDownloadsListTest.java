/*
 * Downloads an episode through the app's own download path and follows it into the downloads
 * lists. The app starts its download service with startService intents; serveUntil takes those
 * intents from Robolectric, runs them on one EpisodeDownloadService controller kept in a field,
 * and idles the main looper until a condition on the list holds. A connected Wi-Fi network with
 * validated capabilities is set first, and the helpers that DownloadService keeps statically are
 * cleared after the test.
 */
package de.calteto.android.appbase.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import adapters.SelectableMediaAdapter;
import app.data.Resource;
import de.calteto.android.data.ApiStandIn;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.download.DownloadMonitor;
import de.calteto.android.download.EpisodeDownloadService;
import de.calteto.android.ui.AppActivity;
import de.calteto.android.ui.ScreensTest;

import java.util.List;
import java.util.function.BooleanSupplier;

import resources.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodeDownloadsListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created for the first command to the service and reused afterwards, so every later command
     * reaches the same service instance.
     */
    private ServiceController<EpisodeDownloadService> service;

    @After
    public void forgetDownloadServiceHelpers() {
        // DownloadService keeps these helpers statically, so without this the next test would
        // start with this test's helpers.
        DownloadService.clearDownloadManagerHelpers();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void downloadedEpisodeIsListedAndRemovedAgain() throws Exception {
        ApiStandIn.start();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Capabilities are attached to the active network, so that network reports a validated
        // connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        ActivityController<AppActivity> controller = ScreensTest.start();
        AppActivity activity = controller.get();
        EpisodeDownloadsFullListFragment fragment = new EpisodeDownloadsFullListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = findList(fragment.requireView());
        // DownloadMonitor is started before any download, so it is running when the download
        // begins.
        Robolectric.buildService(DownloadMonitor.class).create().startCommand(0, 1);

        // Waits until the podcast's episode list has at least one entry, then takes the first.
        Resource episodes = ApiStandIn.await((LiveData<Resource>) fragment.episodeManager.getEpisodes(
                new PlayableIdentifier("harbour-stories", PlayableType.PODCAST)), r -> r.getData() != null && !((List<?>) r.getData()).isEmpty());
        Episode episode = (Episode) ((List<?>) episodes.getData()).get(0);
        LiveData<Resource> downloads = fragment.episodeManager.getDownloadedEpisodes(DisplayType.DOWNLOAD_LIST);
        // An empty observer keeps the LiveData active, so its value keeps updating while the test
        // reads getValue.
        downloads.observeForever(r -> { });
        fragment.episodeManager.downloadEpisode(episode, activity);

        // the app's download service fetches it from the API stand-in; then it is listed
        serveUntil(() -> !listed(list).isEmpty() && listed(list).get(0).isFullyDownloaded());
        // The fully downloaded entry must be the episode just requested.
        assertEquals(episode.getId(), listed(list).get(0).getId());
        assertFalse(none(downloads.getValue()));

        // removing the download leaves the downloads list empty
        fragment.episodeManager.removeEpisodeDownload(episode);
        serveUntil(() -> none(downloads.getValue()));

        // a later download, from the episode's page, shows its snackbar over the bottom bar and is fetched
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.calteto.de/e/hs-2")));
        ScreensTest.waitFor(activity, "Warehouses on oak piles.");
        activity.findViewById(R.id.episode_download_button).performClick();
        ScreensTest.waitFor(activity, activity.getString(R.string.downloadEpisodeAdded));
        serveUntil(() -> !listed(list).isEmpty() && listed(list).get(0).isFullyDownloaded());

        // the snackbar's action opens the app's downloads page, which lists it
        ScreensTest.click(activity, activity.getString(R.string.goToDownloads));
        View pages = activity.findViewById(R.id.page_container);
        serveUntil(() -> {
            // Only a RecyclerView with a SelectableMediaAdapter and at least one entry counts, so
            // an empty list or a different list on the page does not end the wait.
            RecyclerView shown = ScreensTest.find(pages, RecyclerView.class);
            return shown != null && shown.getAdapter() instanceof SelectableMediaAdapter && !listed(shown).isEmpty();
        });
    }

    /** Hands each command the app sends to its download service on, until the list shows what is asked. */
    private void serveUntil(BooleanSupplier shown) throws InterruptedException {
        // Up to 500 rounds, each draining every started-service intent, idling and sleeping 20 ms;
        // that is about ten seconds plus the work itself.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            for (Intent command = shadowOf(app).getNextStartedService(); command != null;
                 command = shadowOf(app).getNextStartedService()) {
                // Intents for other services are taken off the queue and dropped.
                if (EpisodeDownloadService.class.getName().equals(command.getComponent().getClassName())) {
                    service = service == null ? Robolectric.buildService(EpisodeDownloadService.class, command).create()
                            : service.withIntent(command);
                    // The start id is the round number, so commands served in the same round share
                    // it.
                    service.startCommand(0, i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shown.getAsBoolean());
    }

    private static boolean none(Resource downloads) {
        // Empty means either not found, or an update with an empty list; && binds tighter than ||,
        // so the cast runs only for UPDATED.
        return downloads.getStatus() == Resource.Status.NOT_FOUND
                || downloads.getStatus() == Resource.Status.UPDATED && ((List<?>) downloads.getData()).isEmpty();
    }

    private static List<Episode> listed(RecyclerView list) {
        // Only Episode items are returned; items of other types in the adapter are left out.
        return ((SelectableMediaAdapter) list.getAdapter()).getItemsOfType(Episode.class);
    }

    private static RecyclerView findList(View view) {
        // Depth-first: returns the first RecyclerView in child order, or null when the tree has
        // none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
