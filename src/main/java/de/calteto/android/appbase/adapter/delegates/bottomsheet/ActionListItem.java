package de.calteto.android.appbase.adapter.delegates.bottomsheet;

import de.calteto.android.appbase.adapter.actions.BottomSheetActionItem;

/**
 * One row of an action sheet: the action it triggers and its label.
 */
public final class ActionListItem {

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
}
