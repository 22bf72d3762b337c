/*
 * Holds a group of disposables that are disposed together, and once disposed refuses new members
 * by disposing them on arrival. The volatile disposed flag is checked before locking and again
 * inside the monitor, so the already-disposed case skips the lock. The backing set is created on
 * the first add and detached by dispose, which then runs disposeAll outside the lock.
 */
package app.rx2;

import ii.g_2;

import io.reactivex.rxjava3.exceptions.CompositeException;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

import ii.e_2;

import wh.a_2;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    g_2 disposables;
    volatile boolean disposed;

    @Override // app.rx2.DisposableContainer
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    g_2 set = this.disposables;
                    if (set == null) {
                        set = new g_2();
                        this.disposables = set;
                    }
                    set.a(d);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed; the incoming disposable is disposed at
        // once and false is returned.
        d.dispose();
        return false;
    }

    @Override // app.rx2.DisposableContainer
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            g_2 set = this.disposables;
            if (set == null || !set.e(d)) {
                return false;
            }
            return true;
        }
    }

    @Override // app.rx2.DisposableContainer
    public boolean delete(Disposable d) {
        // Unlike remove, which only detaches, delete also disposes the member, and only when it
        // was actually found here.
        if (!remove(d)) {
            return false;
        }
        d.dispose();
        return true;
    }

    @Override // app.rx2.Disposable
    public void dispose() {
        g_2 set;
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    this.disposed = true;
                    set = this.disposables;
                    this.disposables = null;
                } else {
                    return;
                }
            }
            // Runs after the monitor is released, so each member's dispose code executes without
            // holding this container's lock.
            disposeAll(set);
        }
    }

    @Override // app.rx2.Disposable
    public boolean isDisposed() {
        return this.disposed;
    }

    void disposeAll(g_2 set) {
        if (set != null) {
            List<Throwable> errors = null;
            for (Object obj : set.b()) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable ex) {
                        a_2.b(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            // Every member is attempted even if some throw; a single failure is rethrown through
            // e_2.f, while two or more are bundled into a CompositeException.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw e_2.f(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
