/*
 * Callback interface with a single method that receives a Locale.
 */
package app.locale;

import java.util.Locale;

public interface LocaleListener {
    void onLocaleChanged(Locale newLocale);
}
