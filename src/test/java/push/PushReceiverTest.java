package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.deeplink.DeepLinkAction;
import app.deeplink.DeepLinkRouter;
import navigation.DeepLinkResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clicked push reaches the manifest receiver, whose action handler opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent clickPush(String category, String key, String value) {
        app.sendBroadcast(new Intent("com.ad4screen.sdk.intent.action.CLICKED")
                .addCategory("com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS")
                .setPackage(app.getPackageName())
                .putExtra("category", category)
                .putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity is started", opened);
        return opened;
    }

    @Test
    public void listenToStationAutoplaysIt() {
        Intent opened = clickPush("ListenToStation", "stationName", "jazzradio");
        assertTrue(opened.getBooleanExtra("BUNDLE_KEY_AUTOSTART", false));
        DeepLinkResult link = DeepLinkRouter.resolve(opened.getData());
        assertEquals(DeepLinkAction.ACTION_STATION_DETAIL, link.getFirst());
        assertEquals("jazzradio", link.getSecond());
    }

    @Test
    public void goToPageOpensTheTarget() {
        Intent opened = clickPush("GoToPage", "target", "station_top");
        DeepLinkResult link = DeepLinkRouter.resolve(opened.getData());
        assertEquals(DeepLinkAction.ACTION_PAGE, link.getFirst());
        assertEquals("station_top", link.getSecond());
    }
}
