package app.ui.base;

import de.calteto.android.appbase.ui.activities.PrimeActivity;

import app.data.PreferenceStore;

import rd.MembersInjector;

public abstract class PrimeActivityInjector implements MembersInjector {
    /**
     * Writes preferences directly; null until this runs.
     */
    public static void injectNavigator(PrimeActivity primeActivity, PreferenceStore preferenceStore) {
        primeActivity.preferences = preferenceStore;
    }
}
