/*
 * Adapts a Kotlin Function1 into a LiveData Observer, passing each onChanged value to the
 * function. Equality and hashing go through the wrapped function, so two adapters around the same
 * function compare equal.
 */
package de.calteto.android.appbase.ui.fragment;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver2<T> implements Observer<T>, FunctionAdapter {

	@NonNull
	private final Function1<? super T, Unit> function;

	FunctionObserver2(@NonNull Function1<? super T, Unit> function) {
		this.function = function;
	}

	@Override
	public final Function<?> getFunctionDelegate() {
		return function;
	}


	@Override
	public final boolean equals(Object o) {
		// Equal only to objects that are both an Observer and a FunctionAdapter whose delegate
		// function equals this one.
		return o instanceof Observer &&
				o instanceof FunctionAdapter && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
	}

	@Override
	public final int hashCode() {
		return getFunctionDelegate().hashCode();
	}

	@Override
	public final void onChanged(T p0) {
		function.invoke(p0);
	}
}
