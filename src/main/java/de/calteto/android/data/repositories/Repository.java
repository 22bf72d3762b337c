/*
 * Base for repositories: a static cached thread pool shared by all instances for background work,
 * and a per-instance error LiveData that is writable inside the package and read-only outside.
 */
package de.calteto.android.data.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class Repository {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final MutableLiveData errorStream = new MutableLiveData();

    protected final Executor getExecutor() {
        return EXECUTOR;
    }

    final MutableLiveData getMutableErrorStream() {
        return errorStream;
    }

    public final LiveData getErrorStream() {
        return errorStream;
    }
}
