/*
 * Static navigation helpers: handleFragment reports false for any input, and navigateTo takes no
 * action.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class NavigationHelper
{
	public static boolean handleFragment(NavigationListener listener, Fragment fragment)
	{
		return false;
	}

	public static void navigateTo(NavigationListener listener, int navigationType, Bundle arguments)
	{

	}
}
