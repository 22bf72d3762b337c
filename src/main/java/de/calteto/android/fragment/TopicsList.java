/*
 * Topic list built on the translated-tag list fragment. subscribe() binds the provider's topics
 * stream, transformed as the TOPICS section, to this fragment. fetch() starts a topics load whose
 * errors go to the shared error observer. A tapped tag opens the tabbed station list for that
 * topic. The fetch subscription is cancelled before each new fetch and on detach.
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

public final class TopicsList extends TranslatedTagListFragment
{
    private Subscription mFetchSubscription;

    public static TopicsList newInstance() { return new TopicsList(); }

    @Override
    Subscription subscribe()
    {
        return AppObservable.bindSupportFragment(this,
                ListObservableTransformationUtils.transformTranslatedTagProviderObservable(mProvider.getTopicsObservable(),
                        TranslatedTagSectionType.TOPICS))
                .onBackpressureBuffer()
                .subscribe(new TagListObserver());
    }

    @Override
    void fetch()
    {
        RxUtils.safeUnsubscribe(mFetchSubscription);
        mFetchSubscription = mProvider.fetchTopics(new ApiErrorObserver());
    }

    @Override
    public void onDetach()
    {
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // Dropping the reference after cancelling means a later fetch() or detach finds no stale
        // subscription.
        mFetchSubscription = null;
        super.onDetach();
    }

    @Override
    void onTagClicked(TranslatedTagItem item)
    {
        TranslatedTag translatedTag = item.getTranslatedTag();
        // The facets combine the tag's English system name with its localized name to select the
        // stations shown for this topic.
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.TOPIC_STATIONS, FacetUtils.buildFacetsForStationsByTag(translatedTag.getSystemEnglish(), translatedTag.getLocalized()));
    }
}
