/*
 * Adapts a Kotlin one-argument function into a LiveData Observer whose identity is the wrapped
 * function rather than the wrapper. Because equals and hashCode both delegate to that function, a
 * new wrapper around the same function instance can be passed to removeObserver to detach one
 * registered earlier.
 */
package media.session;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Observer wrapping a function; equal to any other such observer wrapping the same function,
 * so that observers can still be removed.
 */
final class LambdaObserver<T> implements Observer<T>, FunctionAdapter {
    private final Function1<? super T, Unit> function;

    LambdaObserver(@NotNull Function1<? super T, Unit> function) {
        this.function = function;
    }

    @NotNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter with an equal delegate counts as
     * equal, so two wrappers of one function match.
     */
    public final boolean equals(@Nullable Object other) {
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    public final void onChanged(T t) {
        this.function.invoke(t);
    }

}
