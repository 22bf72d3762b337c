/*
 * Turns play requests into playback. onMediaPlay calls startPlayback, which asks the
 * activity-scoped ContentViewModel to load the media and then watches either the episode result or
 * the playable result until its data is ready. A playable result is validated: a valid one starts
 * a user play trace, an insufficient subscription opens the premium screen, and any other outcome
 * resets the playback controls and shows an actions sheet. onViewCreated must run before
 * startPlayback because it obtains contentViewModel; it also subscribes to player state, so
 * onSwitchChanged follows whether the player is loaded or started. The pending flag, set and
 * cleared by subclasses, gates shouldProcessResult.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseModuleFragment;
import app.ui.ContentScreenFragment;
import app.data.PlayerViewController;
import app.data.Resource;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.Playable;
import app.deeplink.DeepLinkRouter;
import app.base.ComponentInterface;
import app.listeners.MediaListener;
import app.listeners.SwitchListener;
import sheets.PlayableActionsSheet;
import ui.streamerror.BlockedStreamError;
import ui.streamerror.InvalidStreamError;
import ui.streamerror.StreamErrorSpec;
import app.instrument.Analytics;
import app.instrument.PerformanceTracer;
import app.util.ResourceStatusUtils;
import app.validation.PlayableValidationResult;
import app.validation.PlayableValidator;
import app.viewmodel.ContentViewModel;
import app.viewmodel.PlayerViewModel;
import timber.log.Timber;

public abstract class BaseMediaFragment extends BaseModuleFragment implements MediaListener, SwitchListener {

    private static final String TAG = "BaseMediaFragment";

    /**
     * Clears pending. It is kept as one instance so scheduleFlagReset can cancel an earlier
     * posting before posting it again.
     */
    private final Runnable resetRunnable;

    private boolean hasData;
    /**
     * While true, shouldProcessResult rejects every result, even a forced one.
     */
    protected boolean pending;

    protected ContentViewModel contentViewModel;
    protected PlayerViewModel playerViewModel;

    protected ViewModelProvider.Factory viewModelFactory;

    @Nullable
    protected String screenName;

    public BaseMediaFragment() {
        this.resetRunnable = () -> clearPendingFlag();
    }

    public void resetPlaybackUi() {
    }

    /**
     * A play request that could not start resets the playback controls.
     */
    @Override
    public void onMediaStop() {
        resetPlaybackUi();
    }

    @Override
    public void onMediaRemove(@NonNull MediaIdentifier mediaId) {
        updateFavoriteState(false);
    }

    @Override
    public void onDestroyView() {
        playerViewModel.getPlaybackStateUpdates().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    /**
     * Maps a failed validation to the error spec shown in the actions sheet. Only INVALID_STREAMS
     * and BLOCKED_BY_COUNTRY have one, and any other value throws IllegalArgumentException, so
     * callers must filter out VALID and SUBSCRIPTION_NOT_SUFFICIENT first, as handlePlayableResult
     * does.
     */
    private StreamErrorSpec createResultHandler(PlayableValidationResult result) {
        switch (result) {
            case INVALID_STREAMS:
                return new InvalidStreamError();
            case BLOCKED_BY_COUNTRY:
                return new BlockedStreamError();
            default:
                throw new IllegalArgumentException("A valid result cannot have a handler");
        }
    }

    private void clearPendingFlag() {
        pending = false;
    }

    /**
     * Allow the result to be processed under certain conditions
     *
     * @return True if it should be, false otherwise
     */
    protected boolean shouldProcessResult(Object data, Resource.Status status, boolean forceUpdate) {
        // With pending false, a result passes when no data has been shown yet, the data is null,
        // the status is UPDATED, or the caller forces it. For example, pending false, hasData
        // true, non-null data, a LOADING status and no force returns false.
        return pending == false && (hasData == false || data == null || status == Resource.Status.UPDATED || forceUpdate);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity's store, so fragments in the same activity share one
        // ContentViewModel and see the same load results.
        contentViewModel = new ViewModelProvider(
                requireActivity().getViewModelStore(), viewModelFactory) // activity scoped
                .get(ContentViewModel.class);
        // Each hook may return null, and then that stream is not observed. The info observer is
        // attached to playback state updates and the watch observer to in-stream metadata updates.
        observeInfo(createInfoObserver());
        observeStatus(createWatchObserver());
        observePlaybackState();
    }

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        // Without saved state, screenName keeps whatever it held before.
        if (savedInstanceState != null) {
            screenName = savedInstanceState.getString("BUNDLE_KEY_SCREEN_NAME");
        }
    }

    @Nullable
    protected Observer createWatchObserver() {
        return null;
    }

    @Nullable
    protected Observer createInfoObserver() {
        return null;
    }

    /**
     * Trigger playback for an episode or a live stream
     *
     * @param identifier the media to play
     */
    public void startPlayback(@Nullable final MediaIdentifier identifier) {
        // Nothing is loaded for a null identifier.
        if (identifier == null) {
            return;
        }
        // The load starts before the observer is attached. The observers detach themselves once
        // data is ready, so each call watches for one result.
        contentViewModel.loadMedia(identifier);

        // Episodes only get a play trace; every other type goes through validation in
        // handlePlayableResult.
        if (MediaType.EPISODE == identifier.getType()) {
            observeEpisode(identifier);
        } else {
            observeStream(identifier);
        }
    }

    public void recordUserPlay(@NonNull MediaIdentifier mediaId) {
        PerformanceTracer.INSTANCE.startPlayTrace(mediaId.toFullUniqueId(), PerformanceTracer.PlaySource.USER);
    }

    protected final void handlePlayableResult(@Nullable Playable stream, @Nullable MediaIdentifier mediaId) {
        // A missing stream or identifier means playback cannot start, so the controls go back to
        // their idle state.
        if (stream == null || mediaId == null) {
            resetPlaybackUi();
            return;
        }

        // The navigator's debug mode flag is passed into validation together with the stream.
        PlayableValidationResult result = PlayableValidator.PlayableValidatorInstance.validate(navigator.isDebugMode(), stream);

        if (result == PlayableValidationResult.VALID) {
            recordUserPlay(mediaId);
        } else if (result == PlayableValidationResult.SUBSCRIPTION_NOT_SUFFICIENT) {
            // The host activity must implement host.ListCallback, or the cast throws
            // ClassCastException. The premium screen is opened and the player view model is told
            // the case was handled.
            Analytics.trackPremiumRequired(getContext(), false);
            ((host.ListCallback) requireActivity()).onListRequested(DeepLinkRouter.DeepLinkScreen.PRIME_LAYER, true);
            playerViewModel.markPremiumHandled();
        } else {
            // Remaining results, such as INVALID_STREAMS or BLOCKED_BY_COUNTRY, reset the controls
            // and explain the failure in a sheet held by the child fragment manager.
            resetPlaybackUi();
            PlayableActionsSheet actionsSheet = new PlayableActionsSheet(createResultHandler(result), stream.getIdentifier());
            actionsSheet.show(getChildFragmentManager(), PlayableActionsSheet.class.getSimpleName());
        }
    }

    @Override
    public void onMediaPlay(@NonNull final de.calteto.android.domain.consts.MediaIdentifier mediaId) {
        Timber.tag(TAG).d("onPlayClicked with identifier = [%s]", mediaId);

        // A ContentScreenFragment skips the favorite update; every other subclass calls
        // updateFavoriteState(true) before playback.
        if (!(this instanceof ContentScreenFragment)) {
            updateFavoriteState(true);
        }

        // Playback needs the activity, so a detached fragment ignores the request.
        if (getActivity() != null) {
            startPlayback(mediaId);
        }
    }

    protected final void setLoadingFlag() {
        pending = true;
    }

    /**
     * Removing the earlier callback first restarts the 500 ms window on each call. If there is no
     * view, nothing is posted and pending stays true until it is cleared elsewhere.
     */
    protected final void scheduleFlagReset() {
        if (getView() != null) {
            getView().removeCallbacks(resetRunnable);
            getView().postDelayed(resetRunnable, 500);
        }
    }

    private void onPlaybackStateChanged(PlayerViewController.PlayerState state) {
        if (state != null) {
            // A null state is ignored. LOADED and STARTED switch on, and every other state
            // switches off.
            onSwitchChanged(state == PlayerViewController.PlayerState.LOADED || state == PlayerViewController.PlayerState.STARTED);
        }
    }

    private void onEpisodeLoaded(@NonNull MediaIdentifier mediaId, Resource resource) {
        // The observer is removed on the first ready resource, so later updates of the same
        // LiveData do not start another trace.
        if (ResourceStatusUtils.isDataReady(resource)) {
            contentViewModel.getEpisodeResult().removeObservers(getViewLifecycleOwner());
            recordUserPlay(mediaId);
        }
    }

    private void onPlayableLoaded(@NonNull MediaIdentifier mediaId, Resource resource) {
        // Same one-shot pattern. The resource data is cast to Playable, so the playable result
        // must carry Playable data.
        if (ResourceStatusUtils.isDataReady(resource)) {
            contentViewModel.getPlayableResult().removeObservers(getViewLifecycleOwner());
            handlePlayableResult((Playable) resource.getData(), mediaId);
        }
    }

    private void observePlaybackState() {
        // Listens to player ad state updates and casts each value to PlayerState.
        playerViewModel.getPlayerAdStateUpdates().observe(getViewLifecycleOwner(), playable ->
                onPlaybackStateChanged((PlayerViewController.PlayerState) playable));
    }

    private void observeStatus(@Nullable Observer inStreamMetadataUpdateObserver) {
        if (inStreamMetadataUpdateObserver != null) {
            playerViewModel.getInStreamMetadataUpdates().observe(getViewLifecycleOwner(), inStreamMetadataUpdateObserver);
        }
    }

    private void observeInfo(@Nullable Observer playableObserver) {
        if (playableObserver != null) {
            playerViewModel.getPlaybackStateUpdates().observe(getViewLifecycleOwner(), playableObserver);
        }
    }

    private void observeEpisode(@NonNull MediaIdentifier mediaId) {
        contentViewModel.getEpisodeResult().observe(getViewLifecycleOwner(), episodeResource ->
                onEpisodeLoaded(mediaId, (Resource) episodeResource));
    }

    private void observeStream(@NonNull MediaIdentifier mediaId) {
        contentViewModel.getPlayableResult().observe(getViewLifecycleOwner(), playableResource ->
                onPlayableLoaded(mediaId, (Resource) playableResource));
    }
}
