/*
 * Exposes an enabled flag that implementers both report and set.
 */
package app.listeners;

public interface ToggleListener
{
	boolean isEnabled();

	void setEnabled(boolean enabled);
}
