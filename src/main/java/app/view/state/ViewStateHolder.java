package app.view.state;

import app.state.ViewStateData;

/**
 * Lets callers read the current view state without knowing the concrete view.
 */
public interface ViewStateHolder {
    ViewStateData getViewState();
}
