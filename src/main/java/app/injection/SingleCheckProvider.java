/*
 * Caches the first value a wrapped provider returns, without locking, so concurrent first calls
 * can each invoke the provider.
 */
package app.injection;

import javax.inject.Provider;

public final class SingleCheckProvider implements Provider {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheckProvider(Provider provider) {
        this.provider = provider;
    }

    public static Provider of(Provider provider) {
        // Both caching wrappers already store their value, so either one is returned unwrapped.
        if (provider instanceof SingleCheckProvider || provider instanceof DoubleCheckProvider) {
            return provider;
        }
        return new SingleCheckProvider((Provider) Preconditions.checkNotNull(provider));
    }

    @Override
    public Object get() {
        Object result = instance;

        if (result == UNINITIALIZED) {
            Provider providerReference = provider;
            if (providerReference == null) {
                // A null provider means another call already cached the value, so instance is read
                // again.
                return instance;
            }
            instance = providerReference.get();
            result = instance;

            provider = null;
        }

        return result;
    }
}
