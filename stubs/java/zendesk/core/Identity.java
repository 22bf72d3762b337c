// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry serves. Only the
// members the app calls; the help centre is opened as its web page (the Zendesk servers are not
// rebuilt).
package zendesk.core;

/** Who the help centre user is. */
public interface Identity {
}
