/*
 * Drives a compact player bar for the active queue item held by playerViewModel. Playback-state
 * updates store the new state, refresh the play/pause button and equalizer, then rebuild the
 * title, artwork, background and progress from the active media description. Queue updates refresh
 * the description the same way, or hide the bar when no item is active. Stations get a full
 * progress bar, while other media observe position updates and show elapsed time as a percentage
 * of their duration. All binding access depends on the view existing, because onDestroyView clears
 * the binding.
 */
package de.calteto.android.appbase.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.image.GlideUtils;
import logging.Logger2;
import app.media.metadata.MediaDescriptionUtils;
import app.player.PlaybackEnqueueHelper;
import app.resources.Attrs;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.resources.Strings;
import modules.ModuleInfo;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.player.playback.PlaybackControls;
import ui.binding.PlayerBarBinding2;

import java.util.Objects;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StickyPlayerFragment extends BaseMediaFragment {

    private static final String TAG = StickyPlayerFragment.class.getSimpleName();

    private PlayerBarBinding2 binding;

    private LiveData streamMetadataLiveData;

    private Uri artworkUri = null;

    private boolean isLiveStream = true;

    /**
     * Starts as stopped with an unknown position, so the first updatePlayElements call in
     * onViewCreated has a state to show before any update arrives.
     */
    private PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState( PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1 ).build();

    @Override
    protected Observer createWatchObserver() {
        // Receives pairs of media identifier and now-playing text; onStreamMetadataUpdate uses a
        // pair only when it belongs to the current item.
        return ( streamMetadata ) -> onStreamMetadataUpdate( ( Pair<MediaIdentifier, String> ) streamMetadata );
    }

    @Override
    protected Observer createInfoObserver() {
        // Receives PlaybackStateCompat updates, which are stored and then applied to the whole
        // bar.
        return ( playbackState ) -> onPlaybackStateUpdate( ( PlaybackStateCompat ) playbackState );
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    public void recordUserPlay( MediaIdentifier identifier ) {
        super.recordUserPlay( identifier );

        MediaDescriptionCompat activeMedia = getActiveMediaDescription();
        FragmentActivity activity = getActivity();

        if ( activity != null && activeMedia != null ) {
            // Without a custom queue, the current queue from playerViewModel is enqueued first
            // under the fallback title, so play() has a queue that contains the active item.
            if ( ! PlaybackControls.hasCustomQueue( activity ) ) {
                // setup queue if needed
                PlaybackEnqueueHelper.queueDescriptions(
                        activity,
                        getFallbackTitle(),
                        ( List ) playerViewModel.getQueueUpdates().getValue()
                );
            }

            boolean success = PlaybackControls.play( activity, activeMedia, toolbarHost );

            // A failed play puts the button back to its paused look through onMediaStop.
            if ( ! success ) {
                onMediaStop();
            }
        }
    }

    @Override
    public void onMediaStop() {
        // The binding is null once the view is gone, so late calls stop here.
        if ( getView() == null ) {
            return;
        }

        binding.playPauseButton.showPaused();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        binding = PlayerBarBinding2.inflate( inflater, container, false );

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Only show the player when there is active media
        toggleView( getActiveMediaDescription() != null );

        binding.progress.setProgressDrawable(
                ResourcesCompat.getDrawable( getResources(), Drawables.player_progress, null ) );

        // A TextView's selected state is what lets a marquee-ellipsized title scroll.
        binding.titleText.setSelected( true );

        Logger2.tag( TAG ).debug( "Setting UI using last playback update [%s]", playbackState );
        // Applies whatever playback state was stored last, so a recreated view matches the player
        // without waiting for the next update.
        updatePlayElements();

        setupImageSwitcher();

        observeQueue();
    }

    private void observeStreamMetadata() {
        // updateProgress calls this on every media refresh for non-station items. Removing the
        // observers first keeps a single position observer instead of adding one per call.
        if (streamMetadataLiveData != null ) {
            streamMetadataLiveData.removeObservers( getViewLifecycleOwner() );
        }

        streamMetadataLiveData = playerViewModel.getPositionUpdates();
        streamMetadataLiveData.observe( getViewLifecycleOwner(), nowPlaying -> onPlaybackPositionUpdate( ( Pair<MediaIdentifier, Long> ) nowPlaying ) );
    }

    private void observeQueue() {
        playerViewModel.getQueueUpdates().observe( getViewLifecycleOwner(), queueItems -> onQueueUpdate( ( List ) queueItems ) );
    }

    private void loadArtwork() {
        Context context = getContext();
        if (context != null ) {
            // The badge and the background are both driven by artworkUri, so they always refer to
            // the same image.
            GlideUtils.loadUri( context, artworkUri, binding.badge );

            updateBackground( artworkUri );
        }
    }

    public void updatePlayElements() {
        if ( playbackState != null ) {
            Logger2.tag( TAG ).debug( "updatePlayElements: [%s]", playbackState.getState() );

            // The same integer state drives both the play/pause button and the equalizer.
            binding.playPauseButton.updatePlaybackState( playbackState.getState() );

            binding.equalizer.setPlayPause( playbackState.getState() );
        }
    }

    private void setupImageSwitcher() {
        binding.imageSwitcher.setFactory( this::createImageView );

        //Set in and out animations for switcher
        Animation in = AnimationUtils.loadAnimation( getContext(), Attrs.switcher_in );
        Animation out = AnimationUtils.loadAnimation( getContext(), Attrs.switcher_out );

        binding.imageSwitcher.setInAnimation( in );
        binding.imageSwitcher.setOutAnimation( out );
    }

    private View createImageView() {
        ImageView view = new ImageView( getContext() );

        view.setScaleType( ImageView.ScaleType.CENTER_CROP );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

        view.setLayoutParams( params );

        return view;
    }

    private void onPlayerClick( View v ) {
        if ( pageListener != null ) {
            // Paging is enabled only for non-live media, based on the isLiveStream value from the
            // latest description.
            pageListener.setEnabled( ! isLiveStream );
        }
    }

    private void onQueueUpdate( List<MediaSessionCompat.QueueItem> queueItems ) {
        Logger2.tag( TAG ).debug( "onQueueUpdate with: queueItems = [%s]", queueItems );
        // A null list is ignored; a non-null list with no active item hides the bar.
        if ( queueItems != null ) {
            MediaDescriptionCompat activeMediaDescription = getActiveMediaDescription();

            if (activeMediaDescription != null ) {
                updateMediaDescription( activeMediaDescription );
            }
            else {
                toggleView( false );
            }
        }
    }

    private MediaIdentifier getCurrentMediaIdentifier() {
        return toMediaIdentifier( getActiveMediaDescription() );
    }

    private MediaDescriptionCompat getActiveMediaDescription() {
        MediaSessionCompat.QueueItem activeQueueItem = playerViewModel.getActiveQueueItem();

        // Null when the view model has no active queue item. Most callers treat null as "nothing
        // to show".
        return (activeQueueItem == null ? null : activeQueueItem.getDescription());
    }

    private static MediaIdentifier toMediaIdentifier( MediaDescriptionCompat mediaDescriptionCompat ) {
        return MediaDescriptionUtils.getMediaIdentifier( mediaDescriptionCompat );
    }

    private void updateProgress( MediaDescriptionCompat mediaDescriptionCompat ) {
        // Stations have no position to track, so position observation stops and the bar is pinned
        // full. Other media start or renew position observation.
        if ( MediaDescriptionUtils.isStation( mediaDescriptionCompat ) ) {
            if ( streamMetadataLiveData != null ) {
                streamMetadataLiveData.removeObservers( getViewLifecycleOwner() );
            }

            binding.progress.setProgress( 100 );
        }
        else {
            observeStreamMetadata();
        }
    }

    private void updateMediaElements() {
        MediaDescriptionCompat activeMedia = getActiveMediaDescription();

        Logger2.tag( TAG ).verbose( "updateMediaElements called with: activeMedia = [%s]", activeMedia );

        // Stops when the view is gone or nothing is active, so the steps below can use the binding
        // and activeMedia freely.
        if ( getView() == null || activeMedia == null ) {
            return;
        }

        updateMediaDescription( activeMedia );
        updateProgress( activeMedia );

        Pair<MediaIdentifier, String> latestMetadata = ( Pair<MediaIdentifier, String> ) playerViewModel.getInStreamMetadataUpdates().getValue();
        final String nowPlaying;

        // In-stream metadata may belong to an earlier item, so it is used only when its identifier
        // equals the current one. Otherwise the description's subtitle is used.
        if ( latestMetadata != null && Objects.equals( getCurrentMediaIdentifier(), latestMetadata.first ) ) {
            // Try and use the latest updated now playing
            nowPlaying = latestMetadata.second;
        }
        else {
            // Fall back to the active media item subtitle
            nowPlaying = ( String ) activeMedia.getSubtitle();
        }

        updateNowPlaying( nowPlaying );
    }

    private void updateMediaDescription( MediaDescriptionCompat mediaDescriptionCompat ) {
        isLiveStream = MediaDescriptionUtils.isStation( mediaDescriptionCompat );
        binding.subtitleText.setText( mediaDescriptionCompat.getTitle() );

        // A null icon URI always passes this check, so the artwork reloads on every call; a
        // non-null URI reloads only when it differs from the stored one.
        if ( mediaDescriptionCompat.getIconUri() == null || ! mediaDescriptionCompat.getIconUri().equals( artworkUri ) ) {
            artworkUri = ( mediaDescriptionCompat.getIconUri() );
            loadArtwork();
        }

        if ( isLiveStream ) {
            binding.progress.setProgress( 100 );
        }

        toggleView( true );

        // Rebinding on each refresh keeps the button tied to the current identifier after a queue
        // change.
        binding.playPauseButton.bind( getCurrentMediaIdentifier(), this );
    }

    private void toggleView( boolean show ) {
        Logger2.tag( TAG ).debug( "toggleView called with: show = [%s]", show );

        if ( getView() != null && getActivity() != null ) {
            // Returns when the requested state already matches, e.g. show=true while the view is
            // VISIBLE. An INVISIBLE view counts as hidden, so show=true continues.
            if ( show == ( getView().getVisibility() == View.VISIBLE ) ) {
                // No work to do, no-op.
                return;
            }

            if ( show ) {
                showStickyPlayer();
            }
            else {
                hideStickyPlayer();
            }
        }
    }

    private void showStickyPlayer() {
        Logger2.tag( TAG ).debug( "showStickyPlayer called" );
        // The binding root is the fragment's view, so this reverses the INVISIBLE set by
        // hideStickyPlayer. The container and separator in the activity are also made visible.
        binding.getRoot().setVisibility( View.VISIBLE );

        Activity activity = requireActivity();
        activity.findViewById( Strings.sticky_player_container ).setVisibility( View.VISIBLE );
        activity.findViewById( Strings.sticky_player_separator ).setVisibility( View.VISIBLE );

        binding.getRoot().setOnClickListener( view -> onPlayerClick( view ) );
    }

    private void hideStickyPlayer() {
        Logger2.tag( TAG ).debug( "hideStickyPlayer called" );

        // Only the fragment's own view is hidden, and INVISIBLE keeps its layout space; the
        // activity's container and separator keep their visibility.
        requireView().setVisibility( View.INVISIBLE );
    }

    private void updateBackground( Uri uri ) {
        Logger2.tag( TAG ).debug( "updateBackground called with [%s]", uri );

        // The switcher's tag holds the URI of the last background applied, so the same URI is not
        // loaded twice. A null tag always loads.
        if ( binding.imageSwitcher.getTag() == null || ! binding.imageSwitcher.getTag().equals( uri ) ) {
            Glide.with( this )
                    .load( uri )
                    .transform( GlideUtils.cacheFor( requireContext() ) )
                    .thumbnail( (RequestBuilder<Drawable>) null )
                    .listener( new RequestListener<Drawable>() {

                        private void showBackground( Drawable drawable ) {
                            if ( getActivity() != null ) {
                                // Listener callbacks for a submitted request can run off the main
                                // thread, so the drawable is applied through runOnUiThread.
                                getActivity().runOnUiThread( () -> setBackground( drawable, uri ) );
                            }
                        }

                        private void setBackground( Drawable drawable, Uri source ) {
                            if ( getView() != null ) {
                                binding.imageSwitcher.setImageDrawable( drawable );
                                // The tag is stored only after the image is shown, so a failed
                                // load is tried again on the next call.
                                binding.imageSwitcher.setTag( source );
                            }
                        }

                        @Override
                        public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource ) {
                            showBackground( resource );
                            // Returning false in either callback leaves Glide's own handling of
                            // the result unchanged.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed( GlideException e, Object model, Target<Drawable> target, boolean isFirstResource ) {
                            return false;
                        }
                    } )
                    .submit();
        }
    }

    private void updateNowPlaying( String nowPlaying ) {
        if ( nowPlaying != null ) {
            // Newlines become spaces so multi-line metadata fits the single-line title. For
            // example, "Song\nArtist" becomes "Song Artist".
            nowPlaying = nowPlaying.replace( "\n", " " );

            // The text is set, and logged, only when it differs from what is shown. A null
            // nowPlaying leaves the current title as it is.
            if ( ! Objects.equals( binding.titleText.getText(), nowPlaying ) ) {
                Logger2.tag( TAG ).debug("updateNowPlaying called with: nowPlaying = [%s]", nowPlaying);
                binding.titleText.setText( nowPlaying );
            }
        }
    }

    private void onStreamMetadataUpdate( Pair<MediaIdentifier, String> streamMetadata ) {
        Logger2.tag( TAG ).debug("onStreamMetadataUpdate with: metadata = [%s]", streamMetadata);
        if ( Objects.equals( getCurrentMediaIdentifier(), streamMetadata.first ) ) {
            updateNowPlaying( streamMetadata.second );
        }
    }

    private void onPlaybackStateUpdate( PlaybackStateCompat update ) {
        Logger2.tag( TAG ).debug("onPlaybackStateUpdate called with: update = [%s]", update);

        // The state is stored before the UI is refreshed, because updatePlayElements reads the
        // field rather than the argument.
        playbackState = update;

        updatePlayElements();
        updateMediaElements();
    }

    private void onPlaybackPositionUpdate( Pair<MediaIdentifier, Long> update ) {
        MediaDescriptionCompat mediaDescription = getActiveMediaDescription();
        if ( mediaDescription != null && ! MediaDescriptionUtils.isStation( mediaDescription )
                && Objects.equals( toMediaIdentifier( mediaDescription ), update.first ) ) {
            // Elapsed milliseconds divided by duration in milliseconds, times 100. For example,
            // 45000 ms of a 180 s item gives 45000 / 180000 × 100 = 25, and the cast truncates to
            // 25.
            double progress = (update.second.doubleValue() / TimeUnit.SECONDS.toMillis( MediaDescriptionUtils.getDurationSeconds( mediaDescription ) ) ) * 100;
            binding.progress.setProgress( (int) progress );
        }
    }

    @Override
    public ModuleInfo getViewState() {
        return de.calteto.android.data.screen.Module.PLAYER_STICKY;
    }

    private String getFallbackTitle() {
        String title = playerViewModel.getQueueTitle();

        // The queue title is used when it is not empty. Otherwise the title is chosen by media
        // type; with no current item, the empty or null queue title is returned as is.
        if ( TextUtils.isEmpty( title ) && getCurrentMediaIdentifier() != null ) {
            if ( getCurrentMediaIdentifier().getType() == MediaType.STATION ) {
                title = getString( ResourceIds.station_queue_title );
            }
            else {
                title = getString( ResourceIds.episode_queue_title );
            }
        }

        return title;
    }

    @Override
    public void onSwitchChanged( boolean isActive ) {
        if ( getView() == null ) {
            return;
        }

        // The play/pause button is dimmed while the switch is active, and only while the view
        // exists.
        binding.playPauseButton.setDimmed( isActive );
    }
}
