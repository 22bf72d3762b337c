/*
 * A Dagger factory for NotificationManager2 that hands each request to
 * ServiceModule.provideNotificationManager. Every get() calls the module again, so any
 * single-instance behaviour depends on the module or its component.
 */
package app.service;

import app.notification.NotificationManager2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import service.ServiceModule;

public final class ServiceModule_ProvideNotificationManagerFactory implements Factory<NotificationManager2> {
    private final ServiceModule module;

    public ServiceModule_ProvideNotificationManagerFactory(ServiceModule module) {
        this.module = module;
    }

    public static ServiceModule_ProvideNotificationManagerFactory create(ServiceModule module) {
        return new ServiceModule_ProvideNotificationManagerFactory(module);
    }

    public static NotificationManager2 provideNotificationManager(ServiceModule instance) {
        // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager());
    }

    @Override
    public NotificationManager2 get() {
        return provideNotificationManager(module);
    }
}
