/*
 * Binds a song to a list row. The title falls back to the stream title, an icon shows whether the
 * song is playing, and a buy button appears when a purchase URL can be built. A
 * FavoriteControlView is connected to the bookmark provider, keyed by the stream title. onClick
 * forwards the bound item, position and id to the adapter listener unless an ad is playing, and
 * disconnect releases the favorite control and drops the listener.
 */
package de.calteto.android.recyclerview.holders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.android.view.FavoriteControlView;
import de.calteto.player.api.model.PurchaseInfo;
import de.calteto.player.api.model.Song;

public class SongItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    View itemView;
    TextView songNameTextView;
    TextView artistNameTextView;
    ImageView buyButtonImageView;
    ImageView ivEqu;
    FavoriteControlView favoriteControl;
    OnItemClickListener mOnClickLisener;
    SongItem songItem;
    /**
     * Set by bindView; it is -1 until the first bind.
     */
    int position = -1;
    private BookmarkProvider mBookmarkProvider;

    public SongItemViewHolder(View itemView, OnItemClickListener onItemClickListener, BookmarkProvider bookmarkProvider) {
        super(itemView);

        this.itemView = itemView;
        songNameTextView = (TextView) itemView.findViewById(R.id.textView_songName);

        artistNameTextView = (TextView) itemView.findViewById(R.id.textView_artistName);
        buyButtonImageView = (ImageView) itemView.findViewById(R.id.imageView_buy);
        ivEqu = (ImageView) itemView.findViewById(R.id.ivEqu);
        favoriteControl = (FavoriteControlView) itemView.findViewById(R.id.favoriteControlView_list);

        this.mOnClickLisener = onItemClickListener;
        this.mBookmarkProvider = bookmarkProvider;
    }

    @Override
    public void onClick(View v) {
        if (!PlayerAdSequencer.isAdPlaying()) {
            mOnClickLisener.onClick(songItem, position, songItem.getItemId());
        }
    }

    @Override
    public void bindView(Item item, int position) {
        songItem = (SongItem) item;
        this.position = position;
        Song s = songItem.getSong();

        // The stream title is used only when the song name is empty and the stream title is not.
        if (TextUtils.isEmpty(s.getSongName()) && !TextUtils.isEmpty(s.getStreamTitle())) {
            // For stations that do not provide any meta data fields except for StreamTitle
            songNameTextView.setText(s.getStreamTitle());
        } else {
            songNameTextView.setText(s.getSongName());
        }

        ivEqu.setImageResource(s.getPlaying() ? R.drawable.list_station_playing : R.drawable.list_station);

        artistNameTextView.setText(s.getArtistName());

        String purchaseUrl = extractPurchaseUrl(s);
        if (TextUtils.isEmpty(purchaseUrl)) {
            buyButtonImageView.setVisibility(View.GONE);
        } else {
            buyButtonImageView.setVisibility(View.VISIBLE);
            // The listener is set again on each bind, so the URL it captures belongs to the song
            // currently shown. A GONE button keeps its old listener but cannot be tapped.
            buyButtonImageView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(purchaseUrl)) {
                    launchIntentView(getContext(), purchaseUrl);
                }
            });
        }
        favoriteControl.connect(mBookmarkProvider, s.getStreamTitle());
    }

    /**
     * Builds the purchase url for the song, or an empty string if there is none.
     */
    private String extractPurchaseUrl(Song song) {
        // The result starts empty, so a song without purchase info or without an Amazon entry
        // yields an empty string, and bindView then hides the buy button.
        String purchaseUrl = "";
        PurchaseInfo purchaseInfo = song.getPurchaseInfo();
        if (purchaseInfo != null && purchaseInfo.getAmazon() != null) {
            String artist = song.getArtistName();
            String title = song.getSongName();

            // Example: artist "A" and title "B" put "A,B" in place of the literal placeholder
            // text. If either is empty, the stream title goes there instead. A template without
            // that exact placeholder comes back unchanged.
            String amazon = song.getPurchaseInfo().getAmazon().getUrlTemplate();
            // Fill the placeholder with "artist,title", or the stream title if either is missing
            purchaseUrl = amazon.replace("%ARTIST%%20%TITLE%",
                    !artist.isEmpty() && !title.isEmpty() ? String.format("%s,%s", artist, title) : song.getStreamTitle());
        }
        return purchaseUrl;
    }

    private void launchIntentView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The activity starts only when the package manager resolves one for the ACTION_VIEW
        // intent; otherwise the tap does nothing.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    @Override
    public void disconnect() {
        favoriteControl.disconnect();
        mOnClickLisener = null;
    }
}
