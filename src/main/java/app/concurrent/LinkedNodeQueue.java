package app.concurrent;

import java.util.concurrent.atomic.AtomicReference;

import app.queue.Queue;

/**
 * Similar implementation to {@link java.util.concurrent.ConcurrentLinkedQueue}, keeping each value in a node.
 * Prone to data corruption if multiple removals are present.
 */
public final class LinkedNodeQueue implements Queue {
    /**
     * Head always points to a sentinel node whose value is already taken. The queue is empty when
     * head and tail are the same node.
     */
    private final AtomicReference<LinkedNodeQueue.Node> tail = new AtomicReference<>();
    private final AtomicReference<LinkedNodeQueue.Node> head = new AtomicReference<>();

    public LinkedNodeQueue() {
        // A shared sentinel lets offer always link after the previous tail, and gives poll a node
        // to read next from.
        LinkedNodeQueue.Node dummy = new LinkedNodeQueue.Node();
        setHead(dummy);
        swapTail(dummy);
    }

    /*package*/ LinkedNodeQueue.Node getHead() {
        return head.get();
    }

    /*package*/ LinkedNodeQueue.Node getHeadNode() {
        return head.get();
    }

    /*package*/ LinkedNodeQueue.Node getTail() {
        return tail.get();
    }

    void setHead(LinkedNodeQueue.Node value) {
        head.lazySet(value);
    }

    LinkedNodeQueue.Node swapTail(LinkedNodeQueue.Node node) {
        return tail.getAndSet(node);
    }

    /**
     * Polls until poll returns null or isEmpty reports true.
     */
    @Override
    public void clear() {
        //noinspection StatementWithEmptyBody
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        // A node already swapped into tail but not yet linked makes this false, even though poll
        // must then wait for the link.
        return getHeadNode() == getTail();
    }

    @Override
    public boolean offer(Object value) {
        // Null is rejected because poll uses null to signal an empty queue.
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        LinkedNodeQueue.Node qNode = new LinkedNodeQueue.Node(value);
        // getAndSet moves the tail atomically, then the old tail is linked to the new node.
        // Between these two steps, next is still null; poll handles that gap in its loop.
        swapTail(qNode).setNext(qNode);
        return true;
    }

    @Override
    public Object poll() {
        LinkedNodeQueue.Node headNode = getHead();
        LinkedNodeQueue.Node updatedHead = headNode.getNext();

        if (updatedHead != null) {
            // takeValue clears the slot, so the node that becomes the new sentinel head no longer
            // holds the value.
            Object v = updatedHead.takeValue();
            // the old updatedHead becomes the new headNode.
            setHead(updatedHead);
            return v;
        } else if (headNode != getTail()) {
            // the tail was already swapped but its node is not linked yet; wait for the link
            do {
                updatedHead = headNode.getNext();
            } while (updatedHead == null);
            Object res = updatedHead.takeValue();
            setHead(updatedHead);
            return res;
        }
        // Reached only when head and tail are the same node.
        return null;
    }

    /**
     * Each node is itself the AtomicReference holding its next link.
     */
    final static class Node extends AtomicReference<LinkedNodeQueue.Node> {
        private Object value;

        Node() {

        }

        Node(Object value) {
            setValue(value);
        }

        /**
         * Used to take the value of the node. Disposal of the value takes place immediately.
         * Use {@link #getValue()} instead if you want to manually or indirectly remove the value.
         *
         * @return value of node
         */
        public Object takeValue() {
            final Object val = getValue();
            setValue(null);
            return val;
        }

        public Object getValue() {
            return value;
        }

        public Node getNext() {
            return (Node) get();
        }

        public void setNext(Node next) {
            // lazySet is an ordered store; poll reads the link back through get().
            this.lazySet(next);
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
