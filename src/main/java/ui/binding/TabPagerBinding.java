/*
 * Binds a RelativeLayout holding a required TabLayout and ViewPager2, searched for in that order.
 * inflate builds the tree detached, adds it to parent only when asked, and then binds the new
 * root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.Strings;
import app.resources.Styles;

public final class TabPagerBinding implements ViewBinding {
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    private final RelativeLayout root;

    private TabPagerBinding(RelativeLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * id is moved to the pager's ID before the second search. So if the tab layout exists but the
     * pager does not, the message names Strings.view_pager. If the tab layout is missing, the
     * pager is never searched for.
     */
    public static TabPagerBinding bind(View rootView) {
        int id = Strings.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = Strings.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // The RelativeLayout cast runs only after both children are found.
                return new TabPagerBinding((RelativeLayout) rootView, tabLayout, viewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params here.
        View root = inflater.inflate(Styles.tab_pager, parent, false);
        // parent must be non-null when attachToRoot is true.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
