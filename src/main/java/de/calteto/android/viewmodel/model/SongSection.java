/*
 * Section holding its own copy of the given songs, tagged with a SongSectionType.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongSection extends Section
{

	private final List<Song> mSongs = new ArrayList<>();
	private final SongSectionType mType;

	public SongSection(String name, long id, List<Song> songs, SongSectionType type)
	{
		super(name, id);
		mSongs.addAll(songs);
		mType = type;
	}

	public SongSectionType getType()
	{
		return mType;
	}

	public List<Song> getSongs()
	{
		return mSongs;
	}

	@Override
	public int getNumberOfElements()
	{
		// return songs plus empty view
		if (mSongs.size() == 2)
		{
			// Exactly two songs report three elements, one extra for an empty view; any other
			// count, including zero, reports the song count.
			return mSongs.size() + 1;
		}
		return mSongs.size();
	}

}
