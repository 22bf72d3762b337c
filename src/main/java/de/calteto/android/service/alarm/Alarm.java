/*
 * Holds one alarm's settings as a mutable value: whether it is enabled, the station and optional
 * podcast episode to play, the time of day, the weekdays it repeats on and a volume. The scheduler
 * reads it to arm system alarms, the receiver disables or rebuilds it when it fires, and the Gson
 * store turns it to and from JSON.
 */
package de.calteto.android.service.alarm;

import java.util.Arrays;

public class Alarm {

    private boolean mIsEnabled;
    /**
     * -1 means "not set": the scheduler arms nothing unless ApiConst.isValidId accepts the station
     * id, and the receiver treats an episode of -1 as no podcast.
     */
    private long mStationId = -1;
    private long mPodcastEpisode = -1;
    /**
     * The empty array makes a new alarm one-shot, since isRepeating needs at least one day.
     */
    private int[] mRepeatedOnDays = new int[] { };
    /**
     * A new alarm defaults to 9:00, as mMinuteOfHour starts at 0.
     */
    private int mHourOfDay = 9;
    private int mMinuteOfHour;
    private int mVolume;
    private String mStationName = "";

    private Alarm() {
    }

    public static Alarm newInstance(){
       return new Alarm();
    }

    public int[] getRepeatedOnDays() {
        return this.mRepeatedOnDays;
    }

    public void setRepeatDays(final int[] repeatedOnDays) {
        this.mRepeatedOnDays = repeatedOnDays;
    }

    public int getHourOfDay() {
        return mHourOfDay;
    }

    public void setHourOfDay(final int hourOfDay) {
        this.mHourOfDay = hourOfDay;
    }

    public int getMinuteOfHour() {
        return mMinuteOfHour;
    }

    public void setMinuteOfHour(final int minuteOfHour) {
        this.mMinuteOfHour = minuteOfHour;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(final boolean enabled) {
        this.mIsEnabled = enabled;
    }

    public long getStationId() {
        return mStationId;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationId(long mStationId) {
        this.mStationId = mStationId;
    }

    public void setStationName(String name) {
        mStationName = name;
    }

    public long getPodcastEpisode() {
        return mPodcastEpisode;
    }

    public void setPodcastEpisode(final long id) {
        this.mPodcastEpisode = id;
    }

    public boolean isRepeating(){
       return mRepeatedOnDays != null && mRepeatedOnDays.length > 0;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "mIsEnabled=" + mIsEnabled +
                ", mStationId=" + mStationId +
                ", mPodcastEpisode=" + mPodcastEpisode +
                ", mRepeatedOnDays=" + Arrays.toString(mRepeatedOnDays) +
                ", mHourOfDay=" + mHourOfDay +
                ", mMinuteOfHour=" + mMinuteOfHour +
                '}';
    }

    public void setVolume(int mVolume) {
        this.mVolume = mVolume;
    }

    public int getVolume() {
        return mVolume;
    }
}
