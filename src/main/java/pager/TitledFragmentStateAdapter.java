package pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Base implementation of tabbed (or ViewPager2) view pages, uses FragmentStateAdapter as base.
 */
public abstract class TitledFragmentStateAdapter extends FragmentStateAdapter {

  /**
   * Returns the title for the page at the given adapter position, used to label its tab.
   */
  public TitledFragmentStateAdapter(Fragment owner) {
    super(owner);
  }

  public abstract String getPageTitle(int position);
}
