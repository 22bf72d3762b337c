/*
 * Assembles a screen from modules and keeps it in step with a new module list. Each add call
 * records the module's key in moduleKeys and creates the module only when nothing with that key is
 * present yet. Fragment modules are queued in one lazily begun FragmentTransaction, with the key
 * as their tag; view modules are tagged with Ids.moduleTag and held in pendingViews. attachModules
 * ends the pass: it can drop modules whose keys were not recorded, then adds the queued views and
 * commits. Set the listeners before the add calls, because they are handed over only when a
 * fragment is created.
 */
package app.player;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.image.ViewUtils;
import app.listeners.ItemClickListener;
import app.listeners.StateListener;
import app.resources.Dimens;
import app.resources.Ids;
import app.teaser.AdFreeStationsFragment;
import app.teaser.PodcastsCarouselFragment;
import app.ui.BaseModuleFragment;
import app.ui.SearchQueryListener;
import app.ui.SearchResultsReceiver;
import app.ui.ads.PromoModuleFragment;
import app.view.state.LoadingView;
import app.view.state.ResultView;


import de.calteto.android.appbase.ui.fragment.HighlightListFragment;
import de.calteto.android.appbase.ui.fragment.RecommendationsContainerFragment;
import de.calteto.android.appbase.ui.fragment.InterestsContainerFragment;
import de.calteto.android.appbase.ui.fragment.PodcastFavoritesFragment;
import de.calteto.android.appbase.ui.fragment.PodcastsOfFavoritesContainerFragment;
import de.calteto.android.appbase.ui.fragment.PodcastsOfStationContainerFragment;
import de.calteto.android.appbase.ui.fragment.SponsoredModuleFragment;
import de.calteto.android.appbase.ui.fragment.FavoriteStationsFragment;
import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.SearchType;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;



import search.ui.SearchTermsFragment;

import tags.PlayableByTagsShortListFragment;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

/**
 * The builder holds one transaction for its whole life, so use one builder per pass. A second
 * attachModules would commit the same FragmentTransaction again, and FragmentTransaction rejects a
 * second commit.
 */
public final class ModuleListBuilder {
    /**
     * Null when the builder only handles fragment modules. View modules, disjoint removal and
     * attaching queued views all reach it through requireContainer.
     */
    private final ViewGroup container;
    /**
     * Zero means there is no container ID, and requireContainerId then rejects every fragment
     * module.
     */
    private final int containerId;
    /**
     * Nullable. Every fragment lookup and the lazy transaction need it, and therefore
     * attachModules always needs it.
     */
    private final FragmentManager fragmentManager;
    /**
     * Lazy list of views that addViewModule has made but not yet put in the container.
     * attachModules appends them in insertion order.
     */
    private final Lazy pendingViews;
    /**
     * Lazy FragmentTransaction, begun on first use. Every fragment add and removal of this pass is
     * queued in it, and they all apply together at commitNow.
     */
    private final Lazy transaction;
    /**
     * False until enableDisjointRemoval is called; only attachModules reads it.
     */
    private boolean disjointRemovalEnabled;
    /**
     * Keys of every module named in this pass, whether it already existed or is new. Because it is
     * a List, a repeated key simply appears twice. Disjoint removal keeps exactly the modules
     * whose tag is in this list.
     */
    private final List moduleKeys;
    /**
     * The three listeners stay null until their setters run. attachModule passes them on as they
     * are, null included, when it wires up a new fragment.
     */
    private SearchQueryListener interactionListener;
    private StateListener fragmentListener;
    private ItemClickListener adListener;

