// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
// registry serves. Only the members the app calls. Traces measure their time locally; nothing is
// uploaded (the Firebase backend is not rebuilt).
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    private volatile boolean collectionEnabled = true;

    /** Whether traces may be collected; nothing is uploaded either way. */
    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }

    public static Trace startTrace(String traceName) {
        Trace trace = getInstance().newTrace(traceName);
        trace.start();
        return trace;
    }
}
