/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged passes each value to the
 * function. Equality and hash code follow the wrapped function, so two wrappers of the same
 * function compare equal and hash alike.
 */
package sheets;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

  private final Function1 function;

  FunctionObserver(Function1 function) {
    this.function = function;
  }

  @Override
  public final Function getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final boolean equals(Object object) {
    // Any object that is not both an Observer and a FunctionAdapter, including null, compares
    // unequal.
    return object instanceof Observer && object instanceof FunctionAdapter
        ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate())
        : false;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }

  @Override
  public final void onChanged(Object object) {
    this.function.invoke(object);
  }
}
