/*
 * Keeps four persisted yes/no flags for the parts of the version-4 migration: favourite podcasts,
 * favourite stations, recently heard podcasts and recently heard stations. Each getter reads its
 * flag from the shared preferences for the stored context and gets false when the key was never
 * written. Each setter writes true through PreferenceWriter. No method here clears a flag, so a
 * part stays marked done once set. isV4MigrationFinished combines the four reads.
 */
package de.calteto.android.data.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import b1.PreferencesProvider;

import rb.PreferenceWriter;

import wg.V4MigrationPreferencesDomain;

public class V4MigrationPreferenceRepository implements V4MigrationPreferencesDomain {

    // =========================================================================
    // Constants
    // =========================================================================

    private static final String KEY_MIGRATION_FAVORITE_PODCASTS = "FAVORITE_PODCASTS_MIGRATED";
    /**
     * Like the key above, each of these strings is the stored name of a flag; renaming one makes
     * an existing install read false for that part, as if it had never run.
     */
    private static final String KEY_MIGRATION_LAST_HEARD_PODCASTS = "LAST_HEARD_PODCASTS_MIGRATED";
    private static final String KEY_MIGRATION_FAVORITE_STATIONS = "FAVORITE_STATIONS_MIGRATED";
    private static final String KEY_MIGRATION_LAST_HEARD_STATIONS = "LAST_HEARD_STATIONS_MIGRATED";
    // =========================================================================
    // Instance Variables
    // =========================================================================

    private final Context mAppContext;

    // =========================================================================
    // Constructors
    // =========================================================================

    public V4MigrationPreferenceRepository(Context ctx) {
        mAppContext = ctx;
    }

    // =========================================================================
    // Methods
    // =========================================================================

    private SharedPreferences fetchPreferences() {
        // Preferences are fetched again on every call rather than kept in a field, so each read
        // and write goes through PreferencesProvider with the stored context.
        return PreferencesProvider.getPreferences(mAppContext);
    }

    @Override
    public boolean isV4MigrationFavoritePodcasts() {
        return fetchPreferences().getBoolean(KEY_MIGRATION_FAVORITE_PODCASTS, false);
    }

    @Override
    public boolean isV4MigrationFavoriteStations() {
        return fetchPreferences().getBoolean(KEY_MIGRATION_FAVORITE_STATIONS, false);
    }

    @Override
    public boolean isV4MigrationFinished() {
        // True only when all four flags are set; the && chain stops at the first false flag, so
        // with the station favourites flag unset the other three are never read.
        return isV4MigrationFavoriteStations() &&
                isV4MigrationFavoritePodcasts() &&
                isV4MigrationLastHeardStations() &&
                isV4MigrationLastHeardPodcasts();
    }

    @Override
    public boolean isV4MigrationLastHeardPodcasts() {
        return fetchPreferences().getBoolean(KEY_MIGRATION_LAST_HEARD_PODCASTS, false);
    }

    @Override
    public boolean isV4MigrationLastHeardStations() {
        return fetchPreferences().getBoolean(KEY_MIGRATION_LAST_HEARD_STATIONS, false);
    }

    @Override
    public void setV4MigrationFavoritePodcasts() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_MIGRATION_FAVORITE_PODCASTS, true);
    }

    @Override
    public void setV4MigrationFavoriteStations() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_MIGRATION_FAVORITE_STATIONS, true);
    }

    @Override
    public void setV4MigrationLastHeardPodcasts() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_MIGRATION_LAST_HEARD_PODCASTS, true);
    }

    @Override
    public void setV4MigrationLastHeardStations() {
        PreferenceWriter.putBoolean(fetchPreferences(), KEY_MIGRATION_LAST_HEARD_STATIONS, true);
    }
}
