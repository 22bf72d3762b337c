/*
 * Builds the station list shown by the player pager and republishes it, paired with the station
 * and state being played, to subscribers of getItems. bind merges two sources: bookmarks combined
 * with recently listened stations, and the editors' picks. Through switchMap, only the list
 * emitted last drives output. For each list, playback states from mPlaybackStateSubject are
 * resolved to a Station, which is appended when absent, and a sorted copy reaches mStationsModel.
 * getItems delivers nothing until bind has run, and unbind stops the pipeline without closing the
 * output subject.
 */
package de.calteto.android.viewmodel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

import de.calteto.android.activity.MainActivity;
import de.calteto.android.api.ApiConst;
import de.calteto.android.api.rx.observers.EmptyObserver;
import de.calteto.android.api.rx.observers.IgnoreApiErrorObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.player.Prefs;
import de.calteto.player.api.model.SimplePlayable;
import de.calteto.player.api.model.Station;
import de.calteto.player.content.StationProvider;
import de.calteto.player.service.playback.helpers.PlaybackStateBuilder;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * One shared instance holds the pipeline subscription and both subjects, so every caller of
 * getItems and of the playback subject uses the same streams.
 */
@Singleton
public class StationPlayerPagerViewModel
{
	private static final String TAG = StationPlayerPagerViewModel.class.getSimpleName();
	/**
	 * At most five editors' picks and five recent stations enter a pager list.
	 */
	private static final int MAX_EDITORIAL_PICK = 5;
	private static final int MAX_RECENTLY_PLAYED = 5;
	/**
	 * This does not drop bookmarks; it only sets the position after which the recent stations are
	 * inserted.
	 */
	private static final int MAX_BOOKMARKS_PLAYED = 10;
	private final RecentlyListenedProvider mRecentlyListenedProvider;
	private final EditorPickStationsFullObjectProvider mEditorPickStationsProvider;
	private final StationProvider mStationProvider;
	/**
	 * A PublishSubject, so subscribers receive only lists emitted after they subscribe and nothing
	 * is replayed.
	 */
	private final PublishSubject<PagingModelData> mStationsModel;
	/**
	 * Seeded in the constructor with an idle state naming the last played station, so a list
	 * arriving in bind is paired with a state at once. This class never pushes to it; further
	 * states must come through this field or its getter.
	 */
	public final BehaviorSubject<PlaybackStateCompat> mPlaybackStateSubject;

	private final BookmarkProvider mBookmarksProvider;
	private final NowPlayingByStationsProvider mNowPlayingProvider;
	private Prefs mPrefs;

	/**
	 * Subscription of the running bind pipeline; replaced on each bind and cancelled by unbind.
	 */
	private Subscription mSubscription;

	/**
	 * One pager update: the sorted station list, the station and state being played, and whether
	 * that station had to be appended to the list.
	 */
	public static class PagingModelData
	{
		List<Station> mStations;
		FullPlayerState mPlayerState;
		/**
		 * True when the playing station was missing from the source list and was appended for this
		 * update.
		 */
		boolean hasDataSetChanged;

		public PagingModelData(List<Station> stations, FullPlayerState fullPlayerState, boolean hasDataSetChanged)
		{
			this.mStations = stations;
			this.mPlayerState = fullPlayerState;
			this.hasDataSetChanged = hasDataSetChanged;
		}

		public List<Station> getStations()
		{
			return mStations;
		}

		public FullPlayerState getPlayerState()
		{
			return mPlayerState;
		}

		public boolean hasDataSetChanged()
		{
			return hasDataSetChanged;
		}
	}

	/**
	 * Pairs the resolved Station with the PlaybackStateCompat state constant it was resolved for.
	 */
	public static class FullPlayerState
	{
		Station mStation;
		int mPlayerState;

		public FullPlayerState(Station station, int playbackState)
		{
			this.mStation = station;
			this.mPlayerState = playbackState;
		}

		public Station getStation()
		{
			return mStation;
		}

		public int getPlayerState()
		{
			return mPlayerState;
		}
	}

	public BehaviorSubject<PlaybackStateCompat> getPlaybackStateSubject()
	{
		return mPlaybackStateSubject;
	}

