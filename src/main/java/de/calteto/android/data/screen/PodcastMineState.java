/*
 * Describes the podcast "mine" screen as an ordered list of six modules, filled anew for each
 * instance. equals, hashCode and toString all derive from this list, and instances of other
 * classes never compare equal because equals checks the exact class.
 */
package de.calteto.android.data.screen;

import screenstate.ModuleList;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class PodcastMineState implements ModuleList
{
    private final List<Module> mModules = new ArrayList<>();

    {
        mModules.add( Module.PODCAST_BUTTONS );
        mModules.add( Module.CONTINUE_EPISODE );
        mModules.add( Module.PODCASTS_FAVORITES );
        mModules.add( Module.ACTION_MODULE );
        mModules.add( Module.PODCASTS_EPISODES_OF_FAVORITES );
        mModules.add( Module.PODCAST_RECENTS );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        PodcastMineState that = ( PodcastMineState ) o;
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
        // Hands out the mutable backing list, so edits by callers persist in this instance and
        // change its equality.
        return mModules;
    }

    @Override
    public String toString()
    {
        return "PodcastMineState{" +
                "mModules=" + mModules +
                '}';
    }
}
