/*
 * Base for a coroutine context element that is its own one-entry context under the key given at
 * construction. Lookup, removal, folding and combining follow the Kotlin standard defaults, which
 * compare against getKey(), so a subclass only has to supply the key.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Context element that delegates the context operations to the element defaults.
public abstract class ContextElement implements CoroutineContext.Element {
    private final CoroutineContext.Key key;

    public ContextElement(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override // CoroutineContext.Element
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Returns this element when key equals getKey(), otherwise null.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // CoroutineContext.Element
    public CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override // CoroutineContext.Element
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // A matching key yields the empty context; any other key leaves this element as the
        // result.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // CoroutineContext.Element
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override // CoroutineContext.Element
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
