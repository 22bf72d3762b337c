/*
 * Dagger member-injection helper: assignSource stores the given notification manager in the
 * onboarding permission fragment's radioNetNotificationController field.
 */
package app.player2;

import dagger.MembersInjector;
import app.notification.NotificationManager2;

public abstract class PlayerSourceBinder implements MembersInjector {
    public static void assignSource(OnboardingPermissionFragment onboardingPermissionFragment,
                                    NotificationManager2 notificationManager2) {
        onboardingPermissionFragment.radioNetNotificationController = notificationManager2;
    }
}
