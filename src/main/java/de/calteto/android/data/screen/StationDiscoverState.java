/*
 * Describes the station discover screen as an ordered list of fifteen modules, rebuilt for every
 * instance by the initializer block. equals and hashCode derive only from this list, so any two
 * untouched instances are equal and hash alike. AD_DISPLAY and AD_DISPLAY_BTF appear as separate
 * entries.
 */
package de.calteto.android.data.screen;

import screenstate.ModuleList;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class StationDiscoverState implements ModuleList
{
    public static final int DESIRED_AD_INDEX = 1;

    private final List<Module> mModules = new ArrayList<>();

    {
        // Order matters: equals compares the lists position by position, so swapping two entries
        // makes instances unequal.
        mModules.add( Module.BANNER_SPONSORED );
        mModules.add( Module.STATIONS_MY_RECENTS );
        mModules.add( Module.STATIONS_LOCAL );
        mModules.add( Module.TEASER_CAROUSEL_AD_FREE_STATIONS );
        mModules.add( Module.AD_DISPLAY );
        mModules.add( Module.BANNER_PRIME );
        mModules.add( Module.STATIONS_SELECTION_ONBOARDING );
        mModules.add( Module.STATIONS_TOP );
        mModules.add( Module.FIREBASE_HIGHLIGHTS );
        mModules.add( Module.AD_DISPLAY_BTF );
        mModules.add( Module.TAGS_STATION_TOPICS );
        mModules.add( Module.TAGS_STATION_GENRES );
        mModules.add( Module.TAGS_STATION_CITIES );
        mModules.add( Module.TAGS_STATION_COUNTRIES );
        mModules.add( Module.TAGS_STATION_LANGUAGES );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        StationDiscoverState that = ( StationDiscoverState ) o;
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
        // Returns the live list, not a copy; changes through it alter this state and its hash.
        return mModules;
    }

    @Override
    public String toString()
    {
        return "StationDiscoverState{" +
                "mModules=" + mModules +
                '}';
    }
}
