package tracking;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.ListSystemName;

import java.util.Locale;

import modules.ModuleInfo;

/**
 * Finds the screen module that shows a list.
 */
public final class ModuleHelper {

    private ModuleHelper() {
    }

    /**
     * The module whose constant or identifier is the list's name (STATIONS_TOP shows
     * "stations_top", LAST_LISTENED_STATIONS is "last_listened_stations"); a list without such a
     * module is shown in a plain module list.
     */
    public static ModuleInfo moduleFor(ListSystemName listSystemName) {
        if (listSystemName instanceof Enum) {
            String name = ((Enum<?>) listSystemName).name();
            String identifier = name.toLowerCase(Locale.ROOT);
            for (Module module : Module.values()) {
                if (module.name().equals(name) || module.getIdentifier().equals(identifier)) {
                    return module;
                }
            }
        }
        return Module.MODULE_LIST;
    }
}
