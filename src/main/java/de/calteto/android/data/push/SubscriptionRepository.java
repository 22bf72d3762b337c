/*
 * Sends the stored subscription ids to the backend with a debounce. sendSubscriberUpdate cancels
 * any pending run and schedules one five seconds later on the handler; that run reads the ids from
 * the database as LiveData and observes it, and the observer, on its first change, unregisters
 * itself and hands the network upload to the executor along with the stored channel id and the app
 * key from resources. The LiveData field is shared between the scheduled run, which assigns it,
 * and the observer, which detaches from it.
 */
package de.calteto.android.data.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.calteto.android.data.R;
import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.repositories.CombinedRepository;
import de.calteto.android.data.rulesets.TimeoutRuleBase;

import subscriber.SubscriberNotifier;

import app.data.PreferenceStore;

import java.util.Collections;
import java.util.List;

import logging.Logger2;

public class SubscriptionRepository extends CombinedRepository implements SubscriberNotifier {
    private static final String TAG = SubscriptionRepository.class.getSimpleName();

    private static final int FETCH_FAVORITES_DELAY_MILLIS = 5000;
    private final Context mContext;
    private final DatabaseDataSource mDatabaseDataSource;
    private final RadioNetworkDataSource mNetworkDataSource;
    private final PreferenceStore mPreferenceDomain;
    private LiveData mSubscriptionsLiveData;
    /**
     * Bound to the looper of the thread that constructs the repository, which must have one; the
     * scheduled run calls observeForever, which LiveData allows only on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private final Runnable mSendSubscriptionsRunnable;
    private final Observer<List<String>> mSubscriberObserver = new Observer<List<String>>() {
        @Override
        public void onChanged(List<String> ids) {
            // Detaching first means only the first emission is uploaded; later database changes
            // are ignored until sendSubscriberUpdate schedules a new fetch.
            mSubscriptionsLiveData.removeObserver(this);
            getExecutor().execute(() -> {
                String channelId = mPreferenceDomain.getAirshipChannelId();
                String appKey = mContext.getResources().getString(R.string.airship_app_key);
                Logger2.forTag(TAG).debug("mSubscriberObserver changed to -> ids = [%s] Sending with [%s], [%s]", ids, channelId, appKey);
                // A null list is sent as an empty one.
                mNetworkDataSource.sendPodcastSubscriptions((ids == null ? Collections.emptyList() : ids), channelId, appKey);
            });
        }
    };

    public SubscriptionRepository(Context context,
                           DatabaseDataSource databaseDataSource,
                           RadioNetworkDataSource networkDataSource,
                           PreferenceStore preferenceDomain,
                           TimeoutRuleBase sl) {
        super(sl);
        Logger2.forTag(TAG).info("SubscriptionRepository:init");
        mContext = context;
        mDatabaseDataSource = databaseDataSource;
        mNetworkDataSource = networkDataSource;
        mPreferenceDomain = preferenceDomain;
        mSendSubscriptionsRunnable = () -> {
            mSubscriptionsLiveData = mDatabaseDataSource.fetchSubscriberIds();
            mSubscriptionsLiveData.observeForever(mSubscriberObserver);
        };
    }

    /**
     * This method dispatches delayed msg to fetch the subscriptions and then send them to
     * the backend. {@link #FETCH_FAVORITES_DELAY_MILLIS} delay is used; a pending msg is
     * removed first.
     */
    @Override
    public void sendSubscriberUpdate() {
        // Calls at 0 s and 3 s lead to a single fetch at 8 s.
        mHandler.removeCallbacks(mSendSubscriptionsRunnable);
        mHandler.postDelayed(mSendSubscriptionsRunnable, FETCH_FAVORITES_DELAY_MILLIS);
    }
}
