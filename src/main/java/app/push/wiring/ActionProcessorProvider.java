/*
 * Dagger factory that produces the push EventReceiver. get() pulls a handler map and an
 * AirshipAttributeSync from its two providers and passes them to PushModule.createActionProcessor.
 */
package app.push.wiring;

import app.events.EventReceiver;

import java.util.Map;

import app.airship.AirshipAttributeSync;

public final class ActionProcessorProvider implements dagger.internal.Factory {
    private final PushModule module;
    private final javax.inject.Provider handlerMapProvider;
    private final javax.inject.Provider handlerProvider;

    public ActionProcessorProvider(
            PushModule module,
            javax.inject.Provider handlerMapProvider,
            javax.inject.Provider handlerProvider) {
        this.module = module;
        this.handlerMapProvider = handlerMapProvider;
        this.handlerProvider = handlerProvider;
    }

    public static ActionProcessorProvider create(
            PushModule module,
            javax.inject.Provider handlerMapProvider,
            javax.inject.Provider handlerProvider) {
        return new ActionProcessorProvider(
                module,
                handlerMapProvider,
                handlerProvider);
    }

    public static EventReceiver provideActionProcessor(PushModule module,
            Map eventHandlerMap,
            AirshipAttributeSync attributeSyncHandler) {
        // Fails with a NullPointerException if the module returns null instead of a receiver.
        return (EventReceiver) dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createActionProcessor(eventHandlerMap, attributeSyncHandler));
    }

    @Override
    public EventReceiver get() {
        return provideActionProcessor(
                this.module,
                (Map) this.handlerMapProvider.get(),
                (AirshipAttributeSync) this.handlerProvider.get());
    }
}
