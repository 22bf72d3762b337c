/*
 * Custom view that inflates a day-picker layout, applies an optional headline from XML attributes,
 * and fills a container with one square label per entry of TimeUtils.getWeekdayList. Each tap
 * flips that label's selected state and reports the day value to the DayPickerListener.
 * setSelectedDays sets the selection from code without notifying the listener. populateDays and
 * setSelectedDays both rely on the container children being in the same order as the weekday list.
 */
package de.calteto.android.appbase.ui.views;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.resources.Dimens;
import app.resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Styleables;
import app.resources.Styles;

import callbacks.DayPickerListener;

import app.util.TimeUtils;
import app.util.TypedArrayUtils;

import java.util.Objects;

import java.util.Collection;
import java.util.List;

/**
 * Simple UI to select a day from the week by clicking on the day abbreviation.
 */
@SuppressWarnings("JavaDoc")
public class DayPicker extends          FrameLayout
{
    /**
     * Stays null when the inflated layout has no day_container. In that case no days are shown and
     * setSelectedDays does nothing.
     */
    @Nullable
    private ViewGroup container;

    @Nullable
    @SuppressWarnings("FieldCanBeLocal")
    private DayPickerListener listener;

    public DayPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {

        // Inflated with attachToRoot true, so the returned view is this picker and the later
        // lookups search its inflated children.
        final View view = LayoutInflater.from(getContext()).inflate(Layouts.view_day_picker, this, true);
        TypedArrayUtils.obtainTypedArrayValueDefault(context, attrs, Styleables.DayPicker, ta -> applyAttributes(view, ta));

        container = view.findViewById(Ids.day_container);

        populateDays();
    }

    /**
     * Only the headline attribute is handled, by writing it to the headline TextView; other
     * indexes are skipped. initView ignores the returned void.class.
     */
    private static Class applyAttributes(
            @NonNull        final View        view,
                            final TypedArray  ta)
    {
        final int      indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            if (index == Styleables.DayPicker_headline) {
                final TextView tv = view.findViewById(Ids.headline);
                tv.setText(ta.getString(index));
            }
        }
        return void.class;
    }

    /**
     * The state is read back from the view after setting it, so the listener gets the state the
     * view now shows: a first tap on an unselected day gives onDaySelected.
     */
    private void onDayClicked(final int dayOfWeek, @NonNull final View v) {
        final boolean newState = !v.isSelected();
        v.setSelected(newState);
        dispatchSelection(v.isSelected(), dayOfWeek);
    }

    private SquareTextView createDayView(final int dayOfWeek, @NonNull String name) {
        SquareTextView day = new SquareTextView(getContext());
        // Only the first character of the day name is shown, so Monday becomes M. An empty name
        // would throw StringIndexOutOfBoundsException.
        day.setText(name.substring(0,1));
        day.setTextAppearance(getContext(), Styles.UI_TEXT_ButtonText);
        day.setBackground(ContextCompat.getDrawable(getContext(), Drawables.weekday));
        day.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd( getResources().getDimensionPixelSize(Dimens.spacing_s));
        day.setLayoutParams(lp);
        day.setOnClickListener(v -> onDayClicked(dayOfWeek, v));
        return day;
    }

    /**
     * Without a listener the change is dropped; it is not queued for a later setListener.
     */
    private void dispatchSelection(final boolean select, final int dayOfWeek) {
        if (listener == null) {
            return;
        }

        if (select) {
            listener.onDaySelected(dayOfWeek);
        } else {
            listener.onDayDeselected(dayOfWeek);
        }
    }

    private void populateDays() {
        if (container == null) {
            return;
        }

        for (Pair<Integer, String> day : TimeUtils.getWeekdayList()) {
            int dayValue = Objects.requireNonNull(day.first);
            String dayName = Objects.requireNonNull(day.second);
            SquareTextView newDay = createDayView(dayValue, dayName);
            container.addView(newDay);
        }
    }

    /**
     * Child i is matched to entry i of a freshly fetched weekday list, so the container must hold
     * exactly the views added by populateDays, in that order. Selection is set directly on the
     * views, and no listener callback fires. selectedDays must not be null.
     */
    public void setSelectedDays(Collection<Integer> selectedDays) {
        if (container == null) {
            return;
        }

        List<Pair<Integer, String>> days = TimeUtils.getWeekdayList();
        for (int i = 0; i < days.size(); i++) {
            Integer dayInt = days.get(i).first;
            container.getChildAt(i)
                    .setSelected(selectedDays.contains(dayInt));
        }
    }

    public void setListener(@Nullable DayPickerListener l) {
        listener = l;
    }
}
