/*
 * Single callback fired with no arguments when something is triggered.
 */
package app.listeners;

public interface SimpleListener
{
	void onTriggered();
}
