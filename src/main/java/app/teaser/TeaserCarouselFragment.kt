/*
 * Abstract carousel fragment: subclasses bind the items in setupCarouselItems and call
 * showCarousel with a config. showCarousel either hides the fragment or sets the paging interval,
 * headline and button, shows the root view, resumes autoplay and hands off to the subclass. Item
 * views are wired through bindItemClick and setItemTexts. These add click navigation, touch-driven
 * pause and resume of autoplay, and fitting of the text to its height. The binding exists only
 * between onCreateView and onDestroyView, and visibility changes are reported to the listener
 * given to render.
 */
package app.teaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.navigation.Navigation

import de.calteto.android.appbase.ui.fragment.BaseMediaFragment
import de.calteto.android.data.screen.Module
import de.calteto.android.data.utils.getLineHeightReal
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import de.calteto.android.domain.models.TeaserCarouselConfig
import de.calteto.android.domain.models.TeaserCarouselItem

import app.listeners.ItemClickListener
import logging.Logger2 as Logger
import app.resources.R
import app.tracking.TrackingButton
import app.viewmodel.HighlightsViewModel
import app.viewmodel.PlayableViewModel
import app.image.NavBundles
import app.view.state.LoadingView
import app.view.state.LoadingView.ViewMode
import app.base.ComponentInterface
import app.ui.base.MainActivity
import app.instrument.Analytics
import com.elliecoding.carouselview.enums.IndicatorAnimationType
import modules.ModuleInfo as ModuleType
import ui.binding.CarouselBinding

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates

abstract class TeaserCarouselFragment : BaseMediaFragment(), LoadingView {
    @Inject
    lateinit var listViewModel: HighlightsViewModel

    @Inject
    lateinit var playableViewModel: PlayableViewModel
    private var _binding: CarouselBinding? = null
    private var visibilityListener: ItemClickListener? = null
    private var carouselData: LiveData<*>? = null
    /**
     * Set to true by resumeAutoPlay and to false by pauseAutoPlay. Touch handling reads it to
     * decide whether a press pauses or a release resumes.
     */
    private var animationPending = false
    /**
     * Read from BUNDLE_KEY_SHOW_CTA in readArguments, with true as the default. setupCarousel uses
     * it to show or hide the carousel button.
     */
    private var showCta = true
    /**
     * Delegates.notNull throws if this is read before setupCarousel assigns it.
     */
    private var pagingIntervalMillis: Long by Delegates.notNull()

    override fun getViewState(): ModuleType = Module.TEASER_CAROUSEL_PODCASTS

    /**
     * Navigation happens first, then shouldAutostart's result for the CAROUSEL display type is
     * passed to updateFavoriteState.
     */
    private fun onItemClicked(playableType: PlayableType, playableId: String, upsell: Boolean, view: View) {
        navigateToPlayable(view, playableType, playableId, upsell)
        updateFavoriteState(shouldAutostart(playableType, DisplayType.CAROUSEL))
    }

    /**
     * Opens the more destination with initial tab index 1. It goes through MainActivity's
     * onNavigateForResult while an activity is attached, and otherwise through the nav controller
     * found from the clicked view.
     */
    private fun onMoreClicked(view: View) {
        refreshSelf()
        Analytics.trackButtonClick(context, TrackingButton.TEASER_CAROUSEL_MORE)
        val arguments = Bundle()
        arguments.putInt("BUNDLE_KEY_INITIAL_TAB", 1)
        if (activity != null) {
            (activity as MainActivity).onNavigateForResult(R.id.more_destination, R.id.more_tab, arguments)
        } else {
            Navigation.findNavController(view).navigate(R.id.more_destination, arguments, NavBundles.getPrimaryNavOptions())
        }
    }

