package resources;

/**
 * Integer resource ids, each pointing at the resource of the same name.
 */
public abstract class Integers {
    public static final int podcastModuleLimit = R.integer.podcastModuleLimit;
    public static final int stationModuleLimit = R.integer.stationModuleLimit;
}
