/*
 * Describes the podcast discover screen as a fixed, ordered list of modules that each new instance
 * builds for itself. Equality, hashing and the string form all come from that one list, so two
 * instances are equal while their lists hold the same modules in the same order.
 */
package de.calteto.android.data.screen;

import screenstate.ModuleList;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class PodcastDiscoverState implements ModuleList
{
    public static final int DESIRED_AD_INDEX = 3;

    private final List<Module> mModules = new ArrayList<>();

    {
        // The instance initializer runs on every construction, and insertion order here is the
        // order that equals compares.
        mModules.add( Module.BANNER_SPONSORED );
        mModules.add( Module.PODCASTS_SELECTION_ONBOARDING );
        mModules.add( Module.TEASER_CAROUSEL_PODCASTS );
        mModules.add( Module.PODCASTS_TOP );
        mModules.add( Module.PODCASTS_OF_LOCAL_STATIONS );
        mModules.add( Module.AD_DISPLAY );
        mModules.add( Module.PODCASTS_TRENDING );
        mModules.add( Module.TAGS_PODCAST_CATEGORIES );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        PodcastDiscoverState that = ( PodcastDiscoverState ) o;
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
        // Returns the backing list itself rather than a copy, so a caller's additions or removals
        // change this instance's equals and hashCode.
        return mModules;
    }

    @Override
    public String toString()
    {
        return "PodcastDiscoverState{" +
                "mModules=" + mModules +
                '}';
    }
}
