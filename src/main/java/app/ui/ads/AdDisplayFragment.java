/*
 * Hosts one banner ad slot whose placement and loading mode come from the argument bundle. The
 * placement's slot picks one of three shimmer layouts. Once the view exists, the ad container and
 * placeholder are looked up from that binding, a BannerAdLoader is built with the listener defined
 * below, and the placeholder is shown. Depending on refreshOutside, either the root view expands
 * at once and loading waits for onModuleVisible, or loading starts straight away and the view
 * expands when the ad view arrives. Listener callbacks write into the shared container and
 * collapse the root view on failure.
 */
package app.ui.ads;

import ads.AdPlacement;
import ads.AdViewListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.calteto.android.data.screen.Module;

import java.lang.ref.WeakReference;

import ads2.BannerAdLoader;

import app.image.ViewUtils;
import app.util.FeatureFlags;
import app.resources.Dimens;
import app.util.DebugStrings;
import app.ui.BaseModuleFragment;
import app.base.ComponentInterface;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

import modules.ModuleInfo;

import ui.binding.ShimmerBinding;
import ui.binding.ShimmerFrameBinding;
import ui.binding.ShimmerFrameLayoutBinding;

public class AdDisplayFragment extends BaseModuleFragment
{
    private static final String TAG = "a";

    /**
     * Placeholder shown while an ad loads; which binding field it comes from depends on the slot,
     * see resolveShimmerLayout.
     */
    private ShimmerFrameLayout shimmerLayout;

    // a reference to the BannerAdLoader we have created to load the ad
    private BannerAdLoader adLoader;

    // the type of the ad we want to show
    private AdPlacement adType;

    // the container to place the ads view in
    private ViewGroup container;

    /**
     * When true, start only expands the module and no ad is requested until onModuleVisible; when
     * false, start loads at once and expansion waits for onViewAttached. It stays true if no
     * bundle is read, but becomes false when a bundle lacks the key.
     */
    private boolean refreshOutside = true;

    /**
     * Holds one of three generated binding types chosen by the slot, and is cast back to that type
     * by the resolve helpers.
     */
    private ViewBinding binding; 

    // <editor-fold defaultstate="collapsed" desc="Fragment Lifecycle">

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        Timber.tag( TAG ).d( "onCreateView called for {%s}", this.adType );

        // adType must already be set here, since inflateBinding calls getSlot on it and a null
        // placement fails with a NullPointerException.
        binding = inflateBinding( inflater, container );

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        Timber.tag( TAG ).d( "onDestroyView with mAdType = [%s]", this.adType );

        // The loader is created in onViewCreated, so it is still null if that never ran; it is
        // torn down before the superclass cleanup.
        if ( this.adLoader != null )
            this.adLoader.destroy();

        super.onDestroyView();

        // binding is only valid within onCreateView() ... onDestroyView()
        binding = null; 
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Container and placeholder are read from binding after onCreateView has filled it and
        // before the loader exists, so listener callbacks can already find the container.
        this.container = resolveContainer();
        this.shimmerLayout = resolveShimmerLayout();

        // The context goes to the loader wrapped in a WeakReference, and adListener is passed so
        // load results come back to this fragment.
        this.adLoader = new BannerAdLoader( new WeakReference<>( requireContext() ), this.adListener, this.navigator );

        // The placeholder is made visible before start, so it shows in both loading modes.
        showLoadingModule();

