/*
 * Factories for Firebase components that each contribute one Dependency to the set
 * DependencyDescriptor collects. forKey uses a fixed name and qualifier. forExtractedKey requires
 * a Context and computes the qualifier from it when the component is built.
 */
package app.dependency;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

public abstract class DependencyKeys {

    public static Component<?> forKey(String name, String qualifier) {
        return Component
                .intoSet(Dependency.of(name, qualifier), Dependency.class);
    }

    public static Component<?> forExtractedKey(String name, KeyExtractor extractor) {
        return Component
                .intoSetBuilder(Dependency.class)
                .add(com.google.firebase.components.Dependency.required(Context.class))
                .factory(container -> extractKey(name, extractor, container))
                .build();
    }

    private static Dependency extractKey(String name, KeyExtractor extractor, ComponentContainer container) {
        // extract receives the Context typed as Object, so implementations must cast it
        // themselves.
        Context context = container.get(Context.class);
        return Dependency.of(name, extractor.extract(context));
    }

    public interface KeyExtractor {
        String extract(Object context);
    }
}
