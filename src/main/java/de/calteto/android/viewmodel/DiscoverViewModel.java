/*
 * Assembles several station lists (top, editor picks, local) and translated-tag grids from
 * injected providers. Each public getter follows the same pattern: it subscribes the caller's
 * observer to a provider's result observable and starts that provider's fetch, with fetch status
 * reported to a separate connection observer. Both subscriptions go into one
 * CompositeSubscription, so unsubscribing what the caller gets back stops both listening and
 * fetching. Station lists get now-playing data attached and are delivered on the Android main
 * thread. Tag lists are passed through unmapped.
 */
package de.calteto.android.viewmodel;

import android.content.Context;
import android.location.Location;

import de.calteto.android.api.rx.actions.SetNowPlayingAction;
import de.calteto.android.api.rx.mappers.SearchResultToStationListMapper;
import de.calteto.android.api.rx.mappers.StationToStationForPlayableItemMapper;
import de.calteto.android.content.EditorPickStationsProvider;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.content.TranslatedTagShortListProvider;
import de.calteto.android.location.LocationUtils;
import de.calteto.android.observers.TranslatedTagObserver;
import de.calteto.android.util.log.CrashlyticsUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscoverViewModel
{
	/**
	 * Tag for the Crashlytics event logged when the editor-pick stream fails; it is the fully
	 * qualified class name.
	 */
	private static final String TAG = DiscoverViewModel.class.getName();

	/**
	 * Item count passed to the top, local and tag-grid fetches; the editor-pick fetch takes no
	 * count, so changing this leaves that section unaffected.
	 */
	private static final int NUM_OF_ITEMS = 10;
	/**
	 * Page index passed along with NUM_OF_ITEMS to the top and local station fetches only.
	 */
	private static final int PAGE_INDEX = 1;

	private final TopStationsProvider mTopStationsProvider;
	private final LocalStationsProvider mLocalStationsProvider;
	private final EditorPickStationsProvider mEditorPickStationsProvider;
	private final NowPlayingByStationsProvider mNowPlayingByStationsProvider;
	private final TranslatedTagShortListProvider mTranslatedTagShortListProvider;
	private final Context mContext;

	/**
	 * Built by injection; it only stores its dependencies and starts no work until a getter is
	 * called.
	 */
	@Inject
	public DiscoverViewModel(final Context context,
	                         final TopStationsProvider topStationsData,
	                         final LocalStationsProvider localStationsData,
	                         final EditorPickStationsProvider editorsPickData,
	                         final NowPlayingByStationsProvider nowPlayingByStationsProvider,
	                         final TranslatedTagShortListProvider translatedTagShortListProvider)
	{
		mTopStationsProvider = topStationsData;
		mLocalStationsProvider = localStationsData;
		mEditorPickStationsProvider = editorsPickData;
		mNowPlayingByStationsProvider = nowPlayingByStationsProvider;
		mTranslatedTagShortListProvider = translatedTagShortListProvider;
		mContext = context;
	}

	/**
	 * Attaches the observer to top-station results, then fetches NUM_OF_ITEMS (10) stations at
	 * PAGE_INDEX (1). Unsubscribing the returned CompositeSubscription cancels both the listener
	 * and the fetch.
	 */
	public Subscription getTopStations(final Observer<List<StrippedStation>> topStationsObserver,
	                                   final Observer connectionObserver)
	{
		CompositeSubscription compositeSubscription = new CompositeSubscription();

		// The listener is added before the fetch starts, so it is already subscribed when the
		// fetch runs.
		compositeSubscription.add(subscribeToSearchResultObservable(mTopStationsProvider.getObservable(),
		        topStationsObserver, StationSectionType.TOP_STATIONS));

		compositeSubscription.add(mTopStationsProvider.fetchTopStations(NUM_OF_ITEMS, PAGE_INDEX, connectionObserver));

		return compositeSubscription;
	}

	/**
	 * The editor-pick observable already emits stripped station lists, so unlike top and local
	 * stations there is no mapping and no subscribeOn here. Only the now-playing action, error
	 * logging and main-thread delivery are applied.
	 */
	public Subscription getEditorPickStations(final Observer<List<StrippedStation>> editorsPickObserver,
	                                          final Observer connectionObserver)
	{

		CompositeSubscription compositeSubscription = new CompositeSubscription();

		compositeSubscription.add(mEditorPickStationsProvider.getObservable()
		        .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
		        .doOnError(new Action1<Throwable>()
		                   {
			                   @Override
			                   public void call(Throwable throwable)
			                   {
				                   // Logs only the message; doOnError does not swallow the error,
				                   // so it still reaches the observer's onError.
				                   CrashlyticsUtils.logCustomEventCrash(TAG, throwable.getMessage());
			                   }
		                   }
		        )
		        .observeOn(AndroidSchedulers.mainThread())
		        .onBackpressureBuffer()
		        .subscribe(editorsPickObserver));

		compositeSubscription.add(mEditorPickStationsProvider.fetchEditorPickStations(connectionObserver));

		return compositeSubscription;
	}

	/**
	 * Same listen-then-fetch order as getTopStations, with the concrete fetch picked by
	 * fetchLocalStations from the device location.
	 */
	public Subscription getLocalStations(final Observer<List<StrippedStation>> localStationsObserver,
	                                     final Observer connectionObserver)
	{

		CompositeSubscription compositeSubscription = new CompositeSubscription();

		compositeSubscription.add(subscribeToSearchResultObservable(mLocalStationsProvider.getObservable(),
		        localStationsObserver, StationSectionType.LOCAL_STATIONS));

		compositeSubscription.add(fetchLocalStations(connectionObserver));

		return compositeSubscription;
	}

	/**
	 * Chooses the fetch from the last known location. With one, for example latitude 52.5 and
	 * longitude 13.4, those coordinates are sent with RANK sorting. With null, the variant without
	 * coordinates is used with the same count, page and sort.
	 */
	private Subscription fetchLocalStations(Observer connectionObserver)
	{
		Subscription subscription;
		// Try to pin to local neighborhood first

		Location lastKnownLocation = LocationUtils.getLastKnownLocation(mContext);

		if(lastKnownLocation != null)
		{
			subscription = mLocalStationsProvider.fetchLocalStations(NUM_OF_ITEMS,
			        PAGE_INDEX, RadioDeApi.SortType.RANK, lastKnownLocation.getLatitude(),
			        lastKnownLocation.getLongitude(),
			        connectionObserver);

		}
		else
		{
			subscription = mLocalStationsProvider.fetchLocalStations(NUM_OF_ITEMS,
			        PAGE_INDEX, RadioDeApi.SortType.RANK, connectionObserver);
		}
		return subscription;
	}

	/**
	 * Shared pipeline for SearchResult-based sections. It extracts the station list and maps it to
	 * stripped stations for playable items, then attaches now-playing data. Subscription happens
	 * on the computation scheduler and results are delivered on the main thread, buffered if the
	 * observer lags.
	 */
	private Subscription subscribeToSearchResultObservable(Observable<SearchResult> searchResultObservable,
	                                                       Observer<List<StrippedStation>> observer,
	                                                       StationSectionType stationSectionType)
	{

		return searchResultObservable
		        .map(new SearchResultToStationListMapper())
		        .map(new StationToStationForPlayableItemMapper())
		        .doOnNext(new SetNowPlayingAction(mNowPlayingByStationsProvider))
		        .subscribeOn(Schedulers.computation())
		        .observeOn(AndroidSchedulers.mainThread())
		        .onBackpressureBuffer()
		        .subscribe(observer);
	}

	/**
	 * Shortcut for getGrid with the GENRES section type.
	 */
	public Subscription getGenres(final TranslatedTagObserver genresObserver,
	                              final Observer connectionObserver)
	{
		return getGrid(TranslatedTagSectionType.GENRES, genresObserver, connectionObserver);
	}

	/**
	 * The type selects both the provider observable and the matching fetch. Here the fetch is
	 * added before the observer is subscribed, the reverse of the station getters. A type outside
	 * the five cases throws IllegalStateException, and a null type makes the switch throw
	 * NullPointerException.
	 */
	public Subscription getGrid(TranslatedTagSectionType type, TranslatedTagObserver translatedTagSectionObserver,
	                            Observer connectionObserver)
	{
		CompositeSubscription compositeSubscription = new CompositeSubscription();

		Observable<List<TranslatedTag>> obs;

		switch(type)
		{
			case GENRES:
				obs = mTranslatedTagShortListProvider.getGenresObservable();
				compositeSubscription.add(mTranslatedTagShortListProvider.fetchGenres(NUM_OF_ITEMS, connectionObserver));
				break;
			case TOPICS:
				obs = mTranslatedTagShortListProvider.getTopicsObservable();
				compositeSubscription.add(mTranslatedTagShortListProvider.fetchTopics(NUM_OF_ITEMS, connectionObserver));
				break;
			case COUNTRIES:
				obs = mTranslatedTagShortListProvider.getCountriesObservable();
				compositeSubscription.add(mTranslatedTagShortListProvider.fetchCountries(NUM_OF_ITEMS, connectionObserver));
				break;
			case LANGUAGES:
				obs = mTranslatedTagShortListProvider.getLanguagesObservable();
				compositeSubscription.add(mTranslatedTagShortListProvider.fetchLanguages(NUM_OF_ITEMS, connectionObserver));
				break;
			case CITIES:
				obs = mTranslatedTagShortListProvider.getCitiesObservable();
				compositeSubscription.add(mTranslatedTagShortListProvider.fetchCities(NUM_OF_ITEMS, connectionObserver));
				break;
			default:
				throw new IllegalStateException("The GridSection type is not valid: " + type);
		}

		// Tag lists reach the observer as the provider emits them, only moved to the main thread;
		// no now-playing action applies to tags.
		compositeSubscription.add(obs.observeOn(AndroidSchedulers.mainThread())
		        .onBackpressureBuffer()
		        .subscribe(translatedTagSectionObserver));

		return compositeSubscription;
	}
}