	@Inject
	public StationPlayerPagerViewModel(RecentlyListenedProvider recentlyListenedProvider,
										EditorPickStationsFullObjectProvider editorPickStationsFullObjectProvider,
										StationProvider stationProvider,
	                                   BookmarkProvider bookmarkProvider,
										NowPlayingByStationsProvider nowPlayingByStationsProvider,
										Prefs prefs)
	{
        Timber.tag(TAG).d("StationPlayerPagerViewModel constructor called");
		this.mRecentlyListenedProvider = recentlyListenedProvider;
		this.mEditorPickStationsProvider = editorPickStationsFullObjectProvider;
		this.mStationProvider = stationProvider;
		this.mStationsModel = PublishSubject.create();

		this.mPrefs = prefs;
		this.mBookmarksProvider = bookmarkProvider;
		this.mNowPlayingProvider = nowPlayingByStationsProvider;

		SimplePlayable lastStationPlayed = mPrefs.getLastPlayedStation();
		// The idle state gets the last played station id and podcast episode, so the pager starts
		// on that station before any real playback state exists.
		final PlaybackStateCompat idleState = PlaybackStateBuilder.buildIdleState();
		PlaybackStateCompat idleStateWithLastStation = PlaybackStateBuilder.buildFromPlaybackStateCompat
				(idleState, lastStationPlayed.getStationId(), lastStationPlayed.getPodcastEpisode());
		mPlaybackStateSubject = BehaviorSubject.create(idleStateWithLastStation);
	}

	public Observable<PagingModelData> getItems()
	{
		// Dropping under backpressure discards lists the main-thread consumer cannot take yet.
		return mStationsModel.onBackpressureDrop().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
	}

