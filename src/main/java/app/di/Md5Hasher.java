/*
 * Computes lowercase hex digests of UTF-8 text. md5 passes the algorithm name to digest, which
 * hashes the bytes, formats each byte as two hex digits and lowercases the joined result.
 */
package app.di;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

public final class Md5Hasher extends Object {
  public static final Md5Hasher INSTANCE = new Md5Hasher();

  private final String digest(String type, String input) throws NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance(type);
    byte[] inputBytes = input.getBytes(Charsets.UTF_8);
    byte[] hashBytes = md.digest(inputBytes);
    // Hex digits of every byte, joined without separator
    String hex = ArraysKt.joinToString(hashBytes, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
    return hex.toLowerCase(Locale.ROOT);
  }

  public final String md5(String input) throws NoSuchAlgorithmException {
    return digest("MD5", input);
  }

  private Md5Hasher() {
  }
}
