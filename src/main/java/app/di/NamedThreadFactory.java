/*
 * ThreadFactory that names each new thread from a fixed prefix and a per-factory counter that
 * starts at 1.
 */
package app.di;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

public final class NamedThreadFactory extends Object implements ThreadFactory {
  private final String threadPrefix;

  /**
   * The counter is an AtomicLong, so concurrent newThread calls each receive a distinct number.
   */
  private final AtomicLong threadCounter;

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable);
    String threadName;
    // A prefix containing "%d" is used as a format pattern for the counter
    if (StringsKt.contains(this.threadPrefix, "%d", false)) {
      Object[] formatArgs = new Object[]{Long.valueOf(this.threadCounter.getAndIncrement())};
      threadName = String.format(Locale.ROOT, this.threadPrefix, Arrays.copyOf(formatArgs, 1));
    } else {
      // For example, prefix "io" gives "io-1" and then "io-2". A prefix of "io-%d" goes through
      // the format branch instead and produces the same names.
      threadName = this.threadPrefix + "-" + this.threadCounter.getAndIncrement();
    }

    thread.setName(threadName);
    return thread;
  }

  public NamedThreadFactory(String threadPrefix) {
    this.threadPrefix = threadPrefix;
    this.threadCounter = new AtomicLong(1L);
  }
}
