/*
 * Shows a list of SelectableChip items as Material chips and lets the user toggle them. Binding
 * sets each chip's text, checked state and tag from its item, styles it, and installs a click
 * handler. The handler flips the item's selected flag in place, restyles the chip and reports the
 * change to the GroupListener. The selectable flag only gates new selections; removing a selection
 * always works.
 */
package adapters;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import ui.sheet.SelectableChip;
import ui.binding.ChipBinding;
import app.listeners.GroupListener;
import resources.R;

import java.util.List;
import timber.log.Timber;

public final class ChipSelectionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. Entries must be SelectableChip, and clicks change their
     * selected flags in place, so the caller's objects reflect the current selection.
     */
    private final List items;
    private final GroupListener chipListener;
    /**
     * Read at click time, so a change through setSelectable affects existing rows at once without
     * a rebind; it starts true.
     */
    private boolean selectable;

    public ChipSelectionAdapter(List items, GroupListener chipListener) {
        super();
        this.items = items;
        this.chipListener = chipListener;
        this.selectable = true;
    }

    public static final class ChipViewHolder extends RecyclerView.ViewHolder {

        private Chip chip;

        public ChipViewHolder(ChipBinding binding) {
            super(binding.getRoot());

            Chip chip = binding.chip;
            this.chip = chip;

        }

        public final Chip getChip() {
            return this.chip;
        }

        /**
         * Outlined look: transparent background, a stroke, outline text color and extra text start
         * padding, used here for items that are not selected.
         */
        public final void applySelectedStyle() {
            Resources resources = this.chip.getContext().getResources();
            this.chip.setTextStartPadding(resources.getDimensionPixelSize(R.dimen.chip_text_start_padding));
            this.chip.setChipStrokeWidth(resources.getDimensionPixelSize(R.dimen.chip_stroke_width));
            Chip chip = this.chip;
            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(chip.getContext(), android.R.color.transparent)));
            Chip chip2 = this.chip;
            chip2.setTextColor(ContextCompat.getColor(chip2.getContext(), R.color.chip_outline_text));
        }

        /**
         * Filled look with no stroke, used here for selected items.
         */
        public final void applyUnselectedStyle() {
            this.chip.setChipStrokeWidth(0.0f);
            Chip chip = this.chip;
            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(chip.getContext(), R.color.chip_filled_background)));
            Chip chip2 = this.chip;
            chip2.setTextColor(ContextCompat.getColor(chip2.getContext(), R.color.chip_filled_text));
        }

        /**
         * Maps item state to a look: true gets the filled style from applyUnselectedStyle, false
         * gets the outlined style from applySelectedStyle.
         */
        public final void applyStyle(boolean isSelected) {
            if (isSelected) {
                applyUnselectedStyle();
            } else {
                applySelectedStyle();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setSelectable(boolean value) {
        this.selectable = value;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChipViewHolder viewHolder = (ChipViewHolder) holder;
        SelectableChip item = (SelectableChip) this.items.get(position);
        viewHolder.getChip().setText(item.getTitle());
        viewHolder.getChip().setChecked(item.isSelected());
        // Tags the row with the item's value so code holding only the view can tell which item it
        // shows.
        viewHolder.itemView.setTag(item.getValue());
        viewHolder.applyStyle(item.isSelected());
        // A new listener replaces the old one on every bind, so a recycled holder acts on the item
        // it currently shows.
        viewHolder.getChip().setOnClickListener(view -> {
                    // Select/Deselect
                    Timber.d("onClick toggle {%s}", item);
                    // Deselecting does not check selectable. For example, with selectable false a
                    // selected chip can still be turned off, but a click on an unselected chip is
                    // ignored.
                    if (item.isSelected()) {
                        SelectableChip selectedChip = item;
                        selectedChip.setSelected(!selectedChip.isSelected());

                        // The outlined style matches the now unselected item, and the listener is
                        // told only after the flag and the style have changed.
                        viewHolder.applySelectedStyle();
                        chipListener.onGroupRemoved(item);
                    } else if (selectable) {
                        SelectableChip selectedChip = item;
                        selectedChip.setSelected(!selectedChip.isSelected());
                        viewHolder.applyUnselectedStyle();
                        chipListener.onGroupAdded(item);
                    }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChipBinding inflate = ChipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChipViewHolder(inflate);
    }
}
