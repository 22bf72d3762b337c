/*
 * Base class for song lists shown in a recycler view with a loading indicator, a filter radio
 * group and an empty-state view. Subclasses supply subscribe, which returns the subscription that
 * delivers results, and fetch, which starts loading. onResumeProc subscribes before fetching and
 * is used both on resume and on retry, and onPause drops the subscription. SongListObserver fills
 * the list or shows the empty screen, and ApiErrorObserver shows the content-unavailable container
 * when a request fails.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.SearchActivity;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.SimpleSongAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.ui.NoContentView;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.player.api.model.Song;
import de.calteto.player.exceptions.SectionIsEmptyException;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public abstract class SongListFragment extends BaseTrackingRecyclerViewFragment implements OnItemClickListener {
    
    SimpleSongAdapter mAdapter;
    
    Subscription mSubscription;
    
    @BindView(R.id.pb)
    View mLoadingIndicator;
    
    @BindView(R.id.radioGroup_filters)
    RadioGroup mRadioGroupFilter;
    
    @BindView(R.id.noContentView)
    NoContentView noContentView;

    @Inject
    BookmarkProvider mBookmarksProvider;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_long_list_with_filter, container, false);
        // Fills the @BindView fields from the inflated view before onActivityCreated and the
        // observers use them.
        ButterKnife.bind(this, view);
        
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before setUpListAdapter, which passes mBookmarksProvider to the
        // adapter.
        getComponent().inject(this);

        setUpListAdapter();
        
        // Only subclasses that also implement FilteredList get their filter controls initialized
        // and the filter card shown.
        if(this instanceof FilteredList){
            FilteredList fl = (FilteredList)this;
            fl.makeFilterButtonsVisible();
            //initialize listeners etc
            fl.initializeFiltersLogic();
            
            getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        onResumeProc();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        
        // The adapter is cleared and dropped on detach; a later reattach rebuilds it in
        // onActivityCreated.
        mAdapter.clear();
        mAdapter = null;
        mRecyclerView.setAdapter(null);
    }
    
    abstract Subscription subscribe();
    
    abstract void fetch();
    
    void unsubscribe() {
        RxUtils.safeUnsubscribe(mSubscription);
    }
    
    private void setUpListAdapter() {
        setupRecyclerView();
        mAdapter = new SimpleSongAdapter(getActivity(), mBookmarksProvider);
        
        addMediaCallbacksConsumer(mAdapter);
        setAdapter(mAdapter);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void retryToLoadContent() {
        onResumeProc();
    }
    
    @Override
    protected void onResumeProc() {
        // Unsubscribing first stops resume and retry from stacking subscriptions, and subscribing
        // before fetch means the results of the fetch reach a live observer.
        unsubscribe();
        mSubscription = subscribe();
        
        mLoadingIndicator.setVisibility(View.VISIBLE);
        fetch();
    }

    private void placeEmptySection() {
        final String headlineText = getString(R.string.rde_empty_screen_fav_songs_text1);
        final String contentText = getString(R.string.rde_empty_screen_fav_songs_text2);
        final String buttonLabel = getString(R.string.rde_empty_screen_discover_button_text, getString(R.string.rde_label_songs));

        mLoadingIndicator.setVisibility(View.GONE);
        mRadioGroupFilter.setVisibility(View.GONE);

        // Besides the text, the empty screen gets a tracked button that opens SearchActivity.
        noContentView.bindContent(mTracker, headlineText, contentText, buttonLabel, ButtonEvent.GOTO_SEARCH_SONGS, SearchActivity.generateIntent(getActivity(), 2, false));
    }
    
    @Override
    public void onClick(Item item, int position, long id) {
        //nothing
    }
    
    class SongListObserver extends ModelObserver<List<Song>> {
        @Override
        public void onNext(List<Song> songs) {
            super.onNext(songs);
            // replaceWith swaps in the whole list, so each emission must carry the full set of
            // songs, not a delta.
            mAdapter.replaceWith(songs);
            mLoadingIndicator.setVisibility(View.GONE);
            mRadioGroupFilter.setVisibility(View.VISIBLE);
            ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
            noContentView.setGone();
        }
        
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Example: with five songs already shown the error is ignored; with zero or one song
            // the adapter is cleared and the empty screen is placed. Other errors only reach
            // super.onError.
            if(e instanceof SectionIsEmptyException) {
                // Only show the empty screen if the adapter holds at most one item
                if(mAdapter.getItemCount() > 1) {
                    return;
                }
                // Clear adapter, since we have sent an empty set of songs,
                // generate the card for the empty screen
                mAdapter.clear();
                placeEmptySection();
            }
        }
    }
    
    class ApiErrorObserver extends ApiObserver {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On an API failure the spinner is hidden and the unavailable container is shown with
            // this fragment and the error passed along.
            mLoadingIndicator.setVisibility(View.GONE);
            final FragmentActivity activity = getActivity();
            ContentIsNotAvailableHelper.showContainer(activity, e, getView(), SongListFragment.this, mTracker);
        }
    }
}
