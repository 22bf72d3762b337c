/*
 * Declares an empty abstract class with no members, so it cannot be instantiated directly.
 */
package de.calteto.android.data.inject;

public abstract class DataModuleMarkerF {
}
