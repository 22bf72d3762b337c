/*
 * Lists countries as translated tags and opens a station list for the tapped country. subscribe
 * streams the provider's countries, shaped into the countries section, to the list observer, while
 * fetch asks the provider to load them and sends load errors to ApiErrorObserver. A tap turns the
 * tag into station facets.
 */
package de.calteto.android.fragment;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import rx.Subscription;
import rx.android.app.AppObservable;

public final class CountriesList extends TranslatedTagListFragment {
    private Subscription mFetchSubscription;

    public static CountriesList newInstance() {
        return new CountriesList();
    }

    @Override
    Subscription subscribe() {
        // The stream is bound to this fragment and buffered under backpressure, so bursts of
        // country lists are queued rather than dropped.
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(
                        mProvider.getCountriesObservable(),
                        TranslatedTagSectionType.COUNTRIES
                )
        )
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    void fetch() {
        // Cancels any earlier fetch first, so at most one country request from this fragment is in
        // flight.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchCountries(new ApiErrorObserver());
    }

    @Override
    void onTagClicked(TranslatedTagItem item) {
        // The facets use both the tag's English system name and its localized name.
        final TranslatedTag tag = item.getTranslatedTag();
        StationsListWithTabsActivity.show(getActivity(),
                StationSectionType.COUNTRY_STATIONS,
                FacetUtils.buildFacetsForStationsByTag(
                        tag.getSystemEnglish(),
                        tag.getLocalized()
                )
        );
    }
}
