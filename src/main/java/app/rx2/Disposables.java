/*
 * Static factories for disposables; fromRunnable wraps a non-null Runnable in a
 * RunnableDisposable.
 */
package app.rx2;

import j$.util.Objects;

import app.util.check.a_2;

import yh.c_2;

public abstract class Disposables {
    public static Disposable empty() {
        return c_2.INSTANCE;
    }

    public static Disposable disposed() {
        Disposable d = fromRunnable(a_2.b);
        d.dispose();
        return d;
    }

    public static Disposable fromRunnable(Runnable run) {
        // A null run fails here with a NullPointerException carrying this message.
        Objects.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
