package app.util;

public final class LoggingSetup {
    private LoggingSetup() {}

    public static final LoggingSetup INSTANCE = new LoggingSetup();

    public static final void setLogging(boolean enable) {
        if (enable) {
            mn.a_2.b_2 logger2 = mn.a_2.a;
            // The isEmpty check keeps repeated enable calls from planting a second instance.
            if (logger2.u().isEmpty()) {
                logger2.v(new mn.a_2.a_3());
                logger2.a("LogTree planted");
            }
        } else {
            /* cancel log tree */
            mn.a_2.b_2 logger2 = mn.a_2.a;
            logger2.a("Removing LogTree");
            logger2.x();
        }
    }
}
