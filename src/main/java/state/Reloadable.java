package state;

/**
 * A module that can load its content again, e.g. after the subscription state changed.
 */
public interface Reloadable {

    void reload();
}
