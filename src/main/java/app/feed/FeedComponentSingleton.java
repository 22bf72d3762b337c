/*
 * Enum singleton that lazily builds one FeedProviderFactory on the first call and hands that same
 * instance back on later calls, whatever arguments those calls pass.
 */
package app.feed;

import android.content.Context;

public enum FeedComponentSingleton {

    INSTANCE;

    FeedProviderFactory component;
    private FeedComponent listener;

    public FeedProviderFactory createFeedComponent(Context app, String baseUrl, String appVersion) {
        if (component == null) {
            component = new FeedProviderFactory(app, baseUrl, appVersion);
        }
        return component;
    }

    public void setListener(FeedComponent feedComponent) {
        listener = feedComponent;
    }
}
