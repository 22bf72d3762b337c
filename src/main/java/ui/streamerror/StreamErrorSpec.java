package ui.streamerror;

import androidx.annotation.NonNull;

import de.calteto.android.domain.consts.FilterBy;

import app.deeplink.DeepLinkNavigator;

import java.util.List;

import sheets.PlayableActionsSheet;
import app.analytics.SheetStreamErrorReason;

/**
 * Holds the settings for a specific stream error and the actions it can trigger.
 */
public interface StreamErrorSpec {

    /**
     * Each implementation describes one stream error. Every getter is declared non-null, so
     * callers use the results without checks.
     */
    @NonNull
    SheetStreamErrorReason getErrorType();

    @NonNull
    List<FilterBy> getFilters();

    @NonNull
    PlayableActionsSheet.Texts getStringIds();

    @NonNull
    PlayableActionsSheet.Tracking getSheetConfig();

    /**
     * Runs the action of this stream error.
     *
     * @param listener Used to navigate to specific locations
     */
    void onAction(DeepLinkNavigator listener);
}
