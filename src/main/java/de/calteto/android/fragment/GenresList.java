/*
 * Shows the list of genre tags and opens a station list filtered by the genre the user taps.
 * subscribe binds the provider's genre observable to the fragment and maps it into GENRES items
 * for a TagListObserver. fetch only asks the provider to load, with errors sent to an
 * ApiErrorObserver, and the tags themselves arrive through that subscription.
 */
package de.calteto.android.fragment;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import rx.Subscription;
import rx.android.app.AppObservable;

public final class GenresList extends TranslatedTagListFragment
{
    private Subscription mFetchSubscription;

    public GenresList()
    {
        super();
    }

    public static GenresList newInstance()
    {
        final GenresList fragment = new GenresList();
        return fragment;
    }

    @Override
    Subscription subscribe()
    {
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getGenresObservable(), TranslatedTagSectionType.GENRES))
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    void fetch()
    {
        // Cancels a fetch still pending so only one genre request runs at a time.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        mFetchSubscription = mProvider.fetchGenres(new ApiErrorObserver());
    }

    @Override
    void onTagClicked(TranslatedTagItem item)
    {
        final TranslatedTag genre = item.getTranslatedTag();
        // The facets are built from the tag's English system name and its localized name, and the
        // activity opens in the GENRE_STATIONS section.
        final Facets facets = FacetUtils.buildFacetsForStationsByTag(genre.getSystemEnglish(), genre.getLocalized());
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.GENRE_STATIONS, facets);
    }
}
