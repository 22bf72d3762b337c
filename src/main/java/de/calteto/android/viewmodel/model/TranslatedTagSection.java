/*
 * Section of translated tags with the fixed id -1, grouping the tags three at a time into element
 * rows.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.TranslatedTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TranslatedTagSection extends Section
{
	private List<TranslatedTag> translatedTags = new ArrayList<>();
	/**
	 * Keyed by position; a second call for the same position replaces the earlier value.
	 */
	private HashMap<Integer, String> charsToReplace = new HashMap<>();
	private TranslatedTagSectionType type;

	public TranslatedTagSection(String sectionName, List<TranslatedTag> tags, TranslatedTagSectionType type)
	{
		super(sectionName, -1l);
		this.type = type;
		this.translatedTags.addAll(tags);
	}

	public void addCharsToReplace(int position, String newValue)
	{
		charsToReplace.put(position, newValue);
	}

	public TranslatedTagSectionType getType()
	{
		return this.type;
	}

	public List<TranslatedTag> getTranslatedTags()
	{
		return this.translatedTags;
	}

	@Override
	public int getNumberOfElements()
	{
		// Integer division plus one: 0 tags gives 1, 3 tags gives 2, and 5 tags also gives 2.
		// getCountOfElements returns the raw tag count.
		return (translatedTags.size() / 3 + 1); // Each "3 elements tags List" on his own ImageButton
	}

	public int getCountOfElements()
	{
		return translatedTags.size();
	}
}
