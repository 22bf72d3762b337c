/*
 * Scan accumulator that shifts a two-value window: from (a, b) and a new value c it returns (b,
 * c). For example, seed (null, null) and then 1 give (null, 1).
 */
package app.di;

import kotlin.Pair;
import io.reactivex.rxjava3.functions.BiFunction;

final class PairAccumulator implements BiFunction {
  public static final PairAccumulator INSTANCE = new PairAccumulator();

  public final Pair accumulate(Pair previous, Object current) {
    return new Pair(previous.getSecond(), current);
  }

  @Override
  public Object apply(Object previous, Object current) {
    return accumulate(((Pair) previous), current);
  }

  PairAccumulator() {
  }
}
