/*
 * Lets subclasses handle only foreground events; background events are ignored unless overridden.
 */
package app.lifecycle;

public abstract class ForegroundListenerAdapter implements ForegroundListener {

    @Override
    public void onBackground(long timestamp) {
        // no-op
    }
}
