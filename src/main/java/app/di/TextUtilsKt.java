package app.di;

import kotlin.text.Regex;

public abstract class TextUtilsKt {
  // Cuts the string to at most topLevelCount characters, then replaces every match of the prefix pattern with "."
  public static final String truncateAndJoin(String text, String prefix, Integer topLevelCount) {
    if (topLevelCount != null) {
      // A negative count makes substring throw. A count at or above the length leaves the string
      // whole.
      int maxLength = topLevelCount;
      int untilIndex = text.length();
      untilIndex = Math.min(untilIndex, maxLength);
      text = text.substring(0, untilIndex);
    }

    if (prefix != null) {
      // prefix is treated as a regex, not as literal text. Truncation happens first, so the limit
      // counts original characters. For example, "abcdef" with count 4 and prefix "b" gives
      // "abcd", then "a.cd".
      Regex pattern = new Regex(prefix);
      text = pattern.replace(text, ".");
    }

    return text;
  }
}
