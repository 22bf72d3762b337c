/*
 * Binds a station or podcast entry to a list row and handles the row's actions. bindView fills in
 * the name, logo and description and bolds search-term matches through formatSearchTermInBold. It
 * then resets the recycled row to its default look and connects the embedded
 * PlayablePlayerControlView to the station. Row taps go to the adapter's OnItemClickListener
 * unless an ad is playing. Play requests from the control view come back through play, which
 * passes them to the holder's PlayableActionListener.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.android.view.PlayablePlayerControlView;
import de.calteto.android.view.PlayerControlView;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.player.PlayableStream;
import de.calteto.player.util.ImageUtils;

import timber.log.Timber;

/**
 * Common view holder for Stations and Podcasts. Represents an individual
 * Station or Podcast item in a list.
 */
public class PlayableItemViewHolder extends BaseViewHolder implements View.OnClickListener,
        PlayerControlView.OnStationStateChange, View.OnAttachStateChangeListener, PlayableActionListener {

    /**
     * Shared by every instance and read only by the debug log. The constructor logs the value
     * before incrementing it, so the first holder logs 0.
     */
    private static int numOfViewHolderInit = 0;

    private final static String TAG = "PlayableItemViewHolder";

    ImageView stationAvatarImageView;
    TextView stationNameTextView;
    TextView stationDescriptionTextView;
    PlayablePlayerControlView playerControlView;
    LinearLayout linearLay;
    FrameLayout positionContainer;
    OnItemClickListener mOnClickListener;
    protected PlayableItem playableItem;

    int padding;

    /**
     * Adapter position from the last bindView; it stays -1 until the first bind.
     */
    int position = -1;
    private boolean isEnabled = true;

    public PlayableItemViewHolder(PlayableActionListener listener, View itemView, OnItemClickListener listAdapter) {
        super(listener, itemView);
        stationAvatarImageView = itemView.findViewById(R.id.imageView_stationAvatar);
        stationNameTextView = itemView.findViewById(R.id.tvStationName);
        stationDescriptionTextView = itemView.findViewById(R.id.textView_description);
        playerControlView = itemView.findViewById(R.id.playerControlView_list);
        playerControlView.addOnAttachStateChangeListener(this);
        linearLay = itemView.findViewById(R.id.linearLayout);
        itemView.findViewById(R.id.container_gradient).setBackgroundResource(android.R.color.transparent);

        positionContainer = (FrameLayout) itemView.findViewById(R.id.rl_position_container);

        itemView.setOnClickListener(this);
        mOnClickListener = listAdapter;

        Timber.tag(TAG).d("Number of ViewHolders Init " + numOfViewHolderInit++);
    }

    @Override
    public void disconnect() {
        playerControlView.unregisterMediaCallbacks();
    }

    @Override
    public void onClick(View v) {
        // A tap has three outcomes: with no listener it is logged and dropped, while an ad plays
        // it is dropped with a warning, and otherwise the bound item, its position and its item id
        // go to the listener.
        if (mOnClickListener == null) {
            Timber.tag(TAG).d("OnClickListenr is null");
        } else if (!PlayerAdSequencer.isAdPlaying()) {
            mOnClickListener.onClick(playableItem, position, playableItem.getItemId());
        } else {
            Timber.tag(TAG).w("There was a play click even though an ad is playing, we ignore this");
        }
    }

    @Override
    public void bindView(Item item, int position) {
        // Any exception during binding is logged and swallowed, including a ClassCastException for
        // an item that is not a PlayableItem. This can leave the row partly updated.
        try {
            playableItem = (PlayableItem) item;
            this.position = position;
            StrippedStation station = playableItem.getStation();
            playerControlView.setStationName(station.getName());
            ImageUtils.loadImageForPlayableListItem(getContext(), stationAvatarImageView, station.getLogo(), R.drawable.default_station_logo_100);

            String description;
            description = station.getName();
            stationNameTextView.setText(playableItem.hasSearchTerm() ? formatSearchTermInBold(description, playableItem.getSearchTerm()) : description);

            description = station.getContentDescription() + "";
            stationDescriptionTextView.setText(playableItem.hasSearchTerm() ? formatSearchTermInBold(description, playableItem.getSearchTerm()) : description);

            // Re-enable and reset stuff to default state
            playerControlView.reset();
            playerControlView.setPlayableActionListener(this);
            // Holders are recycled, so the tint, text color, enabled state and position box that
            // an earlier bind may have changed are set back here before the now-playing check.
            stationAvatarImageView.setColorFilter(null);
            stationNameTextView.setTextColor(Color.BLACK);
            playerControlView.setEnabled(true);
            positionContainer.setVisibility(View.VISIBLE);

            //player now playing visualization
            if (!playableItem.getNowPlaying().isEmpty()) {
                // A non-empty now-playing value hides the position box but keeps its space, since
                // an INVISIBLE view still takes part in layout.
                positionContainer.setVisibility(View.INVISIBLE);
            }

            //initiates the playing button
            playerControlView.connect(station.getId(), station.isPodcast(), station.getDefaultPodcastEpisodeInfo(), this);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }

    /**
     * Bolds the first match of each space-separated search term. Matching runs on a copy in which
     * each character outside A-Z, a-z, 0-9 and hyphen becomes one space, hyphens become spaces and
     * letters are lowercased, so indices line up with the original. Example: "Radio-Eins FM" with
     * "eins fm" gives "radio eins fm"; "eins" is found at 6 and bolds 6 to 10, and "fm" bolds 11
     * to 13.
     */
    protected SpannableString formatSearchTermInBold(String description, String searchTerm) {
        String[] searchTermSplit = searchTerm.split(" ");
        String unicodeCharsBecomeNoticed = "[^A-Za-z0-9-]";
        String normalized = description.replaceAll(unicodeCharsBecomeNoticed, " ");
        normalized = normalized.replace("-", " ");
        normalized = normalized.toLowerCase();
        SpannableString spannableString = new SpannableString(description);
        for (int i = 0; i < searchTermSplit.length; i++) {
            String term = searchTermSplit[i];
            int index = normalized.indexOf(term.toLowerCase());
            if (index != -1) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, index, index + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public void reset() {
        playerControlView.reset();
    }

    /**
     * For a podcast, streamId indexes the podcast URL list; for a station, the first stream URL is
     * used. If a stream was built, streamId is forwarded; otherwise -1 is. Example: a station with
     * no stream URLs forwards play(stationId, -1).
     */
    @Override
    public void play(long stationId, long streamId) {
        StrippedStation station = playableItem.getStation();
        PlayableStream stream = null;

        if (station.isPodcast()) {
            if (station.getPodcastsUrls().size() > 0) {
                stream = PlayableStream.from(station.getPodcastsUrls().get((int) streamId));
            }
        } else if (station.getStreamUrls().size() > 0) {
            stream = PlayableStream.from(station.getStreamUrls().get(0));
        }

        if (stream != null) {
            getPlayableActionListener().play(stationId, streamId);
        } else {
            getPlayableActionListener().play(stationId, -1);
        }
    }

    /**
     * The callbacks from here down come from the implemented interfaces, and this holder takes no
     * action on any of them.
     */
    @Override
    public void stationMetadataChanged(String stationId) {
    }

    @Override
    public void stationStateChanged(int state, long castStreamId) {
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
