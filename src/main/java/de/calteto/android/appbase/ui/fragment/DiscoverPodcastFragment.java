/*
 * Builds the podcast discover screen from a list of modules. On view creation it either re-applies
 * a cached ModuleList or observes the discover-podcast screen state. From that observation it
 * keeps only the first non-null state and hands its modules to setModules. addModule turns each
 * Module into a bundle keyed by screen, module and position, adds per-module keys, and calls the
 * matching ModuleListBuilder method. Some modules are skipped: local-station podcasts in the
 * podcast app, and both ad modules while billing is connected.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import ads.AdPlacement;
import app.base.ComponentInterface;
import app.image.ListBundles;
import app.player.ModuleListBuilder;
import resources.R;
import app.setup.AppInitializer;
import app.ui.ModulesFragment;
import app.util.AppInfo;
import app.viewmodel.PlayableViewModel;

import screenstate.ModuleList;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.TagType;

import javax.inject.Inject;

import logging.Logger2;

import app.tracking.Screen;

/**
 * Implementation using {@link ModulesFragment} for podcasts discover.
 */
public final class DiscoverPodcastFragment extends ModulesFragment
{
    /**
     * Tag for every Logger2 call in this class.
     */
    public static final String TAG = "x0";

    /**
     * Package-private so DiscoverPodcastFragmentInjector.injectViewModel, in the same package, can
     * assign it directly.
     */
    @Inject
    PlayableViewModel viewModel;

    /**
     * First applied screen state. It is held on the fragment rather than the view, so it outlives
     * view destruction and lets onViewCreated re-apply the modules without observing again; null
     * until the first accepted emission.
     */
    private ModuleList screenState;

    //----------------------------------------------------------
    // region private helpers

    private void onScreenStateChanged(ModuleList screenState) {
        // Logs every emission, even those ignored next. A state is applied only when it is
        // non-null, none is cached yet and the view exists. The observers are then removed from
        // the view lifecycle owner, so later emissions cannot rebuild the modules.
        Logger2.tag(TAG).debug("observe getDiscoverPodcastsScreenState -> [%s]", screenState);

        // only the first screen state is applied
        if (screenState != null && this.screenState == null && getView() != null) {
            // remove observer
            screenStateViewModel.getDiscoverPodcastScreenState().removeObservers(getViewLifecycleOwner());

            // update field
            this.screenState = screenState;

            // set modules
            setModules(screenState.getModules());
        }
    }
    // endregion

    //----------------------------------------------------------
    // region factory method

    @NonNull
    public static DiscoverPodcastFragment newInstance(@NonNull String appName) {
        // The app name goes into the arguments bundle rather than a field, so it is still there
        // when the system recreates the fragment from its arguments.
        DiscoverPodcastFragment fragment = new DiscoverPodcastFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_APP_NAME", appName);
        fragment.setArguments(args);
        return fragment;
    }
    // endregion

    //----------------------------------------------------------
    // region lifecycle methods

