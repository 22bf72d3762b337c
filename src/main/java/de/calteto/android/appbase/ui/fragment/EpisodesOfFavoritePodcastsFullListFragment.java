/*
 * Lists episodes of favourite podcasts. After the base view setup it calls removeObservers,
 * replaces pagedData with the view model's favourite-podcast episodes and observes them with the
 * view lifecycle. Each result is logged and passed to onResourceChanged.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;

import de.calteto.android.domain.models.Episode;

import java.util.List;

import logging.Logger2;

public class EpisodesOfFavoritePodcastsFullListFragment extends AbstractEpisodeListFragment {

    public static final String TAG = EpisodesOfFavoritePodcastsFullListFragment.class.getSimpleName();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Runs before pagedData is replaced, so it acts on whatever the base class observed
        // earlier.
        removeObservers();

        pagedData = episodeViewModel.getEpisodesOfFavoritePodcasts();
        pagedData.observe(getViewLifecycleOwner(), result -> observeEpisodes((Resource<List<Episode>>) result));
    }

    private void observeEpisodes(Resource<List<Episode>> result) {
        Logger2.tag(TAG).verbose("observe getEpisodesOfFavoritePodcasts -> [%s]", result);

        onResourceChanged(result);
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }
}
