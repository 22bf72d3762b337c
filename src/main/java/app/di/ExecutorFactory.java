package app.di;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ExecutorFactory extends Object {
  public static final ExecutorFactory INSTANCE = new ExecutorFactory();

  /**
   * Instantiates a new scheduler with the given number of threads.
   * @param numberOfThreads number of threads
   * @param threadPrefix if non-null a thread factory will be used to set a name prefix
   * @return new scheduler instance
   */
  public final Scheduler newExecutor(
      int numberOfThreads, String threadPrefix) {
    // newFixedThreadPool throws IllegalArgumentException when numberOfThreads is zero or negative.
    ExecutorService executor;
    if (threadPrefix != null) {
      executor = Executors.newFixedThreadPool(numberOfThreads, new NamedThreadFactory(threadPrefix));
    } else {
      executor = Executors.newFixedThreadPool(numberOfThreads);
    }

    // The executor is reachable only through the returned scheduler, and its threads stay alive
    // until that executor is shut down.
    return Schedulers.from(executor);
  }

  private ExecutorFactory() {
  }
}
