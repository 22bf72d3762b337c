/*
 * Shows the details of one podcast by filling in the hooks that DetailsFragment calls. The podcast
 * id comes from the fragment arguments. Taps are sent to the host container. Playback starts only
 * when the podcast has URLs. Episodes are loaded into adapter section 1, and the tabs are built
 * from the header model before being rendered.
 */
package de.calteto.android.fragment;

import android.graphics.Color;
import android.os.Bundle;

import de.calteto.android.R;
import de.calteto.android.api.model.StationDetailsHeaderModel;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.SectionObserver;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Station;

import java.util.List;

public final class PodcastDetailsFragment extends DetailsFragment {
	private static final String TAG = "de.calteto.android.fragment.PodcastDetailsFragment";

	/**
	 * The id is stored under "podcast_id", which getPlayableId reads back, so it survives when the
	 * system recreates the fragment.
	 */
	public static PodcastDetailsFragment newInstance(long stationId) {
		final PodcastDetailsFragment result = new PodcastDetailsFragment();

		final Bundle args = new Bundle();
		args.putLong("podcast_id", stationId);
		result.setArguments(args);

		return result;
	}

	@Override
	OnItemClickListener defineOnItemClickedListener() {
		// An episode item opens only when it carries a podcast URL and is otherwise ignored; any
		// other item type is treated as a podcast and passed on by its adapter id.
		return new OnItemClickListener() {
			@Override
			public void onClick(Item item, int position, long id) {
				// item type 6: playable podcast episode
				if (item.getItemType() == 6) {
					final PlayableEpisodeItem p = (PlayableEpisodeItem) item;
					if (p.getPodcastUrl() != null) {
						mFragmentContainer.onPodcastEpisodeClicked(p.getPodcastUrl());
					}
				} else {
					mFragmentContainer.onPodcastItemClicked(id);
				}
			}
		};
	}

	@Override
	PlayableActionListener definePlayableActionListener(final Station podcast) {
		return new PlayableActionListener() {
			@Override
			public void play(long stationId, long episodeId) {
				// Playback needs at least one podcast URL; a null or empty list makes play do
				// nothing.
				final List<PodcastUrl> list = podcast.getPodcastUrls();

				if (list != null && !list.isEmpty()) {
					// An episodeId of -1 is mapped to 0, e.g. play(42, -1) calls
					// playViaSequencer(42, 0), while play(42, 7) passes 7 through.
					playViaSequencer(stationId, episodeId == -1L ? 0 : episodeId);
				}
			}
		};
	}

	@Override
	long getPlayableId() {
		return getArguments().getLong("podcast_id");
	}

	@Override
	String getPlayableStationSubdomain() {
		return getArguments().getString("station_id");
	}

	@Override
	void loadNowPlaying(Station podcast) {
		// The subscription is kept in mSubscriptions, and SectionObserver puts the loaded episodes
		// into adapter section 1.
		mSubscriptions.add(mViewModel.getPodcastEpisodes(podcast.getId(), podcast.getPodcastUrls(), new SectionObserver(1, mAdapter)));
	}

	@Override
	void loadTabs(final StationDetailsHeaderModel heroDetailsHeaderModel) {
		// The tabs are added in order: similar podcasts, other episodes, then family stations only
		// when a family is set; renderTabs runs last, after all tabs exist.
		addFragment(SimilarStationsFragment.newInstance(FacetUtils.buildFacetsForSimilarStations(heroDetailsHeaderModel.id), false), getResources().getString(R.string.rde_label_similarPodcasts), null);
		addFragment(PodcastEpisodeListFragment.newInstance(FacetUtils.buildFacetsForPlaylist(heroDetailsHeaderModel.id)), getResources().getString(R.string.rde_label_otherEpisodes), null);
		if (heroDetailsHeaderModel.family != null) {
			addFragment(FamilyStationsFragment.newInstance(FacetUtils.buildFacetsForFamilyStations(heroDetailsHeaderModel.family)), getResources().getString(R.string.rde_label_familyStations), null);
		}
		// When the logo URL is null or empty, the colors are set directly to the gray play-button
		// color and black.
		if (heroDetailsHeaderModel.imageUrlLogo == null || heroDetailsHeaderModel.imageUrlLogo.isEmpty()) {
			colorExtracted(getResources().getColor(R.color.gray_play_button), Color.BLACK);
		}
		renderTabs();
	}
}
