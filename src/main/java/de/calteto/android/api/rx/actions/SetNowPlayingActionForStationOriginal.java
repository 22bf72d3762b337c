/*
 * Rx action that, for a list of full Station objects, requests now-playing data for their ids from
 * the provider. When onNext fires, it sets each station's now-playing song to the first entry
 * returned for its id. The captured list's stations are updated in place.
 */
package de.calteto.android.api.rx.actions;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.util.Linq;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SetNowPlayingActionForStationOriginal implements Action1<List<Station>>
{
	private static final String TAG = SetNowPlayingActionForStationOriginal.class.getName();


	NowPlayingByStationsProvider mProvider;

	public SetNowPlayingActionForStationOriginal(NowPlayingByStationsProvider provider)
	{
		mProvider = provider;
	}

	@Override
	public void call ( final List<Station> stations )
	{
		// extractIdsFromStations maps each station to getId in list order.
		mProvider.getNowPlayingByStations(
				extractIdsFromStations(stations), 1, new Observer<NowPlayingByStations>()
				{
					@Override
					public void onCompleted ()
					{

					}

					@Override
					public void onError ( Throwable e )
					{

					}

					@Override
					public void onNext ( NowPlayingByStations nowPlayingByStations )
					{
						Timber.tag(TAG).d ( "Setting now playing song to stations: " + stations + ", " + Thread.currentThread().getName() );

						for ( Station station : stations )
						{
							// For ids [3, 9] and a response {9:[x]}, station 9 gets song x and
							// station 3 is left untouched, because a null or empty list is
							// skipped.
							List<Song> songs = nowPlayingByStations.getNowPlaying().get ( station.getId() );

							if ( songs != null && !songs.isEmpty() )
							{
								station.setNowPlaying ( songs.get(0) );
							}
						}
					}
				});
	}

	private static List<Long> extractIdsFromStations ( List<Station> stations )
	{
		return Linq.map(stations, new Func1<Station, Long>() {
			@Override
			public Long call ( Station station )
			{
				return station.getId();
			}
		});
	}
}
