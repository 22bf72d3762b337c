/*
 * Reads a named secure setting through the given ContentResolver and returns what
 * Settings.Secure.getString gives, which is null when the setting is absent.
 */
package app.di;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SettingsReader extends Object {
  public static final SettingsReader INSTANCE = new SettingsReader();

  public final String readSetting(ContentResolver contentResolver, String key) {
    return Settings.Secure.getString(contentResolver, key);
  }

  private SettingsReader() {
  }
}
