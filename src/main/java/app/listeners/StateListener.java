/*
 * Receives a Bundle from which saved state is restored.
 */
package app.listeners;

import android.os.Bundle;

public interface StateListener
{
	void onRestoreState(Bundle state);
}
