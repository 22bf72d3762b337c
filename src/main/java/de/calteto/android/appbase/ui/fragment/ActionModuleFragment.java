/*
 * Shows an action module: a title, an optional subtitle, an optional icon and up to two buttons,
 * all read from the fragment's argument Bundle. The nested Builder writes that Bundle under string
 * keys that setupTexts, setupButtons and setupIcon read back, so both sides must use the same key
 * names. When the view is created the fragment hides itself, fills its views, and shows itself
 * only if arguments exist; each visibility change is reported to the listener passed to render. A
 * button click either navigates to the button's destination or hands its nav bundle to the
 * StateListener from showResult, then calls refreshSelf.
 */
package de.calteto.android.appbase.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import app.image.NavBundles;
import app.listeners.ItemClickListener;
import app.listeners.StateListener;
import modules.ModuleInfo;
import app.ui.BaseModuleFragment;
import app.view.state.LoadingView;
import app.view.state.ResultView;
import ui.binding.ButtonRowBinding;

public class ActionModuleFragment extends BaseModuleFragment implements LoadingView, ResultView {

    public static final String TAG = "a";

    private ButtonRowBinding binding;

    /**
     * Listener set through render; updateState reports this module's view state and mode to it,
     * and reports are dropped while it is null.
     */
    private ItemClickListener host;

    /**
     * Set through showResult and used by performAction only for a button whose destination is
     * below zero.
     */
    private StateListener callback;

    /**
     * Collects display values and writes them under fixed keys in build(). Strings that are never
     * set are stored as null, and int fields that are never set are stored as 0, except icon.
     */
    public static class Builder {

        private final String id;
        private final Bundle extras;

        private String text;
        private String textSecondary;
        /**
         * -1 means "no icon": setupIcon hides the icon view for any value below zero.
         */
        private int icon = -1;
        private String button1Text;
        private String button2Text;
        private Bundle navBundle1;
        private Bundle navBundle2;

        private int button1Item;
        private int button2Item;
        private int button1Destination;
        private int button2Destination;

        /**
         * Constructor.
         * An action module must always be identifiable for tracking.
         *
         * @param identifier Some identifier for this modules
         */
        public Builder( String identifier ) {
            this( identifier, null );
        }

        /**
         * Constructor.
         * An action module must always be identifiable for tracking.
         *
         * @param identifier Some identifier for this modules
         * @param extras Custom info bundle objects may attach to the module. If null, then one bundle will be created
         */
        public Builder( String identifier, Bundle extras ) {
            // TextUtils.isEmpty is true for both null and "", so either value is rejected before
            // any field is assigned.
            if ( android.text.TextUtils.isEmpty( identifier ) ) {
                throw new IllegalArgumentException( "An ActionModule must be identifiable for tracking" );
            }
            this.extras = extras;
            this.id = identifier;
        }

        public Bundle build() {
            // When extras were passed in, build() writes into that same Bundle instead of a copy,
            // so the caller's keys with the same names are overwritten.
            Bundle bundle = extras == null ? new Bundle() : extras;
            bundle.putString( "ACTION_ID", id );
            bundle.putString( "ACTION_TEXT", text );
            bundle.putString( "ACTION_TEXT_SECONDARY", textSecondary );
            bundle.putString( "ACTION_BUTTON1_TEXT", button1Text );
            bundle.putString( "ACTION_BUTTON2_TEXT", button2Text );
            // Destinations that were never set are written as 0, and performAction treats any
            // value above -1 as a navigation target. A button that should restore state instead
            // must be given a negative destination.
            bundle.putInt( "ACTION_BUTTON1_DESTINATION", button1Destination );
            bundle.putInt( "ACTION_BUTTON2_DESTINATION", button2Destination );
            bundle.putInt( "ACTION_BUTTON1_ITEM", button1Item );
            bundle.putInt( "ACTION_BUTTON2_ITEM", button2Item );
            bundle.putBundle( "ACTION_NAV_BUNDLE1", navBundle1 );
            bundle.putBundle( "ACTION_NAV_BUNDLE2", navBundle2 );
            bundle.putInt( "ACTION_ICON", icon );

            return bundle;
        }

        public Builder setButton1Destination( int button1Destination ) {
            this.button1Destination = button1Destination;

            return this;
        }

        public Builder setButton2Destination( int button2Destination ) {
            this.button2Destination = button2Destination;

            return this;
        }


        public Builder setButton1Item( int button1Item ) {
            this.button1Item = button1Item;

            return this;
        }

        public Builder setButton2Item( int button2Item ) {
            this.button2Item = button2Item;

            return this;
        }

        public Builder setButton1Text( String button1Text ) {
            this.button1Text = button1Text;

            return this;
        }

        public Builder setButton2Text( String button2Text ) {
            this.button2Text = button2Text;

            return this;
        }

        public Builder setIcon( int iconRes ) {
            this.icon = iconRes;

            return this;
        }

        public Builder setText( String text ) {
            this.text = text;

            return this;
        }

        public Builder setNavBundle1( Bundle navBundle1 ) {
            this.navBundle1 = navBundle1;

            return this;
        }

        public Builder setNavBundle2( Bundle navBundle2 ) {
            this.navBundle2 = navBundle2;

            return this;
        }

        public Builder setTextSecondary( String textSecondary ) {
            this.textSecondary = textSecondary;

            return this;
        }
    }

