/*
 * Binds episode rows in a RecyclerView: title, cover, subtitle, download button, favorite box,
 * play/pause button, progress bar and an optional "new" label, with the layout switched by the
 * payload. A bind with an empty payload draws the episode without playback state. A non-empty
 * payload is merged into one ListItemPayload, which drives progress, remaining-time text and the
 * choice between the selection layout and the default layout. Removing a download goes through a
 * snackbar: the button's progress is parked in pendingProgress until the snackbar either restores
 * it (its action) or lets the download call go through (any other dismissal). The measured size of
 * the "new" label is kept in static fields, so it is shared by every instance and every holder.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.image.GlideUtils;
import app.image.NavBundles;
import app.image.PlayableUtils;
import app.image.UiUtils;
import app.image.ViewUtils;
import app.image.ViewUtilsKt;
import app.listeners.EpisodeActionListener;
import app.listeners.MediaListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import logging.Logger2;
import app.ui.ContentListView;
import app.util.TimeUtils;
import ui.binding.DownloadItemBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;

import de.calteto.android.appbase.ui.views.DownloadButton;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Episode;
import de.calteto.android.domain.models.UiListItem;

import java.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Adapter to display a list of Episodes
 */

public class EpisodeListAdapter extends BaseListItemBinder {
    
    private static final String TAG = "m";
    
    /**
     * Episode id to the download progress saved while a removal snackbar is showing; an entry
     * exists only between onDownloadToggle and the snackbar's action or dismissal.
     */
    private final Map<String, Integer> pendingProgress = new HashMap<>();
    
    /**
     * Measured height of the "new" label, written only by EpisodeViewHolder.measureCover; static,
     * so it is shared across all adapters and holders.
     */
    private static int coverHeight;
    /**
     * Label width plus R.dimen.widget_margin; 0 means "not measured yet" and makes bindNewLabel
     * wait for a layout pass before indenting the title.
     */
    private static int coverWidth;
    
    /**
     * Episode id to whether the finished text should stay shown; set true once progress is within
     * the last second, and reset to false by a playback update for that same episode.
     */
    private final Map<String, Boolean> showRemaining = new HashMap<>();
    
    private final Context context;
    private final MediaListener playbackListener;
    
    private final EpisodeActionListener interaction;
    
    /**
     * Last label text seen by resetProgressIfChanged; a different text clears coverWidth so the
     * label is measured again.
     */
    private static String lastBoundId;
    
    public EpisodeListAdapter(Context context,
            TextListener textListener,
            ContentListView contentListView,
            RecyclerListener selectionListener,
            MediaListener mediaListener,
            EpisodeActionListener interaction,
            VisibilityListener visibilityListener) {
        // The base binder receives the text, list and selection listeners; the media and
        // interaction listeners stay in this class.
        super(textListener, contentListView, selectionListener);
        
        this.context = context;
        playbackListener = mediaListener;
        
        //noinspection ConstantConditions
        if (interaction == null) {
            // Every click handler below calls interaction without a check, so a null value is
            // rejected here rather than at the first tap.
            throw new NullPointerException("Interaction with displayed episodes must always be possible");
        }
        this.interaction = interaction;
        
        // One shared row listener; it reads the episode back from the view tag set in
        // onBindEpisode.
        clickListener = v -> onItemClick(visibilityListener, v);
    }
    
    /**
     * Chooses the progress in milliseconds: a playback state in the payload wins, then a finished
     * episode counts as its full duration, otherwise the stored episode progress is used. For
     * example, a finished 90 s episode with no playback state gives 90000.
     */
    private long resolveProgress(Episode episode, ListItemPayload payload) {
        if (payload.getPlaybackState() != null) {
            Logger2.tag(TAG).d("updateProgress episode: [%s], from playbackupdate", episode.getId());
            return progressFromPlayback(episode, payload.getMediaId(), payload.getPlaybackState());
        }
        if (episode.getUserState().isPlaybackDone()) {
            Logger2.tag(TAG).d("updateProgress episode: [%s], from episode duration", episode.getId());
            return TimeUnit.SECONDS.toMillis(episode.getDuration());
        }
        
        Logger2.tag(TAG).d("updateProgress episode: [%s], from episode", episode.getId());
        return episode.getProgress();
    }
    
