/*
 * Shows the songs found for one playable in a toolbar screen with a divided vertical list.
 * readArguments stores the identifier, and onViewCreated builds the RecyclerView and adapter, then
 * observes a song search for the identifier's slug. Each emission is sorted into one of four
 * cases: loading without data is ignored; ready data is rendered unless it would replace shown
 * songs with an empty list; not found or a null resource shows the empty state. The adapter lives
 * only as long as the view and is cleared in onDestroyView, while the last song list stays in a
 * fragment field.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.DraggableDelegateAdapter;
import app.base.ComponentInterface;
import app.data.Resource;
import logging.Logger2;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.ui.BaseToolbarFragment;
import app.util.CollectionUtils;
import app.util.ResourceStatusUtils;
import app.viewmodel.SongSearchViewModel;
import de.calteto.android.appbase.ui.views.DividerItemDecoration;
import de.calteto.android.domain.consts.PlayableIdentifier;

import java.util.List;

public class SongFullListFragment extends BaseToolbarFragment
{
    public static final String TAG = "SongFullListFragment";

    /**
     * Source of the song search LiveData; it must be set before onViewCreated runs.
     */
    protected SongSearchViewModel songRepository;
    private PlayableIdentifier identifier;
    /**
     * Last rendered list, held on the fragment so that a later empty emission can be recognised
     * and skipped.
     */
    private List songs;
    private DraggableDelegateAdapter adapter;
    /**
     * The LiveData currently observed; it is replaced on each view creation.
     */
    private LiveData listLiveData;


    public SongFullListFragment()
    {
    }

    @Override
    protected void injectComponent( ComponentInterface cmp )
    {
        cmp.inject( this );
    }

    @Override
    protected void readArguments( Bundle args )
    {
        super.readArguments( args );
        if ( args != null )
        {
            identifier = args.getParcelable( "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER" );
        }
    }

    private void setupRecyclerView()
    {
        // Without an attached activity nothing is set up and adapter stays null.
        if ( getActivity() != null )
        {
            final LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );
            binding.recyclerView.setLayoutManager( layoutManager );
            adapter = new DraggableDelegateAdapter();
            binding.recyclerView.addItemDecoration( new DividerItemDecoration( getActivity(), Drawables.list_divider ) );
            binding.recyclerView.setAdapter( adapter );
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The adapter is dropped with the view, and setupRecyclerView creates a new one for the
        // next view.
        adapter = null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        setupRecyclerView();

        if ( identifier != null )
        {
            // Observers that the previous LiveData holds for this view lifecycle owner are removed
            // before the field is replaced by a new search.
            if ( listLiveData != null )
            {
                listLiveData.removeObservers( getViewLifecycleOwner() );
            }
            listLiveData = songRepository.searchSongs( identifier.getSlug() );
            listLiveData.observe( getViewLifecycleOwner(), value -> onSongsChanged( (Resource) value ) );
        }
    }

    private void onSongsChanged( Resource resource )
    {
        Logger2.withTag( TAG ).debug( "observe getSongListFull -> [%s]", resource );

        if ( resource == null )
        {
            showEmptyState();
            return;
        }
        // Loading without data is checked first, so a loading resource that already carries data
        // can still reach the data-ready branch, depending on ResourceStatusUtils.
        if ( ResourceStatusUtils.isLoadingWithoutData( resource.getStatus(), resource.getData() ) )
        {
            onLoadIgnored();
        } else if ( ResourceStatusUtils.isDataReady( resource ) )
        {
            List newSongs = (List) resource.getData();

            // For example, with 10 songs shown, an emission carrying an empty or null list returns
            // here and the 10 stay; with nothing shown yet, the empty list is rendered.
            if ( !CollectionUtils.isNullOrEmpty( songs ) && CollectionUtils.isNullOrEmpty( newSongs ) )
            {
                // keep the shown songs when an empty list follows
                return;
            }
            songs = newSongs;
            String listTitle = getString( ResourceIds.song_list_title );
            // Rendering calls the adapter, so it relies on setupRecyclerView having created it for
            // this view.
            renderItems2( listTitle, songs );
        } else if ( resource.getStatus() == Resource.Status.NOT_FOUND )
        {
            showEmptyState();
        }
    }

    private void onLoadIgnored()
    {
    }

    private void renderItems2( String title, List items )
    {
        Logger2.withTag( TAG ).debug( "renderItems() called with: listTitle = [%s], items = [%s]", title, items );
        setToolbarTitle( title );
        adapter.setItems( items );
    }

    private void showEmptyState()
    {
        if ( getView() != null )
        {
            // Only the toolbar container is made visible, and only while a view exists; no text is
            // set.
            binding.toolbarBinding.container.setVisibility( View.VISIBLE );
        }
    }
}
