/*
 * Generic observer that swallows every API outcome, dropping items and only logging completion or
 * errors, for calls whose result does not matter.
 */
package de.calteto.android.api.rx.observers;

import rx.Observer;

import timber.log.Timber;

public class IgnoreApiErrorObserver<T> implements Observer<T> {

    private static final String TAG = IgnoreApiErrorObserver.class.getSimpleName();

    public IgnoreApiErrorObserver() {

	}

	@Override
	public void onCompleted() {
        Timber.tag(TAG).d("Ignoring api onCompleted() in Thread %s", Thread.currentThread().getName());
    }

	@Override
	public void onError(Throwable e) {
        // The throwable goes to Timber as a warning with its stack trace, so the failure is
        // recorded but never passed on to the caller.
        Timber.tag(TAG).w(e, "Ignoring api onError() in Thread %s", Thread.currentThread().getName());
    }

	@Override
	public void onNext(T res) {

	}

}
