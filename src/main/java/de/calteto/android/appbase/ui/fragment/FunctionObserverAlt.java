/*
 * Wraps a Kotlin single-argument function as a LiveData Observer: onChanged passes each value to
 * the function. Two such adapters are equal, and hash alike, when they wrap equal functions.
 */
package de.calteto.android.appbase.ui.fragment;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserverAlt implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserverAlt( Function1 function ) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals( Object other ) {
        // Any object that is both an Observer and a FunctionAdapter matches when the wrapped
        // functions are equal. Intrinsics.areEqual also handles null delegates.
        return other instanceof Observer && other instanceof FunctionAdapter
                ? Intrinsics.areEqual( getFunctionDelegate(), ( (FunctionAdapter) other ).getFunctionDelegate() )
                : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged( Object p0 ) {
        function.invoke( p0 );
    }
}
