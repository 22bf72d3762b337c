/*
 * A view that shows its result, reporting through a state listener.
 */
package app.view.state;

import app.listeners.StateListener;

public interface ResultView extends ViewStateHolder {

    void showResult(final StateListener listener);
}
