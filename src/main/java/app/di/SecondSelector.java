/*
 * Rx mapping function that returns the second element of a Pair. filterEqual uses it to turn the
 * surviving (previous, current) pairs back into plain current values.
 */
package app.di;

import kotlin.Pair;
import io.reactivex.rxjava3.functions.Function;

final class SecondSelector implements Function {
  public static final SecondSelector INSTANCE = new SecondSelector();

  public final Object getSecond(Pair it) {
    return it.getSecond();
  }

  @Override
  public Object apply(Object p1) {
    return getSecond(((Pair) p1));
  }

  SecondSelector() {
  }
}
