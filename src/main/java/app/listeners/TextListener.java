/*
 * Receives text as it changes, and on submit along with its origin and action text.
 */
package app.listeners;

public interface TextListener
{
	void onTextChanged(String text);

	void onTextSubmitted(String text, String origin, String actionText);
}
