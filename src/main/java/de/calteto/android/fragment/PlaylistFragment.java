/*
 * Shows the songs currently playing for the facets passed in at creation. subscribe binds the
 * injected provider's stream, turned into songs, to the song list observer. fetch drops any
 * earlier request, then asks the provider for 100 songs with those facets and reports errors
 * through an API error observer. Injection happens in onActivityCreated, so mProvider is null
 * before then.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.api.facets.Facets;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;
import de.calteto.player.util.RxUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.app.AppObservable;

public class PlaylistFragment extends SongListFragment {

    @Inject
    CurrentlyPlayingSongsProvider mProvider;

    /**
     * Holds the latest request, so the next fetch can unsubscribe it first.
     */
    private Subscription mFetchSubscription;

    public static PlaylistFragment newInstance(Facets facets) {
        PlaylistFragment fragment = new PlaylistFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("facets", facets);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    Subscription subscribe() {
        return AppObservable.bindSupportFragment(
                this,
                ListObservableTransformationUtils.transformListOfSongsProviderObservable(
                        mProvider.getObservable()))
                .onBackpressureBuffer()
                .subscribe(new SongListObserver());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    void fetch() {
        RxUtils.safeUnsubscribe(mFetchSubscription);
        // Requests a count of 100 with the stored facets; results reach SongListObserver through
        // the provider stream.
        mFetchSubscription = mProvider.fetchCurrentlyPlayingSongs(getFacets(), 100, new ApiErrorObserver());
    }

    private Facets getFacets() {
        // Reads the Facets parcelable that newInstance stored.
        return getArguments().getParcelable("facets");
    }
}
