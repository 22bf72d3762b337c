/*
 * Sleep timer screen: a switch turns the timer on or off, a spinner picks one of the fixed
 * durations, and a text shows the remaining time. onResume subscribes to the provider's stored
 * duration and enabled state and to the view model's countdown, and onPause drops all of them.
 * User changes flow back through the switch and spinner listeners to SleepTimerProvider.
 * setViewState detaches those listeners while it updates the views from the provider, so updates
 * made by code do not call enableTimer or disableTimer. Durations are minutes in the UI and
 * seconds toward the provider.
 */
package de.calteto.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.tracking.ScreenEvent;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TimerFragment extends BaseTrackingFragment {

    private static final String TAG = TimerFragment.class.getName();

    // @formatter:off
    private static final int[] TIME_CHOICES = {5, 10, 15, 30, 45, 60, 90, 120};

    @Inject TimerViewModel mTimerViewModel;
    @Inject SleepTimerProvider mSleepTimerProvider;

    private SwitchCompat mEnableTimerSwitch;

    private ViewGroup mTimerDurationContainer;
    private Spinner mTimerDurationSpinner;
    private TextView mTimerDurationText;
    private CompositeSubscription mTimerSubscriptions;

    /**
     * Counts countdown emissions since the fragment was created or the switch last toggled; the
     * text is shown only from the second one on.
     */
    private int mCount = 0;
    private TextView mTvTimeRemaining;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to delay re-attaching
     * the spinner listener.
     */
    private final Handler mHandler = new Handler();

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injected view model and provider are first used in onResume, which comes after this.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View inflatedView = inflater.inflate(R.layout.fragment_edit_timer, container, false);

        bindViews(inflatedView);
        return inflatedView;
    }

    private void bindViews(View rootView) {
        mEnableTimerSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_activateTimer);

        mTimerDurationContainer = (ViewGroup) rootView.findViewById(R.id.container_timerDuration);

        mTimerDurationSpinner = (Spinner) rootView.findViewById(R.id.spinner_changeTimerDuration);

        mTimerDurationText = (TextView) rootView.findViewById(R.id.timer_duration);
        mTvTimeRemaining = (TextView) rootView.findViewById(R.id.tvTimeRemaining);

        // buildSpinnerAdapter returns null when there is no context, which leaves the spinner
        // without an adapter.
        mTimerDurationSpinner.setAdapter(buildSpinnerAdapter());

        // timer is initially disabled
        ViewUtils.setEnabledContainer(mTimerDurationContainer, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Disconnect the spinner listener if previously connected
        mTimerDurationSpinner.setOnItemSelectedListener(null);

        // A new CompositeSubscription is needed each time because the one from onPause is already
        // unsubscribed and would cancel anything added to it.
        mTimerSubscriptions = new CompositeSubscription();

        mTimerSubscriptions.add(mSleepTimerProvider.getInitialSleepTimerDuration()
                .doOnError(t -> Timber.w(t, "Error in sleep timer creation"))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(timerDurationSec -> {
                    // Example: 900 s is 15 minutes, which positionOf maps to row 2; false turns
                    // off the selection animation.
                    mTimerDurationSpinner.setSelection(positionOf(timerDurationSec), false);
                    setTimerText();
                }, t -> { }));

        mTimerSubscriptions.add(mSleepTimerProvider.isSleepTimerEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> Timber.w(t, "Error in sleep timer creation"))
                .onBackpressureBuffer()
                .subscribe(this::setViewState, t -> { }));

        mTimerViewModel.bind();
        mTimerSubscriptions.add(mTimerViewModel.getModel()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(timerModel -> {
                    Timber.tag(TAG).d("TimerViewModel.call() called with: timerModel = [" + timerModel.getTimeRemaining() + "]");
                    String timeRemaining = timerModel.getTimeRemaining();

                    // The first emission after creation or a switch toggle is blanked even when
                    // enabled, because mCount is still 0; later ones show the time while the model
                    // is enabled.
                    if ((timerModel.isEnabled()) && (mCount >= 1)) {
                        mTvTimeRemaining.setText(timeRemaining);
                    } else {
                        mTvTimeRemaining.setText("");
                    }
                    mCount += 1;
                }));

    }

    public void setTimerText() {
        // Example: row 3 gives TIME_CHOICES[3] = 30 minutes for the label.
        int durationMin = TIME_CHOICES[mTimerDurationSpinner.getSelectedItemPosition()];
        mTimerDurationText.setText(getString(R.string.rde_label_timerCountdown, durationMin));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all three subscriptions; onResume builds a new set.
        mTimerSubscriptions.unsubscribe();
    }

    private void setViewState(boolean isEnabled) {
        // Detached so the setChecked call below does not run the listener and call enableTimer or
        // disableTimer.
        mEnableTimerSwitch.setOnCheckedChangeListener(null);
        mEnableTimerSwitch.setChecked(isEnabled);
        // The remaining-time text is only made visible here, never hidden; hiding is done by the
        // switch listener.
        if (isEnabled) {
            mTvTimeRemaining.setVisibility(View.VISIBLE);
        }
        mEnableTimerSwitch.setOnCheckedChangeListener(getCheckedChangeListener());

        // Removed before the container is enabled or disabled, and re-attached only when the timer
        // is on.
        mTimerDurationSpinner.setOnItemSelectedListener(null);
        ViewUtils.setEnabledContainer(mTimerDurationContainer, isEnabled);

        if (isEnabled) {
            // re-attach the selection listener after a short delay
            mHandler.postDelayed(() -> mTimerDurationSpinner.setOnItemSelectedListener(getOnItemSelectedListener()), 200);
        }
    }

    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Timber.tag(TAG).d("onItemSelected: %s", getSleepTimerDurationSecForPosition(position));
                // The provider takes seconds: row 2 is 15 minutes, so enableTimer(900).
                mSleepTimerProvider.enableTimer(getSleepTimerDurationSecForPosition(position));
                // The tracked button name ends with the duration in seconds, such as _900.
                mTracker.trackButton(getActivity().getResources().getString(R.string.gtm_buttonTimer) + "_" + getSleepTimerDurationSecForPosition(position));
                ScreenEvent trackerEvent = new ScreenEvent(ScreenEvent.ScreenEventTypes.SLEEPTIMER_SET_TIME);
                mTracker.trackScreen(trackerEvent, true);
                mTvTimeRemaining.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Timber.tag(TAG).v("onNothingSelected");
            }
        };
    }

    private View.OnTouchListener getOnTouchListener() {
        return (v, event) -> {
            event.getAction();
            return false;
        };
    }

    private CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return (buttonView, isChecked) -> {
            Timber.tag(TAG).i("onCheckedChanged() - isChecked: %s", isChecked);
            // Turning the switch on starts the timer with the duration currently shown in the
            // spinner.
            if (isChecked) {
                long selectedDuration = getSelectedSleepTimerDurationSec();
                mSleepTimerProvider.enableTimer(selectedDuration);
                mTvTimeRemaining.setVisibility(View.VISIBLE);
            } else {
                mSleepTimerProvider.disableTimer();
                mTvTimeRemaining.setVisibility(View.GONE);
            }
            // Resetting the count blanks the next countdown emission, so the text starts empty
            // after each toggle.
            mCount = 0;
            mTvTimeRemaining.setText("");
        };
    }

    @Nullable
    private ArrayAdapter<String> buildSpinnerAdapter() {
        if (getContext() == null) return null;

        List<String> choices = new ArrayList<>(TIME_CHOICES.length);

        for (int time : TIME_CHOICES) {
            // One row per entry of TIME_CHOICES, in the same order, so a row index equals an array
            // index.
            choices.add(getString(R.string.rde_timer_spinner_row, time));
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, choices);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_drop_down_item);

        return spinnerArrayAdapter;
    }

    private long getSelectedSleepTimerDurationSec() {
        return getSleepTimerDurationSecForPosition(mTimerDurationSpinner.getSelectedItemPosition());
    }

    private static long getSleepTimerDurationSecForPosition(int position) {
        // Minutes to seconds, for example 45 becomes 2700.
        return TimeUnit.SECONDS.convert(TIME_CHOICES[position], TimeUnit.MINUTES);
    }

    private static int positionOf(long sec) {

        for (int i = 0; i < TIME_CHOICES.length; i++) {
            // Seconds are turned into whole minutes, dropping any remainder: 1799 s is 29 minutes,
            // which matches no row.
            if (TIME_CHOICES[i] == TimeUnit.MINUTES.convert(sec, TimeUnit.SECONDS)) {
                return i;
            }
        }

        // Falls back to row 0 (5 minutes) when the stored duration is not one of the choices.
        return 0;
    }
}
