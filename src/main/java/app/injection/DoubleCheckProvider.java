/*
 * Wraps a provider so its value is created once and then cached, using double-checked locking on
 * this instance.
 */
package app.injection;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider provider) {
        this.provider = provider;
    }

    public static Provider of(Provider provider) {
        Preconditions.checkNotNull(provider);
        // Wrapping an existing DoubleCheckProvider again would only add a layer, so it is returned
        // as it is.
        if (provider instanceof DoubleCheckProvider) {
            return provider;
        }
        return new DoubleCheckProvider(provider);
    }

    private static Object checkNotRecursive(Object oldValue, Object newValue) {
        boolean alreadyInitialized = oldValue != UNINITIALIZED;

        // A re-entrant get from the same thread inside provider.get can store a value first.
        // Getting the identical object back is accepted; a different one throws.
        if (alreadyInitialized && oldValue != newValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + oldValue + " & " + newValue + ". This is likely "
                    + "due to a circular dependency.");
        }
        return newValue;
    }

    @Override
    public Object get() {
        Object result = instance;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    Object newValue = provider.get();
                    instance = checkNotRecursive(instance, newValue);
                    result = instance;

                    // The wrapped provider is dropped once the value is cached, since it is not
                    // needed again.
                    provider = null;
                }
            }
        }

        return result;
    }
}
