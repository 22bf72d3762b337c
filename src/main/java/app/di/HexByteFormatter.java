package app.di;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

final class HexByteFormatter extends Lambda implements Function1 {
  public static final HexByteFormatter INSTANCE = new HexByteFormatter();

  public final CharSequence formatByte(byte it) {
    // A negative byte is formatted as unsigned, so every byte gives exactly two uppercase digits.
    // For example, 10 gives "0A" and -1 gives "FF".
    String hex = String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(it)}, 1));
    return hex;
  }

  @Override
  public Object invoke(Object p1) {
    return formatByte(((Number) p1).byteValue());
  }

  HexByteFormatter() {
    super(1);
  }
}
