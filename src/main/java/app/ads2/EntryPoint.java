package app.ads2;

public enum EntryPoint {
    SEARCH,
    SETTINGS,
    STATION_DISCOVER,
    PREROLL;
    /**
     * Built once from values() when the enum class loads.
     */
    private static final xi.a_2 entries = xi.b_2.a(values());
}
