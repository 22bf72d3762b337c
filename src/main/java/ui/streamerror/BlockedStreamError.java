/*
 * Stream error spec for streams blocked by country. It supplies the bottom-sheet tracking module
 * and button, the title, message and button texts, the error reason, and the IS_NOT_BLOCKED and
 * HAS_VALID_STREAMS filters. Its action opens the station top screen through the navigator.
 */
package ui.streamerror;

import androidx.annotation.NonNull;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.FilterBy;

import app.deeplink.DeepLinkNavigator;
import app.resources.ResourceIds;

import java.util.List;

import app.analytics.SheetStreamErrorReason;
import app.tracking.TrackingButton;
import sheets.PlayableActionsSheet;

public final class BlockedStreamError implements StreamErrorSpec {

    @NonNull
    @Override
    public PlayableActionsSheet.Tracking getSheetConfig() {
        return new PlayableActionsSheet.Tracking(Module.BOTTOM_SHEET_STREAM_ERROR, TrackingButton.BOTTOM_SHEET_BLOCKED_STREAM_CTA);
    }

    @Override
    public void onAction(@NonNull final DeepLinkNavigator listener) {
        listener.showStationTop();
    }

    @NonNull
    @Override
    public List<FilterBy> getFilters() {
        // Built from a new array on each call, so every caller gets the same two filters in the
        // same order.
        return kotlin.collections.CollectionsKt.listOf(new FilterBy[]{FilterBy.IS_NOT_BLOCKED, FilterBy.HAS_VALID_STREAMS});
    }

    @NonNull
    @Override
    public SheetStreamErrorReason getErrorType() {
        return SheetStreamErrorReason.BLOCKED_BY_COUNTRY;
    }

    @NonNull
    @Override
    public PlayableActionsSheet.Texts getStringIds() {
        return new PlayableActionsSheet.Texts(ResourceIds.blockedStreamTitle, ResourceIds.blockedStreamMessage, ResourceIds.blockedStreamButton);
    }
}
