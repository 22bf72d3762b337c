package de.calteto.android.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import apiserver.ApiServer;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.Predicate;

/**
 * Starts the API stand-in once for all tests, on the port the base-url setting names (as a test
 * would start a database), and waits for LiveData values on Robolectric's main looper.
 */
public final class ApiStandIn {
  private static ApiServer server;

  private ApiStandIn() {
  }

  public static synchronized void start() throws IOException {
    if (server == null) {
      try {
        server = new ApiServer(Paths.get(ApiServer.DEFAULT_DATA), ApiServer.DEFAULT_PORT);
        server.start();
      } catch (BindException alreadyRunning) {
        // a stand-in started by the app's start command answers as well
      }
    }
  }

  /** Observes until a value passes the test, or fails after ten seconds. */
  public static <T> T await(LiveData<T> liveData, Predicate<T> done) throws InterruptedException {
    final Object[] last = new Object[1];
    final Observer<T> observer = value -> last[0] = value;
    liveData.observeForever(observer);
    try {
      for (int i = 0; i < 500; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T value = (T) last[0];
        if (value != null && done.test(value)) {
          return value;
        }
        Thread.sleep(20);
      }
      throw new AssertionError("No matching value; last was " + last[0]);
    } finally {
      liveData.removeObserver(observer);
    }
  }
}
