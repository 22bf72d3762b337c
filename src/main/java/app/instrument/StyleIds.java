/*
 * Keeps integer resource ids as static fields: twenty-three lettered ints with fixed numbers, then
 * twenty-three constants. Despite the class name, those constants are taken from the app's string
 * resources, not from styles.
 */
package app.instrument;

import de.calteto.android.R;

public abstract class StyleIds {
  /**
   * Like the other lettered fields, this is a mutable static int, so a reassignment anywhere
   * changes what every later reader sees.
   */
  public static int styleIdA = 2132082740;

  public static int styleIdB = 2132082943;

  public static int styleIdC = 2132082944;

  public static int styleIdD = 2132082974;

  public static int styleIdE = 2132082975;

  public static int styleIdF = 2132082976;

  public static int styleIdG = 2132083085;

  public static int styleIdH = 2132083087;

  public static int styleIdI = 2132083088;

  public static int styleIdJ = 2132083089;

  public static int styleIdK = 2132083090;

  public static int styleIdL = 2132083091;

  public static int styleIdM = 2132083092;

  public static int styleIdN = 2132083094;

  public static int styleIdO = 2132083095;

  public static int styleIdP = 2132083175;

  public static int styleIdQ = 2132083176;

  public static int styleIdR = 2132083326;

  public static int styleIdS = 2132083327;

  public static int styleIdT = 2132083659;

  public static int styleIdU = 2132083660;

  public static int styleIdV = 2132083685;

  public static int styleIdW = 2132083686;

    // Names the code reads, each pointing at the resource of that name.
    public static final int adjustEventEpisode = R.string.adjustEventEpisode;
    /**
     * The adjustEvent ids differ only by suffix: episode, playback and station.
     */
    public static final int adjustEventPlayback = R.string.adjustEventPlayback;
    public static final int adjustEventStation = R.string.adjustEventStation;
    public static final int defaultChannelName = R.string.defaultChannelName;
    /**
     * Period titles come in pairs, a full Title form and a ShortTitle form, for daily, weekly,
     * monthly and yearly.
     */
    public static final int dailyShortTitle = R.string.dailyShortTitle;
    public static final int dailyTitle = R.string.dailyTitle;
    /**
     * Trial and cycle texts come in threes: a full form, a Short form and a Singular form.
     */
    public static final int freeTrial = R.string.freeTrial;
    public static final int freeTrialShort = R.string.freeTrialShort;
    public static final int freeTrialSingular = R.string.freeTrialSingular;
    public static final int monthlyShortTitle = R.string.monthlyShortTitle;
    public static final int monthlyTitle = R.string.monthlyTitle;
    public static final int multiCycle = R.string.multiCycle;
    public static final int multiCycleShort = R.string.multiCycleShort;
    public static final int multiCycleSingular = R.string.multiCycleSingular;
    public static final int ppid_request_error = R.string.ppid_request_error;
    public static final int ppid_request_success = R.string.ppid_request_success;
    public static final int singleCycle = R.string.singleCycle;
    public static final int singleCycleShort = R.string.singleCycleShort;
    public static final int singleCycleSingular = R.string.singleCycleSingular;
    public static final int weeklyShortTitle = R.string.weeklyShortTitle;
    public static final int weeklyTitle = R.string.weeklyTitle;
    public static final int yearlyShortTitle = R.string.yearlyShortTitle;
    public static final int yearlyTitle = R.string.yearlyTitle;
}
