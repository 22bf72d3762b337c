/*
 * A Parcelable pair of a sheet action and its label. writeToParcel stores the enum's name and then
 * the title, and CREATOR reads them back in that same order.
 */
package de.calteto.android.appbase.adapter.delegates.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;

/**
 * One row of an action sheet: the action it triggers and its label. Rows travel in the sheet's
 * arguments, so they are Parcelable.
 */
public final class ActionListItem implements Parcelable {

    public static final Creator<ActionListItem> CREATOR = new Creator<ActionListItem>() {
        @Override
        public ActionListItem createFromParcel(Parcel source) {
            // The read order must match the write order; an unknown name makes valueOf throw
            // IllegalArgumentException.
            return new ActionListItem(BottomSheetActionItem.valueOf(source.readString()), source.readString());
        }

        @Override
        public ActionListItem[] newArray(int size) {
            return new ActionListItem[size];
        }
    };

    private final BottomSheetActionItem actionItem;
    private final String title;

    public ActionListItem(BottomSheetActionItem actionItem, String title) {
        this.actionItem = actionItem;
        this.title = title;
    }

    public BottomSheetActionItem getActionItem() {
        return actionItem;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Storing the name rather than the ordinal keeps parcels readable if constants are
        // reordered; actionItem must be non-null here.
        dest.writeString(actionItem.name());
        dest.writeString(title);
    }
}
