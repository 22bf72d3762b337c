/*
 * Lists the episodes of one podcast, chosen by playableIdentifier. After the base view setup it
 * calls removeObservers, replaces pagedData with that podcast's episodes and feeds each result to
 * onResourceChanged.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.base.ComponentInterface;
import app.data.Resource;

import de.calteto.android.domain.models.Episode;

import java.util.List;

import logging.Logger2;

public class EpisodesOfPodcastFullListFragment extends AbstractEpisodeListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        removeObservers();

        // playableIdentifier comes from the base class and selects the podcast whose episodes are
        // loaded.
        pagedData = episodeViewModel.getEpisodes(playableIdentifier);
        pagedData.observe(getViewLifecycleOwner(), result -> observeEpisodes((Resource<List<Episode>>) result));
    }

    private void observeEpisodes(Resource<List<Episode>> result) {
        Logger2.log("observe getEpisodesForPodcasts -> [%s]", result);

        onResourceChanged(result);
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }
}
