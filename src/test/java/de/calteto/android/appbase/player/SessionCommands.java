/*
 * Shadows MediaController so that queue commands and the stop transport action are added to static
 * lists instead of reaching a media session. bindPlaybackService clears both lists and registers
 * the binder of a set-up AppPlaybackService for binds to that component, so tests call it before
 * the app binds the service.
 */
package de.calteto.android.appbase.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's media controllers reach no session: with these shadows a controller of the app's
 * playback service records what it is told, and the service is bound as the app binds it.
 */
@Implements(MediaController.class)
public class SessionCommands extends ShadowMediaController {
    public static final List<Bundle> queued = new ArrayList<>();
    public static final List<String> transport = new ArrayList<>();

    /**
     * Builds the service through its create step and answers binds with the binder it returns for
     * the media browser action.
     */
    public static void bindPlaybackService(Application app) {
        queued.clear();
        transport.clear();
        AppPlaybackService playback = Robolectric.setupService(AppPlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppPlaybackService.class),
                playback.onBind(new Intent("android.media.browse.MediaBrowserService")));
    }

    @Implementation
    protected long getFlags() {
        // Reports that the session handles queue commands, so callers that check this flag go
        // ahead and send them.
        return MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS;
    }

    @Implementation
    protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
        // Only the arguments are kept; the command name and the result receiver are dropped, so
        // tests read what was sent from the bundle alone.
        queued.add(args);
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @Implementation
        protected void stop() {
            transport.add("stop");
        }
    }
}
