package app.util2;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Helper class to produce common hash operations.
 */
public abstract class HashUtils {

  @NonNull
  private static byte[] digestBytes(final String algo, final String payload) {

    byte[] bytes;
    if (StringUtils.isNotEmpty(algo) && StringUtils.isNotEmpty(payload)) {
      try {
        final MessageDigest digest = MessageDigest.getInstance(algo);
        digest.update(payload.getBytes());
        bytes = digest.digest();
      }
      catch (NoSuchAlgorithmException ignored) {
        bytes = new byte[0];
      }
    }
    else {
      bytes = new byte[0];
    }
    return bytes;
  }

  @NonNull
  private static String toHexString(final byte[] bytes) {

    final StringBuilder builder = new StringBuilder(bytes.length * 2);

    for (byte b : bytes) {
      // two lowercase hex digits per byte, treating the byte as unsigned
      builder.append(String.format(Locale.US, "%02x", b & 0xff));
    }
    return builder.toString();
  }

  /**
   * Creates a sha1 hash of a given payload.
   * WARNING: sha1 is not secure any more
   *
   * @param payload The payload
   *
   * @return a hex encoded String hash.
   */
  @NonNull
  public static String sha1Hex(final String payload) {

    String hexString;

    if (StringUtils.isNotEmpty(payload)) {
      final byte[] bytes = digestBytes("SHA-1", payload);
      hexString = toHexString(bytes);
    }
    else {
      hexString = "";
    }

    return hexString;
  }
}
