/*
 * Turns the sleep timer's enabled flag and countdown into display models and keeps the latest one
 * in a BehaviorSubject, so getModel subscribers get the current model at once and every later
 * change. No model exists until bind runs; unbind cancels the source subscription.
 */
package de.calteto.android.viewmodel;

import de.calteto.android.content.SleepTimerProvider;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class TimerViewModel
{
	private static final String TAG = TimerViewModel.class.getName();
	private final SleepTimerProvider mTimerProvider;
	private Subscription mSubscription;
	private final BehaviorSubject<TimerModel> mTimerModelSubject;

	public static class TimerModel
	{
		private final boolean mIsEnabled;
		private final String mTimeRemaining;

		public TimerModel(boolean isEnabled, String timeRemaining)
		{
			this.mIsEnabled = isEnabled;
			this.mTimeRemaining = timeRemaining;
		}

		public boolean isEnabled()
		{
			return mIsEnabled;
		}

		public String getTimeRemaining()
		{
			return mTimeRemaining;
		}
	}

	public TimerViewModel(SleepTimerProvider timerProvider)
	{
		this.mTimerProvider = timerProvider;
		mTimerModelSubject = BehaviorSubject.create();
	}

	public Observable<TimerModel> getModel()
	{
		return mTimerModelSubject;
	}

	public void bind()
	{
		// combineLatest emits only after both sources have emitted once. Because the subject
		// itself subscribes, a completion or error from the sources terminates mTimerModelSubject
		// for good.
		mSubscription =
				Observable.combineLatest
				(
					mTimerProvider.isSleepTimerEnabled(),
					mTimerProvider.getSleepTimerCountdown(),
					new Func2<Boolean, Long, TimerModel>()
					{
						@Override
						public TimerModel call(Boolean isEnabled, Long countdown)
						{
							return new TimerModel(isEnabled, StringUtils.formatRemainingTime(countdown));
						}
					}
				)
				.onBackpressureBuffer()
				.subscribe(mTimerModelSubject);
	}

	public void unbind()
	{
		RxUtils.safeUnsubscribe(mSubscription);
	}
}
