/*
 * Lists the eleven modules of the station discover page in a fixed order chosen by the
 * constructor. The class holds no other state, so equals, hashCode and toString derive from that
 * list alone and all instances are equal.
 */
package de.calteto.android.domain.models.pagestates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StationDiscoverState implements PageState
{

    /**
     * An ArrayList keeps insertion order and allows duplicates; equality compares position by
     * position, so moving an entry changes what equals returns.
     */
    private final List<Module> mModules = new ArrayList<>();

    public StationDiscoverState()
    {
        mModules.add(Module.SPONSORED);
        mModules.add(Module.STATIONS_RECOMMENDATIONS);
        mModules.add(Module.DISPLAY_ADVERTISEMENT);
        mModules.add(Module.STATIONS_TOP);
        mModules.add(Module.FIREBASE_HIGHLIGHTS);
        mModules.add(Module.ADVERTISEMENT_BTF);
        mModules.add(Module.TAGS_TOPICS);
        mModules.add(Module.TAGS_GENRES);
        mModules.add(Module.TAGS_CITIES);
        mModules.add(Module.TAGS_COUNTRIES);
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
        final StationDiscoverState that = (StationDiscoverState) o;
        return Objects.equals(mModules, that.mModules);
    }

    public List<Module> getModules()
    {
        return mModules;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash over the single list keeps hashCode consistent with equals.
        return Objects.hash(mModules);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        return sb.append("StationDiscoverState{mModules=").append(mModules).append('}').toString();
    }
}
