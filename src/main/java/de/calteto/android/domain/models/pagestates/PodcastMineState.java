/*
 * Holds the module list for the podcast "mine" page: four constants in a fixed order, set at
 * construction. equals, hashCode and toString read only that list, so every instance equals every
 * other.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PodcastMineState implements PageState
{

    /**
     * Equality depends on both the members and their order, since List.equals compares position by
     * position.
     */
    private final List<Module> mModules = new ArrayList<>();

    public PodcastMineState()
    {
        // Within this class the constructor is the only place that adds modules, so the page's
        // contents are changed by editing these calls.
        mModules.add(Module.PODCAST_BUTTONS);
        mModules.add(Module.PODCAST_RECENTS);
        mModules.add(Module.PODCASTS_EPISODES_OF_FAVOURITES);
        mModules.add(Module.ACTION_MODULE_MY_PODCASTS);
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
        final PodcastMineState that = (PodcastMineState) o;
        return Objects.equals(mModules, that.mModules);
    }

    public List<Module> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        return sb.append("PodcastMineState{mModules=").append(mModules).append('}').toString();
    }
}
