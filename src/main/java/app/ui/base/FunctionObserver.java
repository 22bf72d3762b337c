package app.ui.base;

import androidx.lifecycle.Observer;

import dj.Function1;

import ej.Intrinsics;

import ri.Function;

final class FunctionObserver implements Observer, ej.FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.f(function, "function");
        this.function = function;
    }

    @Override // ej.FunctionAdapter
    public final Function b() {
        return function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    /**
     * Equality follows the wrapped function, so two adapters around equal functions compare equal
     * even when they are different wrapper objects.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Observer
                && (obj instanceof ej.FunctionAdapter))
                ? Intrinsics.a(b(), ((ej.FunctionAdapter) obj).b())
                : false;
    }

    /**
     * Agrees with equals because both use the wrapped function.
     */
    @Override
    public final int hashCode() {
        return b().hashCode();
    }
}
