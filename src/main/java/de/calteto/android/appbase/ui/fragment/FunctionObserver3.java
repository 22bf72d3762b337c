package de.calteto.android.appbase.ui.fragment;

import androidx.lifecycle.Observer;

import ej.r_2;

/**
 * Wraps a function as a LiveData Observer. Equality and hash code follow the wrapped function, so
 * two wrappers around the same function compare equal.
 */
final class FunctionObserver3<T> implements Observer<T>, ej.l_2 {

    private final dj.l_2 function;

    FunctionObserver3(dj.l_2 function) {
        r_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final ri.g_2 b() {
        return function;
    }

    @Override
    public final boolean equals(Object object) {
        return (object instanceof Observer && object instanceof ej.l_2)
                ? r_2.a(b(), ((ej.l_2) object).b())
                : false;
    }

    @Override
    public final int hashCode() {
        return b().hashCode();
    }

    @Override
    public final void onChanged(T value) {
        function.invoke(value);
    }
}
