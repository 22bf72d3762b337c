/*
 * Hosts a PromoBannerView as the fragment's whole view and switches that view between visible and
 * gone in response to promo events and, for the PREROLL placement, to player ad-state updates. The
 * placement in mLocation can come from the arguments bundle, the saved instance state or the XML
 * attributes when the fragment is inflated from a layout, and it is saved back as an ordinal. The
 * anonymous listener is attached in onViewCreated and detached in onDestroyView. While attached, a
 * close event hides the view, an action event tracks analytics and then opens a prime purchase or
 * a web page, and the readiness check shows the view. The viewModel field must be injected before
 * onViewCreated runs for a PREROLL placement.
 */
package app.ui.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.appbase.ui.activities.WebViewActivity;
import de.calteto.android.data.screen.Module;

import events.PromoEventListener;
import app.ads2.AdPlacement;
import app.base.ComponentInterface;
import app.data.PlayerViewController;
import app.deeplink.DeepLinkNavigator;
import app.instrument.Analytics;
import app.listeners.ItemClickListener;
import app.resources.R;
import modules.ModuleInfo;
import app.ui.BaseModuleFragment;
import app.util.TypedArrayUtils;
import app.view.state.LoadingView;
import app.viewmodel.PlayerViewModel;

import dialogs.PromoBannerView;

import logging.Logger2;

public class BannerPromoFragment extends BaseModuleFragment implements LoadingView
{
    public static final String TAG = BannerPromoFragment.class.getSimpleName();

    /**
     * Bundle key for the {@link app.ads2.AdPlacement}
     */
    private static final String BUNDLE_KEY_PROMO_LOCATION = "BUNDLE_KEY_PROMO_LOCATION";

    /**
     * Null until readArguments, saved state or layout attributes set it; compared against PREROLL
     * to decide starting visibility, the title and whether player ad states are observed.
     */
    private AdPlacement mLocation;

    private ItemClickListener mClickListener;

    /**
     * Every callback may arrive when the fragment has no view or context, so each one checks
     * getView or getContext before acting.
     */
    private final PromoEventListener mAdListener = new PromoEventListener()
    {

        @Override
        public void onPromoClosed()
        {
            Logger2.info( "onNoPromoAd called");
            hideModule();
        }

        @Override
        public void onPromoAction(boolean isPrime, final String promoLink, final String promoText)
        {
            // A detached fragment has no context, and returning here skips both the tracking and
            // the launch.
            Context context = getContext();
            if ( context == null) { return; }

            // First track
            Analytics.trackPromo( context, mLocation);

            // Then handle action
            if ( isPrime && getActivity() instanceof DeepLinkNavigator )
            {
                ((DeepLinkNavigator) getActivity()).showPrimeBuy( true, null);
            }
            else if ( promoLink != null && !promoLink.isEmpty() )
            {
                // Reached when the promo is not prime, or is prime but the activity is not a
                // DeepLinkNavigator; with a null or empty link the action is only tracked.
                WebViewActivity.launch( context, promoLink, promoText);
            }
        }

        @Override
        public boolean isReady()
        {
            // Besides answering the readiness query, this makes the view visible whenever a view
            // exists.
            boolean hasView = getView() != null;

            if ( hasView ) { showContent(); }

            Logger2.forTag( TAG).logFormat( "setReady result: [%s]", hasView);
            return hasView;
        }

    };

    /**
     * Package-private so BannerPromoInjector.injectViewModel can assign it; it is dereferenced
     * only in the PREROLL branch of onViewCreated.
     */
    PlayerViewModel viewModel;

    /**
     * The bundle should hold the placement ordinal under BUNDLE_KEY_PROMO_LOCATION, which
     * readArguments converts back with fromOrdinal.
     */
    public static BannerPromoFragment newInstance( @NonNull Bundle args)
    {
        Logger2.info( "newInstance called with: arguments = [%s]", args);
        BannerPromoFragment fragment = new BannerPromoFragment();
        fragment.setArguments( args);
        return fragment;
    }

    private void onAdStateChanged( PromoBannerView view, @Nullable PlayerViewController.PlayerState state)
    {
        handleAdState( view, state);
    }

