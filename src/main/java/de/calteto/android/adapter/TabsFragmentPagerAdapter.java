/*
 * Serves fragments and titles to a tabbed pager from lists the caller fills. The page count is
 * fixed by the size argument and does not track how many fragments were added. The caller must add
 * at least size fragments, and supply as many titles, before the pager asks for pages. Otherwise
 * the list lookups throw IndexOutOfBoundsException.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */

public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = TabsFragmentPagerAdapter.class.getSimpleName();

    private List<Fragment> mFragments;
    private List<String> mPageTitles;

    public TabsFragmentPagerAdapter(Context context, FragmentManager fm, List<String> pageTitles, int size) {
        super(fm);
        mFragments = new ArrayList<>();
        mCount = size;
        mPageTitles = pageTitles;
    }

    /**
     * Public and mutable. Changing it alters what getCount reports but does not notify the pager.
     */
    public int mCount;

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // a fragment is handed out once per position.
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles.get(position);
    }
}
