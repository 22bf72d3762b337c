package app.ui

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import ui.binding.FragmentContainerBinding2
import de.calteto.android.appbase.ui.fragment.ToolbarFragment
import de.calteto.android.data.search.SearchController
import app.base.ComponentInterface
import javax.inject.Inject
import app.listeners.ActionListener
import logging.Logger2 as Logger
import app.resources.Colors
import app.resources.Dimens
import app.resources.Drawables
import res.Ids
import res.Strings
import search.ui.TaggedFragment
import app.image.UiUtils as KeyboardUtils
import app.image.NavBundles
import app.image.UiUtils
import app.image.clearMargins
import app.viewmodel.SearchViewModel
import widget.SearchViewIds

/**
 * Base fragment class for first-level screens with toolbar and search functionality.
 * Provides a foundation for content screens that have a search bar and content area.
 */
abstract class ToolbarFirstLevelFragment : ToolbarFragment(), HostFragmentCallbacks {

    // Binding
    private var _binding: FragmentContainerBinding2? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window, the !! throws
     * NullPointerException.
     */
    private val binding: FragmentContainerBinding2
        get() = _binding!!

    // Injected properties
    @Inject
    lateinit var mSearchViewModel: SearchViewModel

    @Inject
    lateinit var mSearchController: SearchController

    // UI components
    private lateinit var searchMagIcon: ImageView

    /**
     * Back press callback handler.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // Starts disabled and is enabled only while search is shown (see verifyViewContent). It
        // disables itself after use, so the next back press goes to the dispatcher's other
        // handlers.
        override fun handleOnBackPressed() {
            Logger.tag("ToolbarFirstLevelFragment").debug("handleOnBackPressed called")
            clearSearchView(false)
            isEnabled = false
        }
    }

    /**
     * Listener for search submission actions.
     */
    private val submitListener = SearchController.SubmitListener { lastQuery ->
        if (isResumed) {
            // A whitespace-only query counts as empty, so content is shown instead of search.
            val hasQuery = !lastQuery.isBlank()
            verifyViewContent(hasQuery, false)
        }
    }

