/*
 * Base for fragments that each render one module of a screen. It reads the module's position from
 * the arguments, then tags and orders its view by that position. It also logs favorite changes to
 * analytics and decides whether a station should start playing on its own. The position must be
 * read before onViewCreated uses it; with a null bundle or a missing key it stays 0.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.AutostartStationType;

import app.base.BaseFragment;
import app.image.ViewUtils;
import app.instrument.Analytics;
import app.resources.Dimens;
import app.resources.Strings;
import app.view.state.ViewStateHolder;

public abstract class BaseModuleFragment extends BaseFragment implements ViewStateHolder {

    protected int modulePosition;

    /**
     * Always logs a removal, because it passes false to updateFavoriteState.
     */
    protected final void refreshSelf() {
        updateFavoriteState(false);
    }

    protected final void updateFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            Analytics.logFavoriteAdded(getContext(), getViewState());
        } else {
            Analytics.logFavoriteRemoved(getContext(), getViewState());
        }
    }

    /**
     * Only stations can autostart. For a station, the navigator's setting for the matching display
     * type decides: a STATION in a CAROUSEL autostarts when carousel() is true, while
     * NUMBERED_LIST never autostarts.
     */
    protected final boolean shouldAutostart(PlayableType type, DisplayType displayType) {
        boolean autostart = false;

        if (type != PlayableType.STATION) {
            return false;
        }

        AutostartStationType autostartStation = navigator.getAutostartStation();

        if (displayType == DisplayType.CAROUSEL && autostartStation.carousel()) {
            autostart = true;
        } else if (displayType == DisplayType.LIST && autostartStation.list()) {
            autostart = true;
        }

        return autostart;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setTag(Strings.MODULE_TAG, getTag());

        // A visible title adds a bottom margin on top of the ordering.
        if (isTitleVisible()) {
            ViewUtils.setBottomMarginAndOrder(view, Dimens.BOTTOM_MARGIN, modulePosition);
        } else {
            ViewUtils.setOrder(view, modulePosition);
        }
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            modulePosition = bundle.getInt("BUNDLE_KEY_MODULE_POSITION");
        }
    }

    /**
     * Subclasses override this to drop the bottom margin applied in onViewCreated.
     */
    protected boolean isTitleVisible() {
        return true;
    }
}
