/*
 * Podcast detail screen built from module sections. newInstance packs the identifier, ad flag and
 * autostart flag into arguments, and readArguments reads autostart back. configureSections walks a
 * fixed module list in order, but addModuleBundle adds only the display ad and the episode short
 * list; other modules are just logged. getEpisodeList returns the playable episodes of the first
 * EpisodesOfPodcastFragment child, or an empty list when there is none.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ads.AdPlacement;
import app.player.ModuleListBuilder;
import app.ui.PlayableContentFragment;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import app.image.ListBundles;
import logging.Logger2;
import app.resources.ResourceIds;
import app.setup.AppInitializer;
import app.tracking.Screen;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class PodcastDetailFragment3 extends PlayableContentFragment
{

    private static final String TAG42 = "v0";

    /**
     * Stays false when no arguments are given; it is passed on to the episode module's bundle.
     */
    private boolean autoStart;

    public static PodcastDetailFragment3 newInstance(PlayableIdentifier playableIdentifier, boolean isAdAllowed, boolean autostart)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        bundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
        bundle.putBoolean("BUNDLE_KEY_AUTOSTART", autostart);

        PodcastDetailFragment3 fragment = new PodcastDetailFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(@Nullable Bundle arguments)
    {
        super.readArguments(arguments);

        if (arguments != null)
        {
            autoStart = arguments.getBoolean("BUNDLE_KEY_AUTOSTART", false);
        }
    }

    @Override
    protected final void configureSections(ModuleListBuilder moduleListBuilder)
    {
        final List<Module> screenModules = Arrays.asList(
                Module.AD_DISPLAY,
                Module.EPISODES_OF_PODCAST,
                Module.PODCASTS_OF_STATION,
                Module.PODCASTS_SIMILAR
        );

        // Sections are added in list order, so the ad, when present, comes before the episodes.
        for (int i = 0; i < screenModules.size(); i++)
        {
            final Module module = screenModules.get(i);
            addModuleBundle(moduleListBuilder, module);
        }
    }

    private void addModuleBundle(ModuleListBuilder moduleListBuilder, Module module)
    {
        final Bundle moduleBundle = ListBundles.screenModuleBundle(Screen.PODCAST_DETAIL, module);

        switch (module)
        {
            case AD_DISPLAY:
                // The ad is added only when billing is not connected and the playable is not a
                // podcast playlist.
                if (!AppInitializer.isBillingConnected() && playableIdentifier.getType() != PlayableType.PODCAST_PLAYLIST)
                {
                    moduleBundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_PODCAST_DETAIL.name());
                    moduleListBuilder.addDisplayAd(moduleBundle);
                }
                break;
            case EPISODES_OF_PODCAST:
                moduleBundle.putString("BUNDLE_KEY_TITLE", getString(ResourceIds.EPISODES_OF_PODCAST));
                // The episode module shows at most 20 items and uses the fixed title above instead
                // of a title from the data.
                moduleBundle.putInt("BUNDLE_KEY_LIMIT", 20);
                moduleBundle.putBoolean("BUNDLE_KEY_MODULE_USE_DATA_TITLE", false);
                moduleBundle.putBoolean("BUNDLE_KEY_AUTOSTART", autoStart);
                moduleBundle.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", super.playableIdentifier);
                moduleListBuilder.addEpisodeShortList(moduleBundle);
                break;
            // PODCASTS_OF_STATION and PODCASTS_SIMILAR reach this branch, so they are logged but
            // not added.
            default:
                Logger2.tag(TAG42).info("Unknown module type [%s]", module);
                break;
        }
    }

    public final List getEpisodeList()
    {
        final List list = getChildFragmentsOfType(EpisodesOfPodcastFragment.class);
        if (!list.isEmpty())
        {
            // Only the first matching child is asked for episodes; other matching children are
            // ignored.
            return ((EpisodesOfPodcastFragment) list.get(0)).getPlayableEpisodes();
        }
        return Collections.emptyList();
    }
}
