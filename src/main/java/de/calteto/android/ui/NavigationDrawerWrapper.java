/*
 * Fills the navigation drawer's RecyclerView with a fixed, ordered list of entries and hands the
 * highlighting of the chosen entry to a NavDrawerAdapter. The clicked entry is kept in the static
 * CURRENT_ITEM, so every wrapper instance and the static setClickedItem read and write the same
 * value. Highlighting and recording are separate: setHomeAsChoosen and setDiscoverAsChoosen do
 * both, chooseCurrentItem only highlights, and setClickedItem and resetTag only record.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.calteto.android.R;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.navigation.NavDrawerAdapter;
import de.calteto.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerWrapper {

    private static final String TAG = "NavigationDrawerWrapper";

    /**
     * Id of the currently clicked item; ITEM_INVALID if none
     */
    private static int CURRENT_ITEM = -1;
    /**
     * This is also the starting value of CURRENT_ITEM, so getClickedItemId returns it until an
     * entry is recorded.
     */
    public static final int ITEM_INVALID = -1;

    private NavigationView mNavigationView;
    private View mHeaderView;
    private DrawerLayout mDrawerLayout;
    private RecyclerView recView;
    private NavDrawerAdapter mAdapter;

    public NavigationDrawerWrapper(NavigationView navigationView,
                                   DrawerLayout drawerLayout,
                                   String username,
                                   String userKenn,
                                   int profilType) {

        mNavigationView = navigationView;
        mHeaderView = mNavigationView.getHeaderView(0);
        mDrawerLayout = drawerLayout;

        // The layout under the navigation view must contain R.id.recView; otherwise recView is
        // null and the getContext call below throws.
        recView = (RecyclerView) mNavigationView.findViewById(R.id.recView);

        init(recView.getContext());
    }

    private void init(Context context) {

        Resources resource = context.getResources();

        // The name is fully qualified because this package has its own NavDrawerItem view class
        // with the same simple name.
        List<de.calteto.android.navigation.NavDrawerItem> items = new ArrayList<de.calteto.android.navigation.NavDrawerItem>();

        // item type 0: regular entry, 1: prime teaser
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerHome, R.drawable.ic_home_black, resource.getString(R.string.nav_drawer_item_home)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerFavoriten, R.drawable.ic_favorite_border_black_24dp, resource.getString(R.string.rde_label_favorites)));

        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerDiscover, R.drawable.ic_explore_black_24dp, resource.getString(R.string.rde_menu_discover)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerLocalStations, R.drawable.ic_location_on_white_24dp, resource.getString(R.string.rde_label_localStations)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerAlarm, R.drawable.ic_alarm_black_24dp, resource.getString(R.string.rde_btn_alarm)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerSleeptimer, R.drawable.ic_snooze_black_24dp, resource.getString(R.string.rde_label_sleepTimer)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerAbout, R.drawable.ic_info_outline_black_24dp, resource.getString(R.string.nav_drawer_item_about)));
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerSettings, R.drawable.ic_settings_black, resource.getString(R.string.navDrawerSettings)));

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recView.setLayoutManager(llm);

        // The prime teaser, type 1 with an empty label, is added only when AppUtils allows teasers
        // and the remote config flag is true. When it is added, it sits between Settings and Exit.
        if (AppUtils.shouldShowPrimeTeasers()
                && RemoteConfigManager.INSTANCE.getBoolean("prime_teaser_navigation_drawer")) {
            items.add(new de.calteto.android.navigation.NavDrawerItem(1, R.id.navDrawerPrime, R.drawable.notification_icon, ""));
        }

        // Exit is added last, so it ends the list whether or not the teaser was inserted.
        items.add(new de.calteto.android.navigation.NavDrawerItem(0, R.id.navDrawerExit, R.drawable.ic_power_settings_new_black_24dp, resource.getString(R.string.rde_menu_Exit)));

        mAdapter = new NavDrawerAdapter(context, items, mNavigationView, mDrawerLayout);
        recView.setAdapter(mAdapter);

    }

    /**
     * Preselects Home as the chosen navigation item
     */
    public void setHomeAsChoosen() {
        // Home is recorded before it is highlighted, so getClickedItemId reports Home afterwards.
        CURRENT_ITEM = R.id.navDrawerHome;
        chooseCurrentItem(R.id.navDrawerHome);
    }

    public void setDiscoverAsChoosen() {
        CURRENT_ITEM = R.id.navDrawerDiscover;
        chooseCurrentItem(R.id.navDrawerDiscover);
    }

    /**
     * This is static so code without a wrapper instance can record a click, and every instance
     * sees the value.
     */
    public static void setClickedItem(int itemId) {
        CURRENT_ITEM = itemId;
    }

    /**
     * This only marks the entry in the adapter. It leaves CURRENT_ITEM unchanged and does nothing
     * while mAdapter is null.
     */
    public void chooseCurrentItem(int mySelection) {
        if (mAdapter != null) {
            mAdapter.markItemAsChoosen(mySelection);
        }
    }

    public int getClickedItemId() {
        return CURRENT_ITEM;
    }

    /**
     * Only the recorded id is cleared; the adapter's highlighted entry stays as it was.
     */
    public void resetTag() {
        CURRENT_ITEM = ITEM_INVALID;
    }


}
