package app.util2;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Helper class for file name and file size operations.
 */
public abstract class FileUtils {

  /**
   * This extracts the file extension.
   *
   * @param fileName The file name to check
   *
   * @return The file extension or an empty string, if none could be found.
   */
  @NonNull
  public static String getFileExtension(final String fileName) {

    String extension = "";
    if (StringUtils.isNotEmpty(fileName)) {
      final int indexOfDot = fileName.lastIndexOf(".");
      if (indexOfDot != -1) {
        extension = fileName.substring(indexOfDot + 1).toLowerCase(Locale.US).trim();
      }
    }

    return extension;
  }

  @NonNull
  public static String formatFileSize(final Long fileSizeBytes) {
    return formatFileSizeWithBase(fileSizeBytes, true);
  }

  @NonNull
  public static String formatFileSizeWithBase(final Long bytes, final boolean isMetric) {

    final String formattedFileSize;

    if (bytes == null || bytes < 0) {
      formattedFileSize = "";
    }
    else {

      final int unit = isMetric ? 1000 : 1024;

      if (bytes < unit) {
        // check if file fits already into bytes
        formattedFileSize = bytes + " B";
      }
      else {

        // calculate the correct unit range for the current fileSize
        final int exp = (int) (Math.log(bytes) / Math.log(unit));

        // now determine the size prefix
        final String pre = (isMetric ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (isMetric ? "" : "i");

        // finally calculate the fileSize and the pretty format it and prepend it with its suffix
        formattedFileSize = String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
      }
    }

    return formattedFileSize;
  }
}
