/*
 * Section that keeps a capped copy of its stations and reports how many elements it needs,
 * depending on its StationSectionType. Both card types always count as one element, whatever their
 * station count.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.StrippedStation;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class StationSection extends Section
{

	private static final String TAG = StationSection.class.getSimpleName();

	private final List<StrippedStation> mStations = new ArrayList<>();
	private final StationSectionType mType;

    public StationSection(String name, long id, List<StrippedStation> stations, StationSectionType type)
        {
            super(name, id);
            mType = type;

            // Acts as a cap on stored stations: 20 for recommended cards, 8 for recent cards and 2
            // for all other types. With 30 recommended stations, only the first 20 are kept.
            int padCount;
            switch (type)
            {
                case RECOMMENDED_CARD:
					padCount = 20;
					break;
				case RECENT_CARD:
					padCount = 8;
					break;
                default:
                    padCount = 2;
                    break;
            }

            if (stations.size() < padCount)
            {
                mStations.addAll(stations);
            }
            else
            {
                mStations.addAll(stations.subList(0, padCount));
            }
        }

	public StationSectionType getType()
	{
		return mType;
	}

	public List<StrippedStation> getStations()
	{
		return mStations;
	}

	/**
	 * Returns the first non-null first family entry found over the stations, or an empty string
	 * when none is found. Any exception, for example from an empty family list, ends the search
	 * and also yields an empty string.
	 */
	public String getStationsFamily(){
		try {
			for (StrippedStation s :getStations()) {
				if(s.getFamily().get(0)!=null)
					return (String) s.getFamily().get(0);
			}
		} catch (Exception e) {
			Timber.tag(TAG).v(e,"Ignored exception");
		}

		return "";
	}

	@Override
	public int getNumberOfElements()
	{
		/*
		 * Never return more than one Station in {@code StationSection}s of type
		 * <ul>
		 * <li>{@link StationSectionType#RECOMMENDED_CARD}</li>
		 * <li>{@link StationSectionType#RECENT_CARD}</li>
		 * </ul>
		 */
		if (mType == StationSectionType.RECENT_CARD || mType == StationSectionType.RECOMMENDED_CARD)
		{
			// not more then 1 element here!
			return 1;
		}
		else
		{
			// Since other types keep at most two stations, exactly two gives 3 elements (the extra
			// one an empty view), one gives 1 and none gives 0.
			if (mStations.size() == 2)
			{
				// return stations plus empty view
				return mStations.size() + 1;
			}
			return mStations.size();
		}
	}

    @Override
    public String toString()
    {
        return mStations.toString();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (!(o instanceof StationSection)) return false;
        final StationSection other = (StationSection) o;
        // The stations themselves are not compared: sections with the same type, name and element
        // count are equal even when their stations differ.
        return mType == other.mType
            && getName().contentEquals(other.getName())
            && getNumberOfElements() == other.getNumberOfElements();
    }
}
