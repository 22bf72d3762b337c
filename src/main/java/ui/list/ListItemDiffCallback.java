package ui.list;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import de.calteto.android.domain.models.UiListItem;

import java.util.List;

// DiffUtil(Callback) to find list changes
public class ListItemDiffCallback extends DiffUtil.Callback {

    List<UiListItem> oldList;
    List<UiListItem> newList;

    public ListItemDiffCallback(List<UiListItem> oldList, List<UiListItem> newList) {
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
        // Identity is id equality, so an item whose content changed still counts as the same row.
        return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame matched; the new item decides
        // equality against the old.
        return newList.get(newItemPosition).sufficientlyEqual(oldList.get(oldItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Asked for matched pairs whose contents differ; a null payload makes the row fully
        // rebind.
        return newList.get(newItemPosition).getChangePayload(oldList.get(oldItemPosition));
    }
}
