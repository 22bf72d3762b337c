/*
 * Exposes a view's state as a ModuleInfo for every implementing view.
 */
package app.view.state;

import modules.ModuleInfo;

public interface ViewStateHolder {
    ModuleInfo getViewState();
}
