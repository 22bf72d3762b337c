/*
 * Tests that a tapped or received push makes the app start an activity whose data URI
 * DeepLinkRouter resolves to the page or station the push names, and that a silent push posts
 * nothing but sets the review-request flag. clickPush fires the clicked-push broadcast the
 * manifest receiver listens for. openFcmPush hands a RemoteMessage to AppMessagingService, checks
 * the notification it posts and taps that notification. Both helpers idle the main looper before
 * reading the next started activity, because delivery is queued there, and both fail the test when
 * no activity was started.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.base.ComponentInterface;
import app.deeplink.DeepLinkAction;
import app.deeplink.DeepLinkRouter;
import component.ComponentProvider;
import de.calteto.android.appbase.ui.activities.PrimeActivity;
import de.calteto.android.push.messaging.AppMessagingService;
import navigation.DeepLinkResult;

import java.util.Objects;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A clicked push reaches the manifest receiver, or an FCM push through the messaging service the
 * Airship listener, whose action handler opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Robolectric's application for the running test; its shadow records started activities, and
     * its NotificationManager shadow records posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent clickPush(String category, String key, String value) {
        // setPackage limits the broadcast to this app, so only its own manifest receiver gets it;
        // "category" names the action and key/value carries its argument, e.g. ("GoToPage",
        // "target", "station_top").
        app.sendBroadcast(new Intent("com.ad4screen.sdk.intent.action.CLICKED")
                .addCategory("com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS")
                .setPackage(app.getPackageName())
                .putExtra("category", category)
                .putExtra(key, value));
        // Runs the queued receiver; without this, no activity would be recorded yet when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded activity start, or null when there was none, which the next
        // line turns into a test failure.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity is started", opened);
        return opened;
    }

    /** An FCM message handed to the manifest's messaging service, as the system does. */
    private static void receive(RemoteMessage message) {
        // setupService creates the service and runs its onCreate before the message is handed
        // over, as the system would before delivery.
        Robolectric.setupService(AppMessagingService.class).onMessageReceived(message);
    }

    /** An FCM message received by the app; its notification opened. */
    public static Intent openFcmPush(String... data) throws Exception {
        // Every message built here carries an alert text; the varargs add key/value pairs on top
        // of it.
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("com.urbanairship.push.ALERT", "New for you");
        String title = null;
        // Reads data as pairs, so an odd count throws on the last key; title keeps the value of
        // the last "com.urbanairship.title" key, or stays null when there is none.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
            title = data[i].equals("com.urbanairship.title") ? data[i + 1] : title;
        }
        Application app = RuntimeEnvironment.getApplication();
        receive(message.build());
        // Takes the first posted notification and throws if the service posted none.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertNotNull("the push's notification has a small icon", posted.getSmallIcon());
        // Objects.toString with a null default turns a missing title into null, so a push without
        // a title expects no title.
        assertEquals("the notification's title is the push's, if any", title,
                Objects.toString(posted.extras.getCharSequence(Notification.EXTRA_TITLE), null));
        // Fires the notification's PendingIntent as a tap would; the started activity is recorded
        // only once the main looper is idled.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity is started", opened);
        return opened;
    }

    @Test
    public void silentReviewPushSetsTheReviewRequest() {
        // An empty alert plus silent_push_type "in_app_review" is the silent case under test.
        receive(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("com.urbanairship.push.ALERT", "").addData("silent_push_type", "in_app_review").build());
        assertTrue("a silent push posts nothing",
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // the preference store as the app's graph hands it out
        PrimeActivity prime = new PrimeActivity();
        ((ComponentInterface) ((ComponentProvider) app).getComponent()).inject(prime);
        assertTrue(prime.preferences.getUserReviewRequestFlag());
    }

    @Test
    public void fcmPushToATargetPageOpensIt() throws Exception {
        // Traced: the data category=GoToPage, target=station_top gives an ACTION_PAGE link to
        // "station_top", and the notification's title must be "Deich news".
        DeepLinkResult link = DeepLinkRouter.resolve(openFcmPush("category", "GoToPage", "target", "station_top", "com.urbanairship.title", "Deich news").getData());
        assertEquals(DeepLinkAction.ACTION_PAGE, link.getFirst());
        assertEquals("station_top", link.getSecond());
    }

    @Test
    public void listenToStationAutoplaysIt() {
        Intent opened = clickPush("ListenToStation", "stationName", "jazzradio");
        // The default is false, so an intent without the autostart extra fails the test.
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
