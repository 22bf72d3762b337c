/*
 * Turns framework values into short, readable strings for logging. Integer codes for directions
 * and memory trim levels become names, and ringtones and web requests and responses become lists
 * of their fields. No method depends on another or on shared state. Null objects render as "null",
 * and fields that exist only on newer platform releases are read only behind FeatureFlags checks.
 */
package app.image;

import android.media.Ringtone;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.util.FeatureFlags;

import java.util.Locale;

/**
 * Methods that build short debug strings for Android framework objects.
 */
public abstract class DebugStrings {
  /**
   * A value that matches no case takes the default branch and keeps its number, so 3 gives
   * "Unknown[3]". The default is written first, but its position does not change which case
   * matches.
   */
  public static String directionName(int direction) {
    final String dir;
    switch (direction) {
      default:
        dir = String.format(Locale.ROOT, "Unknown[%d]", direction);
        break;
      case 4:
        dir = "LEFT";
        break;
      case 8:
        dir = "RIGHT";
        break;
      case 1:
        dir = "UP";
        break;
      case 2:
        dir = "DOWN";
        break;
      case 16:
        dir = "START";
        break;
      case 32:
        dir = "END";
        break;
    }
    return dir;
  }

  public static String formatTime(long timestamp, boolean buildPrettyString) {
    return app.util.DebugStrings.formatBytes(timestamp, buildPrettyString);
  }

  /**
   * Any level other than the seven listed values keeps its number, so 30 gives "UNKNOWN[30]".
   */
  public static String trimLevelName(int trimLevel) {
    String s;
    switch (trimLevel) {
      case 5:
        s = "TRIM_MEMORY_RUNNING_MODERATE";
        break;
      case 10:
        s = "TRIM_MEMORY_RUNNING_LOW";
        break;
      case 15:
        s = "TRIM_MEMORY_RUNNING_CRITICAL";
        break;
      case 20:
        s = "TRIM_MEMORY_UI_HIDDEN";
        break;
      case 40:
        s = "TRIM_MEMORY_BACKGROUND";
        break;
      case 60:
        s = "TRIM_MEMORY_MODERATE";
        break;
      case 80:
        s = "TRIM_MEMORY_COMPLETE";
        break;
      default:
        s = "UNKNOWN[" + trimLevel + "]";
        break;
    }
    return s;
  }

  public static String ringtoneToString(Ringtone ringtone) {
    // Volume is read only when FeatureFlags.isAtLeastP() holds. On older releases a "?" is printed
    // in its place, so the string keeps the same shape.
    return (ringtone == null)
      ? "null"
      : "Ringtone{" +
        "isPlaying='" + ringtone.isPlaying() + "'" +
        ", audioAttributes='" + ringtone.getAudioAttributes() + "'" +
        ", volume='" + (FeatureFlags.isAtLeastP() ? ringtone.getVolume() : "?") + "'" +
        "}";
  }

  public static String requestToString(WebResourceRequest request) {
    if (request == null) {
      return "null";
    }

    StringBuilder sb = new StringBuilder()
      .append("WebResourceRequest{")
      .append("Method='").append(request.getMethod()).append("'")
      .append(", RequestHeaders='").append(request.getRequestHeaders()).append("'")
      .append(", Url='").append(request.getUrl()).append("'");

    // The isRedirect field is added only when isAtLeastN holds, so on older releases the string
    // simply lacks that field.
    if (FeatureFlags.isAtLeastN()) {
      sb.append(", isRedirect='").append(request.isRedirect()).append("'");
    }

    // The closing brace is appended after the optional field, so the brace comes last whichever
    // branch was taken.
    return sb.append("}").toString();
  }

  public static String responseToString(WebResourceResponse response) {
    return (response == null)
      ? "null"
      : "WebResourceResponse{" +
        "ReasonPhrase='" + response.getReasonPhrase() + "'" +
        ", ResponseHeaders='" + response.getResponseHeaders() + "'" +
        ", statusCode='" + response.getStatusCode() + "'" +
        ", encoding='" + response.getEncoding() + "'" +
        "}";
  }
}
