package diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ui.sheet.SelectableChip;

/**
 * Diffs two lists of chips: a chip is the same item when value and type match, and unchanged when
 * title and selection match as well.
 */
public final class DiffCallback extends DiffUtil.Callback {

    private final List<SelectableChip> oldList;
    private final List<SelectableChip> newList;

    public DiffCallback(List<SelectableChip> oldList, List<SelectableChip> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SelectableChip oldChip = oldList.get(oldItemPosition);
        SelectableChip newChip = newList.get(newItemPosition);
        return java.util.Objects.equals(oldChip.getValue(), newChip.getValue())
                && java.util.Objects.equals(oldChip.getType(), newChip.getType());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).isSameAs(newList.get(newItemPosition));
    }
}
