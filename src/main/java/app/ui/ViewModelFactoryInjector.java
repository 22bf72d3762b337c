package app.ui;

import androidx.lifecycle.ViewModelProvider;

import de.calteto.android.appbase.ui.fragment.FullScreenPlayerFragment;

import rd.a_2;

public abstract class ViewModelFactoryInjector implements a_2 {
    /**
     * Writes currentMediaViewModelFactory directly, so that field must stay publicly writable.
     */
    public static void injectFactory(FullScreenPlayerFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.currentMediaViewModelFactory = viewModelFactory;
    }
}
