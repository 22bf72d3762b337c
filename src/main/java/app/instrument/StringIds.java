/*
 * Keeps integer Android resource ids as static fields: eight lettered ints with fixed numbers, and
 * eight constants copied from the app's plural resources for day, week, month and year.
 */
package app.instrument;

import de.calteto.android.R;

public abstract class StringIds {
  /**
   * These eight are plain static ints, not final, so any code can reassign them at run time.
   */
  public static int stringIdA = 2131951618;

  public static int stringIdB = 2131951619;

  public static int stringIdC = 2131951620;

  public static int stringIdD = 2131951621;

  public static int stringIdE = 2131951624;

  public static int stringIdF = 2131951625;

  public static int stringIdG = 2131951626;

  public static int stringIdH = 2131951627;

    // Names the code reads, each pointing at the resource of that name.
    public static final int dayPlural = R.plurals.dayPlural;
    public static final int daySingular = R.plurals.daySingular;
    public static final int monthPlural = R.plurals.monthPlural;
    public static final int monthSingular = R.plurals.monthSingular;
    public static final int weekPlural = R.plurals.weekPlural;
    public static final int weekSingular = R.plurals.weekSingular;
    public static final int yearPlural = R.plurals.yearPlural;
    public static final int yearSingular = R.plurals.yearSingular;
}
