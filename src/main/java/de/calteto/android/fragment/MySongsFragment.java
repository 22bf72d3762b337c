/*
 * Shows the user's bookmarked songs, in a sort order given when the fragment is created. subscribe
 * binds the inherited bookmark provider's stream to the fragment, turns it into songs and feeds
 * the inherited song list observer. fetch only asks the provider to load song bookmarks, and the
 * results arrive through that stream.
 */
package de.calteto.android.fragment;

import android.os.Bundle;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.viewmodel.ListObservableTransformationUtils;

import rx.Subscription;
import rx.android.app.AppObservable;

public class MySongsFragment extends SongListFragment {

    public static MySongsFragment newInstance(BookmarkProvider.SortType sortType) {
        MySongsFragment fragment = new MySongsFragment();

        Bundle bundle = new Bundle();
        // Stored as the enum ordinal and read back by getSortType, so the order of the enum
        // constants matters.
        bundle.putInt("sort_type", sortType.ordinal());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    Subscription subscribe() {

        return AppObservable.bindSupportFragment(
                this,
                ListObservableTransformationUtils.transformBookmarksProviderToSongObservable(mBookmarksProvider.getObservable()))
                .onBackpressureBuffer()
                .subscribe(new SongListObserver());
    }

    @Override
    void fetch() {
        // No subscription is kept here, so nothing is cancelled before a repeated fetch.
        mBookmarksProvider.fetchBookmarks(BookmarkProvider.BookmarksType.SONG, getSortType());
    }

    private BookmarkProvider.SortType getSortType() {
        return BookmarkProvider.SortType.values()[getArguments().getInt("sort_type")];
    }

}