        start();
    }

    @Override
    protected void injectComponent( @NotNull ComponentInterface component )
    { 
        component.inject(this);
    }

    @Override
    protected void readArguments( @Nullable Bundle arguments )
    {
        super.readArguments( arguments );

        if ( arguments != null )
        {
            // Enum.valueOf throws if the key is missing (null name) or holds a name that is not an
            // AdPlacement constant; a missing refresh key falls back to false here.
            this.adType = AdPlacement.valueOf( arguments.getString( "BUNDLE_KEY_AD_TAG" ) );
            this.refreshOutside = arguments.getBoolean( "BUNDLE_KEY_AD_REFRESH_OUTSIDE", false );
        }
    }

    @Override
    protected boolean isTitleVisible()
    {
        // The title is hidden only for the two fullscreen placements; every other placement,
        // including a null adType, shows it.
        return !(this.adType == AdPlacement.DISPLAY_FULLSCREEN_STATION || this.adType == AdPlacement.DISPLAY_FULLSCREEN_PODCAST);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Logic">

    @NotNull
    public static AdDisplayFragment newInstance( @NotNull Bundle arguments )
    {
        Timber.tag( TAG ).d( "newInstance called with: bundle = [%s]", DebugStrings.bundleToString( arguments ) );

        // Creation is refused with an exception whenever FeatureFlags.isPrime() is true, so
        // callers must check that flag first.
        if ( FeatureFlags.isPrime() )
            throw new IllegalStateException( "DisplayAd on Prime" );

        AdDisplayFragment fragment = new AdDisplayFragment();
        fragment.setArguments( arguments );

        return fragment;
    }

    @Override
    public ModuleInfo getViewState()
    {
        return Module.AD_DISPLAY;
    }

    private void start()
    {
        Timber.tag( TAG ).d( "start called with mRefreshOutside = [%s] for {%s}", this.refreshOutside, this.adType );

        // Example: with refreshOutside true the root view expands now and loadAd waits for
        // onModuleVisible; with false the ad is requested now and showModule runs later from
        // onViewAttached.
        if ( refreshOutside )
            showModule();
        else
            loadAd();
    }

    public void loadAd()
    {
        Timber.tag( TAG ).d( "loadAdIntoModule with mAdType = [%s]", this.adType );

        // Nothing is requested once the fragment has no context, or while the loader is null
        // before onViewCreated; the full arguments bundle goes to the loader along with the
        // placement.
        if ( getContext() == null )
            return;

        if ( this.adLoader != null )
            this.adLoader.loadAd( this.adType, getArguments() );
    }

    public void showEmptyModule()
    {
        Timber.tag( TAG ).d( "showEmptyModule with mAdType = [%s]", this.adType );

        // Called on a failed load; collapsing the root view takes the slot out of the layout.
        makeGone();
    }

    public void showLoadingModule()
    {
        Timber.tag( TAG ).d( "showLoadingModule with mAdType = [%s]", this.adType );

        // The placeholder is null until onViewCreated resolves it, and then this call does
        // nothing.
        if ( this.shimmerLayout != null )
            this.shimmerLayout.setVisibility( View.VISIBLE );
    }

    private void showModule()
    {
        Timber.tag( TAG ).d( "showModule with mAdType = [%s]", this.adType );

        makeVisible();
    }

    public void onModuleVisible()
    {
        Timber.tag( TAG ).d( "onAdModuleVisible with mAdType = [%s]", this.adType );

        // This is the deferred load for refreshOutside true, but it calls loadAd in either mode.
        loadAd();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Helpers">

    private void makeVisible()
    {
        View parent = getView();

        // Only a root view that is not yet VISIBLE is expanded, to the adModuleHeight dimension in
        // pixels, so repeated calls do nothing.
        if ( parent != null && parent.getVisibility() != View.VISIBLE )
        {
            int height = getResources().getDimensionPixelSize( Dimens.adModuleHeight );

            ViewUtils.expand( parent, height );
        }
    }

    private void makeGone()
    {
        View parent = getView();

        // Only a VISIBLE root is collapsed; a GONE or INVISIBLE root is left as is.
        if ( parent != null && parent.getVisibility() == View.VISIBLE )
        {
            ViewUtils.collapse( parent );
        }
    }

    /**
     * Maps MREC_LB_SWITCH to ShimmerFrameLayoutBinding, MLB_LB_WIDTH_SWITCH to ShimmerBinding and
     * MLB_LB_HEIGHT_SWITCH to ShimmerFrameBinding, and any other slot throws. resolveContainer and
     * resolveShimmerLayout cast binding with this same mapping, so a new slot needs a branch in
     * all three methods or the cast fails.
     */
    @NotNull
    private ViewBinding inflateBinding( @NotNull LayoutInflater inflater, @Nullable ViewGroup container )
    {
        // use the according layout for the given ad type

        if ( this.adType.getSlot() == AdPlacement.AdSlot.MREC_LB_SWITCH )
            return ShimmerFrameLayoutBinding.inflate( inflater, container, false );
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_WIDTH_SWITCH )
            return ShimmerBinding.inflate( inflater, container, false );
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_HEIGHT_SWITCH )
            return ShimmerFrameBinding.inflate( inflater, container, false );
        else
            throw new UnsupportedLayoutException( this.adType );
    }

    /**
     * Must run after onCreateView, because it casts binding to the type inflateBinding chose for
     * the same slot.
     */
    @NotNull
    private ViewGroup resolveContainer()
    {
        // dependending on the resources, the container view will have
        // a different ID which we look up here once since we reuse
        // the container quite often later on

        if ( this.adType.getSlot() == AdPlacement.AdSlot.MREC_LB_SWITCH )
            return ((ShimmerFrameLayoutBinding)this.binding).container;
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_WIDTH_SWITCH )
            return ((ShimmerBinding)this.binding).container;
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_HEIGHT_SWITCH )
            return ((ShimmerFrameBinding)this.binding).container;
        else
            throw new UnsupportedLayoutException( this.adType );
    }

    /**
     * The field name differs by layout: shimmer in two bindings, shimmerLayout in ShimmerBinding.
     */
    @NotNull
    private ShimmerFrameLayout resolveShimmerLayout()
    {
        // dependending on the resources, the placeholder view will have
        // a different ID which we look up here once since we reuse
        // the placeholder quite often later on

        if ( this.adType.getSlot() == AdPlacement.AdSlot.MREC_LB_SWITCH )
            return ((ShimmerFrameLayoutBinding)this.binding).shimmer;
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_WIDTH_SWITCH )
            return ((ShimmerBinding)this.binding).shimmerLayout;
        else if ( this.adType.getSlot() == AdPlacement.AdSlot.MLB_LB_HEIGHT_SWITCH )
            return ((ShimmerFrameBinding)this.binding).shimmer;
        else
            throw new UnsupportedLayoutException( this.adType );
    }

    // </editor-fold>

    // <editor-fold desc="Models">

    private final AdViewListener adListener = new AdViewListener() {
        // Receives a loaded ad view: every child after the first is removed from the container,
        // then the new view is appended. Example: with three children, indexes 2 and 1 go, leaving
        // the first child plus the new ad. Nothing happens while the container is still null.
        @Override
        public void onViewAttached( @NotNull View view )
        {
            Timber.tag( TAG ).d( "onAdLoaded called with: mAdType = [%s]", AdDisplayFragment.this.adType );

            if ( AdDisplayFragment.this.container != null )
            {
                this.removeExtraViews();

                AdDisplayFragment.this.container.addView( view );

                Timber.tag( TAG ).d( "onAdLoaded showing view for mAdType = [%s]", AdDisplayFragment.this.adType );

                // In load-immediately mode start never expanded the root, so expansion happens
                // here once an ad view is in place.
                if ( !AdDisplayFragment.this.refreshOutside )
                    showModule();
            }
        }

        @Override
        public void onAdFailed()
        {
            Timber.tag( TAG ).d( "onAdFailedToLoad with mAdType = [%s]", AdDisplayFragment.this.adType );

            // A failed load collapses the slot; the placeholder's visibility is not changed.
            showEmptyModule();
        }

        @Override
        public void onAdOpened()
        {
            Timber.tag( TAG ).d( "onAdOpened called with mAdType = [%s]", AdDisplayFragment.this.adType );
        }

        @Override
        public void onAdReady()
        {
            Timber.tag( TAG ).d( "onAdLoading called with mAdType = [%s]", AdDisplayFragment.this.adType );

            // Skipped when the fragment has no view or container; otherwise views after the first
            // child are dropped and the placeholder is shown again until the next ad view arrives.
            if ( getView() != null && AdDisplayFragment.this.container != null )
            {
                this.removeExtraViews();

                showLoadingModule();
            }
        }

        private void removeExtraViews()
        {
            // Removes from the end while more than one child remains; with zero or one child the
            // loop body never runs.
            while ( AdDisplayFragment.this.container.getChildCount() > 1 )
            {
                int lastIndex = AdDisplayFragment.this.container.getChildCount() - 1;

                Timber.tag( TAG ).d( "onAdLoading: removed sibling at [%d], mAdType = [%s]", lastIndex, AdDisplayFragment.this.adType );

                AdDisplayFragment.this.container.removeViewAt( lastIndex );
            }
        }
    };

    private static class UnsupportedLayoutException extends UnsupportedOperationException
    {
        public UnsupportedLayoutException( AdPlacement type )
        {
            // The message names both the slot and the placement so the missing layout can be
            // identified.
            super( "Unsupported layout type " + type.getSlot() + ", you'll need to introduce a new XML layout for " + type );
        }
    }

    // </editor-fold>
}