    public ModuleListBuilder(ViewGroup viewGroup, int resourceId,
                             FragmentManager fragmentManager) {
        container = viewGroup;
        containerId = resourceId;
        this.fragmentManager = fragmentManager;
        pendingViews = kotlin.LazyKt.lazy(ArrayListProvider.instance);
        // The transaction is begun on first access only. If the builder has no manager,
        // fragmentManagerOf throws IllegalArgumentException at that point.
        transaction = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final java.lang.Object invoke() {
                FragmentManager manager;
                manager = fragmentManagerOf(ModuleListBuilder.this);
                FragmentTransaction transaction = manager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
                return transaction;
            }
        });
        moduleKeys = new ArrayList();
    }

    /**
     * Wires listeners according to the interfaces the fragment implements. Each check stands
     * alone, so a fragment that is both a LoadingView and a ResultView gets both listeners. The
     * listener fields are read now, so setting a listener after this call does not reach this
     * fragment.
     */
    private final void attachModule(BaseModuleFragment module, String moduleKey) {
        if (module instanceof LoadingView loadingView) {
            loadingView.render(adListener);
        }
        if (module instanceof ResultView resultView) {
            resultView.showResult(fragmentListener);
        }
        if (module instanceof SearchResultsReceiver searchResultsReceiver) {
            searchResultsReceiver.setSearchListener(interactionListener);
        }

        // The key becomes the fragment tag, which findFragment, removeDisjointModules and
        // removeAdModules match on later. The add is only queued; the fragment appears when
        // attachModules commits.
        transaction().add(requireContainerId(), module, moduleKey);
    }

    private final int requireContainerId() {
        if (!(containerId != 0)) {
            throw new IllegalArgumentException("This builder was made without a resource ID, it can't handle fragment modules".toString());
        }
        return containerId;
    }

    private final ViewGroup requireContainer() {
        if (!(container != null)) {
            throw new IllegalArgumentException("This builder was made without a ViewGroup, it can't handle simple modules".toString());
        }
        return container;
    }

    private final FragmentTransaction transaction() {
        return (FragmentTransaction) transaction.getValue();
    }

    private final FragmentManager requireFragmentManager() {
        if (!(fragmentManager != null)) {
            throw new IllegalArgumentException("This builder was made without a manager, it can't handle fragment modules".toString());
        }
        return fragmentManager;
    }

    /**
     * Sees only fragments already in the manager, not those still queued in the pending
     * transaction. So adding the same key twice in one pass creates two fragments.
     */
    private final Fragment findFragment(String moduleKey) {
        return requireFragmentManager().findFragmentByTag(moduleKey);
    }

    /**
     * Scans the container children in order, comparing each child's Ids.moduleTag tag with equals,
     * and returns null when no child carries the key. Queued views are not children yet, so they
     * are not found.
     */
    private final View findViewByKey(String moduleKey) {
        int childCount = requireContainer().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = requireContainer().getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            if (Intrinsics.areEqual(child.getTag(Ids.moduleTag), moduleKey)) {
                return child;
            }
        }
        return null;
    }

    private final List pendingViews() {
        return (List) pendingViews.getValue();
    }

    /**
     * Reads the key from BUNDLE_KEY_MODULE_KEY, the same entry that addFromCreator reads.
     */
    private final boolean isModuleMissing(Bundle moduleBundle) {
        return isFragmentMissing(moduleBundle.getString("BUNDLE_KEY_MODULE_KEY"));
    }

    private final boolean isFragmentMissing(String moduleKey) {
        return findFragment(moduleKey) == null;
    }

    // Drops fragments and views whose keys were not registered in this build
    private final void removeDisjointModules() {
        Timber.tag("ModuleListBuilder").v("Checking for disjoint: %s", moduleKeys);
        // Works on the manager's current fragments. Removals are only queued here and take effect
        // at commitNow in attachModules.
        List<Fragment> fragments = requireFragmentManager().getFragments();
        for (Fragment module : fragments) {
            // A fragment whose tag is absent from moduleKeys is removed. Example: with keys [a, b]
            // and fragments tagged a and c, only c is queued for removal.
            if (!CollectionsKt.contains(moduleKeys, module.getTag())) {
                Timber.tag("ModuleListBuilder").i("Removing disjoint module %s", module.getTag());
                transaction().remove(module);
            }
        }
        // Unlike fragments, views leave the container at once through the iterator's remove. This
        // runs before attachModules adds the queued views, so only children that existed before
        // the pass are checked.
        Iterator childIterator = ViewGroupKt.iterator(requireContainer());
        while (childIterator.hasNext()) {
            View child = (View) childIterator.next();
            Object tag = child.getTag(Ids.moduleTag);
            if (!CollectionsKt.contains(moduleKeys, tag)) {
                Timber.tag("ModuleListBuilder").i("Removing disjoint module %s", tag);
                childIterator.remove();
            }
        }
    }

    private final boolean isViewAbsent(String moduleKey) {
        return findViewByKey(moduleKey) == null;
    }

    /**
     * Static, so the lazy transaction initialiser reaches the manager through the same null check
     * as requireFragmentManager.
     */
    public static final FragmentManager fragmentManagerOf(ModuleListBuilder moduleListBuilder) {
        return moduleListBuilder.requireFragmentManager();
    }

    /**
     * Registers the key before checking, so an existing view survives disjoint removal. The
     * creator runs only when no child has the key, and its result must be a View. The new view is
     * queued, not added, and index goes to ViewUtils.setBottomMarginAndOrder. The view reaches the
     * container only in attachModules.
     */
    public final void addViewModule(Module module, int index, Function0 creator) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(creator, "creator");

        String moduleKey = module.getIdentifier();
        moduleKeys.add(moduleKey);

        if (isViewAbsent(moduleKey)) {
            View view = (View) creator.invoke();
            view.setTag(Ids.moduleTag, moduleKey);
            ViewUtils.setBottomMarginAndOrder(view, Dimens.moduleMargin, index);
            pendingViews().add(view);
        }
    }

    /**
     * This and the other add methods that return this pass a creator to addFromCreator, so calls
     * can be chained.
     */
    public final ModuleListBuilder addSongShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(SongShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addSponsoredModule(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new SponsoredModuleFactory(SponsoredModuleFragment.Companion), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addStationDefaultShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(StationDefaultShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addStationFamilyShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(StationFamilyShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final void addSearchModule(Bundle moduleBundle, SearchTermsFragment.SearchTermsType type, List terms) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");
        Intrinsics.checkNotNullParameter(type, "type");

        // The creator ignores the bundle it receives and builds the fragment from type and terms.
        // The bundle still supplies the key and decides whether the creator runs at all.
        addFromCreator(new Function1() {
            @Override
            public final java.lang.Object invoke(java.lang.Object moduleBundle) {
                Intrinsics.checkNotNullParameter(moduleBundle, "it");
                SearchTermsFragment newInstance = SearchTermsFragment.createWithTerms(type, terms);
                Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                return newInstance;
            }
        }, moduleBundle);
    }

    public final ModuleListBuilder addTagShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(TagShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    /**
     * Call this last, once per builder. Removal comes first, so it checks only modules that were
     * present before this pass. Queued views are then appended in order, and commitNow applies
     * every queued fragment add and removal before returning. A manager is always required,
     * because the transaction is begun here if no earlier call began it.
     */
    public final void attachModules() {
        if (disjointRemovalEnabled) {
            removeDisjointModules();
        }

        Iterator view = pendingViews().iterator();
        while (view.hasNext()) {
            requireContainer().addView((View) view.next());
        }

        transaction().commitNow();
    }

    // Removes every fragment whose tag matches one of the ad identifiers
    public final ModuleListBuilder removeAdModules() {
        Set adIdentifiers = Module.Companion.getAdIdentifiers();

        // Only fragments are checked; view modules are left alone, and moduleKeys is not
        // consulted.
        List<Fragment> fragments = requireFragmentManager().getFragments();
        for (Fragment module : fragments) {
            Iterator iterator = ((Iterable)adIdentifiers).iterator();
            boolean isAdModule = false;
            while (iterator.hasNext()) {
                Object adIdentifier = iterator.next();
                String tag = module.getTag();
                // The match is a case-sensitive prefix match: an identifier X matches tags X and
                // X-2 but not x. A fragment without a tag never matches, and the loop stops at the
                // first hit.
                if (tag != null && kotlin.text.StringsKt.startsWith(tag, (String) adIdentifier, false)) {
                    isAdModule = true;
                    break;
                }
            }
            if (isAdModule) {
                // Only queued; the removal takes effect when attachModules commits.
                transaction().remove(module);
            }
        }
        return this;
    }

    /**
     * Has an effect only if it is called before attachModules.
     */
    public final ModuleListBuilder enableDisjointRemoval() {
        disjointRemovalEnabled = true;
        return this;
    }

    /**
     * This setter and the two below must run before the add calls; only fragments created
     * afterwards receive the listener.
     */
    public final ModuleListBuilder setInteractionListener(SearchQueryListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        interactionListener = listener;
        return this;
    }

    public final ModuleListBuilder setFragmentListener(StateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        fragmentListener = listener;
        return this;
    }

    public final ModuleListBuilder setAdListener(ItemClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        adListener = listener;
        return this;
    }

    public final ModuleListBuilder addActionModule(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(ActionModuleFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addTeaserCarousel(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new TeaserCarouselFactory(AdFreeStationsFragment.Factory), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addDisplayAd(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(DisplayAdFactory.INSTANCE, moduleBundle);
        return this;
    }

    /**
     * Shared path for every fragment module. The key is registered even when the fragment already
     * exists, so an existing module survives disjoint removal. The creator runs only when no
     * fragment has this tag, and its result must be a BaseModuleFragment or the cast throws.
     */
    public final void addFromCreator(Function1 creator, Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        // Intrinsics.checkNotNull throws NullPointerException when the bundle has no key, before
        // anything is registered.
        String moduleKey = moduleBundle.getString("BUNDLE_KEY_MODULE_KEY");
        Intrinsics.checkNotNull(moduleKey);
        moduleKeys.add(moduleKey);

        if (isFragmentMissing(moduleKey)) {
            attachModule((BaseModuleFragment) creator.invoke(moduleBundle), moduleKey);
        }
    }

    public final ModuleListBuilder addContinueEpisode(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(ContinueEpisodeFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addEpisodeShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(EpisodeShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addEpisodesOfFavoritePodcasts(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(EpisodesOfFavoritePodcastsFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPodcastFavorites(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new PodcastFavoritesFactory(PodcastFavoritesFragment.Companion), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addStationFavorites(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new StationFavoritesFactory(FavoriteStationsFragment.Companion), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addContainerHighlights(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new ContainerHighlightsFactory(HighlightListFragment.Factory), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addLocalStations(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(LocalStationsFactory.INSTANCE, moduleBundle);
        return this;
    }

    /**
     * Returns void, so this call ends a chain of builder calls.
     */
    public final void addMultiListContainer(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");

        addFromCreator(new MultiListContainerFactory(InterestsContainerFragment.Factory), bundle);
    }

    public final ModuleListBuilder addPlayableByTags(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new PlayableByTagsFactory(PlayableByTagsShortListFragment.FACTORY), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addTeaserCarouselList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new TeaserCarouselListFactory(PodcastsCarouselFragment.Factory), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPodcastsOfFamilies(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(PodcastsOfFamiliesFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPodcastLocalStations(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(PodcastLocalStationsFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addModuleFragment(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new ModuleFragmentFactory(PodcastsOfStationContainerFragment.Factory), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addAlternateModuleFragment(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new AlternateModuleFragmentFactory(PodcastsOfFavoritesContainerFragment.Factory), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPodcastDefaultShortList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(PodcastDefaultShortListFactory.INSTANCE, moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPromoModule(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new PromoModuleFactory(PromoModuleFragment.Companion), moduleBundle);
        return this;
    }

    public final ModuleListBuilder addPromoBanner(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(PromoBannerFactory.INSTANCE, moduleBundle);
        return this;
    }

    /**
     * Builds a ShortStationListFragment through PlainStationDefaultShortListFactory, and returns
     * void.
     */
    public final void addRecommendationsContainer(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(PlainStationDefaultShortListFactory.INSTANCE, moduleBundle);
    }

    /**
     * Builds through a RecommendationsContainerFactory over
     * RecommendationsContainerFragment.Factory, and returns void.
     */
    public final void addSearchPlayableList(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(new RecommendationsContainerFactory(RecommendationsContainerFragment.Factory), moduleBundle);
    }

    /**
     * Checks for an existing fragment first. If one has the key, only the key is registered and
     * type is never examined, so an unsupported type throws only when the module has to be
     * created. SEARCH_STATIONS and SEARCH_PODCASTS share SearchPlayableListFactory, while
     * SEARCH_EPISODES uses SearchEpisodeListFactory. When the module is missing, addFromCreator
     * registers the key itself and checks again.
     */
    public final void addSearchModules(Bundle moduleBundle, SearchType type) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");
        Intrinsics.checkNotNullParameter(type, "type");

        if (isModuleMissing(moduleBundle)) {
            switch (type) {
                case SEARCH_STATIONS:
                case SEARCH_PODCASTS:
                    addFromCreator(SearchPlayableListFactory.INSTANCE, moduleBundle);
                    break;
                case SEARCH_EPISODES:
                    addFromCreator(SearchEpisodeListFactory.INSTANCE, moduleBundle);
                    break;
                default:
                    throw new IllegalArgumentException("Unable to make a module for SearchType [" + type + "]");
            }
        } else {
            // Registers the key without the non-null check that addFromCreator applies.
            moduleKeys.add(moduleBundle.getString("BUNDLE_KEY_MODULE_KEY"));
        }
    }

    public final ModuleListBuilder addSimilarStations(Bundle moduleBundle) {
        Intrinsics.checkNotNullParameter(moduleBundle, "moduleBundle");

        addFromCreator(SimilarStationsFactory.INSTANCE, moduleBundle);
        return this;
    }
}
