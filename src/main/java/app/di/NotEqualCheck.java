/*
 * Two-argument check that returns true when its arguments differ by equals, compared null-safely
 * through Intrinsics.areEqual. filterEqualOrDistinct uses it as the default check.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotEqualCheck extends Lambda implements Function2 {
  public static final NotEqualCheck INSTANCE = new NotEqualCheck();

  @Override
  public final Boolean invoke(Object it1, Object it2) {
    return !Intrinsics.areEqual(it1, it2);
  }

  NotEqualCheck() {
    super(2);
  }
}
