/*
 * Adapts the static ActionModuleFragment.newInstance into a one-argument Kotlin function object,
 * which addActionModule hands to addFromCreator. INSTANCE is a single shared copy that holds no
 * state.
 */
package app.player;

import android.os.Bundle;

import de.calteto.android.appbase.ui.fragment.ActionModuleFragment;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ActionModuleFactory extends FunctionReferenceImpl implements Function1 {
    public static final ActionModuleFactory INSTANCE = new ActionModuleFactory();

    ActionModuleFactory() {
        super(1, ActionModuleFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/ActionModuleFragment;", 0);
    }

    /**
     * Does no null check of its own; the bundle goes to newInstance unchanged.
     */
    public final ActionModuleFragment create(Bundle bundle) {
        return ActionModuleFragment.newInstance(bundle);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
