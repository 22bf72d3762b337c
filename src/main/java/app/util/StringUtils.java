/*
 * Provides string helpers: a fallback for blank strings, first-letter titlecasing, and a
 * zero-padded hex dump of UTF-8 bytes.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Locale;

public abstract class StringUtils {

    public static final String defaultIfBlank(String str, String other) {
        Intrinsics.checkNotNullParameter(other, "other");
        boolean isBlank;
        // Null, empty or whitespace-only input counts as blank. Example: defaultIfBlank("  ", "x")
        // returns "x".
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        return isBlank ? other : str;
    }

    public static final CharSequence capitalize(CharSequence string) {
        if (string == null) {
            return null;
        } else {
            // Only the first character is titlecased, using the default locale; the rest is kept
            // as it is.
            return string.length() == 0 ? string : kotlin.text.CharsKt.titlecase(string.charAt(0), Locale.getDefault()) + string.subSequence(1, string.length());
        }
    }

    // Hex representation of the string's bytes, zero-padded to at least 40 digits
    public static final String toHexDigest(String input) {
        Intrinsics.checkNotNullParameter(input, "<this>");
        byte[] bytes = input.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // The bytes are read as one unsigned big-endian number, with no hashing, so leading zero
        // bytes leave no digits.
        BigInteger number = new BigInteger(1, bytes);
        // Pads to at least 40 hex digits, and longer input gives more. Example: "A" is the single
        // byte 0x41, which prints as 38 zeros followed by "41".
        String hex = String.format("%040x", Arrays.copyOf(new Object[]{number}, 1));
        Intrinsics.checkNotNullExpressionValue(hex, "format(format, *args)");
        return hex;
    }
}
