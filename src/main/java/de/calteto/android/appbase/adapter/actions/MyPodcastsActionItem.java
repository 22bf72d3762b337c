package de.calteto.android.appbase.adapter.actions;

/**
 * The shortcuts on the my-podcasts screen. Both open another screen, so both chips show an arrow.
 */
public enum MyPodcastsActionItem implements DecoratableAction {
    DOWNLOADS,
    PLAYLIST;

    @Override
    public boolean hasArrow() {
        return true;
    }
}
