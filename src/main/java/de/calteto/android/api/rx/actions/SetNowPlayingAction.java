/*
 * Rx action that takes a list of stripped stations and asks the provider for now-playing data for
 * their ids. When onNext delivers that data, it writes the first song found for each station onto
 * the station object itself. The captured list is changed in place rather than replaced.
 */
package de.calteto.android.api.rx.actions;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.player.api.model.NowPlayingByStations;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.Linq;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SetNowPlayingAction implements Action1<List<StrippedStation>>
{
	private static final String TAG = SetNowPlayingAction.class.getName();


	NowPlayingByStationsProvider mProvider;

	public SetNowPlayingAction(NowPlayingByStationsProvider provider)
	{
		mProvider = provider;
	}

	@Override
	public void call ( final List<StrippedStation> stations )
	{
		// The ids follow the order of the stations list.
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

						for ( StrippedStation station : stations )
						{
							// Looks up by getId. For ids [5, 7] and a response {5:[a, b]}, station
							// 5 gets song a and station 7 keeps its old value, because missing or
							// empty lists are skipped.
							List<Song> songs = nowPlayingByStations.getNowPlaying().get ( station.getId() );

							if ( songs != null && !songs.isEmpty() )
							{
								station.setNowPlaying ( songs.get(0) );
							}
						}
					}
				});
	}

	private static List<Long> extractIdsFromStations ( List<StrippedStation> stations )
	{
		return Linq.map(stations, new Func1<StrippedStation, Long>() {
			@Override
			public Long call ( StrippedStation station )
			{
				return station.getId();
			}
		});
	}
}
