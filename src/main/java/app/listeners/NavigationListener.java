package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Callback to pass on navigation events to a listener
 */
public interface NavigationListener
{
	/**
	 * @param navigationType the type of navigation that should happen
	 */
	boolean onNavigationItem(int navigationType);

	/**
	 * The navigate methods share one int navigationType space, so keep the codes consistent across
	 * all of them.
	 */
	void onNavigate(int navigationType, Bundle arguments);

	void onNavigateForResult(int navigationType, int requestCode, Bundle arguments);

	boolean onFragmentAttached(Fragment fragment);
}
