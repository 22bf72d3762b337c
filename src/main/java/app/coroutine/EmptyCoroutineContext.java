package app.coroutine;

import dj.p_2;

import ej.Intrinsics;

import java.io.Serializable;

import app.coroutine.g_2;

/**
 * Neutral context: folding returns the initial value, lookup finds nothing, removing a key returns
 * this, and adding returns the other context unchanged.
 */
public final class EmptyCoroutineContext implements g_2, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    /**
     * The private constructor leaves INSTANCE as the only instance made here.
     */
    private EmptyCoroutineContext() {
    }

    @Override // vi.g_2
    public Object q(Object obj, p_2 operation) {
        Intrinsics.f(operation, "operation");
        return obj;
    }

    @Override // vi.g_2
    public g_2.b_2 b(g_2.c_2 key) {
        Intrinsics.f(key, "key");
        return null;
    }

    @Override // vi.g_2
    public g_2 l(g_2.c_2 key) {
        Intrinsics.f(key, "key");
        return this;
    }

    @Override // vi.g_2
    public g_2 u0(g_2 context) {
        Intrinsics.f(context, "context");
        return context;
    }

    @Override
    public int hashCode() {
        // This is a constant, since no instance has any state to hash.
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
