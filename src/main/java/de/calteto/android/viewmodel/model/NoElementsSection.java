/*
 * Section carrying a message for an empty list; it always counts as exactly one element.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.player.api.model.Section;

public class NoElementsSection extends Section
{

	private final String mMessage;

	public NoElementsSection(final String name, final String message, long id)
	{
		super(name, id);
		mMessage = message;
	}

	public final String getMessage()
	{
		return mMessage;
	}

	@Override
	public String toString()
	{
		return "EmptySection: " + mMessage;
	}

	@Override
	public int getNumberOfElements()
	{
		return 1;
	}
}
