package app.player2;

import app.notification.NotificationManager2;

public abstract class PlayerSourceBinder implements rd.a_2 {
    /**
     * Injects the notification manager directly into the fragment's notificationController field.
     */
    public static void assignSource(OnboardingPermissionFragment onboardingPermissionFragment,
                                    NotificationManager2 notificationManager2) {
        onboardingPermissionFragment.notificationController = notificationManager2;
    }
}
