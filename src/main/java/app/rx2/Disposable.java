/*
 * Contract for a resource that can be released and queried afterward.
 */
package app.rx2;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
