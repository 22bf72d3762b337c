/*
 * Hosts a detail screen in a coordinator layout with a header child fragment and an optional body
 * child fragment. onCreateView inflates the binding; onViewCreated registers the fragment as the
 * app bar offset listener and adds any child fragment not already present under its tag.
 * Subclasses supply the children and drive content through loadDetailImage and
 * shouldProcessResult, whose flags keep repeated results and images from being handled twice. The
 * binding exists only between onCreateView and onDestroyView, so getBinding and the toolbar hooks
 * that read it must be called only in that window.
 */
package de.calteto.android.appbase.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import app.data.Resource
import app.image.GlideUtils
import app.resources.Drawables
import app.resources.Strings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.appbar.AppBarLayout
import ui.binding.CoordinatorScrollBinding

/**
 * Abstract base class for the detail screens.
 * These are composed of a header and a body.
 * The header features playback related controls like play button etc.
 * The body contains additional features like descriptions, episode lists, i.e expandable items.
 *
 * Classes which extend this class have to provide concrete implementations of [createHeaderFragment]
 * and [createBodyFragment].
 */
abstract class BaseDetailFragment : ToolbarFragment(), AppBarLayout.OnOffsetChangedListener {
    /**
     * Set by addChildFragments to either the instance found in the child fragment manager or a
     * newly created one; null before onViewCreated.
     */
    protected var headerFragment: MediaBottomSheetFragment? = null
        private set
    /**
     * Stays null when createBodyFragment returns null, so every use must null-check it.
     */
    protected var bodyFragment: ExpandableItemFragment? = null
        private set
    /**
     * Stored by subclasses through setPlayableLiveData so that removeLiveDataObservers and
     * onDestroyView can detach its observers.
     */
    private var playableLiveData: LiveData<*>? = null
    private var binding: CoordinatorScrollBinding? = null

    /**
     * Becomes true once shouldProcessResult accepts a result; onDestroyView resets it so a
     * recreated view accepts the first result again.
     */
    private var playableLoaded = false
    /**
     * Set by the Glide listener when a bitmap arrives; loadDetailImage requests again only while
     * this is false or the image view has no drawable.
     */
    private var detailImageLoaded = false

    /**
     * Called only when no fragment with MediaBottomSheetFragment.TAG is already in the child
     * fragment manager.
     */
    protected abstract fun createHeaderFragment(): MediaBottomSheetFragment
    /**
     * Returning null leaves the screen without a body, and addChildFragments then adds only the
     * header.
     */
    protected abstract fun createBodyFragment(): ExpandableItemFragment?

    protected override fun createTitleView(): TextView {
        // This override and the two below read from the binding, so they must run after
        // onCreateView.
        return getBinding().footerBinding.title
    }

    protected override fun getContentView(): View {
        return getBinding().footerBinding.container
    }

    protected override fun createToolbar(): Toolbar {
        return getBinding().footerBinding.toolbar
    }

    /**
     * Looking fragments up by tag first means that fragments restored after a configuration change
     * are reused instead of being added a second time.
     */
    private fun addChildFragments() {
        val fragmentManager: FragmentManager = childFragmentManager

        // fetch fragments, eventually return existing ones
        headerFragment = fragmentManager.findFragmentByTag(MediaBottomSheetFragment.TAG) as MediaBottomSheetFragment?
        bodyFragment = fragmentManager.findFragmentByTag(ExpandableItemFragment.TAG29) as ExpandableItemFragment?
        if (headerFragment == null || bodyFragment == null) {
            // A single transaction adds whichever children are missing. commit schedules it, so
            // the children are not attached yet when this method returns.
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            if (headerFragment == null) {
                headerFragment = createHeaderFragment()
                fragmentTransaction.add(Strings.HEADER_CONTAINER, headerFragment!!, MediaBottomSheetFragment.TAG)
            }
            if (bodyFragment == null) {
                bodyFragment = createBodyFragment()
                bodyFragment?.let { fragmentTransaction.add(Strings.BODY_CONTAINER, it, ExpandableItemFragment.TAG29) }
            }
            fragmentTransaction.commit()
        }
    }

    /**
     * Processing is allowed when no result has been accepted yet, when the caller has no playable,
     * when the status is UPDATED, or when specialCase forces it. Example: after one accepted
     * result, with a non-null playable, another status and specialCase false, the method returns
     * false and the repeated emission is ignored.
     */
    protected fun shouldProcessResult(playableList: Any?, status: Resource.Status?,
                                      specialCase: Boolean): Boolean {
        val shouldProcess = !playableLoaded || playableList == null
                || status === Resource.Status.UPDATED || specialCase
        if (shouldProcess) {
            playableLoaded = true
        }
        return shouldProcess
    }

    /**
     * Throws NullPointerException outside the view lifecycle, because onDestroyView clears the
     * binding.
     */
    protected fun getBinding(): CoordinatorScrollBinding {
        return binding!!
    }

    /**
     * Does nothing once the view is gone. Both listener callbacks return false, so Glide still
     * applies the result or the failure to the image view as usual.
     */
    protected fun loadDetailImage(imageUrl: String?) {
        val detailImage: ImageView = binding?.imageView ?: return
        if (view != null && (detailImage.drawable == null || !detailImageLoaded)) {
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap>,
                                   isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: com.bumptech.glide.request.target.Target<Bitmap>,
                                   dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        detailImageLoaded = true
                        return false
                    }
                })
                .placeholder(Drawables.PLACEHOLDER)
                .transform(GlideUtils.cacheFor(requireContext()))
                .into(detailImage)
        }
    }

    /**
     * The view check is needed because viewLifecycleOwner throws when no view exists.
     */
    protected fun removeLiveDataObservers() {
        if (view != null) {
            playableLiveData?.removeObservers(viewLifecycleOwner)
        }
    }

    protected fun setPlayableLiveData(liveData: LiveData<*>?) {
        playableLiveData = liveData
    }

    fun setPlayableLoaded(loaded: Boolean) {
        playableLoaded = loaded
    }

    /**
     * Passes the app bar's vertical offset to the header so it can scale its views. The offset is
     * zero when the bar is fully expanded and negative while it collapses.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (view == null) {
            return
        }
        headerFragment?.scaleViews(verticalOffset.toFloat())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = CoordinatorScrollBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Observers are removed before super, while viewLifecycleOwner is still valid; the binding is
     * then cleared so the views are not held after destruction.
     */
    override fun onDestroyView() {
        removeLiveDataObservers()
        super.onDestroyView()
        playableLoaded = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before the child fragments are added.
        getBinding().footerBinding.container.addOnOffsetChangedListener(this)
        addChildFragments()
    }
}
