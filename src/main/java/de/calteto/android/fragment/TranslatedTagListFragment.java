/*
 * Base for lists of translated tags in a fast-scroll RecyclerView, with subclasses supplying the
 * data stream, the load call and the click action. After the view is inflated, onActivityCreated
 * injects the provider and builds the adapter. Each resume calls fetchContent(), which
 * re-subscribes to the subclass stream and starts a load only while the adapter is empty. Stream
 * results reach the adapter through TagListObserver and load errors through ApiErrorObserver. The
 * stream subscription is dropped on pause, and the adapter is released on detach.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.api.rx.observers.ApiObserver;
import de.calteto.android.api.rx.observers.ModelObserver;
import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.android.recyclerview.TranslatedTagWithFastScrollAdapter;
import de.calteto.android.recyclerview.fastscroll.FastScroller;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public abstract class TranslatedTagListFragment extends BaseTrackingRecyclerViewFragment
        implements OnItemClickListener
{
    @Inject TranslatedTagLongListProvider mProvider;

    TranslatedTagWithFastScrollAdapter mAdapter;
    Subscription mSubscription;
    View mLoadingIndicator;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.layout_long_list_with_filter, container, false);
        mLoadingIndicator = root.findViewById(R.id.pb);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        final FastScroller fastScroller = (FastScroller) root.findViewById(R.id.fastscroller);
        fastScroller.setVisibility(View.VISIBLE);
        fastScroller.setRecyclerView(mRecyclerView);

        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
        setUpListAdapter();
        // Subclasses that also implement FilteredList get their filter buttons, filter logic and
        // the filter card shown. For others the card stays as inflated.
        if (this instanceof FilteredList) {
            FilteredList list = (FilteredList) this;
            list.makeFilterButtonsVisible();
            list.initializeFiltersLogic();
            getView().findViewById(R.id.card_filter).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        onResumeProc();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The stream subscription only lives between onResume and onPause, and onResume re-creates
        // it through fetchContent().
        unsubscribe();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Releases the adapter and detaches it from the RecyclerView. mAdapter is null afterwards,
        // so fetchContent() and the observers depend on a new onActivityCreated before they run
        // again.
        mAdapter.clear();
        mAdapter = null;
        mRecyclerView.setAdapter(null);
    }

    private void setUpListAdapter()
    {
        setupRecyclerView();
        // Lets the pool keep up to 20 recycled views of view type 7 instead of the default limit.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(7,20);
        mAdapter = new TranslatedTagWithFastScrollAdapter(getActivity(), this);
        setAdapter(mAdapter);
    }

    void unsubscribe()
    {
        RxUtils.safeUnsubscribe(mSubscription);
    }

    @Override
    public void retryToLoadContent()
    {
        onResumeProc();
    }

    @Override
    protected void onResumeProc()
    {
        fetchContent();
    }

    public void fetchContent()
    {
        unsubscribe();
        mSubscription = subscribe();
        // Subscribing happens on every call, but a load starts only when the adapter has nothing
        // to show. For example, returning to an already filled list re-attaches the stream without
        // a new fetch or spinner.
        if (mAdapter.isEmpty())
        {
            mLoadingIndicator.setVisibility(View.VISIBLE);
            fetch();
        }
    }

    @Override
    public void onClick(final Item item, final int position, final long id)
    {
        // Only tag items react. The tag's English system name is tracked before the subclass
        // handles the click.
        if (item instanceof TranslatedTagItem)
        {
            final TranslatedTagItem tagItem = (TranslatedTagItem) item;
            mTracker.trackButton(ButtonEvent.TRANSLATED_TAG, tagItem.getTranslatedTag().getSystemEnglish(), "", -1);
            onTagClicked(tagItem);
        }
    }

    abstract Subscription subscribe();
    abstract void fetch();
    abstract void onTagClicked(TranslatedTagItem item);

    class TagListObserver extends ModelObserver<List<TranslatedTagSection>>
    {
        @Override
        public void onNext(final List<TranslatedTagSection> response)
        {
            super.onNext(response);
            // A null or empty result keeps what the adapter already shows, yet the spinner and the
            // not-available container are still hidden.
            if (response != null && !response.isEmpty())
            {
                mAdapter.replaceWith(response);
            }
            mLoadingIndicator.setVisibility(View.GONE);
            ContentIsNotAvailableHelper.hideContainer(getActivity(), getView());
        }

        @Override
        public void onError(final Throwable throwable)
        {
            super.onError(throwable);
        }
    }

    class ApiErrorObserver extends ApiObserver
    {
        @Override
        public void onError(final Throwable throwable)
        {
            super.onError(throwable);
            mLoadingIndicator.setVisibility(View.GONE);
            final FragmentActivity activity = getActivity();
            // This fragment is passed to the helper along with the error. Its retryToLoadContent()
            // reruns fetchContent() via onResumeProc().
            ContentIsNotAvailableHelper.showContainer(activity, throwable, getView(), TranslatedTagListFragment.this, mTracker);
        }
    }
}
