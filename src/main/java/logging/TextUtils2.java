/*
 * Helpers for log output: shortening a tag to at most 23 characters, mapping a log priority to its
 * letter, and splitting a message into chunks by line separator and length.
 */
package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.util2.StringUtils;

abstract class TextUtils2 {

  static String truncate(String input) {
    final int maxTagLength = 23;
    // Input that StringUtils.isEmpty treats as empty falls back to "Zendesk". Longer input is cut
    // to its first 23 characters.
    String s = StringUtils.isEmpty(input) ? "Zendesk" : input;
    return (s.length() > maxTagLength) ? s.substring(0, maxTagLength) : s;
  }

  static char charForCode(int priority) {
    switch (priority) {
      case Log.DEBUG: return 'D';
      case Log.INFO: return 'I';
      case Log.WARN: return 'W';
      case Log.ERROR: return 'E';
      case Log.ASSERT: return 'A';
      case Log.VERBOSE: return 'V';
    }
    // Any priority not listed maps to 'I'.
    return 'I';
  }

  static List<String> splitIntoChunks(String s, int maxChunkSize) {
    List<String> chunks = new ArrayList<String>();
    // A size below 1 disables splitting, so the whole string is returned as one chunk, or "" when
    // it has no length.
    if (maxChunkSize < 1) {
      if (!StringUtils.hasLength(s)) {
        chunks.add("");
      } else {
        chunks.add(s);
      }
      return chunks;
    }

    if (!StringUtils.hasLength(s)) {
      chunks.add("");
      return chunks;
    }

    // Only strings strictly shorter than the size skip the loop; a string of exactly that length
    // is split by the loop.
    if (s.length() < maxChunkSize) {
      chunks.add(s);
      return chunks;
    }

    for (int start = 0, end = s.length(); start < end; ) {
      // split at the next line separator, or at the end of the string
      int lineEnd = s.indexOf(StringUtils.LINE_SEPARATOR, start);
      if (lineEnd == -1) {
        lineEnd = end;
      }
      // chunk by line if smaller than maxChunkSize, otherwise split in chunks of maxChunkSize
      do {
        // A chunk ends at the line end or after maxChunkSize characters, whichever comes first.
        // With a size of 3, "abcdefg" gives "abc", "def" and "g". An empty line yields a "" chunk.
        int splitLength = Math.min(lineEnd, start + maxChunkSize);
        String chunk = s.substring(start, splitLength);
        chunks.add(chunk);

        start = splitLength;
      } while (start < lineEnd);
      // This steps over the one character at the line end before the next line starts.
      start++;
    }
    return chunks;
  }

}
