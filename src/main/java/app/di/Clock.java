/*
 * Wraps Instant.now() so that callers get the current time through an injectable object.
 */
package app.di;

import java.time.Instant;

public final class Clock extends Object {
  public final Instant now2() {
    Instant now = Instant.now();
    return now;
  }
}
