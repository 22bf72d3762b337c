/*
 * Shows a tab strip over a ViewPager2 whose pages come from the adapter that a subclass supplies
 * through createAdapter. The adapter is built once per view in onViewCreated, and setupTabs binds
 * it to the tabs, which take their titles from the adapter. The starting tab comes from the
 * arguments in readArguments, is kept in initialTab and is applied after setup through selectTab,
 * which posts the page change to the pager. Screen-selection and scroll-to-top calls are passed on
 * to the page the pager currently shows, looked up through the child fragment manager.
 * onDestroyView drops the listener, the adapter and the binding, so a recreated view builds all of
 * them again.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.image.UiUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.calteto.android.appbase.ui.fragment.ContentScreenFragment
import pager.TitledFragmentStateAdapter
import pager.PagerExtensionsKt
import ui.binding.TabPagerBinding
import timber.log.Timber

abstract class ContentPagerFragment : BaseFragment(),
    ScrollableListContract,
    HostFragmentCallbacks {

    private var _binding: TabPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the assertion throws.
     */
    val binding: TabPagerBinding get() = _binding!!

    private var pagerAdapter: TitledFragmentStateAdapter? = null
    /**
     * Holds the tab read from arguments or last passed to selectTab; onViewCreated applies it only
     * when it is above zero.
     */
    private var initialTab = 0
    private val tabListener = TabSelectionListener()

    override fun onHostAttached() { /* no-op */
    }

    override fun clearItems() {
        HostFragmentCallbacks.ScreenSelectionHelper.logScreenSelected(this)
    }

    override fun onScreenSelectedByUser() {
        Timber.tag("ContentPagerFragment").d("onScreenSelectedByUser called")
        // Forwards only while an adapter exists, which is from onViewCreated until onDestroyView.
        pagerAdapter?.let {
            findCurrentFragment()?.clearItems()
        }
    }

    override fun scrollToTop() {
        Timber.tag("ContentPagerFragment").d("scrollToTop called")
        pagerAdapter?.let {
            findCurrentFragment()?.scrollToTop()
        }
    }

    open fun selectTab(position: Int) {
        // Calls with a negative position or without a view are dropped, as are positions out of
        // range: with 3 pages, position 3 fails the check 3 > 3.
        if (position < 0 || view == null)
            return

        val adapter: RecyclerView.Adapter<*>? = binding.viewPager.adapter
        val adapterSize = adapter?.itemCount ?: 0

        if (adapterSize > position) {
            initialTab = position
            Timber.tag("ContentPagerFragment").d("Setting ViewPager to [%d]", position)
            // Posting defers the switch until the pager has processed its pending layout;
            // selectPageOnView checks the view again because it may be gone by then.
            binding.viewPager.post { selectPageOnView(position) }
        }
    }

    protected abstract fun createAdapter(): TitledFragmentStateAdapter

    protected open val defaultTab: Int
        get() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the listener from this TabLayout before the binding is released below.
        binding.tabLayout.clearOnTabSelectedListeners()
        super.onDestroyView()
        // Clearing the adapter lets the guard in onViewCreated pass again, so a recreated view
        // gets a new adapter and tabs.
        pagerAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pagerAdapter != null)
            return
        pagerAdapter = createAdapter()

        setupTabs()

        // Page 0 is where the pager starts, so only a later tab needs an explicit switch.
        if (initialTab > 0) {
            selectTab(initialTab)
        }
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        // defaultTab is used only when the bundle is null; a non-null bundle without the key
        // yields getInt's default of 0.
        initialTab = bundle?.getInt("BUNDLE_KEY_INITIAL_TAB") ?: defaultTab
    }

    /**
     * The safe cast gives null when the current page is not a ContentScreenFragment, so callers
     * then do nothing.
     */
    private fun findCurrentFragment(): ContentScreenFragment? {
        return PagerExtensionsKt.findCurrentFragment(
            binding.viewPager,
            childFragmentManager
        ) as? ContentScreenFragment
    }

    private fun setupTabs() {
        // bind Tab Layout and ViewPager2
        binding.viewPager.adapter = pagerAdapter
        // The mediator calls bindTab for each adapter position to create and title the matching
        // tab.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            bindTab(tab, position)
        }.attach()

        // fixed, filling tabs for shorter lists
        val adapterSize = pagerAdapter!!.itemCount
        // With three or fewer pages the tabs share the full width, so two pages take half each;
        // longer lists keep the layout's own tab mode.
        if (adapterSize <= 3) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
            binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        }
        binding.tabLayout.addOnTabSelectedListener(tabListener)
    }

    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        // pagerAdapter is assigned before the mediator attaches, so it is set whenever the
        // mediator binds a tab.
        val adapter = pagerAdapter!!
        tab.text = adapter.getPageTitle(position)
    }

    private fun selectPageOnView(position: Int) {
        if (view != null) {
            // Scrolls with animation, then asks the pager to apply its page transformer to the
            // pages again.
            binding.viewPager.setCurrentItem(position, true)
            binding.viewPager.requestTransform()
        }
    }

    /**
     * Selecting or reselecting a tab hides the soft keyboard; unselecting resets the screen
     * selection on whichever page the pager reports as current at that moment.
     */
    private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            Timber.tag("ContentPagerFragment").d("onTabSelected called with: %s", tab?.let { PagerExtensionsKt.describeTab(it) })
            UiUtils.hideKeyboard(activity, view)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            Timber.tag("ContentPagerFragment").d("onTabUnselected called with: %s", tab?.let { PagerExtensionsKt.describeTab(it) })
            findCurrentFragment()?.resetScreenSelection()
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            Timber.tag("ContentPagerFragment").d("onTabReselected called with: %s", tab?.let { PagerExtensionsKt.describeTab(it) })
            UiUtils.hideKeyboard(activity, view)
        }
    }
}
