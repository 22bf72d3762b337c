/*
 * Shows a playable station row in a disabled, greyed-out state. Construction recolours the
 * gradient container and makes the inner layout non-clickable. Each bind fills logo, name and
 * description from the item's station, then desaturates the logo, greys both texts, disables the
 * layout and player control, and hides the position area.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PlayableItem;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.ImageUtils;

public class BlackListedPlayableItemViewHolder extends PlayableItemViewHolder {

    public BlackListedPlayableItemViewHolder(PlayableActionListener actionListener, View itemView, OnItemClickListener onItemClickListener) {
        super(actionListener, itemView, onItemClickListener);

        View container = itemView.findViewById(R.id.container_gradient);
        container.setBackgroundResource(R.color.blacklisted_station_layout_background_color);
        itemView.findViewById(R.id.linearLayout).setClickable(false);
    }

    @Override
    public void bindView(Item item, int position) {
        // The cast throws ClassCastException unless the adapter passes a PlayableItem here.
        playableItem = (PlayableItem) item;
        StrippedStation station = playableItem.getStation();

        ImageUtils.glideLoadImageUrlInto(getContext(), stationAvatarImageView, station.getLogo(), R.drawable.default_station_logo_100);
        stationNameTextView.setText(station.getName());
        stationDescriptionTextView.setText(station.getContentDescription());
        // Half opacity, together with setEnabled(false) below, shows the player control as
        // inactive.
        playerControlView.setAlpha(0.5f);
        // set colors to non-active
        int blackedOutColor = getContext().getResources().getColor(R.color.blacklisted_station_image_text_color);
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 removes all colour, so the logo filter below draws it in greyscale.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        stationAvatarImageView.setColorFilter(filter);
        stationNameTextView.setTextColor(blackedOutColor);
        stationDescriptionTextView.setTextColor(blackedOutColor);
        linearLay.setEnabled(false);
        linearLay.setBackgroundColor(getContext().getResources().getColor(R.color.blacklisted_station_layout_background_color));
        playerControlView.setEnabled(false);
        playerControlView.setBlackListed();
        // INVISIBLE hides the position area but keeps its space, so the row's width and alignment
        // match numbered rows.
        positionContainer.setVisibility(View.INVISIBLE);
    }
}
