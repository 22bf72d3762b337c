/*
 * Static helpers that turn raw provider observables into lists ready for display. Station
 * pipelines map search results or bookmarks to station lists and attach now-playing data through a
 * shared Transformer. That Transformer also logs errors to Crashlytics, subscribes on the
 * computation scheduler and delivers on the main thread. Song and tag pipelines only map where
 * needed and switch threads, without the now-playing step. Callers subscribe to the returned
 * observables themselves; nothing here subscribes.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.api.rx.actions.SetNowPlayingAction;
import de.calteto.android.api.rx.actions.SetNowPlayingActionForStationOriginal;
import de.calteto.android.api.rx.mappers.BookmarksToListOfPodcastsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfSongsMapper;
import de.calteto.android.api.rx.mappers.BookmarksToListOfStationsMapper;
import de.calteto.android.api.rx.mappers.SearchResultToStationListMapper;
import de.calteto.android.api.rx.mappers.SortTagsInSectionsMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.Station;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ListObservableTransformationUtils
{
	private static final String TAG = "ListObservableTransformationUtils";

	/**
	 * Search results become stripped stations for playable items, are capped at 100, then pass
	 * through the common station transformation.
	 */
	public static Observable<List<StrippedStation>> transformSearchResultProviderObservable(Observable<SearchResult> searchResultObservable,
	                                                                                        NowPlayingByStationsProvider nowPlayingByStationsProvider)
	{
		return searchResultObservable
		        .map(new SearchResultToStationListMapper())
		        .map(new StationToStationForPlayableItemMapper())
		        .map(new Func1<List<StrippedStation>, List<StrippedStation>>()
					{
						@Override
						public List<StrippedStation> call(List<StrippedStation> stationsForPlayableItems)
						{
							// A list of 150 keeps indices 0 to 99, while 100 or fewer pass through
							// unchanged. subList returns a view backed by the original list, not a
							// copy.
							return stationsForPlayableItems.size() > 100 ?
							        stationsForPlayableItems.subList(0, 100) :
							        stationsForPlayableItems;
						}
					}
		        )
		        .compose(applyCommonStationListTransformation(nowPlayingByStationsProvider));
	}

	/**
	 * distinctUntilChanged drops an emission equal, by List.equals, to the one just before it, so
	 * an unchanged list is not reprocessed or redelivered.
	 */
	public static Observable<List<StrippedStation>> transformListOfStationsProviderObservable(Observable<List<StrippedStation>> stationsObservable,
	                                                                                          NowPlayingByStationsProvider nowPlayingByStationsProvider)
	{
		return stationsObservable.distinctUntilChanged().compose(applyCommonStationListTransformation(nowPlayingByStationsProvider));
	}

	/**
	 * isPodcast selects the podcast or station bookmark mapper. Both branches then map to
	 * playable-item stations and share the common transformation.
	 */
	public static Observable<List<StrippedStation>> transformBookmarksProviderToStationPlayableItemsObservable(Observable<Bookmarks> bookmarksObservable,
	                                                                                                            boolean isPodcast,
	                                                                                                            NowPlayingByStationsProvider nowPlayingByStationsProvider)
	{
		if(isPodcast)
		{
			return bookmarksObservable.map(new BookmarksToListOfPodcastsMapper())
			        .map(new StationToStationForPlayableItemMapper())
			        .compose(applyCommonStationListTransformation(nowPlayingByStationsProvider));
		}
		else
		{
			return bookmarksObservable.map(new BookmarksToListOfStationsMapper())
			        .map(new StationToStationForPlayableItemMapper())
			        .compose(applyCommonStationListTransformation(nowPlayingByStationsProvider));
		}
	}

	/**
	 * Like the method above, but the Station objects are kept as they are and the now-playing
	 * action for Station lists is used instead.
	 */
	public static Observable<List<Station>> transformBookmarksProviderToStationObservable(Observable<Bookmarks> bookmarksObservable,
	                                                                                      boolean isPodcast,
	                                                                                      NowPlayingByStationsProvider nowPlayingByStationsProvider)
	{
		if(isPodcast)
		{
			return bookmarksObservable.map(new BookmarksToListOfPodcastsMapper())
			        .compose(applyCommonStationOriginalListTransformation(nowPlayingByStationsProvider));
		}
		else
		{
			return bookmarksObservable.map(new BookmarksToListOfStationsMapper())
			        .compose(applyCommonStationOriginalListTransformation(nowPlayingByStationsProvider));
		}
	}

	/**
	 * Songs get no now-playing step; only the mapping runs on the computation scheduler before
	 * results are delivered on the main thread.
	 */
	public static Observable<List<Song>> transformBookmarksProviderToSongObservable(Observable<Bookmarks> bookmarksObservable)
	{
		return bookmarksObservable.map(new BookmarksToListOfSongsMapper())
		        .subscribeOn(Schedulers.computation())
		        .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Passes song lists through unchanged, only assigning the subscription and delivery threads.
	 */
	public static Observable<List<Song>> transformListOfSongsProviderObservable(Observable<List<Song>> songLisObservable)
	{
		return songLisObservable
		        .subscribeOn(Schedulers.computation())
		        .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * The mapper is built with the section type, so each type's tags are sorted into sections by
	 * its own rule before main-thread delivery.
	 */
	public static Observable<List<TranslatedTagSection>> transformTranslatedTagProviderObservable(Observable<List<TranslatedTag>>
	                                                                                                      translatedTagsObservable,
	                                                                                              TranslatedTagSectionType type)
	{
		return translatedTagsObservable.map(new SortTagsInSectionsMapper(type))
		        .subscribeOn(Schedulers.computation())
		        .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Common tail for stripped-station lists. The now-playing action and error logging run on the
	 * emitting thread, before the hop to the main thread. doOnError only logs and lets the error
	 * continue to the subscriber. The buffer keeps emissions if the consumer falls behind.
	 */
	private static Observable.Transformer<List<StrippedStation>, List<StrippedStation>>
	applyCommonStationListTransformation(final NowPlayingByStationsProvider mNowPlayingProvider)
	{
		return new Observable.Transformer<List<StrippedStation>, List<StrippedStation>>()
		{
			@Override
			public Observable<List<StrippedStation>> call(Observable<List<StrippedStation>> listObservable)
			{
				return listObservable
				        .doOnNext(new SetNowPlayingAction(mNowPlayingProvider))
				        .doOnError(new Action1<Throwable>()
						        {
							        @Override
							        public void call(Throwable throwable)
							        {
								        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
							        }
						        }
				        )
				        .onBackpressureBuffer()
				        .subscribeOn(Schedulers.computation())
				        .observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * Same steps as applyCommonStationListTransformation, but for full Station lists, with the
	 * now-playing action that takes Station objects.
	 */
	private static Observable.Transformer<List<Station>, List<Station>>
	applyCommonStationOriginalListTransformation(final NowPlayingByStationsProvider mNowPlayingProvider)
	{
		return new Observable.Transformer<List<Station>, List<Station>>()
		{
			@Override
			public Observable<List<Station>> call(Observable<List<Station>> listObservable)
			{
				return listObservable
				        .doOnNext(new SetNowPlayingActionForStationOriginal(mNowPlayingProvider))
				        .doOnError(new Action1<Throwable>()
						        {
							        @Override
							        public void call(Throwable throwable)
							        {
								        CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
							        }
						        }
				        )
				        .onBackpressureBuffer()
				        .subscribeOn(Schedulers.computation())
				        .observeOn(AndroidSchedulers.mainThread());
			}
		};
	}
}
