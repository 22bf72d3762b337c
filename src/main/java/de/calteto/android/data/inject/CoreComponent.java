package de.calteto.android.data.inject;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.search.SearchController;

import domain.EpisodeRepository;
import domain.PlayableRepository;
import domain.PodcastRepository;
import app.data.PreferenceStore;
import domain.StationRepository;
import domain.TagRepository;

/**
 * Objects the core graph exposes to dependent components. Whether repeated calls share an instance
 * depends on each binding.
 */
public interface CoreComponent {

    /**
     * factory() and cache() use ExoPlayer's DataSource.Factory and Cache types, not the OkHttp
     * Cache in ApiModule.
     */
    DataSource.Factory factory();

    Cache cache();

    StationRepository stationDomain();

    PodcastRepository podcastDomain();

    EpisodeRepository episodeDomain();

    PlayableRepository playableDomain();

    TagRepository tagDomain();

    DatabaseProvider databaseProvider();

    PreferenceStore preferenceDomain();

    SearchController searchController();

    TimeoutRuleBase timeoutRuleBase();
}