    /**
     * Listener for search query events.
     */
    private val searchListener = object : SearchListener {

        override fun onQueryTextSubmit(query: String): Boolean {
            Logger.tag("ToolbarFirstLevelFragment").debug("onQueryTextSubmit called with: query = {%s}", query)
            mSearchController.onQueryTextSubmit(context, query, false, submitListener)
            // Returning true marks the submit as handled, so SearchView does not launch its
            // default search.
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            Logger.tag("ToolbarFirstLevelFragment").debug("onQueryTextChange called with: newText = {%s}", newText)
            // Only length 0 restores the search icon. Whitespace counts as text.
            val emptyText = newText.length == 0
            updateSearchIcon(emptyText)
            mSearchController.onQueryTextChange(context, newText, submitListener)
            // false lets SearchView keep its default handling, such as showing suggestions.
            return false
        }

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            Logger.tag("ToolbarFirstLevelFragment").verbose("onEditorAction called with: actionId = [$actionId], event = [$event]")

            if (isSearchAction(actionId, event)) {
                KeyboardUtils.hideKeyboard(activity, view)
                mSearchController.onActionSubmit(context, submitListener)
                return true
            }

            return false
        }
    }

    // -------------------------------------------------------------------------------------------
    // Utility Methods
    // -------------------------------------------------------------------------------------------

    /**
     * Checks if an action event is a search action (search IME action, Enter or Search key).
     */
    private fun isSearchAction(actionId: Int, event: KeyEvent?): Boolean {
        // The IME search action counts only without a key event. With a key event, only the
        // key-down of Enter or the Search key counts, whatever actionId is.
        return event == null && actionId == EditorInfo.IME_ACTION_SEARCH ||
            event != null && event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_SEARCH)
    }

    /**
     * Checks if a fragment is visible.
     */
    private fun isFragmentVisible(fragment: Fragment?): Boolean {
        return fragment != null && !fragment.isHidden
    }

    /**
     * Clears the focus of the search view.
     */
    private fun openSearchAndKeyboard() {
        Logger.tag("ToolbarFirstLevelFragment").verbose("openSearchAndKeyboard called")
        binding.includedBar.searchView.clearFocus()
    }

    /**
     * Updates the search icon based on whether search is empty or not.
     */
    private fun updateSearchIcon(emptySearch: Boolean) {
        if (emptySearch) {
            searchMagIcon.setScaleX(1f)
            searchMagIcon.setScaleY(1f)
            searchMagIcon.setImageResource(Drawables.searchIcon)
            searchMagIcon.setOnClickListener(null)
        } else {
            searchMagIcon.setScaleX(0.8f)
            searchMagIcon.setScaleY(0.8f)
            searchMagIcon.setImageResource(Drawables.clearIcon)
            searchMagIcon.setOnClickListener { clearSearchView(false) }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Fragment Lifecycle
    // -------------------------------------------------------------------------------------------

    /**
     * Sets up the navigation fragments within this container.
     */
    private fun setupNavigation() {
        Logger.tag("ToolbarFirstLevelFragment").debug("setupNavigation called")

        // Restored child fragments keep their tags after recreation. Adding only when both tags
        // are absent prevents a duplicate content fragment.
        if (childFragmentManager.findFragmentByTag("FRAGMENT_TAG_CONTENT") == null
            && childFragmentManager.findFragmentByTag("FRAGMENT_TAG_SEARCH") == null
        ) {
            childFragmentManager.beginTransaction().apply {
                val view = createContentFragment()
                add(Ids.contentContainer, view as Fragment, "FRAGMENT_TAG_CONTENT")
            }.commit()
        }

        val hostActivity = activity
        if (hostActivity != null) {
            // Tied to the view lifecycle owner, so the dispatcher drops the callback when the view
            // is destroyed.
            val onBackPressedDispatcher = hostActivity.onBackPressedDispatcher
            onBackPressedDispatcher?.addCallback(
                getViewLifecycleOwner(),
                backPressedCallback
            )
        }
    }

    /**
     * Sets up the search view.
     */
    private fun setupSearchView() {
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = binding.includedBar.searchView
        searchView.setQueryHint(getText(Strings.searchQueryHint))
        searchView.setOnQueryTextListener(searchListener)
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()))

        // Refills the last known term. submit = false fills the text without running a search.
        val searchTerm = mSearchController.searchTermUpdates.value
        if (searchTerm != null && !searchTerm.isBlank()) searchView.setQuery(searchTerm, false)

        mSearchViewModel.loadFilterLanguages()
        mSearchViewModel.loadTimeFilter()
    }

    /**
     * Sets up the search view style.
     */
    private fun setupSearchViewStyle() {
        val searchView = binding.includedBar.searchView

        // Requires SearchViewIds.searchMagIcon to exist in the inflated SearchView. The !! throws
        // otherwise.
        val searchMagIcon = searchView.findViewById<ImageView>(SearchViewIds.searchMagIcon)!!
        clearMargins(searchMagIcon)
        searchMagIcon.setColorFilter(ContextCompat.getColor(requireContext(), Colors.searchForeground))
        // Stored for updateSearchIcon. This must run before updateSearchIcon, or the lateinit
        // access throws.
        this.searchMagIcon = searchMagIcon

        val searchEditText = searchView.findViewById<EditText>(SearchViewIds.searchEditText)!!
        // getDimensionPixelSize already converts to pixels. Unit PX prevents a second scaling.
        searchEditText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            searchEditText.getResources().getDimensionPixelSize(Dimens.searchTextSize).toFloat()
        )
        searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), Colors.searchHint))
        searchEditText.setTextColor(ContextCompat.getColor(requireContext(), Colors.searchForeground))
        searchEditText.setOnEditorActionListener(searchListener)

        val cancelButton = searchView.findViewById<ImageView>(SearchViewIds.searchCloseButton)!!
        cancelButton.setColorFilter(ContextCompat.getColor(requireContext(), Colors.searchForeground))
        // The end padding of 24 is in raw pixels, not dp.
        cancelButton.setPaddingRelative(
            cancelButton.getPaddingStart(),
            cancelButton.getPaddingTop(),
            24,
            cancelButton.getPaddingBottom()
        )

        val goButton = searchView.findViewById<ImageView>(SearchViewIds.searchGoButton)!!
        goButton.setColorFilter(ContextCompat.getColor(requireContext(), Colors.searchForeground))

        val container = searchView.findViewById<ViewGroup>(SearchViewIds.searchEditFrame)!!
        clearMargins(container)
    }

    // -------------------------------------------------------------------------------------------
    // Fragment Creation
    // -------------------------------------------------------------------------------------------

    /**
     * Creates the main content fragment for this screen.
     */
    protected abstract fun createContentFragment(): ScrollableListContract

    /**
     * Creates the search fragment for this screen.
     */
    protected abstract fun createSearchFragment(): TaggedFragment

    // -------------------------------------------------------------------------------------------
    // Fragment Navigation
    // -------------------------------------------------------------------------------------------

    /**
     * Clears the search view and switches back to the content fragment.
     */
    private fun clearSearchView(fromInternal: Boolean) {
        Logger.tag("ToolbarFirstLevelFragment").debug("clearSearchView called")
        binding.includedBar.searchView.setQuery("", false)
        verifyViewContent(false, fromInternal)
        KeyboardUtils.hideKeyboard(activity, view)
    }

    /**
     * Toggles between content and search fragments.
     *
     * @param showSearch True to show search, false to show content
     * @param force Force a refresh even if already showing the correct fragment
     */
    private fun verifyViewContent(showSearch: Boolean, force: Boolean) {
        Logger.tag("ToolbarFirstLevelFragment").debug("verifyViewContent called with: showSearch = {%s}", showSearch)

        val searchFragment: Fragment? = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_SEARCH")
        // A missing search fragment counts as hidden. Without force, no transaction is made when
        // visibility already matches.
        if (!force && showSearch == isFragmentVisible(searchFragment)) {
            return
        }

        childFragmentManager.beginTransaction().apply {
            val fragment: Fragment = searchFragment ?: createSearchFragment()
            // The search fragment is created and added under its tag on first use only. Later
            // calls reuse the existing one.
            if (searchFragment == null) {
                add(Ids.contentContainer, fragment, "FRAGMENT_TAG_SEARCH")
            }

            // Requires the content fragment added in setupNavigation. The !! throws if it is
            // absent.
            val contentFragment: Fragment = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_CONTENT")!!
            show(if (showSearch) fragment else contentFragment)
                .hide(if (showSearch) contentFragment else fragment)
                .commitNow()

            // Items are cleared only when switching an existing search fragment while this screen
            // is visible.
            if (searchFragment != null && !isHidden) {
                clearItems()
            }

            // Keeps the back callback enabled exactly while search is showing.
            backPressedCallback.isEnabled = showSearch
        }
    }

    // -------------------------------------------------------------------------------------------
    // Overridable Implementation Methods
    // -------------------------------------------------------------------------------------------

    /**
     * ToolbarFragment's version (re-applies the toolbar) wins over MainScreenView's empty default.
     */
    override fun onItemsChanged() {
        super<ToolbarFragment>.onItemsChanged()
    }

    /**
     * Forwards to the content fragment if it is an ActionListener.
     */
    override fun onHostAttached() {
        val childFragment = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_CONTENT")
        if (childFragment is ActionListener) {
            childFragment.onAction()
        }
    }

    /**
     * Gets the navigation icon resource.
     */
    final override fun getNavigationIconResId(): Int {
        return Drawables.navigationIcon
    }

    /**
     * Gets the navigation description resource.
     */
    final override fun getNavigationDescriptionResId(): Int {
        return Strings.navigationDescription
    }

    /**
     * Returns the title view of the toolbar.
     */
    override fun createTitleView(): TextView {
        return binding.includedBar.toolbarTitle
    }

    /**
     * Returns the toolbar of this fragment.
     */
    override fun createToolbar(): Toolbar {
        return binding.includedBar.toolbar
    }

    /**
     * Handles navigation icon click.
     */
    protected final override fun onToolbarNavigationClicked(view: View) {
        Navigation.findNavController(view).navigate(Ids.toolbarNavigationDestination, null, NavBundles.secondaryNavOptions)
    }

    /**
     * Performs actions when this screen is selected by the user.
     */
    override fun onScreenSelectedByUser() {
        // Clears whichever of content or search is visible. Both must implement MainScreenView, or
        // the cast throws.
        var fragment: Fragment = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_CONTENT")!!
        if (fragment.isHidden) {
            fragment = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_SEARCH")!!
        }
        (fragment as MainScreenView).clearItems()
    }

    /**
     * Returns to the top of the current content view.
     */
    fun popToTop() {
        val fragment: Fragment = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_CONTENT")!!
        // A hidden content fragment means search is showing. Clearing the search first switches
        // back to content.
        if (fragment.isHidden) {
            clearSearchView(false)
            (fragment as MainScreenView).clearItems()
        } else {
            (fragment as ScrollableListContract).scrollToTop()
        }
    }

    /**
     * Performs a search with the given term.
     *
     * @param searchTerm The term to search for
     */
    fun performSearch(searchTerm: String) {
        Logger.tag(TaggedFragment.TAG).debug("performSearch called with: searchTerm = [%s]", searchTerm)

        // Without a view there is no SearchView, so the term goes straight to the controller.
        if (view != null) {
            openSearchAndKeyboard()
            // submit = true makes SearchView call onQueryTextSubmit on searchListener.
            binding.includedBar.searchView.setQuery(searchTerm, true)
        } else {
            mSearchController.onQueryTextSubmit(context, searchTerm, true, submitListener)
        }
    }

    // -------------------------------------------------------------------------------------------
    // View Lifecycle Methods
    // -------------------------------------------------------------------------------------------

    /**
     * Creates the fragment view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        _binding = FragmentContainerBinding2.inflate(inflater, container, false)
        val contentView: View = binding.root
        return contentView
    }

    /**
     * Cleans up when the view is destroyed.
     */
    override fun onDestroyView() {
        // These calls read binding and must stay before _binding is cleared.
        binding.includedBar.searchView.setOnQueryTextListener(null)
        mSearchController.onActionCancel()
        backPressedCallback.remove()
        _binding = null
        KeyboardUtils.hideKeyboard(activity, view)
        super.onDestroyView()
    }

    /**
     * Handles visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden && view != null) {
            // The search is cleared on hide only while resumed. true forces the switch back to
            // content.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                clearSearchView(true)
            }
        }
    }

    /**
     * Handles resume lifecycle event.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding.includedBar.searchView.clearFocus()
            binding.root.requestFocus()
        } catch (ignored: NullPointerException) {
            // Clearing the focus may throw; the failure is only logged
            Logger.error("Caught Android Bug, clearing focus not possible")
        }
    }

    /**
     * Handles view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. Content is added first, and setupSearchViewStyle assigns searchMagIcon
        // before updateSearchIcon uses it.
        setupNavigation()
        setupSearchViewStyle()
        setupSearchView()
        updateSearchIcon(true)
    }

    /**
     * Injects dependencies into this component.
     */
    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    /**
     * Returns the app bar view.
     */
    override fun getContentView(): View {
        return binding.includedBar.appbar
    }
}
