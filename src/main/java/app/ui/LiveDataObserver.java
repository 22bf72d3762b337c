/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes every changed value to
 * that function.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserver(Function1 function) {
        // A null function is rejected when the wrapper is built, not later in onChanged.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    /**
     * Two wrappers are equal when they wrap equal functions, so a wrapper rebuilt from the same
     * function matches an existing one.
     */
    @Override
	public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter ?
				Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
	public final int hashCode() {
        // The hash comes from the wrapped function, which keeps it consistent with equals.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object p0) {
        function.invoke(p0);
    }
}
