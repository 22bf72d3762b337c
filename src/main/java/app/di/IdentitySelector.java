/*
 * Rx mapping function that returns its Pair argument unchanged. A non-Pair input fails at the cast
 * in apply.
 */
package app.di;

import kotlin.Pair;
import io.reactivex.rxjava3.functions.Function;

final class IdentitySelector implements Function {
  public static final IdentitySelector INSTANCE = new IdentitySelector();

  public final Pair identity(Pair it) {
    return it;
  }

  @Override
  public Object apply(Object p1) {
    return identity(((Pair) p1));
  }

  IdentitySelector() {
  }
}
