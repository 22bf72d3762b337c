package media.session;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A set of helper methods for working with collections.
 */
public abstract class CollectionUtils
{

    /**
     * Copies the contents of a {@link Collection}, and returns an immutable
     * {@link List} copy. Null elements are rejected.
     */
    public static <T> List <T> unmodifiableCopy(
            Collection <? extends T> collection )
    {
        // The copy is presized to the source. The first null element throws before any list is
        // returned. Later changes to the source do not show in the copy.
        List <T> copy = new ArrayList <T>( collection.size() );
        for ( T object : collection )
        {
            copy.add( Objects.requireNonNull( object ) );
        }
        return Collections.unmodifiableList( copy );
    }
}
