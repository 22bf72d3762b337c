/*
 * Single callback for an action, taking no arguments and returning nothing.
 */
package app.listeners;

public interface ActionListener
{
	void onAction();
}
