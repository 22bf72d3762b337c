/*
 * Shows the prime banner module. onCreateView inflates the promo layout and onViewCreated wires
 * its button. readArguments may replace the default tracking button with the TrackingButton chosen
 * by an ordinal in the arguments. A tap tracks that button and then asks a DeepLinkNavigator host
 * to open the prime purchase. Instances are made through the Factory held in Companion.
 */
package app.ui.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.deeplink.DeepLinkNavigator;
import app.instrument.Analytics;
import app.tracking.TrackingButton;
import app.ui.BaseModuleFragment;
import de.calteto.android.R;
import de.calteto.android.data.screen.Module;
import modules.ModuleInfo;

/**
 * The prime banner of a module list: a short promo whose button opens the prime purchase layer.
 * The tapped button is tracked under the TrackingButton whose ordinal the arguments carry.
 */
public class PromoModuleFragment extends BaseModuleFragment {

    /**
     * Callers build the fragment through this instance rather than the constructor, so the
     * arguments are attached before use.
     */
    public static final Factory Companion = new Factory();

    /**
     * The default stays in place when the arguments are null or lack BUNDLE_KEY_TYPE.
     */
    private TrackingButton trackingButton = TrackingButton.PRIME_BANNER_RADIO;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prime_promo_module, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.prime_promo_module_button).setOnClickListener(v -> {
            // Tracking comes first and happens on every tap, even when no purchase layer can be
            // opened.
            Analytics.trackButton(getContext(), trackingButton);
            // A detached fragment gives a null activity, which fails instanceof, so the tap is
            // only tracked.
            if (getActivity() instanceof DeepLinkNavigator) {
                ((DeepLinkNavigator) getActivity()).showPrimeBuy(true, null);
            }
        });
    }

    @Override
    protected void readArguments(@Nullable Bundle bundle) {
        super.readArguments(bundle);
        // The int must be an ordinal of TrackingButton; for example, 0 selects the first constant
        // in declaration order.
        if (bundle != null && bundle.containsKey("BUNDLE_KEY_TYPE")) {
            trackingButton = TrackingButton.values()[bundle.getInt("BUNDLE_KEY_TYPE")];
        }
    }

    @Override
    public ModuleInfo getViewState() {
        // Reports the module as Module.BANNER_PRIME whatever tracking button the arguments chose.
        return Module.BANNER_PRIME;
    }

    public static final class Factory {
        public BaseModuleFragment newInstance(Bundle arguments) {
            PromoModuleFragment fragment = new PromoModuleFragment();
            // The bundle becomes the fragment's arguments, which carry the BUNDLE_KEY_TYPE
            // ordinal.
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
