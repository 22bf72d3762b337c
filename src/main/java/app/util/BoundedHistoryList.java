/*
 * Keeps a recency-ordered history capped at maxSize: adding an element that is already present
 * moves it to the end instead of duplicating it, and the oldest entries are dropped from the head
 * whenever the size exceeds the cap.
 */
package app.util;

import java.util.AbstractList;
import java.util.Collection;
import java.util.LinkedList;

public class BoundedHistoryList<E> extends LinkedList<E> {

    private final int maxSize;

    public BoundedHistoryList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * True when adding the collection would change nothing visible: the last maxSize items of an
     * AbstractList argument equal this list. Example: with maxSize 3 and this [b,c,d], [a,b,c,d]
     * gives subList(1,4) = [b,c,d], so addAll is skipped.
     */
    private boolean endsWithCollection(Collection<? extends E> collection) {
        if (equals(collection)) {
            return true;
        }

        if (isEmpty()) {
            return false;
        }

        return collection.size() >= size() &&
                (collection instanceof AbstractList)
                ?
                ((AbstractList) collection).subList(Math.max(0, collection.size() - maxSize), collection.size()).equals(this)
                :
                false;
    }

    @Override
    public boolean add(E e) {
        // A re-added element moves to the end. Example: [a,b,c] plus a becomes [b,c,a], while
        // [a,b,c] plus c returns false unchanged.
        int idx = indexOf(e);
        if (idx != -1)
        {
            if (idx == size() - 1) {
                // Don't ever add the same element to the end
                return false;
            }

            remove(e);
        }

        boolean result = super.add(e);

        // remove() takes the head, so the oldest entries go first.
        while (result && size() > maxSize)
        {
            remove();
        }

        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {

        if (endsWithCollection(collection)) {
            // Do not ever add this to the end, otherwise we'd get the same thing several times in a row
            return false;
        }

        // Existing copies are removed first so the appended block holds the only occurrences.
        removeAll(collection);

        boolean result = super.addAll(collection);

        while (result && size() > maxSize)
        {
            remove();
        }

        return result;
    }

    @Override
    public void add(int location, E object) {
        boolean removed = this.remove(object);

        // After the removal the size shrank by one, so a location that pointed just past the old
        // end is moved to the new end. Example: [a,b,c] with add(3, a) removes a to get [b,c], and
        // 3 == 2 + 1 inserts at 2, giving [b,c,a].
        super.add(removed && location == size() + 1 ? size() : location, object);

        while (this.size() > maxSize)
        {
            remove();
        }
    }
}
