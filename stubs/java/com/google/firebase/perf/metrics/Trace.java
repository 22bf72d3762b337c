// Stand-in for Firebase Performance's Trace (firebase-perf is not served). Only the members the
// app calls: it keeps its attributes and measures start to stop with the system clock.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMs < 0) startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs >= 0 && durationMs < 0) durationMs = SystemClock.elapsedRealtime() - startMs;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    @Override
    public String toString() {
        return "Trace(" + name + ", " + attributes + ", " + durationMs + " ms)";
    }
}
