package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Map;

import app.deeplink.DeepLinkAction;
import app.deeplink.DeepLinkRouter;
import app.push.wiring.ActionHandlersProvider;
import app.push.wiring.PushComponentHolder;
import app.push.wiring.PushReceiverComponent;
import de.calteto.android.data.repositories.PreferenceRepository;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver;
import de.calteto.android.push.messaging.receivers.PushInAppReceiver_MembersInjector;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver;
import de.calteto.android.push.messaging.receivers.PushNotificationReceiver_MembersInjector;
import navigation.DeepLinkResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A clicked push reaches the manifest receiver, whose action handler opens the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceRepository preferences = new PreferenceRepository(app, new Gson());
        // the push graph as the application hands it to PushComponentHolder (BaseApplication.initComponent)
        Map handlers = ActionHandlersProvider.provideActionHandlers(PushComponentHolder.INSTANCE.getModule(),
                null, null, null, preferences, Runnable::run);
        PushComponentHolder.INSTANCE.setReceiver(new PushReceiverComponent() {
            @Override public void inject(PushNotificationReceiver receiver) {
                PushNotificationReceiver_MembersInjector.injectMPushMessagesHandlers(receiver, handlers);
                PushNotificationReceiver_MembersInjector.injectMPreferences(receiver, preferences);
            }
            @Override public void inject(PushInAppReceiver receiver) {
                PushInAppReceiver_MembersInjector.injectMPushMessagesHandlers(receiver, handlers);
            }
        });
    }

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
