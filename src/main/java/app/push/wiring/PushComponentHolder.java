/*
 * Process-wide singleton that holds the receiver component, which stays null until setReceiver is
 * called, and a PushModule created on the first getModule call.
 */
package app.push.wiring;

public enum PushComponentHolder {
    INSTANCE;

    private PushReceiverComponent receiver;

    public PushReceiverComponent getReceiver() {
        return receiver;
    }

    public void setReceiver(final PushReceiverComponent receiver) {
        this.receiver = receiver;
    }

    PushModule module;

    public PushModule getModule() {
        if (module == null) {
            module = new PushModule();
        }
        return module;
    }

}
