/*
 * Injection helper that accepts a MainScreenView and changes nothing.
 */
package app.ui;

public abstract class NoOpInjector {
    public static void injectNothing(MainScreenView instance) {
        // Do nothing
    }
}
