/*
 * Sets the PreferenceStore of a PromoBannerView by writing its package-visible tracker field
 * directly.
 */
package dialogs;

import app.data.PreferenceStore;

import dagger.MembersInjector;

/**
 * Injects the dependencies of {@link PromoBannerView}.
 */
public abstract class PromoBannerViewInjector implements MembersInjector<PromoBannerView> {

    public static void injectTracker(PromoBannerView instance, PreferenceStore tracker) {
        instance.tracker = tracker;
    }
}
