/*
 * Lists the cities of one country given by the facets passed to newInstance(). It sets the toolbar
 * title from the country's translated tag and shows the provider's cities stream through
 * TagListObserver. Tapping a city opens the station list for that city. fetch() triggers a load
 * with the same facets, keeping one fetch subscription alive at a time.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.api.facets.CitiesByCountryFacet;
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

public final class CitiesFromCountryList extends TranslatedTagListFragment {

    private Subscription mFetchSubscription;

    /**
     * Must be created through this factory: getFacets() reads the "facets" argument and fails
     * without it.
     */
    public static CitiesFromCountryList newInstance(final Facets facets) {
        final CitiesFromCountryList f = new CitiesFromCountryList();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("facets", facets);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is a FullScreenLauncherActivity; any other host makes this cast throw.
        FullScreenLauncherActivity activity = (FullScreenLauncherActivity) getActivity();
        activity.setToolbarTitle(getFacets().getFacet(CitiesByCountryFacet.TRANSLATED_TAG));
    }

    @Override
    Subscription subscribe() {
        // Bound to the fragment's lifecycle. Buffering on backpressure keeps list updates from
        // being dropped when emissions outpace the observer.
        return AppObservable.bindSupportFragment(this, ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getCitiesObservable(), TranslatedTagSectionType.CITIES_FROM_COUNTRY)).onBackpressureBuffer().subscribe(
                new TagListObserver());
    }

    @Override
    void fetch() {
        // The previous fetch is cancelled first, so repeated calls never leave two loads running.
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchCities(new TagListObserver(), getFacets());
    }

    @Override
    public void onDestroy() {
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // Cleared after unsubscribing so a later safeUnsubscribe finds nothing left to cancel.
        mFetchSubscription = null;
        super.onDestroy();
    }

    @Override
    void onTagClicked(final TranslatedTagItem item) {
        TranslatedTag translatedTag = item.getTranslatedTag();
        // Builds facets from the tag's English system name and localized name and opens the city
        // station tabs with them.
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.CITY_STATIONS, FacetUtils.buildFacetsForStationsByTag(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
    }

    private Facets getFacets() {
        return (Facets) getArguments().get("facets");
    }
}
