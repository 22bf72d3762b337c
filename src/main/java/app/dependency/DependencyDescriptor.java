/*
 * Builds a text description of registered dependencies as name/qualifier pairs. createComponent
 * registers a Firebase component whose factory collects every Dependency contributed to the set
 * and joins them once into description. It also keeps KeyRegistry's instance, and describe appends
 * the registry's current entries on each call.
 */
package app.dependency;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

import java.util.Iterator;
import java.util.Set;

public class DependencyDescriptor implements Descriptor {

    private final String description;
    private final KeyRegistry registry;

    DependencyDescriptor(Set<Dependency> dependencies, KeyRegistry registry) {
        this.description = joinDependencies(dependencies);
        this.registry = registry;
    }

    public static Component<?> createComponent() {
        return Component
                .builder(Descriptor.class)
                .add(com.google.firebase.components.Dependency.setOf(Dependency.class))
                .factory(container -> createInstance(container))
                .build();
    }

    private static Descriptor createInstance(ComponentContainer container) {
        Set<Dependency> dependencies = container.setOf(Dependency.class);
        return new DependencyDescriptor(dependencies, KeyRegistry.getInstance());
    }

    /**
     * Each entry becomes name/qualifier, with single spaces between entries and none after the
     * last; for example a/1 and b/2 give a/1 b/2.
     */
    private static String joinDependencies(Set<Dependency> dependencies) {
        StringBuilder sb = new StringBuilder();

        Iterator<Dependency> it = dependencies.iterator();
        while (it.hasNext()) {
            Dependency dep = it.next();
            sb.append(dep.getName());
            sb.append('/');
            sb.append(dep.getQualifier());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public String describe() {
        // An empty registry leaves the fixed description as it is, with no trailing space.
        if (registry.getDependencies().isEmpty()) {
            return description;
        }
        return description + " " + joinDependencies(registry.getDependencies());
    }
}
