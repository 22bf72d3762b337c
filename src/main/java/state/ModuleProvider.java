package state;

import screen.ScreenModule;

/**
 * A screen part that tells which module of the screen it shows.
 */
public interface ModuleProvider {
    ScreenModule getModule();
}
