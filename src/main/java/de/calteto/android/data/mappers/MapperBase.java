/*
 * Empty abstract base: no state, only a public no-argument constructor.
 */
package de.calteto.android.data.mappers;

public abstract class MapperBase {

    public MapperBase() {
    }
}
