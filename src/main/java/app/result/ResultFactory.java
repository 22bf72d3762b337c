package app.result;

public abstract class ResultFactory {

    /**
     * Create a Failure with the given code
     */
    public static final Object failure(final String failureCode) {
        // Returned as Object, so callers must cast before using it.
        return new Outcome.Failure(failureCode);
    }
}
