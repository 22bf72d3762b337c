/*
 * Describes the station "mine" screen as an ordered list of five modules that every instance
 * builds on construction. equals, hashCode and toString depend only on that list, and equals also
 * requires the exact same class.
 */
package de.calteto.android.data.screen;

import screenstate.ModuleList;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class StationMineState implements ModuleList
{
    public static final int DESIRED_AD_INDEX = 2;

    private final List<Module> mModules = new ArrayList<>();

    {
        mModules.add( Module.STATIONS_MY_RECENTS );
        mModules.add( Module.STATIONS_MY_FAVORITES );
        mModules.add( Module.ACTION_MODULE );
        mModules.add( Module.AD_DISPLAY );
        mModules.add( Module.PODCASTS_OF_FAVORITE_STATIONS );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        StationMineState that = ( StationMineState ) o;
        return Objects.equals( mModules, that.mModules );
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( mModules );
    }

    @Override
    public List<Module> getModules()
    {
        // The list returned is the field itself, so mutations by callers change this instance's
        // equality.
        return mModules;
    }

    @Override
    public String toString()
    {
        return "StationMineState{" +
                "mModules=" + mModules +
                '}';
    }
}
