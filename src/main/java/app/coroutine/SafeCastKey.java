/*
 * Key that matches both itself and a root base key, and narrows elements found under that base
 * through the supplied cast function.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Key bound to a base key; elements are narrowed through the safeCast function.
public abstract class SafeCastKey<B extends CoroutineContext.Element, E extends CoroutineContext.Element> implements CoroutineContext.Key<E> {
    private final CoroutineContext.Key<?> baseKey;
    private final Function1 safeCast;

    public SafeCastKey(CoroutineContext.Key<B> baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Nested keys are flattened to the root: with a plain key A, B built over A and C built
        // over B, C stores A, so C matches A or C but not B.
        this.baseKey = baseKey instanceof SafeCastKey ? ((SafeCastKey) baseKey).baseKey : baseKey;
    }

    public final boolean matchesKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || this.baseKey == key;
    }

    public final CoroutineContext.Element castElement(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
