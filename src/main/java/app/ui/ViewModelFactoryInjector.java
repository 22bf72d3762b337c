/*
 * Static injection helper that stores the given ViewModelProvider.Factory in a
 * FullScreenPlayerFragment's currentMediaViewModelFactory field.
 */
package app.ui;

import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;

import de.calteto.android.appbase.ui.fragment.FullScreenPlayerFragment;


public abstract class ViewModelFactoryInjector implements MembersInjector {
    public static void injectFactory(FullScreenPlayerFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.currentMediaViewModelFactory = viewModelFactory;
    }
}
