/*
 * Generic base observer that logs the class of each emitted model and the thread, while completion
 * and errors are silently ignored unless a subclass overrides them.
 */
package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

public abstract class ModelObserver<T> implements Observer<T> {

    private static final String TAG = ModelObserver.class.getName();

    @Override
    public void onNext(T response) {
        // The response must be non-null, because its class is read for the log line.
        Timber.tag(TAG).d("onNext() - " + response.getClass() + " - " + "Thread: " + Thread.currentThread());
    }

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

	}

}
