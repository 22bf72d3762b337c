package app.rx2;

import java.util.Objects;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public abstract class Disposables {
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable disposed() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    public static Disposable fromRunnable(Runnable run) {
        // A null runnable is rejected at once with "run is null".
        Objects.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }
}
