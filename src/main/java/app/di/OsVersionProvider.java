/*
 * The single instance is created in the static initializer and shared, since the function holds no
 * state; super(0) declares it a zero-argument Kotlin lambda to match Function0.
 */
package app.di;

import android.os.Build;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies Build.VERSION.RELEASE when DeviceInfo first reads its lazy OS version.
 */
final class OsVersionProvider extends Lambda implements Function0 {
    public static final OsVersionProvider INSTANCE;

    OsVersionProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Build.VERSION.RELEASE;
    }

    static {
        OsVersionProvider provider = new OsVersionProvider();
        INSTANCE = provider;
    }
}
