package app.instrument;

import androidx.annotation.NonNull;

import modules.ModuleInfo;

/**
 * A module description for screens that are no module of a list: named, never tracked as a
 * module.
 */
public final class ViewStateImpl implements ModuleInfo {

    private final String identifier;
    private final boolean ad;

    public ViewStateImpl(String identifier, boolean ad) {
        this.identifier = identifier;
        this.ad = ad;
    }

    @NonNull
    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isTrackable() {
        return false;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    @NonNull
    @Override
    public String toString() {
        return identifier;
    }
}
