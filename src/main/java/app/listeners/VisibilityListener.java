/*
 * Receives the new visibility state as a boolean whenever it changes.
 */
package app.listeners;

public interface VisibilityListener
{
	void onVisibilityChanged(boolean isVisible);
}
