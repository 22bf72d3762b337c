/*
 * Supplies the data for a station details screen through Rx streams: the station itself, looked up
 * by id or subdomain, its playlist as a section, and podcast episodes as a section. Each method
 * subscribes the caller's observer and returns the Subscription, so the caller cancels the work by
 * unsubscribing it. The playlist and podcast sections pass through EmptySectionMapper and are
 * delivered on the Android main thread.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.api.rx.mappers.EmptySectionMapper;
import de.calteto.android.api.rx.mappers.SongSectionMapper;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailsViewModel
{

    private static final String TAG = DetailsViewModel.class.getSimpleName();

    private final Context                          mContext;
    private final CurrentlyPlayingSongsProvider    mCurrentlyPlayingSongsProvider;
    private final StationProvider                  mStationProvider;
    private final DefaultStationListProvider       mDefaultStationProvider;

    @Inject
    public DetailsViewModel(final Context context, final CurrentlyPlayingSongsProvider currentlyPlayingSongsProvider,
            final StationProvider stationProvider, DefaultStationListProvider defaultStationProvider)
    {
        mContext = context;
        mCurrentlyPlayingSongsProvider = currentlyPlayingSongsProvider;
        mStationProvider = stationProvider;
        mDefaultStationProvider = defaultStationProvider;
    }

    public Subscription getStation(final long stationId, Observer<Station> observer)
    {
        return mStationProvider.getStationById(stationId, observer);
    }

    /**
     * A null or empty subdomain falls back to the first station of the default station list;
     * first() takes only the provider's first emission, and an empty list sends null to the
     * observer.
     */
    public Subscription getStation(final String subdomain, Observer<Station> observer)
    {
        if (subdomain == null || subdomain.isEmpty())
        {
            return mDefaultStationProvider.getStationsFull().first().map(new Func1<List<Station>, Station>()
            {
                @Override
                public Station call(List<Station> stations)
                {
                    return stations.isEmpty() ? null : stations.get(0);
                }
            }).subscribe(observer);
        }
        return mStationProvider.getStationBySubdomain(subdomain, observer);
    }

    /**
     * Returns one composite holding two subscriptions, so unsubscribing it stops both the song
     * listener and the fetch. Sections go to observer, while fetchObserver is handed only to the
     * fetch call.
     */
    public Subscription getPlaylist(final long stationId, final int limit, Observer<Section> observer, Observer fetchObserver)
    {
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Build section and update on changes or fetch
        Subscription s = mCurrentlyPlayingSongsProvider.getObservable()
                .map(new Func1<List<Song>, List<Song>>()
                {
                    @Override
                    public List<Song> call(List<Song> songs)
                    {
                        // The first song of each list is flagged as playing by changing that Song
                        // object in place; an empty list is passed on unchanged.
                        if (!songs.isEmpty())
                        {
                            songs.get(0).setPlaying(true);
                        }
                        return songs;
                    }
                })
                .map(new SongSectionMapper(mContext, SongSectionType.PLAYLIST, stationId))
                .map(new EmptySectionMapper(mContext))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
        // The listener is subscribed before the fetch below is started, so it is already listening
        // on the provider's stream when the fetch begins.
        compositeSubscription.add(s);

        // Fetch for playlist of station
        s = mCurrentlyPlayingSongsProvider.fetchCurrentlyPlayingSongs(FacetUtils.buildFacetsForPlaylist(stationId), limit, fetchObserver);
        compositeSubscription.add(s);

        return compositeSubscription;
    }

    /**
     * Wraps the given episode list into a single section titled with the other-episodes label and
     * emits it once. With no subscribeOn the mapping runs on the calling thread when subscribed;
     * only delivery moves to the main thread.
     */
    public Subscription getPodcastEpisodes(final long stationId, List<PodcastUrl> episodes, Observer<Section> observer)
    {
        return Observable.just(episodes)
                .map(new Func1<List<PodcastUrl>, Section>()
                {
                    @Override
                    public Section call(List<PodcastUrl> podcastUrls)
                    {
                        return new PodcastEpisodeSection(mContext.getString(R.string.rde_label_otherEpisodes_s), stationId, podcastUrls);
                    }
                }).map(new EmptySectionMapper(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(observer);
    }

}
