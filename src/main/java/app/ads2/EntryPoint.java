/*
 * Four entry points, plus a Kotlin EnumEntries list built from values().
 */
package app.ads2;

public enum EntryPoint {
    SEARCH,
    SETTINGS,
    STATION_DISCOVER,
    PREROLL;
    private static final kotlin.enums.EnumEntries<EntryPoint> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
