/*
 * Single static setter that stores the injected PreferenceStore in PrimeActivity's preferences
 * field.
 */
package app.ui.base;

import de.calteto.android.appbase.ui.activities.PrimeActivity;

import app.data.PreferenceStore;

import dagger.MembersInjector;

public abstract class PrimeActivityInjector implements MembersInjector {
    public static void injectPreferences(PrimeActivity primeActivity, PreferenceStore preferenceStore) {
        primeActivity.preferences = preferenceStore;
    }
}
