package de.calteto.android.appbase.adapter.actions;

/**
 * An action that is shown as a chip with a label and an icon.
 */
public interface DecoratableAction {
}
