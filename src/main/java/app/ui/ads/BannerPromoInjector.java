/*
 * Static setter through which an injection component assigns the fragment's package-private
 * PlayerViewModel.
 */
package app.ui.ads;

import dagger.MembersInjector;
import app.viewmodel.PlayerViewModel;

public abstract class BannerPromoInjector implements MembersInjector
{
    public static void injectViewModel( BannerPromoFragment fragment, PlayerViewModel viewModel )
    {
        fragment.viewModel = viewModel;
    }
}
