/*
 * Hands an EpisodeRepository2 to a WidgetService by writing its episodeDomain field directly, as a
 * static Dagger member-injection helper.
 */
package app.widget;

import de.calteto.android.appbase.widget.WidgetService;

import app.data.EpisodeRepository2;

import dagger.MembersInjector;

/**
 * Injects all members of {@link WidgetService}.
 */
public abstract class WidgetServiceInjector implements MembersInjector {
    public static void setEpisodeDomain(final WidgetService instance, final EpisodeRepository2 episodeDomain) {
        instance.episodeDomain = episodeDomain;
    }
}
