package de.calteto.android.appbase.adapter.actions;

/**
 * The shortcuts on the my-podcasts screen.
 */
public enum MyPodcastsActionItem implements DecoratableAction {
    DOWNLOADS,
    PLAYLIST
}
