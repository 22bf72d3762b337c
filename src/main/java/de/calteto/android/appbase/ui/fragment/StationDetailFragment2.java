/*
 * Builds the station detail screen from an ordered list of modules. Each module is added through a
 * ModuleListBuilder with a bundle carrying the screen, module and position. The prime-only flag
 * drops the similar-stations, podcasts, below-the-fold ad and promo modules, and ad and promo
 * modules are also skipped while billing is connected. When a playable arrives, updatePlayable
 * forwards it to the podcasts module if that fragment has a view, and adds a sponsored banner
 * unless billing is connected. primeOnly takes effect only if readArguments has run before
 * configureSections.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ads.AdPlacement;
import app.image.ListBundles;
import app.player.ModuleListBuilder;
import app.resources.Plurals;
import app.resources.Strings;
import app.ui.PlayableContentFragment;

import app.setup.AppInitializer;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.models.Playable;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import app.tracking.Screen;

/**
 * Shows details about a station
 */
public class StationDetailFragment2 extends PlayableContentFragment {

    //########## M e m b e r s

    private static final String TAG = "n1";

    /**
     * False by default and when the argument is absent, so every module is listed.
     */
    private boolean primeOnly = false;

    //##################################################
    //##
    //## P u b l i c
    //##
    //##################################################

    public static StationDetailFragment2 newInstance(PlayableIdentifier playableId, boolean isAdAllowed, boolean primeOnly) {
        // These keys are the ones readArguments here and in the base class read back.
        Bundle arguments = new Bundle();
        arguments.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        arguments.putBoolean("BUNDLE_KEY_PRIME_ONLY", primeOnly);
        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableId);

        StationDetailFragment2 result = new StationDetailFragment2();
        result.setArguments(arguments);

