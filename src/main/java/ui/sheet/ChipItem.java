/*
 * Fixed data for one chip row: the action it triggers, its title and a drawable resource id, all
 * set once in the constructor.
 */
package ui.sheet;

import de.calteto.android.appbase.adapter.actions.DecoratableAction;

public class ChipItem {
    private final DecoratableAction action;
    private final String title;
    /**
     * ChipAdapter passes this to ContextCompat.getDrawable, so it must name a drawable resource.
     */
    private final int iconRes;

    public ChipItem(DecoratableAction action, String title, int iconRes) {
        this.action = action;
        this.title = title;
        this.iconRes = iconRes;
    }

    public DecoratableAction getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