    /**
     * Null or empty text hides the button and sets no click listener. Otherwise the click lambda
     * captures destination, item and navBundle, so changing the arguments later does not affect a
     * button that is already set up.
     */
    private void setupButton( Button button, String buttonText, int destination, int item, Bundle navBundle ) {
        if ( ! TextUtils.isEmpty( buttonText ) ) {
            button.setText( buttonText );
            button.setVisibility( View.VISIBLE );
            button.setOnClickListener( ( view ) -> onButtonClick( destination, item, navBundle, view ) );
        }
        else {
            button.setVisibility( View.GONE );
        }
    }

    private void setupFromArguments() {
        Bundle arguments = getArguments();

        // Without arguments show() is never reached, so the view stays hidden after the hide()
        // call in onViewCreated.
        if ( arguments == null ) {
            return;
        }

        setupTexts( arguments );
        setupButtons( arguments );
        setupIcon( arguments );

        show();
    }

    private void setupButtons( Bundle arguments ) {
        String button1Text = arguments.getString( "ACTION_BUTTON1_TEXT" );
        String button2Text = arguments.getString( "ACTION_BUTTON2_TEXT" );

        // getInt returns 0 for a missing key, so a Bundle that was not made by Builder gets
        // destination 0 and item 0.
        int destination1 = arguments.getInt( "ACTION_BUTTON1_DESTINATION" );
        int destination2 = arguments.getInt( "ACTION_BUTTON2_DESTINATION" );

        int item1 = arguments.getInt( "ACTION_BUTTON1_ITEM" );
        int item2 = arguments.getInt( "ACTION_BUTTON2_ITEM" );

        Bundle navArgs1 = arguments.getBundle( "ACTION_NAV_BUNDLE1" );
        Bundle navArgs2 = arguments.getBundle( "ACTION_NAV_BUNDLE2" );

        setupButton( binding.firstButton, button1Text, destination1, item1, navArgs1 );
        setupButton( binding.secondButton, button2Text, destination2, item2, navArgs2 );
    }

    private void setupIcon( Bundle arguments ) {
        int icon = arguments.getInt( "ACTION_ICON" );
        // Any value from 0 upwards makes the icon view visible, including the 0 read when the key
        // is absent. The drawable is only loaded while a context is attached.
        if ( icon > -1 ) {
            binding.iconView.setVisibility( View.VISIBLE );

            if ( getContext() != null ) {
                binding.iconView.setImageDrawable( ContextCompat.getDrawable( getContext(), icon ) );
            }
        }
        else {
            binding.iconView.setVisibility( View.GONE );
        }
    }

    private void setupTexts( Bundle arguments ) {
        TextView titleSubView = binding.titleView;
        TextView subtitleView = binding.subtitleView;

        // The title is set even when it is null. Only the subtitle is hidden when it is null or
        // empty.
        titleSubView.setText( arguments.getString( "ACTION_TEXT" ) );

        String secondaryText = arguments.getString( "ACTION_TEXT_SECONDARY" );
        if ( !TextUtils.isEmpty( secondaryText ) ) {
            subtitleView.setText( secondaryText );
            subtitleView.setVisibility( View.VISIBLE );
        }
        else {
            subtitleView.setVisibility( View.GONE );
        }
    }

    /**
     * The item value passed in from the click arrives here as requestCode. A destination of 0 or
     * more navigates with navBundle as arguments; a negative destination passes navBundle to
     * onRestoreState. Both paths end in refreshSelf.
     */
    private void performAction( View v, int destination, int requestCode, Bundle navBundle ) {
        if ( destination > -1 ) {
            if ( navigationListener != null ) {
                dialogListener.onNavigateForResult( destination, requestCode, navBundle );
            }
            else {
                // This branch navigates directly with the NavController found from the clicked
                // view, using the primary nav options.
                Navigation.findNavController( v )
                        .navigate(
                                destination,
                                navBundle,
                                NavBundles.getPrimaryNavOptions()
                        );
            }
        }
        else {
            // Otherwise just restore state
            if (callback != null ) {
                callback.onRestoreState( navBundle );
            }
        }

        refreshSelf();
    }

    private void onButtonClick( int destination, int requestCode, Bundle navBundle, View v ) {
        performAction( v, destination, requestCode, navBundle );
    }

    /**
     * The arguments are expected to use the keys that Builder.build() writes. No views exist yet,
     * so everything is read later in onViewCreated.
     */
    public static ActionModuleFragment newInstance( Bundle arguments ) {
        ActionModuleFragment fragment = new ActionModuleFragment();
        fragment.setArguments( arguments );

        return fragment;
    }

    @Override
    public ModuleInfo getViewState() {
        return de.calteto.android.data.screen.Module.ACTION_MODULE;
    }

    public void hide() {
        // Does nothing before the view exists or after it is gone, so HIDDEN is only reported
        // while there is a view to hide.
        if ( getView() != null ) {
            getView().setVisibility( View.GONE );
            updateState( LoadingView.ViewMode.HIDDEN );
        }
    }

    public void updateState( LoadingView.ViewMode viewMode ) {
        if (host != null ) {
            // The host receives this module's ModuleInfo together with the new mode, so one
            // listener can track several modules.
            host.onItemClick( getViewState(), viewMode );
        }
    }

    public void show() {
        // Requires both a view and arguments, which matches the early return in
        // setupFromArguments.
        if ( getView() != null && getArguments() != null ) {
            getView().setVisibility( View.VISIBLE );
            updateState( LoadingView.ViewMode.CONTENT );
        }
    }

    @Override
    public void showResult( StateListener callback ) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState ) {
        binding = ButtonRowBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here, so the setup methods are only valid between onCreateView
        // and onDestroyView.
        binding = null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Hiding first means the host always sees HIDDEN before CONTENT, and a module without
        // arguments never becomes visible.
        hide();

        setupFromArguments();
    }

    @Override
    public void render( ItemClickListener host ) {
        this.host = host;
    }
}
