/*
 * Builds a day-of-week picker row. It inflates its layout into itself, applies the optional title
 * attribute, then adds one cell per entry of TimeUtils.getWeekdayList to the day container, in
 * list order. Clicks are handled per cell by a DayClickListener, while the DayPickerListener stays
 * null until setListener is called.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import callbacks.DayPickerListener;

import de.calteto.android.appbase.R;

import app.util.TimeUtils;

import java.util.List;
import java.util.Objects;

import de.calteto.android.appbase.ui.views.SquareTextView;

import components.DayClickListener;

/**
 * Settings row with a title and one tappable letter per day from TimeUtils. Each click goes to
 * DayClickListener with that day's id.
 */
public class SettingsViewDayPicker extends FrameLayout {

    public static final int DEFAULT_DAY = 0;

    public Context context;
    public ViewGroup dayContainer;
    public DayPickerListener listener;

    public SettingsViewDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept so the day cells below are built with the constructor's context.
        this.context = context;

        // With attachToRoot true the layout becomes a child of this frame, and the returned v is
        // the frame itself.
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.settings_alarm_day_picker, this, true);

        TypedArray a =
                getContext().obtainStyledAttributes(
                        attrs, de.calteto.android.appbase.R.styleable.SettingsViewDayPicker);

        // Only attributes actually set in XML are visited, so without a title the title view keeps
        // its layout text.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == de.calteto.android.appbase.R.styleable.SettingsViewDayPicker_title) {
                TextView title = v.findViewById(R.id.dayPickerTitle);
                title.setText(a.getString(attr));
            }
        }
        // The TypedArray must be recycled once read and must not be used afterwards.
        a.recycle();

        dayContainer = v.findViewById(R.id.dayContainer);
        // If the layout has no dayContainer, no day cells are created.
        if (dayContainer != null) {
            List<Pair<Integer, String>> days = TimeUtils.getWeekdayList();
            for (Pair<Integer, String> day : days) {
                // requireNonNull throws if TimeUtils supplies a pair with a null id or name.
                final int dayId = Objects.requireNonNull(day.first);
                String dayName = Objects.requireNonNull(day.second);

                SquareTextView dayTextView = new SquareTextView(this.context);
                // Only the first character is shown, for example "Monday" shows "M"; an empty name
                // throws here.
                dayTextView.setText(dayName.substring(0, 1));
                dayTextView.setTextAppearance(this.context, R.style.AlarmClockDaysPicker);
                dayTextView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.day_picker_selector));
                dayTextView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every cell, the last one included, gets the same end margin.
                lp.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.grid_4dp));
                dayTextView.setLayoutParams(lp);
                // Each cell's handler gets this picker and that cell's own dayId, not the
                // DayPickerListener itself.
                dayTextView.setOnClickListener(new DayClickListener(this, dayId));
                dayContainer.addView(dayTextView);
            }
        }
    }

    public void setListener(DayPickerListener listener) {
        this.listener = listener;
    }

}
