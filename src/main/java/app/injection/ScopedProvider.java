/*
 * Marker subtype of Provider that declares no methods of its own.
 */
package app.injection;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
