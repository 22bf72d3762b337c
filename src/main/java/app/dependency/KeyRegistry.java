package app.dependency;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The libraries known to the whole process, beside those of the component graph. */
public final class KeyRegistry {
    private static final KeyRegistry INSTANCE = new KeyRegistry();

    private final Set<Dependency> dependencies = new HashSet<>();

    private KeyRegistry() {}

    public static KeyRegistry getInstance() {
        return INSTANCE;
    }

    public Set<Dependency> getDependencies() {
        synchronized (dependencies) {
            return Collections.unmodifiableSet(new HashSet<>(dependencies));
        }
    }
}
