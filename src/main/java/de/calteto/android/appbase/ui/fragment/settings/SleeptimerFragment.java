/*
 * Shows a sleep timer with an on/off switch, a seek bar that picks its length in five-minute
 * steps, and a countdown text. The injected player view model holds the running timer: its
 * remaining-time LiveData drives onTimerTick, and applyTimerState pushes each switch change to the
 * event receiver, the switch look and the view model. The chosen length is stored through the
 * navigator and applied again in onResume. While the seek bar is dragged, the tracking flag keeps
 * timer ticks from overwriting the dragged value.
 */
package de.calteto.android.appbase.ui.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import de.calteto.android.appbase.ui.fragment.ToolbarFragment;

import app.base.ComponentInterface;
import ui.binding.SettingsBinding;
import dialogs.Snackbars;
import app.events.EventReceiver;
import logging.Logger2;
import app.resources.Colors;
import app.resources.ResourceIds;
import app.util.LocaleUtils;
import app.util.TimeUtils;
import app.viewmodel.PlayerViewModel;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen to show the sleep timer and allow starting and stopping it.
 */
public class SleeptimerFragment
        extends ToolbarFragment
{
    private static final String TAG = SleeptimerFragment.class.getSimpleName();

    @Inject
    EventReceiver sleeptimerSettings;

    @Inject
    PlayerViewModel presenter;

    private SettingsBinding binding;

    /**
     * Last values given to updateTimeDisplay, stored before its view check so that onViewCreated
     * can show them again on a new view.
     */
    private int minutes = 0;
    private int seconds = 0;
    private int minMinutes;
    private int maxMinutes;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    private boolean tracking = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        binding = SettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The helpers check getView() before touching the binding, so they do nothing once it is
        // cleared here.
        binding = null;
    }

    @Override
    protected void injectComponent(final ComponentInterface component)
    {
        component.inject(this);
    }

    @Override
    protected final TextView createTitleView()
    {
        return binding.section.title;
    }

    @Override
    protected final Toolbar createToolbar()
    {
        return binding.section.toolbar;
    }

    @Override
    protected final View getContentView()
    {
        return binding.section.toolbarContainer;
    }

    /**
     * Runs after onViewCreated, so minMinutes is already set when the stored length is turned into
     * a seek bar position.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // Update the slider according to the settings
        updateSeekBarProgress(navigator.getSleeptimerMinutes());

        // Update toggle and update
        applyTimerState(presenter.isSleepTimerActive(), false);

        onItemsChanged();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Read before setupSeekBar, which derives the seek bar range and its labels from them.
        maxMinutes = navigator.getSleeptimerMaximum();
        minMinutes = navigator.getSleeptimerMinimum();

        setToolbarTitle(getString(ResourceIds.sleeptimer_title));
        setupSeekBar();

        updateTimeDisplay(minutes, seconds, false);

        binding.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));

        // Each value is the remaining time in milliseconds.
        presenter.getSleepTimerRemaining().observe(getViewLifecycleOwner(), millisUntilFinished -> onTimerTick((Long) millisUntilFinished));
    }

    /**
     * Switching on first shows the snackbar and resumes the view model's timer; applyTimerState
     * then starts one only if none is active. Switching off cancels the timer as a user action.
     */
    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if(isChecked){
            onSleeptimerStarted();
        }
        applyTimerState(isChecked, false);
    }

    private void onTimerTick(long millisLeft)
    {

        if (getView() == null)
        {
            return;
        }

        // E.g. 125000 ms gives 2 minutes and 125 % 60 = 5 seconds.
        minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisLeft);
        seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60;

        updateTimeDisplay(minutes, seconds, false);

        // Reaching zero turns the switch off and cancels with fromTimer true, telling the view
        // model the timer ran out rather than being stopped by the user.
        if(minutes == 0 && seconds == 0){
            applyTimerState(false, true);
        }
    }

    private void setupSeekBar()
    {
        Locale locale = LocaleUtils.getLocale(getContext());
        binding.header.title.setText(String.format(locale, "%d", minMinutes));
        binding.header.subtitle.setText(String.format(locale, "%d", maxMinutes));
        // Each step is five minutes: with minimum 5 and maximum 120 the bar has (120 - 5) / 5 = 23
        // steps, and a range not divisible by five loses its remainder.
        binding.header.seekBar.setMax((maxMinutes - minMinutes) / 5);
        binding.header.seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Returns without the snackbar or resuming when there is no activity or view, so only
     * applyTimerState's start path runs in that case.
     */
    private void onSleeptimerStarted(){
        if (getActivity() == null || getView() == null)
        {
            return;
        }

        // Show a snackbar
        Snackbars.make(requireContentView(),
                getString(ResourceIds.sleeptimer_snackbar_message),
                0).show();
        presenter.resumeSleepTimer();

    }

    /**
     * Propagates the UI switch state down to:
     * - the sleeptimerSettings
     * - the UI elements showing if the timer is on or off
     * - the sleep timer of the presenter.
     *
     * @param turnOn       Pass in true to turn the sleep timer on, false to turn it off.
     * @param fromTimer    True if the cancellation has been triggered from the timer itself reaching 0 or false if
     *                     someone wanted to cancel the timer
     */
    private void applyTimerState(boolean turnOn, boolean fromTimer)
    {
        sleeptimerSettings.setSdkEnabled(turnOn);
        updateSwitchAppearance(turnOn);
        syncTimerWithPresenter(turnOn, fromTimer);
    }

    /**
     * When a timer is already active it is not started again with the stored length.
     */
    private void syncTimerWithPresenter(boolean turnOn, boolean fromTimer){
        if (turnOn)
        {
            if(!presenter.isSleepTimerActive()){
                presenter.startSleepTimer(navigator.getSleeptimerMinutes(), true);
            }

        }
        else
        {
            presenter.cancelSleepTimer(fromTimer);
        }
    }

    private void updateSeekBarProgress(int minutes)
    {
        if (getView() == null)
        {
            return;
        }

        binding.header.seekBar.setProgress(progressFromMinutes(minutes));
    }

    /**
     * Inverse of minutesFromProgress using integer division: with minimum 5, 20 minutes gives (20
     * - 5) / 5 = 3, and 22 minutes also gives 3.
     */
    private int progressFromMinutes(int minutes)
    {
        return (minutes - minMinutes) / 5;
    }

    /**
     * The tracking parameter is true for calls from the seek bar or the switch; only calls passing
     * false are dropped while the user drags.
     */
    private void updateTimeDisplay(int minutes, int seconds, boolean tracking)
    {
        Logger2.forTag(TAG)
              .info("updateTime with: minutes = [%d], seconds = [%d], byUser = [%s]", minutes, seconds, tracking);
        if (this.tracking && !tracking)
        {
            // we don't update the time while tracking (but only when the seek bar is touched)
            return;
        }

        this.minutes = minutes;
        this.seconds = seconds;

        if (getView() == null)
        {
            return;
        }

        String time = TimeUtils.formatHourMinute(LocaleUtils.getLocale(getContext()), minutes, seconds, false);
        binding.summaryText.setText(time);
    }

    private void updateSwitchAppearance(boolean turnOn)
    {
        if (getView() == null)
        {
            return;
        }
        binding.toggle.setCheckedSilent(turnOn);

        if (turnOn)
        {
            binding.summaryText.setTextColor(ContextCompat.getColor(requireContext(), Colors.sleeptimer_active));
            binding.summaryText.setAlpha(1f);
        }
        else
        {
            binding.summaryText.setTextColor(ContextCompat.getColor(requireContext(), Colors.sleeptimer_inactive));
            binding.summaryText.setAlpha(0.4f);

            // as we are not ticking anymore, we are not having a valid time to display
            updateTimeDisplay(navigator.getSleeptimerMinutes(), 0, true);
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        // Minutes from the latest onProgressChanged call, which programmatic progress changes
        // trigger as well; onStopTrackingTouch saves this value.
        private int selectedMinutes;

        private int minutesFromProgress(int progress)
        {
            // E.g. with minimum 5, progress 3 gives 3 * 5 + 5 = 20 minutes.
            return progress * 5 + minMinutes;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            selectedMinutes = minutesFromProgress(progress);
            Logger2.forTag(TAG)
                  .info("onProgressChanged: progress = [%d] -> minutes = [%s], fromUser = [%s]", progress,
                          selectedMinutes, fromUser);
            // Passing true lets the dragged value through the tracking check in updateTimeDisplay.
            updateTimeDisplay(selectedMinutes, 0, true);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // The length is saved and sent to the view model only on release, with the current
            // switch state as the second argument.
            tracking = false;
            navigator.setSleeptimerMinutes(selectedMinutes);
            presenter.startSleepTimer(selectedMinutes, binding.toggle.isSwitchChecked());
        }
    };
}
