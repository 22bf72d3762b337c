package de.calteto.android.viewmodel.model;

import de.calteto.player.api.model.Section;

/**
 * Placeholder section shown while content loads.
 */
public class LoadingSection extends Section
{
	/**
	 * Creates a new LoadingSection. Makes for a nice single Element
	 */
	public LoadingSection(String name, long id)
	{
		super(name, id);
	}

	@Override
	public int getNumberOfElements()
	{
		// Always exactly one row, for the loading view.
		return 1;
	}
}
