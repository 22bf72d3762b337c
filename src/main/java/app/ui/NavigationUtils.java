package app.ui;

import androidx.fragment.app.Fragment;

/**
 * Answers whether a screen is the one the user sees.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * True for a resumed, shown fragment whose parents are resumed and shown as well. A pager keeps
     * its off-screen pages below RESUMED, so only the current page counts.
     */
    public static boolean isActiveFragment(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (!f.isResumed() || f.isHidden()) {
                return false;
            }
        }
        return fragment != null;
    }

    /**
     * True when the navigation controller stands on a destination, i.e. its graph is set.
     */
    public static boolean isNavigationDestination(int destinationId) {
        return destinationId != 0;
    }
}
