package app.di;

import kotlin.Pair;
import operators.Mapper;

final class IdentitySelector implements Mapper {
  public static final IdentitySelector INSTANCE = new IdentitySelector();

  /**
   * Returns the pair unchanged, passing each pair on as it arrives.
   */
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
