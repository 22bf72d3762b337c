package app.widget;

import app.data.PreferenceStore;
import app.viewmodel.PlayerViewModel;

import dagger.MembersInjector;

/**
 * Injects all members of {@link MediaWidgetProvider}.
 */
public abstract class MediaWidgetInjector implements MembersInjector {
    /**
     * Sets the {@link PlayerViewModel}.
     */
    public static void setMediaRepository(final MediaWidgetProvider instance, final PlayerViewModel mediaRepository) {
        // Writes the package-private field directly, which works only because this class shares
        // the app.widget package.
        instance.playerViewModel = mediaRepository;
    }

    /**
     * Sets the {@link PreferenceStore}.
     */
    public static void setWidgetState(final MediaWidgetProvider instance, final PreferenceStore widgetState) {
        instance.preferenceStore = widgetState;
    }
}
