/*
 * Receives the new checked state whenever a switch changes.
 */
package app.listeners;

public interface SwitchListener
{
	void onSwitchChanged(boolean isChecked);
}
