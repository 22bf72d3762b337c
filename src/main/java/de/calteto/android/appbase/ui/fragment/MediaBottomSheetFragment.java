/*
 * Adds the detail header's action sheet, header scaling and a text helper to BaseMediaFragment.
 * onActionItemClicked routes sheet items to the sleep timer screen, the alarm screen or sharing,
 * and each of these dismisses actionSheet; other items are only logged. The scale container and
 * the pixel size used by scaleViews are set in onViewCreated, and the container is released in
 * onDestroyView, so scaling only works while a view exists.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.models.Playable;
import app.base.ComponentInterface;
import app.image.NavBundles;
import app.resources.Dimens;
import resources.Ids;
import modules.ModuleInfo;
import sheets.ActionSheetFragment;
import app.viewmodel.PlayableViewModel;

public abstract class MediaBottomSheetFragment extends BaseMediaFragment {

    public static final String TAG = "h";
    private static final String LOG_TAG = "h";

    protected boolean busy;

    @Nullable
    protected ActionSheetFragment actionSheet;
    @Nullable
    protected Playable playable;
    @Nullable
    private ViewGroup scaleContainer;

    private int dimensionPx;

    @Nullable
    PlayableViewModel playableViewModel;

    protected abstract ViewGroup createScaleContainer();

    protected abstract void shareContent();

    private void openAlarmSettings() {
        // All three are needed: the bundle reads the playable, and the sheet is dismissed before
        // navigating.
        if (getView() == null || playable == null || actionSheet == null) return;

        actionSheet.dismiss();

        final Bundle b = new Bundle();
        // The alarm screen gets the identifier, title and icon url of the current playable.
        b.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playable.getIdentifier());
        b.putString("BUNDLE_KEY_PLAYABLE_TITLE", playable.getTitle());
        b.putString("BUNDLE_KEY_PLAYABLE_LOGO", playable.getIconUrl());
        Navigation.findNavController(getView()).navigate(Ids.alarmDestination, b, NavBundles.getPrimaryNavOptions());
    }

    private void dismissAndShare() {
        if (getContext() == null || playable == null || actionSheet == null) return;

        actionSheet.dismiss();
        shareContent();
    }

    private void openSleepTimerSettings() {
        if (getView() == null) return;

        // Navigates even when no sheet is showing; any sheet is dismissed afterwards.
        Navigation.findNavController(getView())
                .navigate(Ids.sleepTimerDestination, null, NavBundles.getPrimaryNavOptions());

        if (actionSheet != null) {
            actionSheet.dismiss();
        }
    }

    @Override
    public final ModuleInfo getViewState() {
        return Module.DETAIL_HEADER;
    }

    public void onActionItemClicked(BottomSheetActionItem item) {
        timber.log.Timber.tag(LOG_TAG).d("BottomSheetActionItem [%s] clicked", item);

        switch (item) {
            case SLEEPTIMER:
                openSleepTimerSettings();
                break;

            case ALARM:
                openAlarmSettings();
                break;

            case SHARE:
                dismissAndShare();
                break;

            default:
                timber.log.Timber.tag(LOG_TAG).e("Action [%s] not supported here yet", item);
                break;
        }
    }

    public void scaleViews(final float offsetBottom) {
        timber.log.Timber.tag(LOG_TAG).d("scaleViews with [%s]", offsetBottom);

        if (getView() == null) return;

        // offsetBottom is divided by the headerScaleOffset size in pixels. With dimensionPx 200,
        // an offset of 50 gives 1.25 and an offset of -100 gives 0.5.
        float scale = 1 + (offsetBottom / dimensionPx);
        scaleContainer.setScaleX(scale);
        scaleContainer.setScaleY(scale);
    }

    protected void setTextOrHide(TextView tv, String text) {
        if (tv == null) return;

        // Null or empty text makes the view INVISIBLE, which keeps its layout space. Visibility is
        // only written when it has to change to visible.
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
            if (tv.getVisibility() != View.VISIBLE) tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    public void setPlayable(@Nullable de.calteto.android.domain.models.Playable playable) {
        this.playable = playable;
    }

    @Override
    public void onDestroyView() {
        // Reset before super so the busy state does not outlive the view, and bannerHost receives
        // a null web uri.
        busy = false;
        bannerHost.onWebUriChanged(null);
        super.onDestroyView();
        // Dropped so the fragment holds no reference into the destroyed view hierarchy.
        scaleContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scaleContainer = createScaleContainer();
        dimensionPx = getResources().getDimensionPixelSize(Dimens.headerScaleOffset);
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject3(this);
    }

    protected boolean isRootScreen() {
        return false;
    }
}
