/*
 * Shows one carousel module for each stored user interest tag whose playable type matches the type
 * passed in the arguments. onStart reads the interests from navigator; if none are stored yet, it
 * registers a preference listener that waits for KEY_USER_INTERESTS, removes itself and then
 * builds the modules. handleUserInterests only adds modules while hasChildViews() returns false.
 * readArguments must run before onStart, because addModules reads the lateinit playableType.
 */
package de.calteto.android.appbase.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import app.base.ComponentInterface
import app.data.HighlightRepository
import de.calteto.android.domain.consts.DisplayType
import de.calteto.android.domain.consts.PlayableType
import de.calteto.android.domain.models.Tag
import javax.inject.Inject
import logging.Logger2 as Logger
import app.ui.ModuleListenerFragment

class InterestsContainerFragment : ModuleListenerFragment() {

    @Inject
    lateinit var highlightProvider: HighlightRepository

    /**
     * Defaults to STATION when the argument is missing.
     */
    private lateinit var highlightType: HighlightRepository.HighlightTarget

    private lateinit var playableType: PlayableType

    private var interestsListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun injectComponent(component: ComponentInterface) {
        component.inject(this)
    }

    private fun addModules(tags: Set<Tag>) {
        Logger.LOGGER.debug("addModules called with %s", tags)
        // An empty set returns before a builder exists, so attachModules is not called.
        if (tags.isEmpty()) {
            return
        }
        val builder = createModuleListBuilder()
        val iterator = tags.iterator()
        while (iterator.hasNext()) {
            val tag = iterator.next()

            // filter according to the container type
            if (tag.type.playableType != playableType) continue

            val moduleArgs = createModuleArguments(tag)
            builder.addPlayableByTags(moduleArgs)
        }
        builder.attachModules()
    }

    private fun createModuleArguments(tag: Tag): Bundle {
        // Each tag gets its own module key, e.g. a tag with systemName jazz gets selection_jazz.
        val key = "selection_" + tag.systemName
        val bundle = Bundle()
        // The display type travels as an enum ordinal, so the reader has to map it back with the
        // same enum order.
        bundle.putInt("BUNDLE_KEY_DISPLAY_TYPE", DisplayType.CAROUSEL.ordinal)
        bundle.putBoolean("BUNDLE_KEY_MODULE", true)
        bundle.putString("BUNDLE_KEY_MODULE_KEY", key)
        bundle.putParcelable("BUNDLE_KEY_TAG", tag)
        return bundle
    }

    private fun handleUserInterests(tags: Set<Tag>) {
        // show the selections when received
        if (tags.isNotEmpty() && !hasChildViews()) {
            addModules(tags)
        }
    }

    override fun onStart() {
        super.onStart()
        val interests = navigator.userInterests
        if (interests.isEmpty()) {
            val listener = object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
                    if (key == "KEY_USER_INTERESTS") {
                        // remove listener
                        navigator.removeListener(this)
                        // The interests are read again after the change; if they are still empty,
                        // handleUserInterests adds nothing and the listener is already gone.
                        handleUserInterests(navigator.userInterests)
                    }
                }
            }
            navigator.addListener(listener)
            interestsListener = listener
        } else {
            // interests were stored before
            handleUserInterests(interests)
        }
    }

    override fun onStop() {
        // Removes the listener only if it never fired; the field is not reset, so a later onStart
        // with empty interests overwrites it.
        interestsListener?.let {
            navigator.removeListener(it)
        }
        super.onStop()
    }

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)
        args?.let {
            // valueOf throws IllegalArgumentException for a name matching no HighlightTarget.
            highlightType = HighlightRepository.HighlightTarget.valueOf(
                it.getString("BUNDLE_KEY_HIGHLIGHT_NAME", HighlightRepository.HighlightTarget.STATION.name)!!
            )
            // The !! throws if the argument is missing or PlayableType.of returns null for it.
            playableType = PlayableType.of(it.getString("BUNDLE_KEY_PLAYABLE_TYPE"))!!
        }
    }

    companion object Factory {

        fun newInstance(bundle: Bundle): ModuleListenerFragment {
            val containerFragment = InterestsContainerFragment()
            containerFragment.arguments = bundle
            return containerFragment
        }
    }
}
