package service;

import android.app.Application;

import app.notification.NotificationManager2;

/**
 * Provides the services of the platform that the app wraps: its notification manager.
 */
public class ServiceModule {

    private final Application application;

    public ServiceModule(Application application) {
        this.application = application;
    }

    public NotificationManager2 provideNotificationManager() {
        return new NotificationManager2(application);
    }
}
