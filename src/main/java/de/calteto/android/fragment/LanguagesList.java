/*
 * Shows the list of language tags and opens a station list filtered by the language the user taps.
 * subscribe binds the provider's languages observable to the fragment and maps it into LANGUAGES
 * items for a TagListObserver. fetch only asks the provider to load, with errors sent to an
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

public final class LanguagesList extends TranslatedTagListFragment
{
    private Subscription mFetchSubscription;

    public LanguagesList()
    {
        super();
    }

    public static LanguagesList newInstance()
    {
        final LanguagesList fragment = new LanguagesList();
        return fragment;
    }

    @Override
    Subscription subscribe()
    {
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getLanguagesObservable(), TranslatedTagSectionType.LANGUAGES))
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    void fetch()
    {
        // Cancels a fetch still pending so only one language request runs at a time.
        RxUtils.safeUnsubscribe(mFetchSubscription);

        mFetchSubscription = mProvider.fetchLanguages(new ApiErrorObserver());
    }

    @Override
    void onTagClicked(TranslatedTagItem item)
    {
        // The local named genre holds the tapped language tag.
        final TranslatedTag genre = item.getTranslatedTag();
        // The facets are built from the tag's English system name and its localized name, and the
        // activity opens in the LANGUAGE_STATIONS section.
        final Facets facets = FacetUtils.buildFacetsForStationsByTag(genre.getSystemEnglish(), genre.getLocalized());
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.LANGUAGE_STATIONS, facets);
    }
}
