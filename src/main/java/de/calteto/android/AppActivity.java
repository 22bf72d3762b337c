/*
 * Hosts four tab fragments and keeps their selection state in step. createTabFragments must run
 * first: it fills the four tab fields, reusing fragments the fragment manager already holds under
 * each tab's TAG and adding missing ones in a single transaction, then returns the list tab as the
 * starting fragment. The navigator, the selection callback and the navigation-id lookup all read
 * those same four fields. getCurrentFragment derives the visible fragment from the newest back
 * stack entry and falls back to the list tab, while showFirstTimeDialog separately shows one-time
 * search or list dialogs.
 */
package de.calteto.android;

import activity.MainBaseActivity;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.calteto.android.appbase.ui.fragment.HomeFragment2;
import de.calteto.android.appbase.ui.fragment.NavigableFragment;
import de.calteto.android.domain.models.FirstTimeDialogType;

import dialog.FirstListDialogFragment;
import dialog.FirstSearchDialogFragment;
import dialog.FirstTimeDialogFragment;

import navigation.Navigator;

import tabs.DiscoverTabFragment;
import tabs.LibraryTabFragment;
import tabs.ListTabFragment;

public class AppActivity extends MainBaseActivity
{
    /**
     * Assigned only in createTabFragments (first = list, second = discover, third = library,
     * fourth = home); the other methods call into them without null checks, so they must be set
     * before those run.
     */
    public NavigableFragment firstTabFragment;
    public NavigableFragment secondTabFragment;
    public NavigableFragment thirdTabFragment;
    public NavigableFragment fourthTabFragment;

    /**
     * Marks the given tab fragment as selected and all other tabs as unselected.
     *
     * @param fragment currently selected fragment
     */
    @Override
    public void onFragmentSelected(NavigableFragment fragment)
    {
        // Exactly one tab gets onTabSelected and the other three get onTabUnselected; a fragment
        // equal to none of the four changes nothing, and a null argument throws on the equals
        // call.
        if (fragment.equals(firstTabFragment))
        {
            firstTabFragment.onTabSelected();
            secondTabFragment.onTabUnselected();
            thirdTabFragment.onTabUnselected();
            fourthTabFragment.onTabUnselected();
        }
        else if (fragment.equals(secondTabFragment))
        {
            firstTabFragment.onTabUnselected();
            secondTabFragment.onTabSelected();
            thirdTabFragment.onTabUnselected();
            fourthTabFragment.onTabUnselected();
        }
        else if (fragment.equals(thirdTabFragment))
        {
            firstTabFragment.onTabUnselected();
            secondTabFragment.onTabUnselected();
            thirdTabFragment.onTabSelected();
            fourthTabFragment.onTabUnselected();
        }
        else if (fragment.equals(fourthTabFragment))
        {
            firstTabFragment.onTabUnselected();
            secondTabFragment.onTabUnselected();
            thirdTabFragment.onTabUnselected();
            fourthTabFragment.onTabSelected();
        }
    }

    @Override
    public NavigableFragment createTabFragments()
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.p = true;

        // For each tab the manager is queried with the tab's TAG, and only when that yields null
        // is a new instance created and added to nav_host_fragment under the same tag, so a
        // recreated activity reuses existing fragments instead of stacking duplicates; the tabs
        // are handled in the order home, library, discover, list.
        String tagHome = HomeFragment2.TAG;
        fourthTabFragment = (NavigableFragment) fragmentManager.I(tagHome);
        if (fourthTabFragment == null)
        {
            fourthTabFragment = new HomeFragment2();
            transaction.doAddOp(R.id.nav_host_fragment, fourthTabFragment, tagHome, 1);
        }

        String tagLibrary = LibraryTabFragment.TAG;
        thirdTabFragment = (NavigableFragment) fragmentManager.I(tagLibrary);
        if (thirdTabFragment == null)
        {
            thirdTabFragment = new LibraryTabFragment();
            transaction.doAddOp(R.id.nav_host_fragment, thirdTabFragment, tagLibrary, 1);
        }

