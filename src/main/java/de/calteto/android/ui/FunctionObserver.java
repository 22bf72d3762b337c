package de.calteto.android.ui;

import androidx.lifecycle.Observer;

import ej.l_2;
import ej.r_2;

import ri.g_2;

/**
 * Observer that forwards every change to the wrapped function.
 */
final class FunctionObserver implements Observer, l_2 {
    private final dj.l_2 function;

    FunctionObserver(dj.l_2 function) {
        super();
        r_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final g_2 b() {
        return this.function;
    }

    /**
     * Two observers are equal when both implement Observer and l_2 and their wrapped functions
     * compare equal. hashCode uses the same function, so the two stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof l_2)) {
            return false;
        } else {
            return r_2.a(this.b(), ((l_2) other).b());
        }
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
