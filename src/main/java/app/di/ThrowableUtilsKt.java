/*
 * Renders a throwable's full stack trace as a String by printing it into a PrintWriter over a
 * StringWriter, which starts with room for 256 characters and grows as needed.
 */
package app.di;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class ThrowableUtilsKt {
    public static final String stackTraceToString(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        StringWriter stringWriter = new StringWriter(256);
        Throwable writerError = null;

        try {
            // closeFinally closes the PrintWriter afterwards. If printing threw, any failure from
            // close is added as suppressed to that exception, which is then rethrown.
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            Throwable printError = null;

            try {
                throwable.printStackTrace(printWriter);
                printWriter.flush();
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                printError = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(printWriter, printError);
            }

            stringWriter.flush();
        } catch (Throwable e) {
            writerError = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(stringWriter, writerError);
        }

        // Closing a StringWriter has no effect, so its text can still be read after both finally
        // blocks.
        return stringWriter.toString();
    }
}
