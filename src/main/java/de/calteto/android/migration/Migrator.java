/*
 * Coordinates a one-time upload of legacy bookmarks to the remote API and publishes whether that
 * work is running. startMigration checks a preference flag and switches the state to IN_PROGRESS.
 * It then takes the station id list from the legacy provider, turns each id into an
 * addStationBookmark call and merges all calls on the io scheduler. Completion records the flag as
 * true and an error records it as false; both paths set the state back to IDLE. destroy cancels a
 * running merge without touching the state.
 */
package de.calteto.android.migration;

import android.util.Log;

import de.calteto.android.api.Response;
import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class Migrator
{
    private static final String TAG = Migrator.class.getSimpleName();

    public enum State
    {
        IDLE,
        IN_PROGRESS
    }

    private final Prefs mPrefs;
    private final RadioDeApi mApi;
    private final LegacyBookmarkProvider mLegacyBookmarkProvider;

    private Subscription mSubscription;
    /**
     * BehaviorSubject starting at IDLE, so every subscriber to getMigrationState first receives
     * the current state and then each later change.
     */
    private final BehaviorSubject<State> mState;

    public Migrator(RadioDeApi api, Prefs prefs, LegacyBookmarkProvider provider)
    {
        mApi = api;
        mPrefs = prefs;
        mLegacyBookmarkProvider = provider;
        mState = BehaviorSubject.create(State.IDLE);
        mState.onBackpressureDrop();
    }

    public void destroy()
    {
        RxUtils.safeUnsubscribe(mSubscription);
        mSubscription = null;
    }

    public Observable<State> getMigrationState()
    {
        return mState;
    }

    public void startMigration()
    {
        // When the flag already says migrated, no calls are made, but onMigrationFinished(true)
        // still runs, so observers get an IDLE emission and the flag is written again.
        if (!mPrefs.areBookmarksMigrated())
        {
            onMigrationStarted();
            // mergeDelayError subscribes to every per-station call and lets the others finish when
            // one fails; the error reaches onError only once, after all calls have ended, so some
            // bookmarks can be stored even on a failed run.
            mSubscription = Observable.mergeDelayError(createApiObservables(mApi, mLegacyBookmarkProvider.getBookmarkStationIds()
                                                                                                         .subscribeOn(Schedulers.io())))
                                      .subscribeOn(Schedulers.io())
                                      .onBackpressureBuffer()
                                      .subscribe(new Observer<Response>()
                                      {
                                          @Override
                                          public void onCompleted()
                                          {
                                              Timber.tag(TAG).d("onCompleted when migrating bookmark");
                                              onMigrationFinished(true);
                                          }

                                          @Override
                                          public void onError(Throwable e)
                                          {
                                              Log.w(TAG,
                                                    "onError when migrating bookmarks (some bookmarks may have been migrated)",
                                                    e);
                                              onMigrationFinished(false);
                                          }

                                          @Override
                                          public void onNext(Response resp)
                                          {
                                              Timber.tag(TAG).d("Successful migration of one bookmark item");
                                          }
                                      });
        }
        else
        {
            onMigrationFinished(true);
        }
    }

    /**
     * Maps each emitted id list to a stream of API calls that have not yet been subscribed, one
     * per id; for an empty list the inner stream completes without any calls.
     */
    private static Observable<Observable<Response>> createApiObservables(RadioDeApi api, Observable<List<Long>> stationIdsObs)
    {
        return stationIdsObs.flatMap(new Func1<List<Long>, Observable<Observable<Response>>>()
        {
            @Override
            public Observable<Observable<Response>> call(List<Long> stationIds)
            {
                List<Observable<Response>> observables = new ArrayList<>(stationIds.size());
                Timber.tag(TAG).i("Processing legacy bookmarks: " + stationIds.size());
                for (long stationId : stationIds)
                {
                    observables.add(api.addStationBookmark(stationId));
                }
                return Observable.from(observables);
            }
        });
    }

    private void onMigrationFinished(boolean backupsCompletedSuccessfully)
    {
        Timber.tag(TAG).d("Migration finished");
        mPrefs.setBookmarksMigrated(backupsCompletedSuccessfully);
        mState.onNext(State.IDLE);
    }

    private void onMigrationStarted()
    {
        Timber.tag(TAG).d("Migration started");
        mState.onNext(State.IN_PROGRESS);
    }
}
