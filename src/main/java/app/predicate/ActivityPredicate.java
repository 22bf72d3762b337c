package app.predicate;

import android.app.Activity;

/**
 * Decides whether an activity is counted.
 */
public interface ActivityPredicate {
    boolean apply(Activity activity);
}
