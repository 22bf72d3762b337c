/*
 * Gives the station "mine" page its four modules in a fixed order, set once by the constructor.
 * equals, hashCode and toString depend only on that list, so any two instances are equal.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StationMineState implements PageState
{

    /**
     * Order is significant, because equals compares the lists position by position.
     */
    private final List<Module> mModules = new ArrayList<>();

    public StationMineState()
    {
        mModules.add(Module.STATIONS_MY_RECENTS);
        mModules.add(Module.STATIONS_MY_FAVOURITES);
        mModules.add(Module.ACTION_STATION_NO_FAVORITES);
        mModules.add(Module.DISPLAY_ADVERTISEMENT);
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final StationMineState that = (StationMineState) o;
        return Objects.equals(mModules, that.mModules);
    }

    public List<Module> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        // Hashing the list with Objects.hash gives equal instances equal hash codes.
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        return sb.append("StationMineState{mModules=").append(mModules).append('}').toString();
    }
}
