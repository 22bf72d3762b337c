/*
 * Base for content providers that share one API client, an Android context and an error notifier
 * passed in by the subclass constructor. Callers fetch the API client through getApi, which logs
 * who asked. Each subclass supplies its own data stream through getObservable.
 */
package de.calteto.android.content;

import android.content.Context;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import rx.Observable;

import timber.log.Timber;

abstract public class BaseProvider {

	private static final String TAG = BaseProvider.class.getSimpleName();

	private final RadioDeApi mApi;

	protected final Context mContext;

	protected final ErrorNotifier mErrorNotifier;

	protected BaseProvider(final Context context, final RadioDeApi api, final ErrorNotifier errorNotifier) {
		mContext = context;
		mApi = api;
		mErrorNotifier = errorNotifier;
	}

    /**
     * The caller's name is used only for the debug log; every caller gets the same API instance.
     */
    public RadioDeApi getApi(String callingClass) {
        Timber.tag(TAG).d("getApi() called with: callingClass = [" + callingClass + "]");
		return mApi;
	}

    /**
     * Package-private, so only providers in this package can implement or call it.
     */
    abstract Observable getObservable();

}
