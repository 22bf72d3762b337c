/*
 * Shows the playables of a tag passed in the fragment arguments. readArguments keeps the tag;
 * onViewCreated first shows existing paging data or loading placeholders, then, when a tag is
 * present, sets the toolbar title and observes the view model's LiveData, handing each Resource to
 * handleResource.
 */
package de.calteto.android.appbase.ui.fragment.tag;

import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import app.base.ComponentInterface;
import app.data.Resource;
import app.ui.FavoriteableListFragment;
import app.viewmodel.TagViewModel;
import de.calteto.android.domain.models.Tag;
import logging.Logger2;

/**
 * All playables of one tag, opened from a tag module or a tag link.
 */
public class PlayableByTagsFullListFragment extends FavoriteableListFragment {

    public static final String TAG = "PlayableByTagsFullList";

    @Inject
    public TagViewModel tagViewModel;

    private Tag tag;

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // Without this key the tag stays null, and onViewCreated stops after showing paging
            // data or placeholders.
            tag = args.getParcelable("BUNDLE_KEY_TAG");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pagingData != null) {
            showPagingData();
        } else {
            showLoadingPlaceholders();
        }
        if (tag == null) {
            return;
        }
        setToolbarTitle(tag.getName());
        liveData = tagViewModel.getPlayablesByTag(tag, null, null);
        // The observer is kept in an inherited field next to liveData.
        observer = value -> onPlayablesChanged((Resource) value);
        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        liveData.observe(getViewLifecycleOwner(), observer);
    }

    private void onPlayablesChanged(Resource resource) {
        Logger2.withTag(TAG).debug("observe getPlayablesByTag for [%s] -> [%s]", tag, resource);
        handleResource(resource);
    }
}
