/*
 * Builds an abstract full-screen list on top of BaseStationFragment. onCreateView inflates a
 * RecyclerScreenBinding, and onViewCreated gives its RecyclerView a vertical LinearLayoutManager
 * and the adapter returned by the subclass's createAdapter. The toolbar, title and content views
 * the base class asks for come from the binding's bottom bar. Subclasses fill liveData and
 * observer, which onDestroyView detaches before the binding is cleared, while onDestroy hands
 * cleanup to releaseResources.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.RecyclerScreenBinding
import com.google.android.material.appbar.AppBarLayout
import de.calteto.android.domain.consts.ListSystemName
import resources.Ids

/**
 * @see BaseStationFragment
 *
 * Extends the `BaseStationFragment` with a toolbar, an empty state
 * and a full-screen list.
 */
abstract class BaseListFragment : BaseStationFragment() {

    /**
     * Set only by readArguments; stays null without arguments or without a parcelable under the
     * key.
     */
    private var systemName: ListSystemName? = null

    @JvmField
    protected var liveData: LiveData<Any>? = null
    @JvmField
    protected var observer: Observer<Any>? = null
    @JvmField
    protected var isReady = false

    private var _binding: RecyclerScreenBinding? = null
    /**
     * Valid only between onCreateView and the end of onDestroyView; reading it outside that window
     * makes the !! throw.
     */
    val binding: RecyclerScreenBinding get() = _binding!!

    private var playableTitle: String? = null

    override fun createToolbar(): Toolbar = binding.bottomBarBinding.toolbar
    override fun createTitleView(): TextView = binding.bottomBarBinding.toolbarTitle
    override fun getContentView(): View = binding.bottomBarBinding.toolbarContainer
    val recyclerView: RecyclerView
        get() = binding.recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    override fun onDestroyView() {
        removeLiveDataObserver()
        scheduleReset()
        markNotPending()
        super.onDestroyView()
        // Nulled last, after super.onDestroyView, so every step above still runs with a live
        // binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        binding.recyclerView.adapter = createAdapter()
    }

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    private fun showProgress() {
        // The view check lets this run after onDestroyView without touching the cleared binding.
        if (view != null) {
            binding.contentFrame.visibility = View.VISIBLE
        }
    }

    protected open fun hideProgress() {
        if (view != null) {
            binding.contentFrame.visibility = View.GONE
        }
    }

    protected open fun showLoading() {
        showProgress()
    }

    protected fun showEmptyState(text: String?) {
        // Unlike the progress helpers this has no view check, so it needs a live binding. Null or
        // empty text leaves the text view's previous text and visibility unchanged.
        binding.toolbarBinding.container.visibility = View.VISIBLE
        if (!text.isNullOrEmpty()) {
            val view = binding.toolbarBinding.container.findViewById<TextView>(Ids.emptyViewText)
            view?.text = text
            view?.visibility = View.VISIBLE
        }
    }

    protected fun hideEmptyState() {
        binding.toolbarBinding.container.visibility = View.GONE
    }

    protected abstract fun releaseResources()

    protected open fun onListReady() {
    }

    protected fun removeLiveDataObserver() {
        // Nothing is removed once the view is gone, or if a subclass never set both liveData and
        // observer.
        if (liveData != null && observer != null && view != null) {
            liveData!!.removeObserver(observer!!)
        }
    }

    protected fun setupRecyclerView() {
        if (activity != null) {
            val llm = LinearLayoutManager(activity)
            binding.recyclerView.layoutManager = llm
            // disable item change animations
            binding.recyclerView.itemAnimator = null
        }
    }

    protected open fun onSelectionChanged(position: Int) {
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        if (args != null) {
            playableTitle = args.getString("BUNDLE_KEY_PLAYABLE_TITLE")
            // The class loader is set first so the bundle can instantiate ListSystemName while
            // unparcelling.
            args.classLoader = ListSystemName::class.java.classLoader
            systemName = BundleCompat.getParcelable(args, "BUNDLE_KEY_SYSTEM_NAME", ListSystemName::class.java)
        }
    }

    protected fun getSystemName(): ListSystemName? {
        return systemName
    }
}
