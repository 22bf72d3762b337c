/*
 * Binds station playables in selection lists into checkable rows with icon, title and
 * country/genre subtitle. A non-empty payload's tag names the preselected id, and that row is the
 * only one shown checked. Checking a row, or tapping the row itself, reports the playable through
 * onTextSubmitted; unchecking reports its id through onTextChanged. When allowDeselect is false, a
 * checked row's box cannot be clicked, so a selection can only move to another row.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.GlideUtils;
import app.listeners.FavoriteableListener;
import app.listeners.RecyclerListener;
import app.listeners.TextListener;
import app.listeners.VisibilityListener;
import logging.Logger2;
import app.ids.IdParser;
import app.ui.ContentListView;
import ui.binding.CheckableItemBinding;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import java.util.List;

/**
 * Adapter used in selection lists.
 */
public class PlayableListAdapter extends ExtendedListItemBinder {

    private static final String TAG = "n0";
    /**
     * When false, the checked row's box is made unclickable, so the only way to change the choice
     * is to select a different station.
     */
    private final boolean allowDeselect;

    public PlayableListAdapter(boolean allowDeselect,
                               TextListener searchListener,
                               ContentListView contentListView,
                               RecyclerListener selectionListener,
                               FavoriteableListener favoriteListener,
                               VisibilityListener visibilityListener) {
        super(searchListener, contentListView, selectionListener, favoriteListener, visibilityListener);
        this.allowDeselect = allowDeselect;

        // Row taps submit the tagged playable through the search listener given here, which is
        // separate from the inherited listener used by notifyCheckedChange.
        clickListener = v -> onItemClick(searchListener, v);
    }

    private static void onItemClick(TextListener listener, View view) {
        Playable playable = (Playable) view.getTag();
        if (listener != null) {
            listener.onTextSubmitted(playable.getId(), playable.getTitle(), playable.getIconUrl());
        }
    }

    /**
     * Accepts only non-null Playables of type STATION shown as SELECTION_LIST; anything else is
     * left to other binders.
     */
    protected boolean isPlayableItem(List<UiListItem> currentList, int position) {
        return currentList.get(position) instanceof Playable
                && currentList.get(position) != null
                && ((Playable) currentList.get(position)).getType() == PlayableType.STATION
                && ((Playable) currentList.get(position)).getDisplayType() == DisplayType.SELECTION_LIST;
    }

    @Override
    protected boolean isForViewType(Object o, int position) {
        // noinspection unchecked
        return isPlayableItem(((List<UiListItem>) o), position);
    }

    protected void onBindPlayable(List<UiListItem> currentList,
                                  int position,
                                  RecyclerView.ViewHolder holder,
                                  List<?> payload) {

        // Same guards as the episode binder: empty list, negative position or wrong holder type
        // end the bind early.
        if (currentList.isEmpty() || position < 0 || !(holder instanceof PlayableViewHolder)) {
            return;
        }

        Playable currentItem = (Playable) currentList.get(position);

        if (currentItem == null) {
            return;
        }

        bindBasicInfo(currentItem, (PlayableViewHolder) holder);

        bindCheckBox(payload, currentItem, (PlayableViewHolder) holder);
    }

    private void bindBasicInfo(Playable currentItem, PlayableViewHolder holder) {
        holder.title.setText(currentItem.getTitle());

        holder.itemView.setTag(currentItem);
        holder.itemView.setOnClickListener(clickListener);

        holder.subtitle.setText(
                IdParser.formatCountryAndGenres(currentItem.getCountry(), currentItem.getGenres()));

        GlideUtils.loadString(holder.icon.getContext(), currentItem.getIconUrl(), holder.icon);
    }

    /**
     * Recycled holders keep the previous row's visibility, clickability and listener, so all three
     * are reset first.
     */
    private void bindCheckBox(List<?> payload, Playable currentItem, PlayableViewHolder holder) {
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setClickable(true);
        // Removing the listener before setChecked keeps the programmatic check from being reported
        // as a user change.
        holder.checkBox.setOnCheckedChangeListener(null);

        if (!payload.isEmpty()) {
            ListItemPayload listItemPayload = ListItemPayload.fromPayloads(payload);
            Logger2.tag(TAG).v("setupCheckBox with: playable = [%s], preSelectedItemId = [%s]",
                    currentItem.getId(), listItemPayload.getTag());

            // A null tag checks nothing. For example, with tag "s1" the row for "s1" is checked
            // and every other row is unchecked.
            boolean checked = listItemPayload.getTag() != null
                    && listItemPayload.getTag().equals(currentItem.getId());
            holder.checkBox.setChecked(checked);
            if (!allowDeselect) {
                if (checked) {
                    holder.checkBox.setClickable(false);
                }
            }
        } else {
            holder.checkBox.setChecked(false);
        }
        // Attached only after the state is set, so only later user taps reach notifyCheckedChange.
        holder.checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onCheckedChanged(currentItem, buttonView, isChecked));
    }

    /**
     * The button argument is not used; only the playable and the new state are passed on.
     */
    private void onCheckedChanged(Playable playable,
                                  CompoundButton buttonView,
                                  boolean isChecked) {
        notifyCheckedChange(playable, isChecked);
    }

    /**
     * Plain holder for the four views of CheckableItemBinding.
     */
    static class PlayableViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView subtitle;
        CheckBox checkBox;

        PlayableViewHolder(CheckableItemBinding binding) {
            super(binding.getRoot());

            icon = binding.iconView;
            title = binding.titleView;
            subtitle = binding.subtitleView;

            checkBox = binding.checkBox;
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CheckableItemBinding binding = CheckableItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
        return new PlayableViewHolder(binding);
    }

    @Override
    protected void onBindViewHolder(Object o,
                                    int position,
                                    RecyclerView.ViewHolder holder,
                                    List payload) {
        // noinspection unchecked
        onBindPlayable(((List<UiListItem>) o),
                position,
                holder,
                payload);
    }

    /**
     * Uses the inherited listener: checking submits id, title and icon URL, and unchecking sends
     * only the id. Nothing is reported when the listener is null.
     */
    private void notifyCheckedChange(Playable playable, boolean isChecked) {
        if (listener != null) {
            if (isChecked) {
                listener.onTextSubmitted(playable.getId(), playable.getTitle(), playable.getIconUrl());
            } else {
                listener.onTextChanged(playable.getId());
            }
        }
    }
}