        String tagDiscover = DiscoverTabFragment.TAG;
        secondTabFragment = (NavigableFragment) fragmentManager.I(tagDiscover);
        if (secondTabFragment == null)
        {
            secondTabFragment = new DiscoverTabFragment();
            transaction.doAddOp(R.id.nav_host_fragment, secondTabFragment, tagDiscover, 1);
        }

        String tagListTab = ListTabFragment.TAG;
        firstTabFragment = (NavigableFragment) fragmentManager.I(tagListTab);
        if (firstTabFragment == null)
        {
            firstTabFragment = new ListTabFragment();
            transaction.doAddOp(R.id.nav_host_fragment, firstTabFragment, tagListTab, 1);
        }

        // The list tab is the one tab not passed to i here, and it is also the fragment this
        // method returns.
        transaction.i(fourthTabFragment);
        transaction.i(thirdTabFragment);
        transaction.i(secondTabFragment);

        transaction.f();
        return firstTabFragment;
    }

    @Override
    public void showFirstTimeDialog(FirstTimeDialogType dialogType)
    {
        // Each dialog type is shown only when T() is false and no dialog with its tag is already
        // shown; the instance is built once as non-cancelable, cached in its field and reused on
        // later calls, and any other type does nothing.
        switch (dialogType)
        {
            case SEARCH:
                if (!getSupportFragmentManager().T() && !isDialogShown("TAG_DIALOG_FIRST_SEARCH"))
                {
                    if (firstSearchDialog == null)
                    {
                        FirstTimeDialogFragment dialog = new FirstSearchDialogFragment();
                        dialog.cancelable = false;
                        firstSearchDialog = dialog;
                    }
                    firstSearchDialog.show(getSupportFragmentManager(), "TAG_DIALOG_FIRST_SEARCH");
                }
                break;
            case LISTS:
                if (!getSupportFragmentManager().T() && !isDialogShown("TAG_DIALOG_FIRST_LIST"))
                {
                    if (firstListDialog == null)
                    {
                        FirstTimeDialogFragment dialog = new FirstListDialogFragment();
                        dialog.cancelable = false;
                        firstListDialog = dialog;
                    }
                    firstListDialog.show(getSupportFragmentManager(), "TAG_DIALOG_FIRST_LIST");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Navigator createNavigator()
    {
        // Captures the tab fields as they are at call time, so calling this before
        // createTabFragments would hand the navigator nulls.
        return new AppNavigator(this, navigationView, firstTabFragment, secondTabFragment, thirdTabFragment, fourthTabFragment);
    }

    @Override
    public NavigableFragment getCurrentFragment()
    {
        // With J() at 3, the entry at index 2 of d is taken and its name passed to I; if that
        // returns something other than a NavigableFragment, or J() is 0, the list tab is returned
        // instead.
        if (getSupportFragmentManager().J() > 0)
        {
            FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().d.get(getSupportFragmentManager().J() - 1);
            Fragment fragment = getSupportFragmentManager().I(backStackEntry.getName());
            if (fragment instanceof NavigableFragment)
            {
                return (NavigableFragment) fragment;
            }
        }
        return firstTabFragment;
    }

    @Override
    public NavigableFragment getFragmentForNavigationId(int navId)
    {
        // Checks the tabs in order from first to fourth and returns the first whose navigation id
        // matches; an id matching none throws IllegalArgumentException naming that id.
        if (navId == firstTabFragment.getNavigationId())
        {
            return firstTabFragment;
        }
        else if (navId == secondTabFragment.getNavigationId())
        {
            return secondTabFragment;
        }
        else if (navId == thirdTabFragment.getNavigationId())
        {
            return thirdTabFragment;
        }
        else if (navId == fourthTabFragment.getNavigationId())
        {
            return fourthTabFragment;
        }
        else
        {
            throw new IllegalArgumentException("Unknown navigation id " + navId);
        }
    }
}
