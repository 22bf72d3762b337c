package subscriber;

/**
 * Single-method callback for telling a subscriber that an update exists.
 */
public interface SubscriberNotifier
{
    /**
     * Tell the subscriber about a new update.
     */
    void sendSubscriberUpdate();
}