    public void bind()
    {
        // Cancels a previous pipeline so repeated bind calls do not stack subscriptions feeding
        // mStationsModel.
        RxUtils.safeUnsubscribe(mSubscription);

        // combineLatest waits until bookmarks and recent stations have each emitted once, then
        // reduces again on every change of either; merge forwards whichever source emits.
        Observable<PagingModelData> result = Observable.merge(
                Observable.combineLatest(
                        ListObservableTransformationUtils.transformBookmarksProviderToStationObservable(
                                mBookmarksProvider.getObservable(), false, mNowPlayingProvider),
                    mRecentlyListenedProvider.getObservableFullStation(),
                    this.reduceFavoritesAndLastHeard()
                ),
                mEditorPickStationsProvider.getObservable().map
                        (this.reduceEditorsPicks()))
                .switchMap(new Func1<List<Station>, Observable<PagingModelData>>()
                {
                    // Each new source list cancels the playback stream built for the previous one,
                    // so editors' picks and favorites replace each other rather than combine.
                    @Override
                    public Observable<PagingModelData> call(final List<Station> stations)
                    {
                        // Subscribing re-reads the current value of the BehaviorSubject, so every
                        // new list is paired immediately with the latest state.
                        return mPlaybackStateSubject
                                .onBackpressureDrop()
                                .filter(new Func1<PlaybackStateCompat, Boolean>()
                                {
                                    @Override
                                    public Boolean call(PlaybackStateCompat playbackStateCompat)
                                    {
                                        // Only connecting, none, playing and stopped states pass;
                                        // others, such as paused or buffering, leave the last
                                        // emitted update in place.
                                        int state = playbackStateCompat.getState();
                                        return state == PlaybackStateCompat.STATE_CONNECTING ||
                                                state == PlaybackStateCompat.STATE_NONE ||
                                                state == PlaybackStateCompat.STATE_PLAYING ||
                                                state == PlaybackStateCompat.STATE_STOPPED;
                                    }
                                })
                                .flatMap(new Func1<PlaybackStateCompat, Observable<FullPlayerState>>()
                                {
                                    @Override
                                    public Observable<FullPlayerState> call(final PlaybackStateCompat stationState)
                                    {
                                        Timber.tag(TAG).d("mPlaybackStateSubject.flatMap.call() called with: stationState = [" + stationState + "]");
                                        // Zero is the starting id and stays zero when neither
                                        // extras nor an error message are present.
                                        long stationId = 0;
                                        Bundle data = stationState.getExtras();
                                        if (data != null)
                                        {
                                            // Bundle.getLong returns 0 when the key is missing, so
                                            // extras without an id also reach the validity check
                                            // below.
                                            stationId =  data.getLong("playbackStateCompatStationId");
                                        }
                                        else if (stationState.getErrorMessage() != null)
                                        {
                                            // Without extras the id is read from the text before
                                            // the first underscore of the error message; "123_x"
                                            // gives 123. Without either the id stays invalid.
                                            String[] idAsString = stationState.getErrorMessage().toString().split("_");
                                            stationId = Long.parseLong(idAsString[0]);
                                        }

                                        // Any id rejected by ApiConst.isValidId, including the
                                        // zero cases above, falls back to the first-time default
                                        // station.
                                        if (!ApiConst.isValidId(stationId))
                                        {
                                            stationId = MainActivity.getFirstTimeDefaultStationId();
                                        }

                                        // flatMap keeps earlier lookups running, so several states
                                        // in quick succession can each produce an update.
                                        return mStationProvider.getStation(stationId).map(new
                                                        Func1<Station, FullPlayerState>()
                                                        {
                                                            @Override
                                                            public FullPlayerState call(Station station)
                                                            {
                                                                // Uses the state captured from the outer
                                                                // stationState, the one this lookup was started for.
                                                                return new FullPlayerState(station, stationState.getState());
                                                            }
                                                        });
                                    }
                                })
                                .map(new Func1<FullPlayerState, PagingModelData>()
                                {
                                    @Override
                                    public PagingModelData call(FullPlayerState playerState)
                                    {
                                        // stations is the list captured by this switchMap call, so
                                        // an append persists: later states for the same station
                                        // find it and report no change.
                                        boolean hasChanged = !containsId(stations, playerState.mStation.getId());
                                        if (hasChanged)
                                        {
                                            //add currently playing station to list of stations
                                            stations.add(playerState.mStation);
                                        }
                                        // The copy keeps each update apart from later appends and
                                        // from the sort done downstream.
                                        return new PagingModelData(new ArrayList<>(stations), playerState, hasChanged);
                                    }
                                });
                    }
                })
                .map(new Func1<PagingModelData, PagingModelData>()
                {
                    @Override
                    public PagingModelData call(PagingModelData data)
                    {
                        //sort data by station name
                        List<Station> stationList = data.getStations();
                        // Sorts the copy, so the captured list keeps its insertion order; names
                        // compare case-insensitively, so "abc" and "ABC" are equal.
                        Collections.sort(stationList, new Comparator<Station>()
                        {

                            @Override
                            public int compare(Station stationLhs, Station stationRhs)
                            {
                                return stationLhs.getName().compareToIgnoreCase(stationRhs.getName());
                            }
                        });
                        return data;
                    }
                });

        // Triggers loading of editors' picks and of recently listened stations sorted by station;
        // the pager list itself is built only from the provider observables merged above.
        mEditorPickStationsProvider.fetchEditorPickStations(new IgnoreApiErrorObserver<>());
        mRecentlyListenedProvider.fetchRecentlyListenedStationsFull(RecentlyListenedProvider.SortType.STATION,
                new EmptyObserver<>());

        // Only items are passed on; an error or completion from result ends this pipeline but
        // leaves mStationsModel open for current getItems subscribers and for later ones.
        mSubscription = result
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagingModelData>()
                {
                    @Override
                    public void call(PagingModelData data)
                    {
                        mStationsModel.onNext(data);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // The failure is only logged; the pager keeps its last list until bind is
                        // called again.
                        Timber.tag(TAG).e(throwable, "Station pager pipeline failed");
                    }
                });
    }

	/**
	 * Keeps up to 10 bookmarks and inserts up to 5 recent stations right after them, writing into
	 * a copy of the bookmark list. With 12 bookmarks and 3 recent the result is bookmarks 0–9, recent
	 * 0–2, then bookmarks 10–11.
	 */
	@NonNull
	private Func2<List<Station>, List<Station>, List<Station>> reduceFavoritesAndLastHeard()
	{
		return new Func2<List<Station>, List<Station>, List<Station>>()
		{
			@Override
			public List<Station> call(List<Station> stationsBookmarks, List<Station> stationsRecentlyListened)
			{
				// The copy is needed because addAll through a subList view inserts into the
				// backing list, which would otherwise be the bookmarks list emitted by
				// combineLatest.
				List<Station> stations = new ArrayList<>(stationsBookmarks);
				stations.subList(0, Math.min(stations.size(), MAX_BOOKMARKS_PLAYED))
						.addAll(stationsRecentlyListened.subList(0, Math.min(stationsRecentlyListened.size(), MAX_RECENTLY_PLAYED)));
				return stations;
			}
		};
	}

	/**
	 * Returns a copy of at most 5 picks, so the later add and sort do not write through to the
	 * provider's list.
	 */
	@NonNull
	private Func1<List<Station>, List<Station>> reduceEditorsPicks()
	{
		return new Func1<List<Station>, List<Station>>()
		{
			@Override
			public List<Station> call(List<Station> editorsPickStations)
			{
				// For 8 picks this keeps picks 0–4; for 3 it keeps all 3.
				return new ArrayList<>(editorsPickStations.subList(0, Math.min(editorsPickStations.size(), MAX_EDITORIAL_PICK)));
			}
		};
	}

	public void unbind()
	{
		// Stops the pipeline only; mStationsModel is not completed, so getItems subscribers stay
		// attached and receive again after the next bind.
		RxUtils.safeUnsubscribe(mSubscription);
	}

	private static boolean containsId(List<Station> list, final long id)
	{
		// Linear scan by station id; an empty list yields false, which makes the caller append the
		// station.
		return Linq.any(list, new Func1<Station, Boolean>()
		{
			@Override
			public Boolean call(Station stationToMatch)
			{
				return stationToMatch.getId() == id;
			}
		});
	}
}
