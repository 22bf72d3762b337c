/*
 * Disposable whose dispose hook runs the Runnable it holds; runAction is the single step a
 * subclass can override to change how it is run.
 */
package app.rx2;

final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    RunnableDisposable(Runnable request) {
        super(request);
    }

    @Override // app.rx2.ReferenceDisposable
    protected void onDispose(Runnable request) {
        runAction(request);
    }

    protected void runAction(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
    }
}
