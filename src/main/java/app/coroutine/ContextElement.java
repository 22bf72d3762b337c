package app.coroutine;

import dj.p_2;

import ej.Intrinsics;

import app.coroutine.g_2;

// Context element that delegates the context operations to the element defaults.
public abstract class ContextElement implements g_2.b_2 {
    private final g_2.c_2 key;

    /**
     * The key is final; getKey always returns this constructor argument. The other operations
     * delegate to the element defaults.
     */
    public ContextElement(g_2.c_2 key) {
        Intrinsics.f(key, "key");
        this.key = key;
    }

    @Override // vi.g_2.b_2
    public g_2.b_2 b(g_2.c_2 key) {
        return g_2.b_2.a_2.b(this, key);
    }

    @Override // vi.g_2.b_2
    public g_2.c_2 getKey() {
        return this.key;
    }

    @Override // vi.g_2.b_2
    public g_2 l(g_2.c_2 key) {
        return g_2.b_2.a_2.c(this, key);
    }

    @Override // vi.g_2.b_2
    public Object q(Object initial, p_2 operation) {
        return g_2.b_2.a_2.a(this, initial, operation);
    }

    @Override // vi.g_2.b_2
    public g_2 u0(g_2 context) {
        return g_2.b_2.a_2.d(this, context);
    }
}
