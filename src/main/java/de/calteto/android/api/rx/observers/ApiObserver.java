/*
 * Base observer for API calls that logs completion and errors with the current thread under its
 * own tag, ignores each emitted item, and leaves subclasses to override whichever callback they
 * need.
 */
package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

public abstract class ApiObserver implements Observer {

    private static final String TAG = ApiObserver.class.getSimpleName();

    @Override
	public void onCompleted() {
        Timber.tag(TAG).d("onComplete() - " + Thread.currentThread());
	}

	@Override
	public void onError(Throwable e) {
        Timber.tag(TAG).e("onError() - Thread: " + Thread.currentThread() + "\t" + e.getMessage());
	}

	@Override
	public void onNext(Object response) {

	}
}
