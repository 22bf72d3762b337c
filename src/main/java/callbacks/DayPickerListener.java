package callbacks;

/**
 * Told when the user selects or deselects a week day (a Calendar DAY_OF_WEEK value) in a day
 * picker.
 */
public interface DayPickerListener {
    void onDaySelected(int dayOfWeek);

    void onDayDeselected(int dayOfWeek);
}
