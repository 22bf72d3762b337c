/*
 * Forwards consent, the push token and playback events to the Adjust SDK through static methods on
 * a singleton that holds no state. A consent decision sets both online or offline mode and
 * third-party sharing. Playback tracking resolves its event tokens from string resources, so it
 * needs a Context.
 */
package app.tracking;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;

import app.consent.ConsentDecision;
import app.instrument.StyleIds;

import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;

public final class AdjustTracker {
    public static final AdjustTracker INSTANCE = new AdjustTracker();

    /**
     * DEFAULT goes offline with sharing off; any other decision sets sharing from isGiven and then
     * goes back online. The decision must be non-null, since the other branch calls isGiven on it.
     */
    public static final void setConsent(ConsentDecision consentGiven) {
        if (consentGiven == ConsentDecision.DEFAULT) {
            Adjust.switchToOfflineMode();
            INSTANCE.setThirdPartySharing(false);
        } else {
            INSTANCE.setThirdPartySharing(consentGiven.isGiven());
            Adjust.switchBackToOnlineMode();
        }
    }

    public static final void setPushToken(Context ctx, String token) {
        Adjust.setPushToken(token, ctx);
    }

    public static final void trackPlaybackEvent(Context ctx, MediaIdentifier mediaId) {
        if (ctx != null) {
            // Each call sends two events: the generic playback event, then an episode event for
            // EPISODE identifiers or a station event for anything else, including a null
            // identifier.
            Adjust.trackEvent(new AdjustEvent(ctx.getString(StyleIds.adjustEventPlayback)));
            String eventToken;
            if ((mediaId != null ? mediaId.getType() : null) == MediaType.EPISODE) {
                eventToken = ctx.getString(StyleIds.adjustEventEpisode);
            } else {
                eventToken = ctx.getString(StyleIds.adjustEventStation);
            }
            Adjust.trackEvent(new AdjustEvent(eventToken));
        }
    }

    private final void setThirdPartySharing(boolean activate) {
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(activate);
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    private AdjustTracker() {}
}
