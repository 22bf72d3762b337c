/*
 * Ad placement kinds; fromOrdinal(1) returns DETAIL_STATION, and an out-of-range index throws
 * ArrayIndexOutOfBoundsException.
 */
package app.ads2;

public enum AdPlacement {
    PREROLL,
    DETAIL_STATION;

    public static AdPlacement fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
