/*
 * Declares the objects a component exposes to other code: ExoPlayer data source factory, media
 * cache and database provider, the station, podcast, episode, playable and tag repositories,
 * preferences, search and the timeout rules.
 */
package de.calteto.android.data.inject;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.data.search.SearchController;

import app.data.EpisodeRepository2;
import app.data.PlayableRepository2;
import app.data.PodcastRepository2;
import app.data.PreferenceStore;
import app.data.StationRepository2;
import app.data.TagRepository2;

public interface CoreComponent {

    DataSource.Factory factory();

    /**
     * This is the ExoPlayer media cache, separate from the OkHttp response cache that ApiModule
     * creates.
     */
    Cache cache();

    StationRepository2 stationDomain();

    PodcastRepository2 podcastDomain();

    EpisodeRepository2 episodeDomain();

    PlayableRepository2 playableDomain();

    TagRepository2 tagDomain();

    DatabaseProvider databaseProvider();

    PreferenceStore preferenceDomain();

    SearchController searchController();

    TimeoutRuleBase timeoutRuleBase();
}
