package de.calteto.android.appbase.adapter.actions;

/**
 * The actions a media bottom sheet can offer; a row or chip of the sheet carries its action as
 * tag. The sleep timer and the alarm open another screen and show an arrow.
 */
public enum BottomSheetActionItem implements DecoratableAction {
    SHARE,
    SLEEPTIMER,
    ALARM,
    AUTO_DOWNLOAD;

    @Override
    public boolean hasArrow() {
        return this == SLEEPTIMER || this == ALARM;
    }
}
