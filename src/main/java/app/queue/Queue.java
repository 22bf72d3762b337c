package app.queue;

/** A queue of values, filled at the tail and drained at the head. */
public interface Queue {
    void clear();

    boolean isEmpty();

    boolean offer(Object value);

    Object poll();
}
