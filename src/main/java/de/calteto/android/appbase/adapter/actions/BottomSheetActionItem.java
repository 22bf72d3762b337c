package de.calteto.android.appbase.adapter.actions;

/**
 * The actions a media bottom sheet can offer; a row of the sheet carries its action as tag.
 */
public enum BottomSheetActionItem {
    SHARE,
    SLEEPTIMER,
    ALARM,
    AUTO_DOWNLOAD
}
