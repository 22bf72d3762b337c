/*
 * Detail screen for one station whose id is kept in the argument bundle under "station_id":
 * newInstance writes it and getPlayableId reads it back. The other methods override
 * DetailsFragment hooks. loadTabs builds the tab fragments from the header model and renders them.
 * loadNowPlaying subscribes the adapter to the station's playlist and stores that subscription in
 * mSubscriptions.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.SectionObserver;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.player.api.model.Station;

import timber.log.Timber;

public final class StationDetailsFragment extends DetailsFragment {
    private static final String TAG = StationDetailsFragment.class.getName();
    /**
     * Returned by getPlayableId when the fragment has no arguments bundle.
     */
    private static final long ID_FAIL = -1L;

    /**
     * Example: newInstance(42) stores 42 under "station_id", so getPlayableId later returns 42.
     */
    public static StationDetailsFragment newInstance(final long stationId) {
        final StationDetailsFragment f = new StationDetailsFragment();
        final Bundle args = new Bundle();
        args.putLong("station_id", stationId);
        f.setArguments(args);
        return f;
    }

    @Override
    OnItemClickListener defineOnItemClickedListener() {
        return new OnItemClickListener() {
            @Override
            public void onClick(final Item item, final int position, long id) {
                Timber.tag(TAG).i("onItemClick() position: %d id: %d", position, id);
                // Clicks with an invalid id, or on an item that is not a PlayableItem, are
                // ignored. Otherwise the station's podcast flag picks which container callback
                // opens the id.
                if (ApiConst.isValidId(id) && item instanceof PlayableItem) {
                    if (((PlayableItem) item).getStation().isPodcast()) {
                        mFragmentContainer.onPodcastItemClicked(id);
                    } else {
                        mFragmentContainer.onStationItemClicked(id);
                    }
                }
            }
        };
    }

    @Override
    PlayableActionListener definePlayableActionListener(Station station) {
        return new PlayableActionListener() {
            @Override
            public void play(long stationId, long positionInQueue) {
                // Every play request goes straight to playViaSequencer, with no id check here.
                playViaSequencer(stationId, positionInQueue);
            }
        };
    }

    @Override
    long getPlayableId() {
        // Falls back to ID_FAIL (-1) when no arguments were set, as happens for an instance not
        // created through newInstance.
        return getArguments() != null ? getArguments().getLong("station_id") : ID_FAIL;
    }

    @Override
    String getPlayableStationSubdomain() {
        return getArguments() != null ? getArguments().getString("station_id") : null;
    }

    @Override
    void loadTabs(StationDetailsHeaderModel streamDetailsModel) {
        // Tabs are added in this order: similar stations, playlist, then family. The family tab is
        // added only when the header model has a family.
        addFragment(SimilarStationsFragment.newInstance(FacetUtils.buildFacetsForSimilarStations(streamDetailsModel.id) ,false),
                getResources().getString(R.string.rde_label_similarStations), null);
        addFragment(PlaylistFragment.newInstance(FacetUtils.buildFacetsForPlaylist(streamDetailsModel.id)),
                getResources().getString(R.string.rde_label_playlist_s), null);
        if (streamDetailsModel.family != null) {
            addFragment(FamilyStationsFragment.newInstance(FacetUtils.buildFacetsForFamilyStations(streamDetailsModel.family)),
                    getResources().getString(R.string.rde_label_familyStations), null);
        }
        // When the logo URL is null or empty, fixed colors are passed to colorExtracted: the gray
        // play-button color and black.
        if (streamDetailsModel.imageUrlLogo == null || streamDetailsModel.imageUrlLogo.isEmpty()) {
            colorExtracted(getResources().getColor(R.color.gray_play_button), Color.BLACK );
        }
        // renderTabs runs last, so it sees every tab added above.
        renderTabs();
    }

    @Override
    void loadNowPlaying(Station station) {
        // The subscription goes into mSubscriptions, where it is held together with the fragment's
        // other subscriptions.
        mSubscriptions.add(mViewModel.getPlaylist(station.getId(), 100, new SectionObserver(1, mAdapter, 2),
                new ApiObserver(1)));
    }
}
