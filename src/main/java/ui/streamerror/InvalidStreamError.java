/*
 * Stream error spec for streams with no valid source. It supplies the invalid-stream tracking
 * module and button, texts and reason, and the IS_NOT_BLOCKED and HAS_VALID_STREAMS filters. Its
 * action opens the station discover screen through the navigator.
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

public final class InvalidStreamError implements StreamErrorSpec {


    @NonNull
    @Override
    public PlayableActionsSheet.Tracking getSheetConfig() {
        return new PlayableActionsSheet.Tracking(Module.BOTTOM_SHEET_INVALID_STREAM, TrackingButton.BOTTOM_SHEET_INVALID_STREAM_CTA);
    }

    @Override
    public void onAction(@NonNull final DeepLinkNavigator listener) {
        listener.showStationDiscover();
    }

    @NonNull
    @Override
    public List<FilterBy> getFilters() {
        // Same two filters as the blocked case; only the tracking, reason, texts and action target
        // differ between the two specs.
        return kotlin.collections.CollectionsKt.listOf(new FilterBy[]{FilterBy.IS_NOT_BLOCKED, FilterBy.HAS_VALID_STREAMS});
    }

    @NonNull
    @Override
    public SheetStreamErrorReason getErrorType() {
        return SheetStreamErrorReason.INVALID_STREAMS;
    }

    @NonNull
    @Override
    public PlayableActionsSheet.Texts getStringIds() {
        return new PlayableActionsSheet.Texts(ResourceIds.invalidStreamTitle, ResourceIds.invalidStreamMessage, ResourceIds.invalidStreamButton);
    }
}
