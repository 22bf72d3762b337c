package app.push.wiring;

import app.events.EventReceiver;

import java.util.Map;

import app.airship.AirshipAttributeSync;

/**
 * Supplies the EventReceiver built from the event handler map and the attribute sync.
 */
public final class ActionProcessorProvider implements sd.b_2 {
    private final PushModule module;
    private final qi.a_2 handlerMapProvider;
    private final qi.a_2 handlerProvider;

    public ActionProcessorProvider(
            PushModule module,
            qi.a_2 handlerMapProvider,
            qi.a_2 handlerProvider) {
        this.module = module;
        this.handlerMapProvider = handlerMapProvider;
        this.handlerProvider = handlerProvider;
    }

    public static ActionProcessorProvider create(
            PushModule module,
            qi.a_2 handlerMapProvider,
            qi.a_2 handlerProvider) {
        return new ActionProcessorProvider(
                module,
                handlerMapProvider,
                handlerProvider);
    }

    public static EventReceiver provideActionProcessor(PushModule module,
            Map eventHandlerMap,
            AirshipAttributeSync attributeSyncHandler) {
        return (EventReceiver) sd.d_2.e(
                module.createActionProcessor(eventHandlerMap, attributeSyncHandler));
    }

    @Override
    public EventReceiver get() {
        // handlerMapProvider must yield the PushEvent handler map and handlerProvider an
        // AirshipAttributeSync. Both are fetched again on every get().
        return provideActionProcessor(
                this.module,
                (Map) this.handlerMapProvider.get(),
                (AirshipAttributeSync) this.handlerProvider.get());
    }
}
