/*
 * Null checks that throw with messages naming the failed requirement. checkSet and
 * checkBuilderRequirement throw IllegalStateException. The other methods throw
 * NullPointerException and otherwise return the checked value, so they can wrap an expression
 * inline.
 */
package app.injection;

public abstract class Preconditions {

    public static void checkSet(Object obj, Class clazz) {
        if (obj == null) {
            // The message is the class's canonical name followed by must be set, naming the
            // builder input that was missing.
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        } else {
            return reference;
        }
    }

    public static <T> T checkComponentResult(T result) {
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable component method");
        } else {
            return result;
        }
    }

    public static <T> T checkProvidesResult(T result) {
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    /**
     * Same check and message as checkProvidesResult.
     */
    public static <T> T checkNotNullFromProvides(T result) {
        return checkProvidesResult(result);
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        checkSet(requirement, clazz);
    }
}
