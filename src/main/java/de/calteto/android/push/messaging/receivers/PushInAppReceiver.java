/*
 * Routes in-app requests to the push action handler registered for one fixed category, as if the
 * matching push had been clicked. Each public method injects the handler map, looks up its
 * category, fails fast when no handler is bound, and hands the handler the context plus a bundle
 * of arguments.
 */
package de.calteto.android.push.messaging.receivers;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;

import app.push.tracking.PushCategory;

import app.push.wiring.PushComponentHolder;

import push.PushActionHandler;

import java.util.Objects;

import java.util.Map;

public class PushInAppReceiver  {

    private static final String TAG = "PushInAppReceiver";

    /**
     * Filled by injection and stays null until initInjection has run.
     */
    protected Map<PushCategory, PushActionHandler> mPushMessagesHandlers;

    private void initInjection() {
        PushComponentHolder.INSTANCE.getReceiver().inject(this);
    }

    public void handleFavoriteRecentPodcast(final Context context) {
        initInjection();

        PushActionHandler actionHandler = mPushMessagesHandlers.get(
                PushCategory.FAVORITE_RECENT_PODCAST);
        // Throws NullPointerException with this message when the map lacks the category.
        Objects.requireNonNull(actionHandler,
                "PushHandler FAVORITE_RECENT_PODCAST must be available");

        actionHandler.handleClicked(context, new Bundle());
    }

    public void handleGoToPage(final Context context, final String target,
            final String subTarget) {
        Timber.tag(TAG).v("handleGoToPage with: "
                        + " target = [%s], subTarget = [%s]",
                target, subTarget);
        initInjection();

        // The handler receives the targets under the keys "target" and "subtarget"; null arguments
        // are stored as null values.
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        bundle.putString("subtarget", subTarget);

        PushActionHandler actionHandler = mPushMessagesHandlers.get(PushCategory.GO_TO_PAGE);
        Objects.requireNonNull(actionHandler,
                "PushHandler GO_TO_PAGE is hardcoded here, must be available");

        actionHandler.handleClicked(context, bundle);
    }

}
