/*
 * Shows a podcast carousel whose teaser config lists podcast ids, with logos taken from a second
 * lookup of the full podcasts. onViewCreated passes each emitted config to showCarousel.
 * setupCarouselItems drops items without a usable id, requests the full playables for the distinct
 * ids, and when they arrive, buildCarouselEntries pairs each item with its podcast's icon URL
 * before binding. A NOT_FOUND result hides the carousel. podcastsLiveData keeps the current lookup
 * so onDestroyView can remove its observers.
 */
package app.teaser

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Playable
import de.calteto.android.domain.models.TeaserCarouselConfig
import de.calteto.android.domain.models.TeaserCarouselItem
import app.data.Resource
import app.image.GlideUtils
import logging.Logger2 as AppLogger
import app.resources.Drawables
import app.resources.Ids
import modules.ModuleInfo as ScreenModule
import app.util.CollectionUtils
import app.util.ResourceStatusUtils
import app.view.state.LoadingView

/**
 * Teaser carousel of podcasts.
 */
class PodcastsCarouselFragment : TeaserCarouselFragment() {

    /**
     * The latest full-playables lookup, kept so onDestroyView can detach its observers.
     */
    private var podcastsLiveData: LiveData<Resource<List<Playable?>>>? = null

    override fun getViewState(): ScreenModule  = Module.TEASER_CAROUSEL_PODCASTS

    override fun bindHeadline(teaserCarouselData: TeaserCarouselConfig) {
        super.bindHeadline(teaserCarouselData)

        binding.infoRow.imageView.setImageResource(Drawables.podcastsIcon)
        // Hiding the second text means this headline has no link.
        binding.infoRow.secondText.visibility = View.GONE
    }

    override fun setupCarouselItems(config: TeaserCarouselConfig) {
        AppLogger.debug("prepareCarouselItems called with: config = [%s]", config)

        // check the teaser config for playable ids
        val newItems = config.carouselItems
            ?.filter { item ->
                item.playableId != null && item.playableId?.isNotBlank() == true
            }
        // Only items with a non-blank id remain: for ids "a", " " and null, only "a" is kept; a
        // null or empty result hides the carousel.
        if (newItems.isNullOrEmpty()) {
            AppLogger.warn("Cannot show Podcasts without valid items")
            hideCarousel()
            return
        }

        // The HashSet requests a duplicated id only once, but newItems still keeps every item, so
        // a duplicate shows twice with the same logo.
        val podcastIds = newItems.mapTo(HashSet()) { it.playableId!! }
        podcastsLiveData =
            playableViewModel.getFullPlayables(podcastIds, PlayableType.PODCAST) as LiveData<Resource<List<Playable?>>>
        podcastsLiveData!!.observe(
            viewLifecycleOwner
        ) { observedPodcasts: Resource<List<Playable?>> ->
            AppLogger.verbose("observe getFullPlayablesByIds -> resource = [%s]", observedPodcasts)
            // Ready data with a non-empty list builds and shows entries, and NOT_FOUND hides the
            // carousel; any other status leaves the carousel as it is.
            if (ResourceStatusUtils.isDataReady(observedPodcasts) &&
                !CollectionUtils.isNullOrEmpty(observedPodcasts.data)
            ) {
                buildCarouselEntries(newItems, observedPodcasts.data!!)
                    .also {
                        showCarouselItems(it)
                    }
            }
            else if (observedPodcasts.status == Resource.Status.NOT_FOUND) {
                hideCarousel()
            }
        }
    }

    /**
     * The position indexes newItems, so setSize uses its size to keep every bind inside the list.
     */
    private fun showCarouselItems(newItems: List<Pair<TeaserCarouselItem, String?>>) {
        AppLogger.debug("showCarouselItems called with: newItems = [%s]", newItems)
        binding.carouselView.apply {
            setSize(newItems.size)
            setCarouselViewListener { view, position ->
                AppLogger.verbose("onBindView called with: view = %s, position = %s", view, position)
                view?.let {
                    bindPodcastItem(it, newItems, position)
                }
            }
            show()
        }

        updateVisibility(LoadingView.ViewMode.CONTENT)
    }

    private fun bindPodcastItem(
        containerView: View,
        newItems: List<Pair<TeaserCarouselItem, String?>>,
        position: Int
    ) {
        val data = newItems[position]

        // category, if available
        val category = data.first.category
        // A null or blank category leaves the category view as the layout has it.
        if (category != null && category.isNotBlank()) {

            containerView.findViewById<AppCompatTextView>(Ids.teaserItemCategory)!!.apply {
                setVisibility(View.VISIBLE)
                setText(category)
            }
        }

        // headline
        // description
        // link
        setItemTexts(
            containerView,
            data.first.playableId,
            data.first.headline,
            data.first.text,
            data.first.linkLabel)

        // onclick
        bindItemClick(data.first.playableId!!, PlayableType.PODCAST, containerView, true)

        // The logo is set only for a non-empty icon URL; an item with no matching podcast carries
        // null and keeps the default images.
        if (!TextUtils.isEmpty(data.second)) {
            setLogo(containerView, data.second!!)
        }
    }

    /**
     * The same URL fills both the cached background image and the logo image.
     */
    private fun setLogo(v: View, it: String) {
        AppLogger.verbose("setLogo called with: logoUrl = {%s}", it)
        GlideUtils.loadStringWithCache(
            requireContext(),
            v.findViewById<ImageView>(Ids.teaserItemBackground)!!,
            it
        )

        GlideUtils.loadString(
            requireContext(), it,
            v.findViewById<ImageView>(Ids.teaserItemLogo)!!
        )
    }

    /**
     * Every emitted config goes to showCarousel with no status check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val liveData = listViewModel.getPodcastTeaserCarousel() as LiveData<TeaserCarouselConfig>
        liveData.observe(viewLifecycleOwner) { teaserCarousel: TeaserCarouselConfig ->
            AppLogger.verbose("getPodcastTeaserCarousel observe -> [%s]", teaserCarousel)
            showCarousel(teaserCarousel)
        }
    }

    override fun onDestroyView() {
        // The lookup's observers are removed while viewLifecycleOwner is still available, before
        // super tears the view down.
        podcastsLiveData?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Icon URLs are keyed by identifierSlug; podcasts p1 with u1 and items p1, p2 give (p1, u1),
     * (p2, null). Output order follows the items, a repeated slug keeps the last URL, and every
     * podcast in the list must be non-null.
     */
    private fun buildCarouselEntries(
        newItems: List<TeaserCarouselItem>,
        observedPodcasts: List<Playable?>
    ): List<Pair<TeaserCarouselItem, String?>> {
        val logoMap = HashMap<String, String?>()
        val cs = ArrayList<Pair<TeaserCarouselItem, String?>>()

        observedPodcasts.forEach {
            logoMap[it!!.identifier.identifierSlug] = it.iconUrl
        }

        newItems.forEach {
            cs.add(Pair(it, logoMap[it.playableId]))
        }
        return cs
    }

    companion object Factory {
        /**
         * The given bundle, null included, becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): TeaserCarouselFragment {
            val fragment = PodcastsCarouselFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
