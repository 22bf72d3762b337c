package navigation;

/**
 * What a deep link asks for: the action, its target identifier and an optional extra.
 */
public final class DeepLinkResult {

    private final Object first;
    private final String second;
    private final String third;

    public DeepLinkResult(Object action, String target, String extra) {
        this.first = action;
        this.second = target;
        this.third = extra;
    }

    public Object getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    @Override
    public String toString() {
        return "DeepLinkResult(" + first + ", " + second + ", " + third + ")";
    }
}
