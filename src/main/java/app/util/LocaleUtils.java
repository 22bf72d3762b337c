/*
 * Finds the locale to use, from a Context's configuration or from the system configuration when
 * there is none, and returns it as a language, lowercase string or BCP 47 tag.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public abstract class LocaleUtils {

    public static Locale getSystemLocale() {
        // Uses the first locale in the system's configured list and falls back to the JVM default
        // if the list has none.
        Locale locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        return locale == null
                ? Locale.getDefault()
                : locale;
    }

    @NonNull public static Locale getLocale(@Nullable Context context) {
        // A null context falls back to the system locale, so the result is never null.
        if (context == null) {
            return getSystemLocale();
        }

        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);

        return locale == null
            ? Locale.getDefault()
            : locale;
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public static String getLocaleString(Context context) {
        // Lowercased with ROOT so the result does not depend on the locale; for example en_US
        // becomes "en_us".
        return getLocale(context).toString().toLowerCase(Locale.ROOT);
    }

    public static String getLanguageTag(Context context) {
        // Hyphenated tag form, for example "en-US".
        return getLocale(context).toLanguageTag();
    }

}
