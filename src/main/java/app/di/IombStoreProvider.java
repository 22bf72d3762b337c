/*
 * Creates a new de.infonline.lib.iomb.r_2 from the Context its provider returns, once per get().
 * The static newIombStore and create methods build the store or the factory directly, without
 * going through get().
 */
package app.di;

import android.content.Context;

import qi.Provider;
import app.injection.Factory;

public final class IombStoreProvider implements Factory {
    private final Provider contextProvider;

    public IombStoreProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static de.infonline.lib.iomb.r_2 newIombStore(Context context) {
        return new de.infonline.lib.iomb.r_2(context);
    }

    public static IombStoreProvider create(Provider contextProvider) {
        return new IombStoreProvider(contextProvider);
    }

    @Override
    public de.infonline.lib.iomb.r_2 get() {
        return newIombStore((Context) this.contextProvider.get());
    }
}
