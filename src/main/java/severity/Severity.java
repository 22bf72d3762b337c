package severity;

public enum Severity {
  NONE,
  MINOR(60),
  MODERATE(28),
  MAJOR(14),
  CRITICAL(5),
  URGENT;

  //region properties
  private final int threshold;
  //endregion

  //region constructors
  Severity(int defaultValue) {
    this.threshold = defaultValue;
  }

  Severity() {
    this.threshold = -1;
  }
  //endregion

  public static Severity fromLevel(int severityLevel) {
    // Indexes by ordinal: 0 is NONE and 5 is URGENT. Any out-of-range level maps to NONE.
    return ((severityLevel < 0) || severityLevel > 5) ? Severity.NONE : values()[severityLevel];
  }

  /**
   * For MAJOR, 14 days returns true and 13 returns false. Null counts only for URGENT.
   */
  public boolean isAtLeast(Integer pullLimitDays) {
    if (this == URGENT) {
      return true;
    }
    if (this == Severity.NONE) {
      return false;
    }

    // neither URGENT nor NONE: only a known value that reaches the threshold counts
    return pullLimitDays != null && pullLimitDays >= threshold;
  }
}
