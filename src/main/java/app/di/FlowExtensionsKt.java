/*
 * Reactive stream helpers. pairWithPrevious scans each value into a (previous, current) pair.
 * filterEqual uses those pairs to drop values that fail a check against the value before them, and
 * filterEqualOrDistinct chooses the check first. takeOneOrError turns the first emission into a
 * Single.
 */
package app.di;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Predicate;

public abstract class FlowExtensionsKt {
  public static final Single takeOneOrError(Observable source) {
    // If the source completes empty, the Single fails with NoSuchElementException.
    return source.take(1L).singleOrError();
  }

  // Passes a value on only if check(previous, current) holds; the first value always passes
  public static final Observable filterEqual(Observable source, final Function2 check) {
    return pairWithPrevious(source)
        .filter(new Predicate() {
          public final boolean matches(Pair pair) {
            Object previous = pair.component1();
            Object current = pair.component2();
            return previous != null ? ((Boolean) check.invoke(previous, current)).booleanValue() : true;
          }

          @Override
          public boolean test(Object o) {
            return matches((Pair) o);
          }
        })
        .map(SecondSelector.INSTANCE);
  }

  public static Observable filterEqualOrDistinct(Observable source, Function2 check, int mask, Object unused) {
    // If bit 0 of mask is set, any given check is replaced by NotEqualCheck. For example, values
    // 1, 1, 2 then emit 1 and 2, because the second 1 equals its predecessor.
    if ((mask & 1) != 0) {
      check = NotEqualCheck.INSTANCE;
    }
    return filterEqual(source, check);
  }

  // Pairs every value with the one before it (null before the first value)
  public static final Observable pairWithPrevious(Observable source) {
    // skip(1) drops the (null, null) seed, so the first output is (null, first).
    return source
        .scan(new Pair(null, null), PairAccumulator.INSTANCE)
        .skip(1L)
        .map(IdentitySelector.INSTANCE);
  }
}
