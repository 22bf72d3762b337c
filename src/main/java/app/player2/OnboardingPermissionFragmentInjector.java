package app.player2;

import app.notification.NotificationManager2;
import dagger.MembersInjector;

public abstract class OnboardingPermissionFragmentInjector implements MembersInjector {
    public static void injectNotificationController(OnboardingPermissionFragment instance, NotificationManager2 notificationController) {
        instance.radioNetNotificationController = notificationController;
    }
}
