// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry serves. Only the
// members the app calls; the help centre is opened as its web page (the Zendesk servers are not
// rebuilt).
package zendesk.core;

import android.content.Context;

/** The Zendesk account the app uses, and the user's identity. */
public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public boolean isInitialized() {
        return zendeskUrl != null && !zendeskUrl.isEmpty() && applicationId != null && oauthClientId != null;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
