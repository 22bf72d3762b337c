/*
 * Empty abstract subclass of BaseModuleFragment that adds no members or behavior.
 */
package app.ui;

import de.calteto.android.appbase.ui.fragment.BaseModuleFragment;

public abstract class BasePlayableFragment extends BaseModuleFragment {
}
