package app.ui.ads;

import app.viewmodel.PlayerViewModel;

public abstract class BannerPromoInjector implements rd.a_2
{
    /**
     * Call this before the fragment's view is created.
     */
    public static void injectViewModel( BannerPromoFragment fragment, PlayerViewModel viewModel )
    {
        fragment.viewModel = viewModel;
    }
}