        return result;
    }

    //##################################################
    //##
    //##   O v e r r i d e n
    //##
    //##################################################

    @Override
    protected void configureSections(ModuleListBuilder builder) {
        // Example: with primeOnly false the order is display ad, similar stations, podcasts,
        // below-the-fold ad, family stations, songs and promo at positions 0 to 6. With primeOnly
        // true it is display ad, family stations and songs at positions 0 to 2.
        List<Module> modules = new ArrayList<>();
        modules.add(Module.AD_DISPLAY);
        if (!primeOnly) {
            modules.add(Module.STATIONS_SIMILAR);
            modules.add(Module.PODCASTS_OF_STATION);
            modules.add(Module.AD_LB_BTF);
        }
        modules.add(Module.STATIONS_OF_FAMILY);
        modules.add(Module.SONGS);
        if (!primeOnly) {
            modules.add(Module.BANNER_PROMO);
        }

        // The index is passed as the position even when showModule then skips an ad for billing,
        // so later modules keep their slots.
        for (int i = 0; i < modules.size(); i++) {
            showModule(builder, modules.get(i), i);
        }
    }

    @Override
    public void updatePlayable(Playable item) {
        // The base class handles the playable first; the module updates below need a live view.
        super.updatePlayable(item);
        if (getView() == null) {
            return;
        }

        addPodcastsOfFamilies(item);

        // The sponsored banner is added only while billing is not connected.
        if (!AppInitializer.isBillingConnected()) {
            addSponsoredBanner(item);
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // A missing key reads as false.
            primeOnly = args.getBoolean("BUNDLE_KEY_PRIME_ONLY");
        }
    }

    //##################################################
    //##
    //## P r i v a t e
    //##
    //##################################################

    private void showModule(ModuleListBuilder builder, Module module, int position) {
        // The base bundle carries screen, module and position; each case adds its own keys.
        Bundle args = ListBundles.screenModulePositionBundle(Screen.STATION_DETAIL, module, position);
        switch (module) {

            case AD_DISPLAY:
                // Both display ads target the station's media identifier and differ only in their
                // placement tag.
                if (!AppInitializer.isBillingConnected()) {
                    args.putParcelable("BUNDLE_KEY_TARGETING_IDENTIFIER", MediaIdentifier.fromPlayable(playableIdentifier));
                    args.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_STATION_DETAIL.name());
                    builder.addDisplayAd(args);
                }
                break;
            case STATIONS_SIMILAR:
                args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                args.putInt("BUNDLE_KEY_LIMIT", getIntegerResource(Plurals.shortListLimit));
                args.putString("BUNDLE_KEY_TITLE", getString(Strings.similarStationsTitle));
                builder.addSimilarStations(args);
                break;

            case PODCASTS_OF_STATION:
                args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                builder.addModuleFragment(args);
                break;

            case AD_LB_BTF:
                if (!AppInitializer.isBillingConnected()) {
                    args.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_STATION_DETAIL_BTF.name());
                    args.putParcelable("BUNDLE_KEY_TARGETING_IDENTIFIER", MediaIdentifier.fromPlayable(playableIdentifier));
                    builder.addDisplayAd(args);
                }
                break;

            case STATIONS_OF_FAMILY:
                args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                args.putString("BUNDLE_KEY_TITLE", getString(Strings.stationFamilyTitle));
                args.putInt("BUNDLE_KEY_LIMIT", getIntegerResource(Plurals.shortListLimit));
                builder.addStationFamilyShortList(args);
                break;

            case SONGS:
                args.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                args.putInt("BUNDLE_KEY_SONG_LIMIT", getIntegerResource(Plurals.songLimit));
                args.putString("BUNDLE_KEY_TITLE", getString(Strings.songsTitle));
                builder.addSongShortList(args);
                break;

            case BANNER_PROMO:
                if (!AppInitializer.isBillingConnected()) {
                    // The promo location is stored as an ordinal of a different AdPlacement type.
                    args.putInt("BUNDLE_KEY_PROMO_LOCATION", app.ads2.AdPlacement.DETAIL_STATION.ordinal());
                    builder.addPromoBanner(args);
                }
                break;

            default:
                // Not possible
                break;
        }
    }

    private void addPodcastsOfFamilies(Playable item) {

        Logger2.tag(TAG).debug("addPodcastsOfFamilies called with: playable = [%s]", item);

        // The module key from this bundle is used as the child fragment tag to find the podcasts
        // module.
        Bundle moduleArgs = ListBundles.screenModuleBundle(Screen.STATION_DETAIL, Module.PODCASTS_OF_STATION);

        String key = moduleArgs.getString("BUNDLE_KEY_MODULE_KEY");
        Fragment fragment = getChildFragmentManager().findFragmentByTag(key);

        // Skipped when that module was never added, for example when primeOnly is set, or has no
        // view yet.
        if (fragment != null && fragment.getView() != null) {
            // The fragment found under that tag is cast to PodcastsOfStationContainerFragment.
            PodcastsOfStationContainerFragment container = ((PodcastsOfStationContainerFragment) fragment);
            container.loadPodcasts(item);
        }
    }

    private void addSponsoredBanner(Playable item) {
        Bundle bundleSponsored = ListBundles.screenModuleBundle(Screen.STATION_DETAIL, Module.BANNER_SPONSORED);
        bundleSponsored.putString("BUNDLE_KEY_AD_TAG", AdPlacement.SPONSORED_DETAIL_STATION.name());
        // The sponsored module carries the playable's ad parameters, a fixed position of 1 and the
        // impressed flag set.
        bundleSponsored.putString("BUNDLE_KEY_TARGETING_PARAMS", item.getAdParams());
        bundleSponsored.putInt("BUNDLE_KEY_MODULE_POSITION", 1);
        bundleSponsored.putBoolean("BUNDLE_KEY_AD_IMPRESSED", true);

        // A fresh builder adds only this module and attaches it.
        createModuleListBuilder().addSponsoredModule(bundleSponsored).attachModules();
    }
}
