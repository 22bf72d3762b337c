/*
 * Shows and edits one alarm. On start it binds the view model to the media controller and
 * subscribes to its alarm stream. Each emission stores the alarm in mCurrentAlarm and repaints the
 * station name, the enabled switch, the time, the repeat days and the volume. Each user edit
 * changes that shared alarm and hands it to the alarm provider's setAlarm: the switch, the time
 * picker, the repeat dialog, the station dialog callback and releasing the volume slider.
 * Injection runs in onActivityCreated, before onStart uses the injected fields, and onStop
 * unsubscribes and unbinds in the reverse order.
 */
package de.calteto.android.fragment;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.Alarm;
import de.calteto.android.utils.PrimitivesUtils;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;
import de.calteto.player.util.StringUtils;
import de.calteto.player.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class AlarmFragment extends MediaConsumerFragment implements SelectStationDialogFragment.FragmentContainer {

    private static final String TAG = AlarmFragment.class.getName();
    private static final String STATION_SELECT_DIALOG_FRAGMENT_TAG = "STATION_SELECT_DIALOG_FRAGMENT";
    /**
     * Passed to setTargetFragment so the station dialog is linked to this fragment as its target.
     */
    private static final int STATION_SELECT_REQUEST_CODE = 1;

    @Inject
    AlarmProvider mAlarmProvider;

    @Inject
    AlarmViewModel mAlarmViewModel;

    private TextView mStationNameTextView;

    private SwitchCompat mEnabledSwitch;

    private ViewGroup mEnableSwitchContainer;

    private TextView mTimeTextView;

    private TextView mRepeatTextView;

    private ViewGroup mRepeatContainerView;

    private SeekBar mVolumeSeekBar;

    private TextView mVolumeTextView;

    private TextView mVolumeValTextView;

    private Subscription mSubscription;

    /**
     * Null until the first emission. The seek bar listener checks for null. The other handlers
     * rely on their listeners being attached only inside the subscription.
     */
    private Alarm mCurrentAlarm;

    private int mVolume;

    /**
     * Lets the time-set callback of each picker save the alarm at most once. It is reset to false
     * after each dialog is created.
     */
    private boolean mIsTimeChangeHandled;

    public static AlarmFragment newInstance() {

        AlarmFragment fragment = new AlarmFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_edit_alarm, container, false);
        bindUi(v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view model is bound before subscribing to its alarm. onStop undoes both in the
        // reverse order.
        mAlarmViewModel.bind(getMediaController());
        mSubscription = mAlarmViewModel.getAlarm().subscribe(model -> {

            Timber.tag(TAG).d("Updating alarm views with station: " + model.getStationName() + " Alarm enabled: "
                    + model.getAlarm().isEnabled());

            mCurrentAlarm = model.getAlarm();
            final boolean enabled = mCurrentAlarm.isEnabled();

            // Station name view
            mStationNameTextView.setText(model.getStationName());
            mStationNameTextView.setOnClickListener(enabled ? onClickStationListener : null);

            // Alarm views
            final Alarm alarm = model.getAlarm();

            // Active switch
            mEnabledSwitch.setOnCheckedChangeListener(null);
            mEnabledSwitch.setChecked(enabled);
            mVolumeSeekBar.setEnabled(enabled);
            mEnabledSwitch.setOnCheckedChangeListener(onActiveCheckedChangeListener);

            // Time view
            String timeString = StringUtils.toTimeOfDayString(alarm.getHourOfDay(), alarm.getMinuteOfHour());
            mTimeTextView.setText(timeString);
            // Time, repeat and station clicks are wired only for an enabled alarm. A disabled
            // alarm shows its values but cannot be edited.
            mTimeTextView.setOnClickListener(enabled ? onClickTimeListener : null);

            // Repeat view
            ViewUtils.setEnabledContainer(mRepeatContainerView, enabled);
            mRepeatTextView.setText(toRepeatDaysString(getActivity(), alarm.getRepeatedOnDays()));
            mRepeatContainerView.setOnClickListener(enabled ? onClickRepeatListener : null);

            // Volume SeekBar
            mVolumeSeekBar.setEnabled(enabled);
            mVolumeTextView.setEnabled(enabled);
            mVolumeValTextView.setEnabled(enabled);
            mVolume = mCurrentAlarm.getVolume();
            mVolumeValTextView.setText(mVolume + "%");
            // A stored volume of 0 is treated as unset and replaced by 30. Only the in-memory
            // alarm changes; it is saved at the next setAlarm from any edit.
            if (mVolume > 0) {
                mVolumeSeekBar.setProgress(mVolume);
            } else {
                mVolume = 30 /* the default value */;
                mCurrentAlarm.setVolume(mVolume);
                mVolumeSeekBar.setProgress(mVolume);
                mVolumeValTextView.setText(mVolume + "%");
            }
        }, throwable -> {
            Timber.tag(TAG).d("call() called with: throwable = [" + throwable + "]");
        });

        // Setup SeekBar
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCurrentAlarm != null) {
                    mVolume = progress;
                    mCurrentAlarm.setVolume(mVolume);
                    mVolumeValTextView.setText(mVolume + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Timber.tag(TAG).d("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                mAlarmProvider.setAlarm(mCurrentAlarm);
                Timber.tag(TAG).d("onStopTrackingTouch");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        RxUtils.safeUnsubscribe(mSubscription);
        mSubscription = null;
        mAlarmViewModel.unbind();
    }

    /**
     * Looks up every view from the inflated layout. It disables the repeat and volume controls
     * until the first emission decides their state.
     */
    private void bindUi(View view) {

        mStationNameTextView = (TextView) view.findViewById(R.id.tvStationName);
        mEnableSwitchContainer = (ViewGroup) view.findViewById(R.id.container_switch);
        mEnabledSwitch = (SwitchCompat) view.findViewById(R.id.switch_enableAlarm);
        mTimeTextView = (TextView) view.findViewById(R.id.textView_alarmTime);
        mRepeatTextView = (TextView) view.findViewById(R.id.textView_alarmRepeat);
        mRepeatContainerView = (ViewGroup) view.findViewById(R.id.container_alarmRepeat);
        mVolumeSeekBar = (SeekBar) view.findViewById(R.id.seekBar_volume);
        mVolumeTextView = (TextView) view.findViewById(R.id.textView_volume_label);
        mVolumeValTextView = (TextView) view.findViewById(R.id.textView_volume_val);

        // Initial state
        ViewUtils.setEnabledContainer(mRepeatContainerView, false);
        mRepeatTextView.setEnabled(false);
        mVolumeSeekBar.setEnabled(false);
    }

    /**
     * Saves the new enabled flag and toggles only the station view's clickability directly. The
     * time, repeat and volume views change only when the subscription repaints them.
     */
    private CompoundButton.OnCheckedChangeListener onActiveCheckedChangeListener =
            (compoundButton, checked) -> {
                mCurrentAlarm.setEnabled(checked);
                mAlarmProvider.setAlarm(mCurrentAlarm);
                mStationNameTextView.setEnabled(checked);
                mStationNameTextView.setOnClickListener(checked ? this.onClickStationListener : null);
            };

    private View.OnClickListener onClickTimeListener = view -> {
        showTimePickerDialog();
    };

    private View.OnClickListener onClickRepeatListener = view -> {
        showRepeatDialog();
    };

    private View.OnClickListener onClickStationListener = view -> {
        showStationSelectionDialog();
    };

    /**
     * Day values are 1-based indexes into day_short_names. An array of 7 entries gives the
     * "always" label. Otherwise, for example, {2, 4} maps to dayNames[1] and dayNames[3], joined
     * with ", ".
     */
    private static String toRepeatDaysString(Context context, final int[] days) {

        if (days.length == 7) {

            // All days
            return context.getString(R.string.rde_label_always);

        } else {

            // We have a smaller subset of days, namely only the given ones. We thus have to
            // print the selected days including the no date scenario
            final String[] dayNames = context.getResources().getStringArray(R.array.day_short_names);

            final List<Integer> integers = PrimitivesUtils.toListObject(days);

            try {
                return Linq.map(integers, integer -> dayNames[(int) integer - 1])
                        .reduce((s, s2) -> s + ", " + s2);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the map or reduce falls back to the "never"
                // label.
                return context.getString(R.string.rde_label_alarmRepeatNever);
            }
        }
    }

    /**
     * Opens a 24-hour picker seeded with the alarm's current hour and minute. It is shown only
     * while the activity exists and is not finishing.
     */
    private void showTimePickerDialog() {

        TimePickerDialog dialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {

            if (!mIsTimeChangeHandled) {
                mIsTimeChangeHandled = true;

                Timber.tag(TAG).d("Setting time from picker: " + hourOfDay + " " + minute);

                mCurrentAlarm.setHourOfDay(hourOfDay);
                mCurrentAlarm.setMinuteOfHour(minute);
                mAlarmProvider.setAlarm(mCurrentAlarm);
            }

        }, mCurrentAlarm.getHourOfDay(), mCurrentAlarm.getMinuteOfHour(), true);

        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }

        // Reset after creating the dialog, so the first time-set callback of this dialog is
        // handled.
        mIsTimeChangeHandled = false;
    }

    /**
     * The list rows are 0-based while stored days are 1-based. Preselection therefore checks row
     * day-1, and on OK getSelectedItems adds 1 back.
     */
    private void showRepeatDialog() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.view_alarm_repeat_dialog, null, false);

        final ListView daysListView = (ListView) view.findViewById(R.id.listView_days);
        String[] dayNames = getResources().getStringArray(R.array.day_names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.simple_list_item_multiple_choice, dayNames);
        daysListView.setAdapter(adapter);

        // Preselect the enabled days
        final int[] days = mCurrentAlarm.getRepeatedOnDays();
        for (int day : days) {
            daysListView.setItemChecked(day - 1, true);
        }

        daysListView.setOnItemClickListener((parent, view1, position, id) -> {
            Timber.tag(TAG).d("Day clicked: %s", position);
            daysListView.getCheckedItemPositions();
        });

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.rde_btn_alarmRepeat))
                .setView(view)
                .setPositiveButton(getString(android.R.string.ok), (dialog1, which) -> {
                    final SparseBooleanArray spa = daysListView.getCheckedItemPositions();
                    final int[] days1 = getSelectedItems(spa);
                    Timber.tag(TAG).d("Setting repeat days to: %s", Arrays.toString(days1));
                    mCurrentAlarm.setRepeatDays(days1);
                    mAlarmProvider.setAlarm(mCurrentAlarm);
                })
                .setNeutralButton(getString(android.R.string.cancel), null)
                .create();

        dialog.show();
    }

    /**
     * The result comes back through onStationSelected. Nothing is shown when the fragment has no
     * fragment manager.
     */
    private void showStationSelectionDialog() {
        if (getFragmentManager() != null) {
            final DialogFragment dialog = new SelectStationDialogFragment();
            dialog.setTargetFragment(this, STATION_SELECT_REQUEST_CODE);
            dialog.show(getFragmentManager(), STATION_SELECT_DIALOG_FRAGMENT_TAG);
        }
    }

    /**
     * Stores the chosen station id on the current alarm and saves it right away.
     */
    @Override
    public void onStationSelected(long stationId) {
        mCurrentAlarm.setStationId(stationId);
        mAlarmProvider.setAlarm(mCurrentAlarm);
    }

    /**
     * A SparseBooleanArray can hold false entries for rows that were unchecked, so only true
     * values count. For example {0: true, 2: false, 3: true} gives [1, 4], in ascending key order.
     */
    private static int[] getSelectedItems(final SparseBooleanArray items) {

        final int size = items.size();

        List<Integer> keys = new ArrayList<>();

        for (int i = 0; i < size; ++i) {

            if (items.valueAt(i)) {

                int key = items.keyAt(i);

                if (key >= 0) {
                    // Convert 0-based to constant-based days
                    key += 1;

                    keys.add(key);
                }
            }
        }

        return PrimitivesUtils.toArrayPrimitive(keys);
    }

    /**
     * Dependencies are injected here, so mAlarmProvider and mAlarmViewModel are null before this
     * callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }
}
