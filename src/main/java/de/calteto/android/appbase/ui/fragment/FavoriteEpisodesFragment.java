/*
 * Module listing episodes of the user's favorite podcasts, capped by the inherited limit. bindData
 * creates the view-model LiveData once and re-attaches one shared observer to it. Ready data shows
 * content with the title from the arguments, and NOT_FOUND hides the module. handlePagedResource
 * applies the same show or hide rule to UPDATED resources. reloadItems opens the full list with
 * that title at scroll position 0.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.paging.PagedList;

import app.data.Resource;
import de.calteto.android.data.screen.Module;
import app.image.NavBundles;
import logging.Logger2;
import modules.ModuleInfo;
import app.resources.ResourceIds;
import app.resources.Strings;
import app.util.ResourceStatusUtils;

public class FavoriteEpisodesFragment extends EpisodesOfPodcastFragment
{

    public static final String TAG43 = "w";

    /**
     * Created on the first bindData call and reused after that; observers are removed again in
     * onDestroyView.
     */
    private LiveData episodesLiveData;

    /**
     * readArguments can set this to null, since Bundle.getString returns null for a missing key.
     */
    private String title2 = "";

    /**
     * A single observer instance, so removing and re-adding it in bindData never stacks duplicate
     * observers.
     */
    private final Observer resourceObserver = value -> onEpisodesChanged((Resource) value);

    private void onEpisodesChanged(Resource resource)
    {
        Logger2.tag(TAG43).debug("observe getEpisodesOfFavoritePodcasts -> [%s]", resource);

        if (ResourceStatusUtils.isDataReady(resource))
        {
            showContent();

            getBinding().titleView.setText(title2);
            adapter.submitList((PagedList) resource.getData());
        }
        else if (resource.getStatus() == Resource.Status.NOT_FOUND)
        {
            hideContent();
        }
    }

    @Override
    public ModuleInfo getViewState()
    {
        return Module.PODCASTS_EPISODES_OF_FAVORITES;
    }

    public static FavoriteEpisodesFragment newInstance(@Nullable Bundle bundle)
    {
        FavoriteEpisodesFragment fragment = new FavoriteEpisodesFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void reloadItems()
    {
        if (getView() != null)
            Navigation.findNavController(getView()).navigate(Strings.PLAYER, NavBundles.listScrollBundle(title2, 0), NavBundles.getPrimaryNavOptions());
    }

    protected String getEmptyText()
    {
        return getString(ResourceIds.EMPTY_FAVORITE_EPISODES);
    }

    @Override
    protected void handlePagedResource(Resource resource)
    {
        // Only UPDATED counts here: a null or empty list hides the module, and any other list is
        // stored and shown.
        if (resource.getStatus() == Resource.Status.UPDATED)
        {
            if (resource.getData() == null || ((PagedList) resource.getData()).isEmpty())
            {
                hideContent();
            }
            else
            {
                showContent();
                this.pagedResource = resource;
                adapter.submitList((PagedList) resource.getData());
            }
        }
        else if (resource.getStatus() == Resource.Status.NOT_FOUND)
        {
            hideContent();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Runs before super so the view lifecycle owner used for removal is still the one that was
        // observed.
        if (episodesLiveData != null) episodesLiveData.removeObservers(getViewLifecycleOwner());

        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getBinding().headerBar.firstText.setVisibility(View.GONE);
        // Swaps the header bar to its second text, hiding the first.
        getBinding().headerBar.secondText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindData()
    {
        Logger2.tag(TAG43).debug("loadData");
        // On later calls the LiveData from the first call is reused, so its limit is the one
        // passed back then.
        if (episodesLiveData != null)
        {
            episodesLiveData.removeObservers(getViewLifecycleOwner());
        }
        else
        {
            episodesLiveData = viewModel.getEpisodesOfFavoritePodcastsWithLimit(limit);
        }
        episodesLiveData.observe(getViewLifecycleOwner(), resourceObserver);
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments)
    {
        super.readArguments(arguments);

        if (arguments != null)
        {
            title2 = arguments.getString("BUNDLE_KEY_TITLE");
        }
    }
}
