package common;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Joins ids the way the API takes them: comma-separated, in iteration order; null gives "".
 */
public final class JoinUtils
{
  private JoinUtils()
  {
  }

  public static String join(Collection<String> ids)
  {
    return ids == null ? "" : TextUtils.join(",", ids);
  }
}
