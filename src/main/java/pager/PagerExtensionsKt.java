/*
 * Looks up ViewPager2 fragments in a FragmentManager by the tag FragmentStateAdapter gives them,
 * and formats a TabLayout tab as short text.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerExtensionsKt {

  // FragmentStateAdapter tags its fragments as "f" followed by the item id
  public static final Fragment findCurrentFragment(ViewPager2 pager, FragmentManager fragmentManager) {
    // The tag is built from the current position, so a match needs item ids equal to positions;
    // returns null when no fragment has that tag.
    return fragmentManager.findFragmentByTag("f" + pager.getCurrentItem());
  }

  public static final Fragment findFragmentAt(ViewPager2 pager, FragmentManager fragmentManager, int pos) {
    return fragmentManager.findFragmentByTag("f" + pos);
  }

  public static final String describeTab(TabLayout.Tab tab) {
    CharSequence text = tab.getText();
    int pos = tab.getPosition();
    // A tab with text "News" at position 2 gives "Tab{News[2]}".
    return "Tab{" + text + "[" + pos + "]}";
  }
}
