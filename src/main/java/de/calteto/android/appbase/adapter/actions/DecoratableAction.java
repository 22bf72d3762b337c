package de.calteto.android.appbase.adapter.actions;

/**
 * An action that is shown as a chip with a label and an icon.
 */
public interface DecoratableAction {

    /**
     * Whether the chip shows a trailing arrow, i.e. the action opens another screen.
     */
    boolean hasArrow();
}
