package app.result;

/**
 * The outcome of an operation; a failure carries its code.
 */
public abstract class Outcome {

    private Outcome() {
    }

    public static final class Failure extends Outcome {
        private final String failureCode;

        public Failure(String failureCode) {
            this.failureCode = failureCode;
        }

        public String getFailureCode() {
            return failureCode;
        }
    }
}
