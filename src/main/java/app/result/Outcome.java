package app.result;

/**
 * The outcome of an operation.
 */
public abstract class Outcome {

    private Outcome() {
    }

    public static final class Failure extends Outcome {
        public Failure(String failureCode) {
        }
    }
}
