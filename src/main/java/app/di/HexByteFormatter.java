/*
 * Formats one byte as two uppercase hex digits for joinToString. For example, byte -1 gives "FF",
 * because %X on a Byte uses its unsigned value.
 */
package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HexByteFormatter extends Lambda implements Function1 {
  public static final HexByteFormatter INSTANCE = new HexByteFormatter();

  public final CharSequence formatByte(byte it) {
    return String.format("%02X", it);
  }

  @Override
  public Object invoke(Object p1) {
    return formatByte(((Number) p1).byteValue());
  }

  HexByteFormatter() {
    super(1);
  }
}