    /**
     * Only a playback state whose media id equals this episode's id supplies the live position;
     * rows for other episodes fall back to the same duration-or-stored-progress rule as
     * resolveProgress.
     */
    private long progressFromPlayback(Episode episode, String mediaId, PlaybackStateCompat playbackState) {
        if (mediaId != null && mediaId.equals(episode.getId())) {
            // here we update the status only for the correct episode
            showRemaining.put(episode.getId(), false);
            // Returning 1 makes bindProgress see a positive value and show the bar; with a 120 s
            // episode, 1 * 100 / 120000 truncates to 0 percent, so the bar is visible but empty.
            if (playbackState.getPosition() == 0 && episode.getUserState().getStartedTime() > 0) {
                // if the position starts at 0 and we have a start time, we set the
                // position to 1 so the progress bar will be drawn
                return 1;
            }
            Logger2.tag(TAG).v("updateProgress episode: [%s], from playbackupdate playbackUpdate.getPosition",
                    episode.getId());
            return playbackState.getPosition();
        } else {
            if (episode.getUserState().isPlaybackDone()) {
                Logger2.tag(TAG).v("updateProgress episode: [%s], from episode episode.getDuration",
                        episode.getId());
                return TimeUnit.SECONDS.toMillis(episode.getDuration());
            }
            
            Logger2.tag(TAG).v("updateProgress episode: [%s], from episode episode.getProgress",
                    episode.getId());
            return episode.getProgress();
        }
    }
    
    /**
     * True when progress has reached the duration, or when PlayableUtils.scaledProgress for this
     * duration, progress and speed is under 1000 ms.
     */
    private boolean isNearlyFinished(long progress, float speed, long duration) {
        return (progress >= duration || PlayableUtils.scaledProgress(duration, progress, speed)
                < TimeUnit.SECONDS.toMillis(1));
    }
    
    /**
     * Static because it needs only the clicked view and the listener captured in the constructor;
     * the visibility listener is told false before navigating to the episode details.
     */
    private static void onItemClick(VisibilityListener visibilityListener, View view) {
        Episode episode = (Episode) view.getTag();
        
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        
        // The bundle carries title, id and parent id of the tagged episode, with false as the last
        // argument.
        Navigation.findNavController(view).navigate(
                R.id.actionShowPodcastEpisodeDetails,
                NavBundles.podcastEpisodeBundle(
                        episode.getTitle(),
                        episode.getId(),
                        episode.getParentId(),
                        false),
                NavBundles.getPrimaryNavOptions());
    }
    
    /**
     * Snackbar action (undo): takes the parked progress out of pendingProgress and puts the button
     * back into its loading state; with no entry, the button stays as it is.
     */
    private void onDownloadButtonClick(Episode episode, DownloadButton downloadButton, View v) {
        // read the old progress here
        Integer prevProgress = pendingProgress.get(episode.getId());
        pendingProgress.remove(episode.getId());
        if (prevProgress != null) {
            downloadButton.setLoadingState(prevProgress, true);
        }
    }
    
    /**
     * Playlist rows do not toggle favorites; the click is turned into a selection-helper error for
     * this id when a helper exists.
     */
    private void onPlaylistClick(Episode episode, View v) {
        if (selectionHelper != null) {
            selectionHelper.showError(episode.getId());
        }
    }
    
    /**
     * Reads the box state after the click has already toggled it, and passes that state on to the
     * interaction listener.
     */
    private void onFavoriteChecked(EpisodeViewHolder holder, Episode episode, View v) {
        boolean checked = holder.favorite.isChecked();
        Logger2.tag(TAG).v("onCheckedChanged called with: episode = [%s], checked = [%s]",
                episode, checked);
        interaction.onEpisodeStateChanged(episode, checked);
    }
    
    /**
     * Download-list rows use the same error path as playlist rows instead of starting or removing
     * a download.
     */
    private void onDownloadListClick(Episode episode, View v) {
        if (selectionHelper != null) {
            selectionHelper.showError(episode.getId());
        }
    }
    
    /**
     * State 0 starts a download: the button shows loading at 0 and onEpisodeShare is called. Any
     * other state parks the current progress, shows the removal snackbar and resets the button, so
     * the row looks removed until the snackbar ends.
     */
    private void onDownloadToggle(EpisodeViewHolder holder, Episode episode, View v) {
        // read or set the progress here
        
        if (holder.downloadButton.getCurrentState() == 0) {
            holder.downloadButton.setLoadingState(0, true);
            interaction.onEpisodeShare(episode);
        } else {
            pendingProgress.put(episode.getId(), holder.downloadButton.getProgress());
            showDismissSnackbar(episode, holder.downloadButton);
            holder.downloadButton.setInitialState();
        }
    }
    
