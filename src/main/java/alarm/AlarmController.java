package alarm;

/**
 * What the activity uses of the alarm: {@link AlarmPlayer} implements it.
 */
public interface AlarmController {

    void addListener(AlarmPlayer.AlarmListener listener);

    void removeListener(AlarmPlayer.AlarmListener listener);

    /**
     * Stops a sounding alarm.
     */
    void stopAlarm();

    /**
     * Told when an alarm starts; asked to stop it from the alarm dialog.
     */
    interface Listener extends AlarmPlayer.AlarmListener {
        void onStopAlarm();
    }
}
