package app.dependency;

import android.content.Context;

import f8.c_2;
import f8.e_2;
import f8.r_2;

public abstract class DependencyKeys {

    /**
     * Registers a fixed name/qualifier pair as a Dependency instance.
     */
    public static c_2 forKey(String name, String qualifier) {
        return c_2
                .l(Dependency.of(name, qualifier), Dependency.class);
    }

    /**
     * The qualifier is not known yet. It is computed by the extractor when the container builds
     * the component, once a Context can be supplied.
     */
    public static c_2 forExtractedKey(String name, KeyExtractor extractor) {
        return c_2
                .m(Dependency.class)
                .b(r_2.k(Context.class))
                .f(container -> extractKey(name, extractor, container))
                .d();
    }

    private static Dependency extractKey(String name, KeyExtractor extractor, e_2 container) {
        // Context is declared as a dependency above, so the container provides it here.
        Context context = (Context) container.a(Context.class);
        return Dependency.of(name, extractor.extract(context));
    }

    public interface KeyExtractor {
        String extract(Object context);
    }
}
