/*
 * Validates color strings as either one of a fixed set of names or 6 or 8 hex digits, and turns
 * them into color ints with Android's Color.parseColor. parseColor tries isNamedColor first, then
 * isHexColor, and isColor accepts whatever either check accepts.
 */
package app.image;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class ColorUtils {
  /**
   * Names are stored in lowercase and input is lowercased with Locale.ROOT before the lookup, so
   * "Navy" and "NAVY" both count as named.
   */
  private static final List NAMED_COLORS = Arrays.asList(
    "red",
    "blue",
    "green",
    "black",
    "white",
    "gray",
    "cyan",
    "magenta",
    "yellow",
    "lightgray",
    "darkgray",
    "grey",
    "lightgrey",
    "darkgrey",
    "aqua",
    "fuchsia",
    "lime",
    "maroon",
    "navy",
    "olive",
    "purple",
    "silver",
    "teal");

  public static int parseColor(String color) {
    if (isNamedColor(color)) {
      return Color.parseColor(color);
    } else if (isHexColor(color)) {
      // isHexColor also accepts input without the '#', so one is prepended when missing: "ff0000"
      // becomes "#ff0000".
      return Color.parseColor(!color.startsWith("#") ? "#" + color : color);
    }
    // Null, empty and unrecognised strings all end up here, because both checks return false for
    // them.
    String message = "String [" + color + "] is not a valid color";
    throw new IllegalArgumentException(message);
  }

  public static boolean isHexColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return false;
    }

    // Accepts 6 or 8 hex digits with an optional '#', so "#ff0000" and "80ff0000" both match.
    return color.matches("^#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
  }

  public static boolean isNamedColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return false;
    }

    return NAMED_COLORS.contains(color.toLowerCase(Locale.ROOT));
  }

  public static boolean isColor(String color) {
    return isNamedColor(color) || isHexColor(color);
  }
}