    /**
     * NONE hides the view and LOADED asks the view to load its promo. A null state and every other
     * state leave the visibility as it is.
     */
    private void handleAdState( PromoBannerView view, @Nullable PlayerViewController.PlayerState state)
    {
        Logger2.forTag( TAG).info( "getAdStateUpdates change -> [%s]", state);
        if ( state == null ) { return; }
        switch ( state )
        {
            case NONE:
            {
                hideModule();
                break;
            }
            case LOADED:
            {
                view.loadPromo();
                showLoadingModule();
                break;
            }
            default:
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden module takes no layout space; without a view this
     * does nothing.
     */
    public void hideModule()
    {
        Logger2.info( "hideModule called");
        if ( getView() != null ) { getView().setVisibility( View.GONE ); }
    }

    @Override
    public ModuleInfo getViewState()
    {
        return Module.BANNER_PROMO;
    }

    public void showContent()
    {
        Logger2.info( "showContent called");
        if ( getView() != null ) { getView().setVisibility( View.VISIBLE ); }
    }

    public void showLoadingModule()
    {
        // Only logs, there is no separate loading state
        Logger2.info( "showLoadingModule called");
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // A saved state overrides the placement already read from the arguments.
        if ( savedInstanceState != null )
        {
            mLocation = AdPlacement.fromOrdinal( savedInstanceState.getInt( BUNDLE_KEY_PROMO_LOCATION ) );
        }

        Logger2.forTag( TAG ).logFormat("onCreateView with location [%s]", mLocation);
        // The third constructor argument is true for every placement except PREROLL, including a
        // null placement.
        return new PromoBannerView( requireContext(), mLocation, mLocation != AdPlacement.PREROLL );
    }

    @Override
    public void onDestroyView()
    {
        Logger2.forTag( TAG ).logFormat( "onDestroyView called with mLocation = [%s]", mLocation);

        // The listener is cleared before super so the view stops calling back into this fragment
        // once its view is torn down.
        if ( getView() != null )
        {
            ( ( PromoBannerView ) getView() ).setOnPromoEventListener( null );
        }

        super.onDestroyView();
    }

    @Override
    public void onInflate( Context context, AttributeSet attrs, Bundle savedInstanceState)
    {
        Logger2.info( "onInflate called with savedInstanceState = [%s], mLocation = [%s]", savedInstanceState, mLocation);

        super.onInflate( context, attrs, savedInstanceState);

        // Saved instance state takes over when it is not null, otherwise we read the attributes
        if ( savedInstanceState != null )
        {
            mLocation = AdPlacement.fromOrdinal( savedInstanceState.getInt( BUNDLE_KEY_PROMO_LOCATION ) );
        }

        // The attributes are read only when neither the saved state nor an earlier call has set a
        // placement.
        if ( mLocation == null )
        {
            // readLocationFromArray is passed as the callback and assigns mLocation itself, so the
            // logged value below reflects the attribute.
            TypedArrayUtils.obtainTypedArrayValue( context, attrs, R.styleable.promoFragmentAttrs, 0, 0, this::readLocationFromArray);
            Logger2.info( "onInflate set : mLocation = [%s]", mLocation);
        }
    }

    private AdPlacement readLocationFromArray( final TypedArray array )
    {
        // A missing location attribute passes -1 to fromOrdinal.
        mLocation = AdPlacement.fromOrdinal( array.getInteger( R.styleable.promoFragmentAttrs_location, -1 ) );
        return mLocation;
    }

    @Override
    public void onSaveInstanceState( @NonNull final Bundle outState )
    {
        super.onSaveInstanceState( outState );

        Logger2.info( "onSaveInstanceState called with: mLocation = [%s]", mLocation);
        // Stored by ordinal and read back with fromOrdinal in onCreateView and onInflate, so the
        // saved value depends on the enum's declaration order.
        outState.putInt( BUNDLE_KEY_PROMO_LOCATION, mLocation.ordinal() );
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable final Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        PromoBannerView actual = ( PromoBannerView ) view;
        actual.setOnPromoEventListener( mAdListener );

        if ( mLocation == AdPlacement.PREROLL )
        {
            // A preroll banner starts hidden until the player reports LOADED. Observing with the
            // view lifecycle owner ends the updates when the view is destroyed.
            hideModule();

            // Get state reports from the player
            viewModel.getPlayerAdStateUpdates().observe( getViewLifecycleOwner(), state -> onAdStateChanged( actual, (PlayerViewController.PlayerState) state) );
        }
        else
        {
            // Placements other than PREROLL are shown at once and never follow player states.
            showContent();
        }
    }

    @Override
    public void render(ItemClickListener listener )
    {
        // The listener is only stored; nothing in this fragment renders with it.
        mClickListener = listener;
    }

    @Override
    protected boolean isTitleVisible()
    {
        // The title is hidden only for the PREROLL placement.
        return mLocation != AdPlacement.PREROLL;
    }

    @Override
    protected void injectComponent( ComponentInterface componentInterface )
    {
        // The component fills the injectable fields of this fragment, among them viewModel.
        componentInterface.inject( this );
    }

    @Override
    protected void readArguments( @Nullable Bundle args )
    {
        super.readArguments( args );

        if ( args != null )
        {
            // Bundle.getInt returns 0 for a missing key, so arguments without the placement key
            // resolve through fromOrdinal(0).
            mLocation = AdPlacement.fromOrdinal( args.getInt( BUNDLE_KEY_PROMO_LOCATION ) );
        }
    }
}
