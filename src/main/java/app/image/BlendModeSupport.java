package app.image;

public abstract class BlendModeSupport
{

    /**
     * Has no effect. SwipeActionCallback calls it only inside its API 29 check.
     */
    public static void warmUp()
    {
        // No-op; called before BlendMode classes are used.
    }
}
