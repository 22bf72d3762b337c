// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry serves. Only the
// members the app calls; the help centre is opened as its web page (the Zendesk servers are not
// rebuilt).
package zendesk.support;

import zendesk.core.Zendesk;

/** The Support module on top of an initialised Zendesk account. */
public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) {
        if (!zendesk.isInitialized()) {
            throw new IllegalStateException("Zendesk must be initialised before Support");
        }
        this.zendesk = zendesk;
    }
}
