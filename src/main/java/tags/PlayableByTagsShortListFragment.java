/*
 * Shows a short list of one tag's playables: the tag comes from the fragment's arguments, the
 * injected TagViewModel supplies the results as LiveData, and the base list fragment renders each
 * Resource it receives. Without a tag the content is hidden and nothing is requested, and
 * reloadItems leaves this module for the tag's full list screen.
 */
package tags;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import app.base.ComponentInterface;
import app.data.Resource;
import app.image.NavBundles;
import app.resources.Plurals;
import app.ui.AbstractDisplayListFragment;
import app.viewmodel.TagViewModel;
import de.calteto.android.R;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Tag;
import logging.Logger2;

/**
 * Module with the first playables of one tag (a sub category or an interest). "Show all" opens
 * the full list of the tag.
 */
public class PlayableByTagsShortListFragment extends AbstractDisplayListFragment {

    private static final String TAG = "PlayableByTagsShortList";

    /**
     * Shared factory: each newInstance call builds a new fragment with the given bundle, and
     * readArguments later looks the tag up in that bundle under BUNDLE_KEY_TAG.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Filled by injectComponent; onViewCreated calls it, so injection must have run before the
     * view is created.
     */
    @Inject
    TagViewModel tagViewModel;

    private Tag tag;

    public static final class Factory {

        public PlayableByTagsShortListFragment newInstance(Bundle args) {
            PlayableByTagsShortListFragment fragment = new PlayableByTagsShortListFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        componentInterface.inject(this);
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments) {
        super.readArguments(arguments);
        // Null arguments leave tag null, which makes onViewCreated hide the content.
        if (arguments != null) {
            tag = arguments.getParcelable("BUNDLE_KEY_TAG");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tag == null) {
            hideContent();
            return;
        }
        if (limit == 0) {
            // An interest module's arguments hold no limit: it takes that of the other tag lists.
            limit = getResources().getInteger(tag.getType().getPlayableType() == PlayableType.STATION
                    ? Plurals.station_list_limit : Plurals.podcast_list_limit);
        }
        updateTitle(tag.getName());
        // limit, displayType and the results fields come from the base class; the observer is kept
        // in a field and bound to the view's lifecycle, so LiveData drops it when the view is
        // destroyed.
        resultsLiveData = tagViewModel.getPlayablesByTag(tag, displayType, limit);
        resultsObserver = resource -> onPlayablesChanged((Resource) resource);
        resultsLiveData.observe(getViewLifecycleOwner(), resultsObserver);
    }

    private void onPlayablesChanged(Resource resource) {
        Logger2.tag(TAG).debug("observe getPlayablesByTag for [%s] -> [%s]", tag, resource);
        handleResource(resource, true);
    }

    @Override
    protected void reloadItems() {
        // findNavController needs the fragment's view, so without a view or without a tag nothing
        // happens.
        if (getView() != null && tag != null) {
            Navigation.findNavController(getView()).navigate(R.id.tag_playable_list,
                    NavBundles.tagBundle(tag), NavBundles.getPrimaryNavOptions());
        }
    }
}
