/*
 * Lists the last listened to stations so that one can be picked as the alarm playable. The view
 * model's station list is passed to handleResource from the base list class. While loading, an
 * action module child fragment is added to its container, the content frame is made visible and
 * the list is hidden; hideProgress shows the list again. A pick arrives in onTextSubmitted, which
 * narrows the adapter to that item and hands id, title and subtitle to the injected presenter. An
 * identifier from the arguments sets the adapter filter before the list loads.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import de.calteto.android.appbase.ui.fragment.ActionModuleFragment;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.StaticStationListSystemName;

import adapters.SelectableMediaAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import app.listeners.TextListener;
import logging.Logger2;
import app.resources.Attrs;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.ui.AbstractListFragment;
import app.viewmodel.AlarmClockViewModel;

/**
 * Screen to select a last listened to station for the alarm.
 */
public class AlarmSelectStationFragment extends AbstractListFragment implements TextListener
{
    private static final String TAG = AlarmSelectStationFragment.class.getSimpleName();

    /**
     * Set by field injection in injectComponent; onTextSubmitted returns early while it is still
     * null.
     */
    @Inject
    AlarmClockViewModel presenter;

    private PlayableIdentifier playableIdentifier;

    /**
     * Stores the adapter in the inherited field as well, because onViewCreated and onTextSubmitted
     * later set filters on it; this fragment is the media source and selection is turned off.
     */
    @Override
    protected final RecyclerView.Adapter createAdapter()
    {
        adapter = new SelectableMediaAdapter.SelectableMediaAdapterBuilder(requireContext(), navigator)
                .setMediaSource(this)
                .setSelectable(false)
                .build();
        return adapter;
    }

    @Override
    protected void hideProgress()
    {
        super.hideProgress();

        getBinding().recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showLoading()
    {
        Logger2.forTag(TAG).info("showEmptyScreen called");
        // A fragment transaction needs the view's container, so nothing happens before the view
        // exists or after it is gone.
        if (getView() == null)
        {
            return;
        }

        // Looking up the tag first keeps repeated loading calls from stacking several action
        // modules in the container.
        if (getChildFragmentManager().findFragmentByTag(ActionModuleFragment.TAG) == null)
        {

            ActionModuleFragment fragment = createActionModule();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(Attrs.animation_enter, Attrs.animation_exit, Attrs.animation_enter,
                    Attrs.animation_exit);
            transaction.add(Strings.action_module_container, fragment, ActionModuleFragment.TAG);

            transaction.commit();
        }

        getBinding().contentFrame.setVisibility(View.VISIBLE);
        getBinding().recyclerView.setVisibility(View.GONE);
    }

    /**
     * Both buttons get a navigation bundle with the same initial tab value; the button texts come
     * from resources, and the destinations and items come from string constants.
     */
    private ActionModuleFragment createActionModule()
    {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("BUNDLE_KEY_INITIAL_TAB", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("BUNDLE_KEY_INITIAL_TAB", 1);

        ActionModuleFragment actionModuleFragment = ActionModuleFragment.newInstance(new ActionModuleFragment.Builder("ActionModuleAlarm")
                .setText(getString(ResourceIds.alarm_action_module_text))
                .setTextSecondary(getString(ResourceIds.alarm_action_module_text_secondary))
                .setButton1Text(getString(ResourceIds.alarm_action_module_button1))
                .setButton1Destination(Strings.alarm_button1_destination)
                .setButton1Item(Strings.alarm_button1_item)
                .setNavBundle1(bundle1)
                .setButton2Text(getString(ResourceIds.alarm_action_module_button2))
                .setNavBundle2(bundle2)
                .setButton2Destination(Strings.alarm_button2_destination)
                .setButton2Item(Strings.alarm_button2_item)
                .build());
        return actionModuleFragment;
    }

    @Override
    public void onMediaPlay(MediaIdentifier mediaIdentifier)
    {
        // We are not having the play button
        throw new IllegalStateException("AlarmSelectStationFragment does not have a play button");
    }

    /**
     * Any call throws IllegalStateException; this screen only acts on submitted selections.
     */
    @Override
    public void onTextChanged(final String text)
    {
        throw new IllegalStateException("You cannot deselect an alarm selection");
    }

    @Override
    protected void injectComponent(ComponentInterface component)
    {
        component.inject(this);
    }

    /**
     * With null arguments or a missing key the field stays null, and onViewCreated then sets no
     * filter.
     */
    @Override
    protected void readArguments(final Bundle args)
    {
        super.readArguments(args);
        if (args != null)
        {
            playableIdentifier = args.getParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Narrows the adapter to the slug of the current alarm playable before the station list
        // arrives.
        if (playableIdentifier != null)
        {
            adapter.setFilter(playableIdentifier.getSlug());
        }

        // Paging data kept from an earlier view is shown at once instead of waiting for the
        // observer.
        if (pagingData != null)
        {
            showPagingData();
        }

        // Observing with the view lifecycle owner ends updates when the view is destroyed and
        // subscribes again for each new view.
        viewModel2.getStationList(StaticStationListSystemName.LAST_LISTENED_STATIONS, null, DisplayType.SELECTION_LIST)
                  .observe(getViewLifecycleOwner(), resource -> showStationList((Resource) resource));
    }

    private void showStationList(Resource resource)
    {
        Logger2.forTag(TAG).info("observe getStationFullList -> [%s]", resource);
        handleResource(resource);
    }

    /**
     * The filter moves to the new item id and the whole adapter is refreshed before the choice is
     * saved.
     */
    @Override
    public void onTextSubmitted(String itemId, String itemTitle, String itemSubtitle)
    {
        Logger2.forTag(TAG).debug("onChipSelected with itemId = [%s], itemTitle = [%s]", itemId, itemTitle);
        if (presenter == null)
        {
            return;
        }

        adapter.setFilter(itemId);
        adapter.notifyDataSetChanged();
        presenter.savePlayable(itemId, itemTitle, itemSubtitle);
    }
}
