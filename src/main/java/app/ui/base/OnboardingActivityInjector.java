/*
 * Single static setter that writes the injected PreferenceStore into OnboardingActivity's
 * preferences field, without a null check.
 */
package app.ui.base;

import de.calteto.android.appbase.ui.activities.OnboardingActivity;

import app.data.PreferenceStore;

import dagger.MembersInjector;

public abstract class OnboardingActivityInjector implements MembersInjector {
    public static void injectNavigator(OnboardingActivity onboardingActivity, PreferenceStore preferenceStore) {
        onboardingActivity.preferences = preferenceStore;
    }
}
