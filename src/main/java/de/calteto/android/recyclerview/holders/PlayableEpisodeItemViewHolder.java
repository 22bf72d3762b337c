/*
 * Binds a podcast episode row with a collapsible description and its own player control. The
 * constructor caches views and the collapsed top margin of the play-button container. A click
 * toggles the expandable layout, and isExpended then picks between the collapse and expand
 * procedures. bindView always starts collapsed, fills title, date, duration and description,
 * resets the player control, and connects it to the station id and episode with this holder as
 * listener. play requests pass on to the listener held by the base class, and disconnect
 * unregisters the control's media callbacks.
 */
package de.calteto.android.recyclerview.holders;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.ui.ExpandableLayout;
import de.calteto.android.view.PlayerControlView;
import de.calteto.android.view.PodcastEpisodePlayerControlView;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.util.StringUtils;

import timber.log.Timber;

public class PlayableEpisodeItemViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnAttachStateChangeListener, PlayableActionListener, PlayerControlView.OnStationStateChange {
    private static final String TAG = "PlayableEpisodeItemViewHolder";

    PlayableEpisodeItem       playableEpisodeItem;
    TextView                  podcastTitleTextView;
    TextView                  podcastDateTextView;
    TextView                  podcastDurationTextView;
    TextView                  podcastDescriptionTextView;
    PodcastEpisodePlayerControlView playerControlView;
    ExpandableLayout          expandableLayout;
    int                       collapsedRightMargin;
    LinearLayout              containerPlayButton;
    /**
     * Read once from the inflated layout; collapseProcedure restores this value to undo the
     * halving done by expandProcedure.
     */
    int                       collapsedTopMargin;
    int                       position           = -1;
    /**
     * Tracks which procedure ran last; it must stay in step with the toggled state of
     * expandableLayout.
     */
    boolean                   isExpended         = false;

    public PlayableEpisodeItemViewHolder(PlayableActionListener actionListener, View view) {
        super(actionListener, view);

        podcastTitleTextView = (TextView) view.findViewById(R.id.textView_podcastTitle);
        podcastDateTextView = (TextView) view.findViewById(R.id.textView_podcastDate);
        podcastDurationTextView = (TextView) view.findViewById(R.id.textView_podcastDuration);
        podcastDescriptionTextView = (TextView) view.findViewById(R.id.textView_podcastDescription);
        playerControlView = (PodcastEpisodePlayerControlView) view.findViewById(R.id.playerControlView_podcastEpisode);
        playerControlView.addOnAttachStateChangeListener(this);
        expandableLayout = (ExpandableLayout) view.findViewById(R.id.linearLayout);
        expandableLayout.setOnClickListener(this);
        collapsedRightMargin = ((ExpandableLayout.LayoutParams) podcastTitleTextView.getLayoutParams()).rightMargin;
        containerPlayButton = (LinearLayout) expandableLayout.findViewById(R.id.linLayoutPlayerContainer);
        collapsedTopMargin = ((RelativeLayout.LayoutParams) containerPlayButton.getLayoutParams()).topMargin;
    }

    @Override
    public void onClick(View view) {

        // The layout is toggled first, while isExpended still holds the state from before the
        // click: an expanded row runs the collapse procedure and a collapsed row runs the expand
        // procedure.
        expandableLayout.toggle();

        if (isExpended) {
            collapseProcedure();
        } else {
            expandProcedure();
        }
    }

    @Override
    public void disconnect() {
        // Releases the control's media callbacks; the next bindView connects it again.
        playerControlView.unregisterMediaCallbacks();
    }

    @Override
    public void bindView(Item item, int position) {
        // always start collapsed
        expandableLayout.setExpand(false, false);
        collapseProcedure();

        playableEpisodeItem = (PlayableEpisodeItem) item;
        // Stored on every bind, replacing the -1 the field starts with.
        this.position = position;
        PodcastUrl podcastUrl = playableEpisodeItem.getPodcastUrl();
        podcastTitleTextView.setText(podcastUrl.getTitle());
        podcastDateTextView.setText(StringUtils.formatPodcastDate(podcastUrl.getPublished()));
        podcastDurationTextView.setText(podcastUrl.getDuration());
        String description = podcastUrl.getDescription();
        // A null or empty description hides the expand icon (INVISIBLE keeps its space) and clears
        // any text left from an earlier bind.
        if (description == null || description.isEmpty()) {
            expandableLayout.findViewById(R.id.imageViewExpendIcon).setVisibility(View.INVISIBLE);
            podcastDescriptionTextView.setText("");
        } else {
            expandableLayout.findViewById(R.id.imageViewExpendIcon).setVisibility(View.VISIBLE);
            // Html.fromHtml turns the description's markup into styled text instead of showing raw
            // tags.
            podcastDescriptionTextView.setText(Html.fromHtml(podcastUrl.getDescription()));
        }
        // Resets the control before connecting, so state from the previously bound episode is not
        // shown.
        playerControlView.reset();

        // Registers this holder, so play and reset calls from the control go through the overrides
        // below.
        playerControlView.setPlayableActionListener(this);
        Timber.tag(TAG).d("bindView: " + playableEpisodeItem.getStationId() + "\t" + playableEpisodeItem.getPodcastUrl().getEpisode());
        playerControlView.connect(playableEpisodeItem.getStationId(), true, playableEpisodeItem.getPodcastUrl().getEpisode(), this);
    }

    private void collapseProcedure() {
        isExpended = false;
        // Looks the container up again by the same id; it is the same view the constructor stored
        // in the field.
        LinearLayout containerPlayButton = (LinearLayout) expandableLayout.findViewById(R.id.linLayoutPlayerContainer);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerPlayButton.getLayoutParams();
        params.topMargin = collapsedTopMargin;
        containerPlayButton.setLayoutParams(params);

        // A repeat count of 1 makes the rotation play one more time after its first pass.
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_collapse);
        rotateAnim.setRepeatCount(1);
        expandableLayout.findViewById(R.id.imageViewExpendIcon).startAnimation(rotateAnim);
        // A collapsed row shows the title on one line.
        podcastTitleTextView.setMaxLines(1);
    }

    private void expandProcedure() {
        isExpended = true;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerPlayButton.getLayoutParams();
        // Halves the current margin, for example 24 becomes 12. Expand runs only while isExpended
        // is false, and the flag becomes false only in collapseProcedure, which restores the
        // collapsed value. So the halving always starts from collapsedTopMargin and never
        // compounds.
        params.topMargin = params.topMargin / 2;
        containerPlayButton.setLayoutParams(params);

        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_expand);
        rotateAnim.setRepeatCount(1);
        expandableLayout.findViewById(R.id.imageViewExpendIcon).startAnimation(rotateAnim);
        // An expanded row lets the title use up to three lines.
        podcastTitleTextView.setMaxLines(3);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // nothing to do
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // nothing to do
    }

    @Override
    public void stationMetadataChanged(String newTitle) {
        //nothing to do
    }

    @Override
    public void stationStateChanged(int newState, long stationId) {
        // nothing to do
    }

    @Override
    public void play(long streamId, long savedPosition) {
        // Forwards to the listener passed to the constructor, held weakly by the base class.
        this.getPlayableActionListener().play(streamId, savedPosition);
    }

    @Override
    public void reset() {
        // Resetting is handled locally by the control and is not forwarded to the outer listener.
        playerControlView.reset();
    }

}
