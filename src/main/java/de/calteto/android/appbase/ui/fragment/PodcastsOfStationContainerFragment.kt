/*
 * Loads one podcasts-of-families module for a station when loadPodcasts is called with its
 * Playable. The module bundle is keyed by the playable id for the station detail screen, carries
 * the limit, title, identifier and family names, and is added to a fresh module list builder that
 * is then attached. A playable without families produces nothing.
 */
package de.calteto.android.appbase.ui.fragment

import android.os.Bundle
import de.calteto.android.data.screen.Module
import de.calteto.android.domain.models.Playable
import app.image.ListBundles
import logging.Logger2 as Logger
import resources.Integers
import resources.Strings
import app.tracking.Screen
import app.ui.BaseModuleFragment
import app.ui.ModuleListenerFragment

/**
 * Displays the container with modules for all podcasts of
 * a given broadcaster. The broadcaster is identified by
 * the family name provided by the [Playable.families]
 * field.
 */
class PodcastsOfStationContainerFragment : ModuleListenerFragment() {

    fun loadPodcasts(playable: Playable) {
        Logger.LOGGER.tag("PodcastsOfStationContainerFragment").info("loadData called with: playable = %s", playable)
        val familyTags = playable.families
        // invalid arguments, cannot locate any podcasts
        if (familyTags.isNullOrEmpty()) {
            return
        }
        val builder = createModuleListBuilder()
        val key = playable.id
        val moduleType = Module.PODCASTS_OF_STATION
        val args = ListBundles.screenModuleKeyBundle(Screen.STATION_DETAIL, moduleType, key).apply {
            // The limit comes from the same integer resource the favorites container uses.
            putInt("BUNDLE_KEY_LIMIT", getIntegerResource(Integers.podcastModuleLimit))
            putString("BUNDLE_KEY_TITLE", getString(Strings.podcastsOfStationTitle))
            putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playable.identifier)
            // The !! cannot fail here, since null or empty families already returned above.
            putStringArray("BUNDLE_KEY_PLAYABLE_FAMILIES", playable.families!!.toTypedArray())
        }
        builder.addPodcastsOfFamilies(args)
        builder.attachModules()
    }

    companion object Factory {

        fun newInstance(args: Bundle): BaseModuleFragment {
            val containerFragment = PodcastsOfStationContainerFragment()
            containerFragment.arguments = args
            return containerFragment
        }
    }
}
