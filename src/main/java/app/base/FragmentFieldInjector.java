/*
 * Static setter writing BaseFragment's package-private navigator field, overwriting any earlier
 * value.
 */
package app.base;

import app.data.PreferenceStore;
import dagger.MembersInjector;

public abstract class FragmentFieldInjector implements MembersInjector {
    public static void injectNavigator(BaseFragment instance, PreferenceStore navigator) {
        instance.navigator = navigator;
    }
}
