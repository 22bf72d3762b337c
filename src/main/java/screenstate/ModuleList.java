package screenstate;

import java.util.List;

import de.calteto.android.data.screen.Module;

/**
 * The modules of a screen, in the order they are shown.
 */
public interface ModuleList
{
  List<Module> getModules();
}