    @Override
    protected void injectComponent(@NonNull ComponentInterface componentInterface) {
        // Uses the component's inject2 entry point for this fragment type.
        componentInterface.inject2(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Base view setup runs first, before any modules are applied.
        super.onViewCreated(view, savedInstanceState);

        // A cached state means this is a recreated view of the same fragment instance, so the
        // modules are set directly with no new subscription.
        if (screenState != null) {
            setModules(screenState.getModules());
        } else {
            // The method reference routes each emission through onScreenStateChanged's filter; the
            // observer is bound to the view lifecycle owner, not the fragment.
            final Observer<ModuleList> screenStateObserver = this::onScreenStateChanged;

            // observe ViewModel data
            screenStateViewModel.getDiscoverPodcastScreenState().observe(getViewLifecycleOwner(), screenStateObserver);
        }
    }
    // endregion

    //----------------------------------------------------------
    // region subclass stubs

    @Override
    protected void addModule(ModuleListBuilder adapter, Module module, int screenPosition) {
        Logger2.tag(TAG).verbose("addModuleByType module [%s]", module.name());

        // create bundle for module specifics
        final Screen screen = Screen.PODCAST_DISCOVER;
        // Common bundle for every module; each case below adds only the keys its list needs.
        final Bundle bundle = ListBundles.screenModulePositionBundle(screen, module, screenPosition);

        // The switch has no default, so any Module constant not listed here adds nothing to the
        // adapter.
        switch (module) {
            case TEASER_CAROUSEL_PODCASTS:
                // Teaser carousel on this screen is built with its call-to-action flag off.
                bundle.putBoolean("BUNDLE_KEY_SHOW_CTA", false);
                adapter.addTeaserCarouselList(bundle);
                break;
            case PODCASTS_SELECTION_ONBOARDING:
                // The playable type is stored as the enum name string, so the reader must convert
                // it back with valueOf on the same enum.
                bundle.putString("BUNDLE_KEY_PLAYABLE_TYPE", PlayableType.PODCAST.name());
                adapter.addMultiListContainer(bundle);
                break;
            case PODCAST_RECOMMENDATIONS:
                // Module and screen are stored as ordinals, so reordering either enum's constants
                // changes what the receiving list decodes.
                bundle.putInt("BUNDLE_KEY_MODULE", Module.PODCAST_RECOMMENDATIONS.ordinal());
                bundle.putInt("BUNDLE_KEY_SCREEN", screen.ordinal());
                adapter.addSearchPlayableList(bundle);
                break;
            case PODCASTS_TOP:
                // Item count comes from an integer resource; the title string is formatted with
                // the number 100 and the app name as its arguments.
                ListBundles.listBundle(bundle, StaticPodcastListSystemName.PODCASTS_TOP,
                                       getIntegerResource(R.integer.top_list_item_count),
                                       getString(R.string.top_podcasts_title, 100, getAppName()));
                adapter.addPodcastDefaultShortList(bundle);
                break;
            case TAGS_PODCAST_LANGUAGES:
                // Language tag list, with its length taken from an integer resource.
                ListBundles.tagBundle(bundle, TagType.PODCAST_LANGUAGE,
                                      getIntegerResource(R.integer.podcast_language_count));
                adapter.addTagShortList(bundle);
                break;
            case PODCASTS_TRENDING:
                // Trending podcasts use the carousel display type and the shared carousel item
                // count.
                ListBundles.listBundleWithDisplayType(bundle, StaticPodcastListSystemName.TRENDING_PODCASTS,
                                                      getIntegerResource(R.integer.carousel_item_count),
                                                      getString(R.string.trending_podcasts_title),
                                                      DisplayType.CAROUSEL);
                adapter.addPodcastDefaultShortList(bundle);
                break;
            case TAGS_PODCAST_CATEGORIES:
                ListBundles.tagBundle(bundle, TagType.PODCAST_CATEGORY,
                                      getIntegerResource(R.integer.podcast_category_count));
                adapter.addTagShortList(bundle);
                break;
            case PODCASTS_OF_LOCAL_STATIONS:
                // In the podcast app this case adds nothing and falls through to break.
                if (!AppInfo.isPodcastApp()) {
                    ListBundles
                            .listBundleWithDisplayType(bundle, StaticPodcastListSystemName.PODCASTS_OF_LOCAL_STATIONS,
                                                       getIntegerResource(R.integer.carousel_item_count),
                                                       getString(R.string.local_station_podcasts_title),
                                                       DisplayType.CAROUSEL);
                    adapter.addPodcastLocalStations(bundle);
                }
                break;
            case BANNER_SPONSORED:
                // Sponsored banner is added only while billing is not connected; its placement is
                // passed as the enum name.
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.SPONSORED_DISCOVER_PODCAST.name());
                    adapter.addSponsoredModule(bundle);
                }
                break;
            case AD_DISPLAY:
                // Display ad follows the same billing rule as the sponsored banner, with its own
                // placement name.
                if (!AppInitializer.isBillingConnected()) {
                    bundle.putString("BUNDLE_KEY_AD_TAG", AdPlacement.DISPLAY_DISCOVER_PODCAST.name());
                    adapter.addDisplayAd(bundle);
                }
                break;
        }
    }

    @Override
    protected int getModuleCount() {
        // Fixed count: 1 when AppInfo.isPodcastApp() is true, otherwise 3; it does not depend on
        // the screen state's modules.
        return AppInfo.isPodcastApp() ? 1 : 3;
    }

    @NonNull
    @Override
    public Screen getListType() {
        // Same Screen value used for the module bundles in addModule.
        return Screen.PODCAST_DISCOVER;
    }
    // endregion
}
