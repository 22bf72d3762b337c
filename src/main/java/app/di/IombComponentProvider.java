/*
 * Supplies a de.infonline.lib.iomb.k_2 built from three injected providers. Each get() fetches a
 * Context, an h_2 and an o_2 session in that order, casts them, and passes them to
 * newIombComponent, which constructs a new k_2. Nothing is cached, so every get() yields a
 * separate instance.
 */
package app.di;

import android.content.Context;

import qi.Provider;
import app.injection.Factory;
import uh.o_2;

public final class IombComponentProvider implements Factory {
    private final Provider contextProvider;
    private final Provider iombProvider;
    private final Provider sessionProvider;

    public IombComponentProvider(Provider contextProvider, Provider iombProvider, Provider sessionProvider) {
        this.contextProvider = contextProvider;
        this.iombProvider = iombProvider;
        this.sessionProvider = sessionProvider;
    }

    public static de.infonline.lib.iomb.k_2 newIombComponent(Context context, de.infonline.lib.iomb.h_2 iomb, o_2 session) {
        return new de.infonline.lib.iomb.k_2(context, iomb, session);
    }

    public static IombComponentProvider create(Provider contextProvider, Provider iombProvider, Provider sessionProvider) {
        return new IombComponentProvider(contextProvider, iombProvider, sessionProvider);
    }

    @Override
    public de.infonline.lib.iomb.k_2 get() {
        // A provider bound to the wrong type fails here with ClassCastException.
        return newIombComponent((Context) this.contextProvider.get(), (de.infonline.lib.iomb.h_2) this.iombProvider.get(), (o_2) this.sessionProvider.get());
    }
}
