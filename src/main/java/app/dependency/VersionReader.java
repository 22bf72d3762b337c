package app.dependency;

/**
 * Reads the version of an optional library; null when it is not on the classpath.
 */
public abstract class VersionReader {

    /**
     * Touching the class throws NoClassDefFoundError when the library is absent.
     */
    public static String readVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            // don't report a version when it is not available
            return null;
        }
    }
}