    private fun setupCarousel(data: TeaserCarouselConfig) {
        val pagingIntervalSeconds: Int = data.pagingIntervalSeconds
        // A zero interval falls back to 4 seconds, so 0 gives 4000 ms and 5 gives 5000 ms. The
        // result becomes the carousel's autoplay delay below.
        pagingIntervalMillis = if (pagingIntervalSeconds == 0) {
            TimeUnit.SECONDS.toMillis(4L)
        } else {
            TimeUnit.SECONDS.toMillis(pagingIntervalSeconds.toLong())
        }
        bindHeadline(data)
        binding.carouselButton.visibility = if (showCta) View.VISIBLE else View.GONE
        binding.carouselButton.text = data.buttonLabel
        binding.carouselButton.setOnClickListener(View.OnClickListener { view -> onMoreClicked(view) })

        binding.carouselView.apply {
            setAutoPlay(true)
            setAutoPlayDelayMillis(pagingIntervalMillis)
            setResource(R.layout.carousel_item)
            setIndicatorAnimationType(IndicatorAnimationType.SLIDE)
        }
    }

    private fun attachTouchListener(itemView: View) {
        itemView.setOnTouchListener { v, event -> onCarouselTouch(v, event) }
    }

    /**
     * A press or drag pauses only while animationPending is true, and an up, outside or cancel
     * event resumes only while it is false. Because each call flips the flag, pause and resume
     * alternate, and repeated MOVE events after a pause do nothing.
     */
    private fun onCarouselTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        Logger.verbose("showCarouselItems onTouch with action = [%s], animationPending = [%s]", action, animationPending)
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (animationPending) {
                pauseAutoPlay()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                if (!animationPending) {
                    resumeAutoPlay()
                }
            }
        }
        // don't consume the event so the click listener still fires
        return false
    }

    /**
     * Skipped when there is no view, so callers such as onHiddenChanged cannot touch a missing
     * binding.
     */
    private fun resumeAutoPlay() {
        val view = view
        if (view != null) {
            animationPending = true
            binding.carouselView.setAutoPlay(true)
        }
    }

    private fun pauseAutoPlay() {
        val view = view
        if (view != null) {
            binding.carouselView.setAutoPlay(false)
            animationPending = false
        }
    }

    override fun onSwitchChanged(state: Boolean) {
        /* no-op */
    }

    override fun onMediaStop() {
        /* no-op */
    }

    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    protected val binding: CarouselBinding
        get() = _binding!!

    /**
     * Hides the whole root view and reports HIDDEN to the visibility listener. Nothing happens
     * when no view exists.
     */
    open fun hideCarousel() {
        if (view != null) {
            requireView().visibility = View.GONE
            updateVisibility(ViewMode.HIDDEN)
        }
    }

    /**
     * The item view and its teaser_action child share one listener, so tapping either opens the
     * playable. The touch listener on the item drives the autoplay pause and resume.
     */
    protected fun bindItemClick(playableId: String, playableType: PlayableType, itemView: View, upsell: Boolean) {
        val onClickListener = View.OnClickListener { v: View -> onItemClicked(playableType, playableId, upsell, v) }
        itemView.setOnClickListener(onClickListener)
        attachTouchListener(itemView)
        itemView.findViewById<View>(R.id.teaser_action)!!.setOnClickListener(onClickListener)
    }

    /**
     * Reports only when render has supplied a listener, passing getViewState's module with the new
     * mode.
     */
    open fun updateVisibility(visibility: ViewMode) {
        if (visibilityListener != null) {
            visibilityListener!!.onItemClick(viewState, visibility)
        }
    }

    /**
     * The view comes from requireView, so this must run while the view exists. STATION goes to the
     * station destination and every other type to the podcast destination.
     */
    protected open fun navigateToPlayable(view: View?, playableType: PlayableType, playableId: String, upsell: Boolean) {
        val view = requireView()
        Navigation.findNavController(view).navigate(if (playableType == PlayableType.STATION) R.id.station_destination else R.id.podcast_destination,
                NavBundles.playableBundle(
                        PlayableIdentifier(playableId, playableType),
                        shouldAutostart(playableType, DisplayType.CAROUSEL),
                        upsell,
                        false,
                        false),
                NavBundles.getPrimaryNavOptions())
    }

    /**
     * lowContrastText fills the title view, while title serves only as the log label and the
     * layout listener's item label.
     */
    protected fun setItemTexts(itemView: View, title: String?, lowContrastText: String?, text: String?, action: String?) {
        Logger.verbose("setTextsOnItem called with: item = %s", title)
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.teaser_title)!!
        val smallText: TextView = itemView.findViewById<TextView>(R.id.teaser_text)!!
        val tvMore: TextView = itemView.findViewById<TextView>(R.id.teaser_action)!!
        tvTitle.text = lowContrastText
        // Before layout, or while a new layout is pending, the height is not final. In that case
        // fitting is deferred to a one-shot LineHeightLayoutListener; otherwise the same fit runs
        // inline.
        if (!ViewCompat.isLaidOut(smallText) || smallText.isLayoutRequested) {
            //not on layout yet
            smallText.addOnLayoutChangeListener(LineHeightLayoutListener(item = title,
                    textView = smallText,
                    text = text))
        } else { //already laid out, fit the line count now
            Logger.debug("onLayoutForItem with {%s}", title)
            val lineHeight = smallText.getLineHeightReal()
            if (lineHeight != 0) {
                // Same floor division as the listener, so a height of 90 with a line height of 30
                // gives 3 lines.
                val maxLines = smallText.height / lineHeight
                if (maxLines != smallText.maxLines) {
                    Logger.debug("Item {%s} from %s to %s", title, smallText.maxLines, maxLines)
                    smallText.maxLines = maxLines
                    smallText.text = text
                }
            }
        }
        smallText.text = text
        // A null, empty or whitespace-only action hides the action view.
        if (action == null || action.isBlank()) {
            tvMore.visibility = View.GONE
        } else {
            tvMore.text = action
            tvMore.visibility = View.VISIBLE
        }
    }

    open fun showLoading() {
        val view = view
        // Acts only when the root is not already visible, so LOADING is reported once per change
        // from hidden.
        if (view != null && view.visibility != View.VISIBLE) {
            requireView().visibility = View.VISIBLE
            updateVisibility(ViewMode.LOADING)
        }
    }

    abstract fun setupCarouselItems(data: TeaserCarouselConfig)
    protected open fun bindHeadline(teaserCarouselData: TeaserCarouselConfig) {
        binding.infoRow.firstText.text = teaserCarouselData.headline
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CarouselBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    /**
     * Autoplay is stopped and observers are removed before super, while viewLifecycleOwner is
     * still valid. _binding is cleared last because pauseAutoPlay still needs it.
     */
    override fun onDestroyView() {
        pauseAutoPlay()
        carouselData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        _binding = null
    }

    /**
     * Hiding the fragment pauses autoplay and showing it resumes autoplay, each guarded by the
     * view check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseAutoPlay()
        } else {
            resumeAutoPlay()
        }
    }

    /**
     * Starts hidden until showCarousel finds content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideCarousel()
    }

    /**
     * The carousel counts as having content if either carouselItems or playables is non-empty.
     * setupCarousel assigns the interval and configures the carousel view before autoplay resumes
     * and before the subclass binds items.
     */
    protected fun showCarousel(teaserCarouselData: TeaserCarouselConfig) {
        Logger.verbose("processCarousel called with data = {%s}", teaserCarouselData)
        val carouselItems: List<TeaserCarouselItem>? = teaserCarouselData.carouselItems
        val playables: List<Playable>? = teaserCarouselData.playables
        val hasCarouselItems = carouselItems != null && !carouselItems.isEmpty()
        val hasLiveItems = playables != null && !playables.isEmpty()
        if (hasCarouselItems || hasLiveItems) {
            setupCarousel(teaserCarouselData)
            showLoading()
            resumeAutoPlay()
            setupCarouselItems(teaserCarouselData)
        } else {
            hideCarousel()
        }
    }

    override fun render(listener: ItemClickListener) {
        visibilityListener = listener
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject4(this)
    }

    /**
     * A null bundle keeps the current showCta value.
     */
    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        if (bundle != null) {
            showCta = bundle.getBoolean("BUNDLE_KEY_SHOW_CTA", true)
        }
    }
}
