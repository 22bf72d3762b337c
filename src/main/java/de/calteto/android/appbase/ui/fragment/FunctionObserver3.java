/*
 * Adapts a Kotlin Function1 to a LiveData Observer and forwards each value to the function.
 * Equality and hash code come from the wrapped function, so two wrappers of the same function are
 * equal. A null function is rejected in the constructor.
 */
package de.calteto.android.appbase.ui.fragment;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;


final class FunctionObserver3<T> implements Observer<T>, kotlin.jvm.internal.FunctionAdapter {

    private final kotlin.jvm.functions.Function1 function;

    FunctionObserver3(kotlin.jvm.functions.Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object object) {
        // Only an object that is both an Observer and a FunctionAdapter can be equal.
        return (object instanceof Observer && object instanceof kotlin.jvm.internal.FunctionAdapter)
                ? Intrinsics.areEqual(getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) object).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(T value) {
        function.invoke(value);
    }
}