    private void onAnimationClick(Episode episode, View v) {
        interaction.onEpisodeAnimate((LottieAnimationView) v, episode);
    }
    
    /**
     * The snackbar callback decides the outcome; the boolean passes whether the button's current
     * state equals 11, and the action is wired to onDownloadButtonClick for undo.
     */
    private void showDismissSnackbar(Episode episode, DownloadButton downloadButton) {
        interaction.onShowSnackbar(
                new Snackbar.Callback() {
                    
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        
                        Logger2.tag(TAG).d("onDismissed id [%s], event [%s]",
                                episode.getId(), event);
                        
                        // Any dismissal other than the action (timeout, swipe, replacement)
                        // commits: the parked progress is dropped and onEpisodeDownload is called.
                        if (event != DISMISS_EVENT_ACTION) {
                            pendingProgress.remove(episode.getId());
                            interaction.onEpisodeDownload(episode);
                        }
                    }
                },
                episode,
                downloadButton.getCurrentState() == 11,
                v -> onDownloadButtonClick(episode, downloadButton, v));
    }
    
    /**
     * Matches non-null Episode items except LOADING_LIST ones, so loading placeholders fall
     * through to another binder.
     */
    protected boolean isEpisodeItem(List<UiListItem> items, int position) {
        return items.get(position) instanceof Episode
                && items.get(position) != null
                && ((Episode) items.get(position)).getDisplayType() != DisplayType.LOADING_LIST;
    }
    
    /**
     * Keyed on the label string, so a change of text (for example a different locale) forces a new
     * measurement on the next bind.
     */
    private static void resetProgressIfChanged(String id) {
        if (!Objects.equals(lastBoundId, id)) {
            // The label text has changed since the last measurement,
            // so we reset the cover width here
            coverWidth = 0;
            lastBoundId = id;
        }
    }
    
    /**
     * Entry point for each bind, whether full or partial. Holders are recycled, so the tag, click
     * listener, play button binding and cover are reset on every call before the payload-dependent
     * part runs.
     */
    protected void onBindEpisode(List<UiListItem> items,
            int position,
            RecyclerView.ViewHolder holder,
            List<?> payload) {
        // Rejects empty lists, negative positions and holders of another type; the item is then
        // cast to Episode without a further type check.
        if (items.isEmpty() || position < 0 || !(holder instanceof EpisodeViewHolder)) {
            return;
        }
        
        Episode currentItem = (Episode) items.get(position);
        
        if (currentItem == null) {
            return;
        }
        
        Logger2.tag(TAG).v("setupBaseItem: setting episode [%s]", currentItem);
        
        ((EpisodeViewHolder) holder).title.setText(currentItem.getTitle());
        // onItemClick depends on this tag to find the episode, so the tag must be set before the
        // listener can fire.
        holder.itemView.setTag(currentItem);
        holder.itemView.setOnClickListener(clickListener);
        
        ((EpisodeViewHolder) holder).playPauseButton.bind(currentItem.getMediaIdentifier(),
                playbackListener);
        
        GlideUtils.buildRequest(((EpisodeViewHolder) holder).cover.getContext(), currentItem.getIconUrl())
                .centerCrop()
                .into(((EpisodeViewHolder) holder).cover);
        
        // An empty payload binds the episode details and label without playback state, then shows
        // paused with no bar. Progress and layout are bound only when a payload is present.
        if (!payload.isEmpty()) {
            // Non-empty payload: the full bind, including play state, progress and the layout
            // switch.
            bindItemDetails(items, position, payload, currentItem, (EpisodeViewHolder) holder);
        } else {
            bindEpisode(currentItem, (EpisodeViewHolder) holder);
            bindNewLabel(currentItem.getUserState().isNewForUser(), (EpisodeViewHolder) holder);
            ((EpisodeViewHolder) holder).playPauseButton.showPaused();
            ((EpisodeViewHolder) holder).progressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Binds in a fixed order: play/pause, episode controls and subtitle, playback, the new label,
     * progress, then layout. bindProgress runs after bindEpisode, so the remaining-time text
     * replaces the date/duration subtitle whenever progress is positive.
     */
    private void bindItemDetails(List<UiListItem> items,
            int position,
            List<?> payload,
            Episode currentItem,
            EpisodeViewHolder holder) {
        // Several queued payloads are combined into one ListItemPayload, so later flags and states
        // are all read from this single object.
        ListItemPayload listItemPayload = ListItemPayload.fromPayloads(payload);
        
        updatePlayPause(holder.playPauseButton, listItemPayload.isActive());
        
        bindEpisode(currentItem, holder);
        
        bindPlayback(items.get(position), holder.playPauseButton, null, listItemPayload.getPlaybackState(),
                listItemPayload.getMediaId());
        
        bindNewLabel(currentItem.getUserState().isNewForUser(), holder);
        
        // Progress while playing
        float speed;
        // Without a playback state the remaining time is computed at normal speed (1.0).
        if (listItemPayload.getPlaybackState() != null) {
            speed = listItemPayload.getPlaybackState().getPlaybackSpeed();
        } else {
            speed = 1.f;
        }
        bindProgress(holder, currentItem, resolveProgress(currentItem, listItemPayload), speed);
        
        // Layout
        if (listItemPayload.isPlaying()) {
            // A playing payload switches the row to the selection layout and hides the per-row
            // controls; otherwise the default layout restores them.
            applyPlaybackLayout(
                    currentItem,
                    holder,
                    listItemPayload.isExpanded(),
                    listItemPayload.getSelectedIds(),
                    holder.divider,
                    holder.favoriteCheck,
                    holder.container);
        } else {
            applyDefaultLayout(holder, holder.favoriteCheck);
        }
    }
    
    /**
     * Shared by both bind paths; it sets the download state, click handlers, favorite box and
     * subtitle from the episode alone.
     */
    private void bindEpisode(Episode currentItem, EpisodeViewHolder holder) {
        if (pendingProgress.containsKey(currentItem.getId())) {
            // A removal is pending: keep the latest download progress so it can be restored
            pendingProgress.put(currentItem.getId(), currentItem.getUserState().getDownloadProgress());
            holder.downloadButton.setInitialState();
        } else {
            bindDownloadState(currentItem, holder);
        }
        // Listeners are set again on every bind because the lambdas capture this episode and this
        // holder.
        bindPlayButton(currentItem, holder);
        bindClickListeners(currentItem, holder);
        bindFavorite(currentItem, holder);
        bindSubtitle(holder, currentItem);
    }
    
    /**
     * Builds "date  -  duration", plus "  -  size" on download lists; a duration of 0 leaves that
     * part empty, for example "date  -  ".
     */
    private void bindSubtitle(EpisodeViewHolder holder, Episode currentItem) {
        String formattedDate =
                UiUtils.formatRelativeDate(context,
                        currentItem.getPublishDate());
        
        String formattedDuration =
                currentItem.getDuration() > 0
                        ? TimeUtils.formatDurationSeconds(currentItem.getDuration())
                        : "";
        
        if (currentItem.getDisplayType() == DisplayType.DOWNLOAD_LIST) {
            String formattedSize = currentItem.getDownloadSize();
            holder.subtitle.setText(String.format("%s  -  %s  -  %s", formattedDate, formattedDuration,
                    formattedSize));
        } else {
            holder.subtitle.setText(String.format("%s  -  %s", formattedDate, formattedDuration));
        }
    }
    
    /**
     * The checked state is set before the listener is replaced; the listener is a click listener,
     * so setChecked does not call it.
     */
    private void bindFavorite(Episode currentItem, EpisodeViewHolder holder) {
        holder.favorite.setChecked(currentItem.getUserState().isFavorite());
        
        if (currentItem.getDisplayType() == DisplayType.EPISODE_PLAYLIST) {
            holder.favorite.setOnClickListener(
                    v -> onPlaylistClick(currentItem, v));
        } else {
            holder.favorite.setOnClickListener(
                    v -> onFavoriteChecked(holder, currentItem, v));
        }
    }
    
    /**
     * Download-list rows route the button to the error path; every other display type uses the
     * start/remove toggle.
     */
    private void bindClickListeners(Episode currentItem, EpisodeViewHolder holder) {
        if (currentItem.getDisplayType() == DisplayType.DOWNLOAD_LIST) {
            holder.downloadButton.setOnClickListener(v -> onDownloadListClick(currentItem, v));
        } else {
            holder.downloadButton.setOnClickListener(v -> onDownloadToggle(holder, currentItem, v));
        }
    }
    
    /**
     * Not requested gives the initial state, 0 to 99 gives loading with that progress, and 100 or
     * more gives finished.
     */
    private void bindDownloadState(Episode currentItem, EpisodeViewHolder holder) {
        if (!currentItem.getUserState().isDownloadRequested()) {
            holder.downloadButton.setInitialState();
        } else if (currentItem.getUserState().getDownloadProgress() < 100) {
            holder.downloadButton.setLoadingState(currentItem.getUserState().getDownloadProgress(),
                    false);
        } else {
            holder.downloadButton.setFinishedState(true);
        }
    }
    
    private void bindPlayButton(Episode currentItem, EpisodeViewHolder holder) {
        holder.animation
                .setOnClickListener(v -> onAnimationClick(currentItem, v));
    }
    
    /**
     * Zero or negative progress hides the bar. Otherwise the bar shows a whole percentage of the
     * duration; for example 30000 ms of a 120 s episode is 30000 / 120000 * 100 = 25.
     */
    private void bindProgress(EpisodeViewHolder holder,
            Episode currentItem,
            long progressMillis,
            float speed) {
        Logger2.tag(TAG).v("updateProgress episode: [%s], progressMillis: [%s] ", currentItem
                .getId(), progressMillis);
        if (progressMillis <= 0) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            long durationMillis = TimeUnit.SECONDS.toMillis(currentItem.getDuration());
            
            Logger2.tag(TAG).v("updateProgress episode: [%s], durationMillis: [%s] ", currentItem
                    .getId(), durationMillis);
            
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress((int) (((double) progressMillis / (double) durationMillis) * 100));
            bindRemainingText(holder, currentItem, progressMillis, speed, durationMillis);
        }
    }
    
    /**
     * Chooses between the finished text and the remaining-time text, both built from the publish
     * date. Once an episode has been nearly finished, showRemaining keeps the finished text until
     * a live update for it clears the flag.
     */
    private void bindRemainingText(EpisodeViewHolder holder,
            Episode currentItem,
            long progressMillis,
            float speed,
            long durationMillis) {
        Context context = holder.itemView.getContext();
        String remainingTime;
        if (isNearlyFinished(progressMillis, speed, durationMillis)) {
            // within the last second: show the finished text and remember it for this episode
            remainingTime = context.getResources().getString(
                    R.string.gen_remaining_finished,
                    UiUtils.formatRelativeDate(context, currentItem.getPublishDate()));
            showRemaining.put(currentItem.getId(), true);
        } else {
            // A missing map entry gives null, which is not Boolean.TRUE, so episodes never flagged
            // get the remaining-time text.
            remainingTime =
                    showRemaining.get(currentItem.getId()) == Boolean.TRUE
                            ? context.getResources().getString(
                                    R.string.gen_remaining_finished,
                                    UiUtils.formatRelativeDate(context,
                                            currentItem.getPublishDate()))
                            : context.getResources().getString(
                                    R.string.gen_remaining,
                                    UiUtils.formatRelativeDate(context,
                                            currentItem.getPublishDate()),
                                    PlayableUtils.formatProgress(
                                            durationMillis,
                                            progressMillis,
                                            speed));
        }
        
        // Here we initialize a non blocking text that enables async setText calls.
        holder.subtitle.setTextFuture(PrecomputedTextCompat.getTextFuture(
                remainingTime,
                holder.subtitle.getTextMetricsParamsCompat(),
                /*executor=*/null));
    }
    
    /**
     * Shows the label and indents the title around it. The indent reuses the static size when it
     * is known, and otherwise waits for the holder's one-shot layout listener to measure it.
     */
    private void bindNewLabel(boolean newForUser, EpisodeViewHolder holder) {
        if (newForUser) {
            String newStr = holder.itemView.getContext().getResources().getString(R.string.mylib_item_new);
            
            // The measured width depends on the label text, so it is reset when the text changes
            resetProgressIfChanged(newStr);
            
            holder.newLabel.setText(newStr);
            holder.newLabel.setVisibility(View.VISIBLE);
            
            // Zero means the width is unmeasured (or was cleared by resetProgressIfChanged), and
            // the measured values are reused only when it is positive.
            if (coverWidth > 0) {
                // we already measured the label, lets reuse that
                ViewUtils.applyHangingIndent(coverHeight, coverWidth, holder.title);
            } else {
                // measuring only works once the views have been laid out
                holder.newLabel
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(holder.layoutListener);
            }
        } else {
            holder.newLabel.setVisibility(View.GONE);
        }
    }
    
    /**
     * The adapter passes its whole item list as an Object; it is cast back before the position is
     * checked.
     */
    @Override
    protected boolean isForViewType(Object o, int position) {
        //noinspection unchecked
        return isEpisodeItem(((List<UiListItem>) o), position);
    }
    
    /**
     * Same cast as isForViewType; the raw payload list goes to onBindEpisode unchanged.
     */
    @Override
    protected void onBindViewHolder(Object o,
            int position,
            RecyclerView.ViewHolder holder,
            List payload) {
        //noinspection unchecked
        onBindEpisode(((List<UiListItem>) o), position, holder, payload);
    }
    
    /**
     * Inflated without attaching to the parent; RecyclerView adds the row itself.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DownloadItemBinding binding = DownloadItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new EpisodeViewHolder(binding);
    }
    
    /**
     * Holds the row's views from DownloadItemBinding and a layout listener that measures the "new"
     * label; note that newLabel is bound to the binding's durationText.
     */
    static final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        
        CheckBox favoriteCheck;
        
        TextView newLabel;
        AppCompatTextView title;
        AppCompatTextView subtitle;
        ViewGroup container;
        
        private final LottieAnimationView animation;
        PlayPauseButton playPauseButton;
        private final CheckBox favorite;
        
        ImageView cover;
        
        ProgressBar progressBar;
        DownloadButton downloadButton;
        
        View divider;
        
        /**
         * Runs after the next layout pass, when measured sizes exist. It stores the label size in
         * the static fields, indents the title, applies a scaled top margin and then removes
         * itself, so it acts once per registration.
         */
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // these sizes are only known once the views have been laid out
                        measureCover(newLabel, itemView);
                        ViewUtils.applyHangingIndent(coverHeight, EpisodeListAdapter.coverWidth, title);
                        
                        // the indent is applied before the margin is calculated
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ViewUtilsKt.applyScaledTopMargin(itemView.getContext(), title, lp);
                        
                        newLabel
                                .getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                };
        
        /**
         * Writes the static fields, so one measurement serves all later binds until
         * resetProgressIfChanged clears coverWidth.
         */
        private static void measureCover(View target, View parent) {
            coverHeight = target.getMeasuredHeight();
            coverWidth = target.getMeasuredWidth()
                    + parent.getContext().getResources().getDimensionPixelSize(R.dimen.widget_margin);
        }
        
        /**
         * Private, so holders are created only through onCreateViewHolder.
         */
        private EpisodeViewHolder(DownloadItemBinding binding) {
            super(binding.getRoot());
            
            cover = binding.coverImage;
            
            title = binding.titleText;
            subtitle = binding.subtitleText;
            newLabel = binding.durationText;
            
            favoriteCheck = binding.selectCheckBox;
            container = binding.container;
            playPauseButton = binding.playPauseButton;
            divider = binding.optionsBinding.divider;
            
            downloadButton = binding.downloadButton;
            animation = binding.animationView;
            favorite = binding.checkBox;
            progressBar = binding.progressBar;
        }
    }
    
    /**
     * Used when the payload says playing: the base class handles selection, expansion, divider,
     * check box and container, and this method then hides all four per-row controls.
     */
    protected void applyPlaybackLayout(UiListItem currentItem,
            EpisodeViewHolder holder,
            boolean expandedAlways,
            List<String> selectedIds,
            View divider,
            CheckBox favoriteCheck,
            ViewGroup container) {
        super.bindSelection(
                currentItem,
                holder,
                expandedAlways,
                selectedIds,
                divider,
                favoriteCheck,
                container);
        
        // hide play button
        holder.playPauseButton.setVisibility(View.GONE);
        // hide download button
        holder.downloadButton.setVisibility(View.GONE);
        // hide favorite check
        holder.favorite.setVisibility(View.GONE);
        // hide animation
        holder.animation.setVisibility(View.GONE);
    }
    
    /**
     * Undoes applyPlaybackLayout: the base class hides the selection check box, and the play,
     * download, favorite and animation controls are shown again with the divider hidden.
     */
    protected void applyDefaultLayout(EpisodeViewHolder holder, CheckBox favoriteCheck) {
        super.hideCheckBox(holder, favoriteCheck);
        
        // show play button
        holder.playPauseButton.setVisibility(View.VISIBLE);
        // hide divider
        holder.divider.setVisibility(View.GONE);
        // show download button
        holder.downloadButton.setVisibility(View.VISIBLE);
        // show favorite check
        holder.favorite.setVisibility(View.VISIBLE);
        // show animation
        holder.animation.setVisibility(View.VISIBLE);
    }
    
}
