/*
 * Shows a discover screen with four horizontal carousels (local, genres, top and editors' pick),
 * "show all" buttons, and category entries that open list activities, plus a sponsored-station
 * child fragment for builds that are not prime. onCreateView inflates and binds the views.
 * onActivityCreated then injects the view model, builds the shared item click listener, creates
 * the adapters and calls fetch. fetch subscribes to four view model streams, each with a data
 * observer and an ApiObserver that share an index from 0 to 3. All four subscriptions live in one
 * CompositeSubscription, which each fetch replaces and onDestroy releases.
 */
package de.calteto.android.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.api.ApiConst;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.observers.CarouselObserver;
import de.calteto.android.observers.TranslatedTagObserver;
import de.calteto.android.recyclerview.SimplePlayableAdapter;
import de.calteto.android.recyclerview.TranslatedTagsAdapter;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.util.DialogUtils;
import de.calteto.android.util.FlavorUtils;
import de.calteto.android.view.ContentIsNotAvailableHelper;
import de.calteto.android.viewmodel.DiscoverViewModel;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.util.RxUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DiscoverFragment extends BaseTrackingRecyclerViewFragment
{
    /**
     * Event name for the Answers custom event logged each time a station play is requested from a
     * carousel.
     */
    public static final String EVENT_NAME_DISCOVER_SCREEN = "Discover Screen";
    public static final String TAG = "DiscoverFragment";

    /**
     * These view fields are filled by the view binder in onCreateView and set back to null when it
     * unbinds.
     */
    @BindView(R.id.recViewTop)
    RecyclerView mRecViewTop100;

    @BindView(R.id.recViewEditors)
    RecyclerView mRecViewEditors;

    @BindView(R.id.recViewLocal)
    RecyclerView mRecViewRecentLocal;

    @BindView(R.id.recViewGenres)
    RecyclerView mRecViewGenres;

    @BindView(R.id.showAllLocal)
    Button mBshowAllLocal;

    @BindView(R.id.showAllTop)
    Button mBshowAllTop;

    @BindView(R.id.showAllEditors)
    Button mBshowAllEditors;

    @BindView(R.id.tvTitleTop)
    TextView mTvTitleTop;

    @Inject
    DiscoverViewModel mViewModel;

    /**
     * Holds the subscriptions of all four sections; it is null before the first fetch and after
     * onDestroy.
     */
    private CompositeSubscription mStationsSubscription;

    /**
     * Shared by the three station adapters; it must be assigned before initRecyclerViews passes it
     * to them.
     */
    private OnItemClickListener mListsClickListener;

    /**
     * The adapters are created in initRecyclerViews and filled by the observers made in subscribe.
     */
    SimplePlayableAdapter mAdapterLocal;

    SimplePlayableAdapter mAdapterEditorsPick;

    TranslatedTagsAdapter mAdapterGenres;

    SimplePlayableAdapter mAdapterTop;

    /**
     * The three station "show all" handlers do nothing while an ad is playing; the category
     * handlers below have no such check.
     */
    @OnClick(R.id.showAllLocal)
    void openFullListLocalStations()
    {
        if (!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.LOCAL_STATIONS, false);
        }
    }

    @OnClick(R.id.showAllTop)
    void openFullListTop100Stations()
    {
        if (!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.TOP_STATIONS, false);
        }
    }

    @OnClick(R.id.showAllEditors)
    void openFullListEditorsStations()
    {
        if (!PlayerAdSequencer.isAdPlaying())
        {
            StationListActivity.show(getActivity(), StationSectionType.EDITOR_PICK, false);
        }
    }

    /**
     * Categories built on translated tags open the tag list activity, while cities and podcasts
     * open the tabbed station list.
     */
    @OnClick(R.id.showAllGenres)
    void openAllGenres()
    {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.GENRES);
    }

    @OnClick(R.id.itemTopics)
    void openAllTopics()
    {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.TOPICS);
    }

    @OnClick(R.id.itemCountries)
    void openAllCountries()
    {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.COUNTRIES);
    }

    @OnClick(R.id.itemCities)
    void openAllCities()
    {
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.CITIES);
    }

    @OnClick(R.id.itemLanguages)
    void openAllLanguages()
    {
        TranslatedTagListActivity.show(getActivity(), TranslatedTagSectionType.LANGUAGES);
    }

    @OnClick(R.id.itemPodcasts)
    void openAllPodcasts()
    {
        StationsListWithTabsActivity.show(getActivity(), StationSectionType.PODCASTS);
    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public DiscoverFragment()
    {
        // Required empty constructor
    }

    public static DiscoverFragment newInstance()
    {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The media callback only logs the new playback state.
        setMediaCallback(new MediaControllerCompat.Callback()
        {
            @Override
            public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state)
            {
                Timber.tag(TAG).d("Received playback state change to state %s", state.getState());
            }
        });

        final View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);

        // Skipping when the container already holds a fragment avoids adding a second sponsored
        // fragment when the child manager restores its fragments on recreation.
        if (!FlavorUtils.isPrime() && getChildFragmentManager().findFragmentById(R.id.containerSponsoredStation) == null)
        {
            addSponsoredStationFragment(inflater);
        }

        return view;
    }

    private void addSponsoredStationFragment(LayoutInflater inflater)
    {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The sponsored fragment is created with a tag string read from resources for the discover
        // screen.
        final SponsoredStationFragment sponsoredStationFragment = SponsoredStationFragment.newInstance(inflater
                .getContext()
                .getResources()
                .getString(R.string.sponsored_stations_tag_discover));
        transaction.add(R.id.containerSponsoredStation, sponsoredStationFragment);
        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before fetch, because subscribe reads mViewModel.
        getComponent().inject(this);

        // For a valid id, the listener tracks a button event named from a label plus "_" plus the
        // id (id 42 gives "<label>_42"). It shows the blacklist dialog for a station that cannot
        // be played. Otherwise it opens the details page unless an ad is playing. Clicks with
        // invalid ids are ignored.
        mListsClickListener = new OnItemClickListener()
        {
            @Override
            public void onClick(Item item, int layoutPosition, long id)
            {
                Timber.tag(TAG).i("onItemClick() position: %d id: %d", layoutPosition, id);

                if (ApiConst.isValidId(id))
                {
                    if (ApiConst.isValidId(id))
                    {
                        mTracker.trackButton(getResources().getString(R.string.gtm_buttonStation) + "_" + id);
                    }

                    PlayableItem playableItem = (PlayableItem) item;
                    if (!playableItem.getStation().isStationPlayable())
                    {
                        DialogUtils.showErrorDialogBlackListedStation(getActivity());
                    }
                    else if (item instanceof PlayableItem)
                    {
                        if (!PlayerAdSequencer.isAdPlaying())
                        {
                            // show the details page for this station
                            DetailsActivity.show(getActivity(), id, playableItem.getStation().isPodcast());
                        }
                    }
                }
            }
        };

        Resources resources = getResources();
        // The top-section title is a format string that takes the app name as its argument.
        mTvTitleTop.setText(resources.getString(R.string.rde_label_topOnDomain, resources.getString(R.string.app_name)));

        // The adapters must exist before fetch, because the observers created in subscribe wrap
        // them.
        initRecyclerViews();
        fetch();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        onResumeProc();
    }

    private void subscribe()
    {
        // With no activity or intent it returns early, so any earlier subscriptions stay active
        // and are not replaced.
        if (getActivity() == null || getActivity().getIntent() == null)
        {
            return;
        }

        // Cancelling the previous set first keeps a repeated fetch, such as a retry, from running
        // duplicate streams into the same adapters.
        RxUtils.safeUnsubscribe(mStationsSubscription);
        mStationsSubscription = new CompositeSubscription();

        // The indexes pair each data observer with its error observer: local 0, genres 1, top 2,
        // editors' pick 3.
        mStationsSubscription.add(
                mViewModel.getLocalStations(
                        new CarouselObserver(0, mAdapterLocal, StationSectionType.LOCAL_CARD),
                        new ApiObserver<>(this, 0)));

        mStationsSubscription.add(
                mViewModel.getGenres(
                        new TranslatedTagObserver(1, mAdapterGenres),
                        new ApiObserver<>(this, 1)));

        mStationsSubscription.add(
                mViewModel.getTopStations(
                        new CarouselObserver(2, mAdapterTop, StationSectionType.TOP_100_CARD),
                        new ApiObserver<>(this, 2)));

        mStationsSubscription.add(
                mViewModel.getEditorPickStations(
                        new CarouselObserver(3, mAdapterEditorsPick, StationSectionType.EDITORS_PICK_CARD),
                        new ApiObserver<>(this, 3)));
    }

    private void unsubscribe()
    {
        RxUtils.safeUnsubscribe(mStationsSubscription);
        mStationsSubscription = null;
    }

    /**
     * A retry re-runs all four sections, including those that loaded without error.
     */
    @Override
    public void retryToLoadContent()
    {
        Timber.tag(TAG).v("retryToLoadContent() called");
        fetch();
    }

    @Override
    protected void onResumeProc()
    {
        Timber.tag(TAG).v("onResumeProc() called");
    }

    public void fetch()
    {
        subscribe();
    }

    @Override
    public void onDestroy()
    {
        // The streams are cancelled before the superclass tears down, so the observers stop before
        // the fragment is destroyed.
        unsubscribe();
        super.onDestroy();
    }

    private void initRecyclerViews()
    {
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager recentsLayoutManager = new LinearLayoutManager(getActivity());
        recentsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewRecentLocal.setLayoutManager(recentsLayoutManager);

        LinearLayoutManager genresLayoutManager = new LinearLayoutManager(getActivity());
        genresLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewGenres.setLayoutManager(genresLayoutManager);

        LinearLayoutManager top100LayoutManager = new LinearLayoutManager(getActivity());
        top100LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewTop100.setLayoutManager(top100LayoutManager);

        LinearLayoutManager editorsLayoutManager = new LinearLayoutManager(getActivity());
        editorsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecViewEditors.setLayoutManager(editorsLayoutManager);

        // The section type's string form becomes the "Category" attribute of the play event.
        mAdapterLocal = new SimplePlayableAdapter(getActivity(),
                                                  new PlayStationOnClickListener(StationSectionType.LOCAL_CARD.toString(), this),
                                                  mListsClickListener);
        mAdapterTop = new SimplePlayableAdapter(getActivity(),
                                                new PlayStationOnClickListener(StationSectionType.TOP_100_CARD.toString(), this),
                                                mListsClickListener);
        mAdapterEditorsPick = new SimplePlayableAdapter(getActivity(),
                                                        new PlayStationOnClickListener(StationSectionType.EDITORS_PICK_CARD.toString(),
                                                                                       this),
                                                        mListsClickListener);
        // The genres adapter gets no play or item click listener here.
        mAdapterGenres = new TranslatedTagsAdapter(getActivity(), StationSectionType.GENRE_STATIONS);

        // Only the three station adapters receive media callbacks; the genres adapter is not
        // registered.
        addMediaCallbacksConsumer(mAdapterLocal);
        addMediaCallbacksConsumer(mAdapterTop);
        addMediaCallbacksConsumer(mAdapterEditorsPick);

        mRecViewRecentLocal.setAdapter(mAdapterLocal);
        mRecViewTop100.setAdapter(mAdapterTop);
        mRecViewEditors.setAdapter(mAdapterEditorsPick);
        mRecViewGenres.setAdapter(mAdapterGenres);
    }

    /**
     * Opens a station's details when a carousel card asks to play it. The fragment is held weakly
     * so that the adapter keeping this listener does not keep a destroyed fragment alive; once the
     * fragment is gone, play only logs.
     */
    private static class PlayStationOnClickListener implements PlayableActionListener
    {
        private String sectionTag;

        private WeakReference<BaseTrackingRecyclerViewFragment> mWeakFrag;

        public PlayStationOnClickListener(String sectionTag, BaseTrackingRecyclerViewFragment fragment)
        {
            this.sectionTag = sectionTag;
            mWeakFrag = new WeakReference<BaseTrackingRecyclerViewFragment>(fragment);
        }

        @Override
        public void play(long id, long sectionTypeId)
        {
            Timber.tag(TAG).d("Request to play id: %s", id);
            BaseTrackingRecyclerViewFragment fragment = mWeakFrag.get();
            if (ApiConst.isValidId(id) && fragment != null)
            {
                DetailsActivity.show(fragment.getActivity(), id, true, true);
            }

            // The event is logged on every play request, even when the id is invalid or the
            // fragment is gone.
            Answers.getInstance()
                    .logCustom(new CustomEvent(EVENT_NAME_DISCOVER_SCREEN)
                                       .putCustomAttribute("Category", this.sectionTag));
        }
    }

    /**
     * Error and completion callbacks for one carousel section. The position matches the index
     * given to the section's data observer. An error shows the not-available container with its
     * retry button; onNext and onCompleted ignore their input.
     */
    private static class ApiObserver<T> implements Observer<T>
    {
        final int position;

        /**
         * Held weakly so that a subscription still running after the fragment is destroyed does
         * not keep it alive; errors that arrive after collection are dropped.
         */
        WeakReference<DiscoverFragment> mWeakFrag;

        ApiObserver(DiscoverFragment fragment, int position)
        {
            this.position = position;
            this.mWeakFrag = new WeakReference<DiscoverFragment>(fragment);
        }

        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
            final DiscoverFragment fragment = mWeakFrag.get();
            if (fragment != null)
            {
                // The fragment is passed as the retry target, and its retryToLoadContent re-runs
                // fetch for all sections.
                ContentIsNotAvailableHelper.showContainer(fragment.getActivity(), e, fragment.getView(), fragment, fragment.mTracker);
            }
        }

        @Override
        public void onNext(T apiResponse)
        {
        }
    }

}
