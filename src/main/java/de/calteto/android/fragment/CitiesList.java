/*
 * Shows either all cities alphabetically or a list of countries, chosen by the sort_type argument.
 * subscribe() and fetch() pick the provider stream and the load call from that choice.
 * onTagClicked() either opens a city's stations or opens that country's city list, which is
 * CitiesFromCountryList's section type. The argument is an index into CitiesListFilters, so the
 * factory value must match the enum order.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;
import de.calteto.player.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;

public final class CitiesList extends TranslatedTagListFragment {

    public enum CitiesListFilters {
        ALPHABETICAL, BY_COUNTRY
    }

    private Subscription mFetchSubscription;

    /**
     * sortType is an ordinal of CitiesListFilters: 0 gives ALPHABETICAL and 1 gives BY_COUNTRY.
     */
    public static CitiesList newInstance(int sortType) {
        final CitiesList f = new CitiesList();
        final Bundle bundle = new Bundle();
        bundle.putInt("sort_type", sortType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    Subscription subscribe() {
        // Drops any earlier subscription first, so resubscribing never leaves two observers on the
        // same list.
        unsubscribe();
        Observable<List<TranslatedTagSection>> observable;
        switch (getSortType()) {
            case ALPHABETICAL:
                observable = ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getCitiesObservable(), TranslatedTagSectionType.CITIES);
                break;
            case BY_COUNTRY:
                observable = ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getCountriesObservable(), TranslatedTagSectionType.COUNTRIES);
                break;
            default:
                // Unreachable while the enum has only two values; it throws if a new constant is
                // added without a case here.
                throw new IllegalStateException("Sort type is not valid: " + getSortType());
        }
        return AppObservable.bindSupportFragment(this, observable).onBackpressureBuffer().subscribe(
                new TagListObserver());
    }

    @Override
    void fetch() {
        // The previous load is cancelled before a new one starts. Errors are routed to
        // ApiErrorObserver, while the data arrives through the stream that subscribe() observes.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        switch (getSortType()) {
            case ALPHABETICAL:
                mFetchSubscription = mProvider.fetchCities(new ApiErrorObserver());
                break;
            case BY_COUNTRY:
                mFetchSubscription = mProvider.fetchCountries(new ApiErrorObserver());
                break;
        }
    }

    @Override
    void onTagClicked(final TranslatedTagItem item) {
        TranslatedTag translatedTag = item.getTranslatedTag();
        switch (getSortType()) {
            case ALPHABETICAL:
                // Both branches build facets from the tag's English system name and localized
                // name. Only the target screen differs: station tabs for a city, or the city list
                // for a country.
                StationsListWithTabsActivity.show(getActivity(), StationSectionType.CITY_STATIONS, FacetUtils.buildFacetsForCitiesByCountry(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
                break;
            case BY_COUNTRY:
                TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.CITIES_FROM_COUNTRY, FacetUtils.buildFacetsForCitiesByCountry(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
                break;
        }
    }

    public CitiesListFilters getSortType() {
        // The stored int indexes values(). A missing argument reads as 0, meaning ALPHABETICAL,
        // and any value outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return CitiesListFilters.values()[getArguments().getInt("sort_type")];
    }
}
