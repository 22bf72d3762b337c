/*
 * Describes the podcast discover page as a fixed, ordered list of module constants that the
 * constructor fills in. Equality, hash code and string form depend only on that list, so any two
 * instances compare equal.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PodcastDiscoverState implements PageState
{

    /**
     * Order matters: List equality compares element by element, so the same modules in another
     * order would make two lists unequal.
     */
    private final List<Module> mModules = new ArrayList<>();

    public PodcastDiscoverState()
    {
        mModules.add(Module.SPONSORED);
        mModules.add(Module.PODCASTS_OF_LOCAL_STATIONS);
        mModules.add(Module.PODCASTS_TOP);
        mModules.add(Module.DISPLAY_ADVERTISEMENT);
        mModules.add(Module.PODCAST_PLAYLISTS);
        mModules.add(Module.PODCAST_RECOMMENDATIONS);
        mModules.add(Module.TAGS_CATEGORIES);
        mModules.add(Module.TAGS_LANGUAGES);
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
        final PodcastDiscoverState that = (PodcastDiscoverState) o;
        return Objects.equals(mModules, that.mModules);
    }

    public List<Module> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash wraps the list in an array, which keeps the result consistent with equals.
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        return sb.append("PodcastDiscoverState{mModules=").append(mModules).append('}').toString();
    }
}
