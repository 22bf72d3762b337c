/*
 * Fills the body of an episode detail screen. configureSections builds a module list with an
 * optional display ad and a parent-podcast card whose view is inflated only when the module
 * factory runs; bindPodcast later fills that card and the expandable episode text. The card
 * binding exists only after the factory has run, so bindPodcast and the bind helpers need that
 * order. Favorite button callbacks go to the FavoriteableListener methods, which store the
 * favorite state through the injected PlayableViewModel and show feedback, while favoriteChanged
 * stops bindPodcast from rebinding the card after a toggle.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import app.base.ComponentInterface
import app.ids.IdParser
import app.image.GlideUtils
import app.image.ListBundles
import app.image.NavBundles
import app.listeners.FavoriteButtonListener
import app.listeners.FavoriteableListener
import app.player.ModuleListBuilder
import app.resources.Colors
import app.resources.Strings
import app.setup.AppInitializer
import app.tracking.Screen
import app.ui.util.FeatureSnackbars
import app.viewmodel.PlayableViewModel
import ads.AdPlacement
import de.calteto.android.appbase.ui.views.ToggleAnimationView
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.MediaType
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Episode
import de.calteto.android.domain.models.Favoriteable
import de.calteto.android.domain.models.Playable
import ui.binding.FavoriteItemBinding
import timber.log.Timber

class EpisodeDetailBodyFragment : ExpandableItemFragment(), FavoriteableListener {

    /**
     * Injected by injectComponent; as a lateinit property it throws if read before injection.
     */
    lateinit var mPlayableViewModel: PlayableViewModel

    private var binding: FavoriteItemBinding? = null
    /**
     * Comes from the arguments that newInstance writes; addAdTargeting asserts it is non-null, so
     * the ad module needs that argument.
     */
    private var episodeId: String? = null
    /**
     * Set by a toggle and cleared by onFavoriteableShare and onDestroyView. While it is true,
     * bindPodcast leaves the card's text, icon and button unchanged.
     */
    private var favoriteChanged = false

    private fun requireBinding(): FavoriteItemBinding {
        return binding!!
    }

    /**
     * Builds the ad module arguments from the episode id and the placement name. configureSections
     * adds this module only while billing is not connected.
     */
    private fun addAdTargeting(builder: ModuleListBuilder) {
        val args = ListBundles.screenModuleBundle(Screen.EPISODE_DETAIL, Module.AD_DISPLAY)
        args.putParcelable("BUNDLE_KEY_TARGETING_IDENTIFIER", MediaIdentifier(
                episodeId!!, MediaType.EPISODE
        ))
        args.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_EPISODE_DETAIL.name)
        builder.addDisplayAd(args)
    }

    private fun addPodcastCard(builder: ModuleListBuilder) {
        // The factory assigns binding as a side effect, so the card views exist only after the
        // builder has invoked it.
        builder.addViewModule(Module.EPISODE_PARENT_PODCAST, 3) {
            binding = FavoriteItemBinding.inflate(LayoutInflater.from(requireContext()))
            val root = requireBinding().root
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), Colors.CARD_BACKGROUND))
            root
        }
    }

    private fun bindFavoriteButton(b: Playable) {
        // The button's state comes from the playable's current favorite flag, and the playable id
        // is stored as its tag.
        requireBinding().favoriteButton.setSelected(b.isFavorite, false, true)
        requireBinding().favoriteButton.tag = b.id
        // Every callback forwards the same playable b to the matching listener method of this
        // fragment.
        requireBinding().favoriteButton.setInteractionListener(object : FavoriteButtonListener {
            override fun onFavoriteToggled(button: ToggleAnimationView, isFavorite: Boolean) {
                onFavoriteableToggled(b, isFavorite)
            }

            override fun onFavoriteRemoved() {
                onFavoriteableRemoved(b)
            }

            override fun onAddFavoriteClick() {
                onFavoriteableAdded(b)
            }

            override fun onRemoveFavoriteClick() {
                onFavoriteableShare(b)
            }
        })
    }

    /**
     * A blank encoded category string hides the subtitle instead of leaving text from an earlier
     * bind on screen.
     */
    private fun bindPodcastInfo(b: Playable) {
        requireBinding().durationText.text = b.title
        val encodedCategories = IdParser.encode(b.categories)
        if (encodedCategories.isBlank()) {
            requireBinding().subtitleText.visibility = View.GONE
        } else {
            requireBinding().subtitleText.text = encodedCategories
            requireBinding().subtitleText.visibility = View.VISIBLE
        }
    }

    private fun updateFavorite(favorite: Boolean, favoriteable: Favoriteable) {
        // The subscription state is passed through unchanged; only the favorite value comes from
        // the caller. The result decides which feedback the snackbar shows.
        val result = mPlayableViewModel.setFavoriteValue(favoriteable.identifier, favorite, favoriteable.isSubscribed, Screen.EPISODE_DETAIL)
        FeatureSnackbars.showFavoriteFeedback(result, favoriteable, childFragmentManager, requireContentView(), navigationListener)
    }

    /**
     * The expandable text is updated only when an episode is given. The click listener is replaced
     * on each call, so it always navigates to the latest podcast.
     */
    fun bindPodcast(podcast: Playable, episode: Episode?) {
        if (episode != null) {
            updateExpandableView(PlayableType.PODCAST, episode.title, episode.description, podcast.homepageUrl)
        }
        requireBinding().root.setOnClickListener { view ->
            Timber.tag("EpisodeDetailBodyFragment").d("onClick navigating to [%s]", podcast)
            Navigation.findNavController(view!!).navigate(Strings.ACTION_PODCAST_DETAIL,
                    NavBundles.playableBundle(podcast.identifier, false, true, false, false),
                    NavBundles.getPrimaryNavOptions())
        }

        // We don't have to go through all this often
        if (!favoriteChanged) {
            bindPodcastInfo(podcast)
            GlideUtils.loadString(requireContext(), podcast.iconUrl, requireBinding().imageView)
            bindFavoriteButton(podcast)
        }
    }

    /**
     * The ad module is added before the podcast card, and only when billing is not connected.
     */
    override fun configureSections(builder: ModuleListBuilder) {
        if (!AppInitializer.isBillingConnected()) {
            addAdTargeting(builder)
        }
        addPodcastCard(builder)
    }

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    /**
     * Only raises the flag; the stored value changes through onFavoriteableAdded and
     * onFavoriteableRemoved.
     */
    override fun onFavoriteableToggled(favoriteable: Favoriteable, isFavorite: Boolean) {
        favoriteChanged = true
    }

    override fun onFavoriteableRemoved(favoriteable: Favoriteable) {
        updateFavorite(false, favoriteable)
    }

    override fun onFavoriteableAdded(favoriteable: Favoriteable) {
        updateFavorite(true, favoriteable)
    }

    override fun onFavoriteableShare(favoriteable: Favoriteable) {
        favoriteChanged = false
    }

    /**
     * Clearing the flag lets the next view bind the card in full again.
     */
    override fun onDestroyView() {
        favoriteChanged = false
        super.onDestroyView()
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        // Uses the same key that newInstance writes.
        episodeId = bundle?.getString("BUNDLE_KEY_PODCAST_EPISODE_ID")
    }

    companion object {
        fun newInstance(episodeId: String): EpisodeDetailBodyFragment {
            val args = Bundle()
            args.putString("BUNDLE_KEY_PODCAST_EPISODE_ID", episodeId)
            val fragment = EpisodeDetailBodyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
