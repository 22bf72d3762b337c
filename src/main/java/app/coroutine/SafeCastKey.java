package app.coroutine;

import dj.Function1;

import ej.Intrinsics;

import app.coroutine.g_2;

// Key bound to a base key; elements are narrowed through the safeCast function.
public abstract class SafeCastKey<B extends g_2.b_2, E extends g_2.b_2> implements g_2.c_2<E> {
    private final g_2.c_2<?> baseKey;
    private final Function1 safeCast;

    public SafeCastKey(g_2.c_2<B> baseKey, Function1 safeCast) {
        Intrinsics.f(baseKey, "baseKey");
        Intrinsics.f(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A SafeCastKey given as base is unwrapped to its own base, so baseKey is never a
        // SafeCastKey.
        this.baseKey = baseKey instanceof SafeCastKey ? ((SafeCastKey) baseKey).baseKey : baseKey;
    }

    public final boolean matchesKey(g_2.c_2<?> key) {
        Intrinsics.f(key, "key");
        // Both checks use identity, not equals.
        return key == this || this.baseKey == key;
    }

    public final g_2.b_2 castElement(g_2.b_2 element) {
        Intrinsics.f(element, "element");
        // The result of safeCast is cast to an element; any other type fails here with a
        // ClassCastException.
        return (g_2.b_2) this.safeCast.invoke(element);
    }
}
