/*
 * Checks that BoundedHistoryList keeps at most its capacity of distinct entries, oldest first,
 * moves a re-added entry to the end, and drops from the front when full.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoundedHistoryListTest {
  @Test
  public void keepsNewestDistinctEntries() {
    BoundedHistoryList<String> terms = new BoundedHistoryList<>(3);
    terms.add("rock");
    terms.add("jazz");
    terms.add("rock"); // moves to the tail
    terms.add("pop");
    terms.add("news"); // drops the oldest
    assertEquals(Arrays.asList("rock", "pop", "news"), terms);
  }

  @Test
  public void positionalAddAtTheEndMovesAnExistingEntryThere() {
    BoundedHistoryList<String> terms = new BoundedHistoryList<>(3);
    terms.add("rock");
    terms.add("jazz");
    // Inserting at the end index when the entry already exists removes the old copy first, so
    // [rock, jazz] becomes [jazz, rock] with size two, not three.
    terms.add(terms.size(), "rock");
    assertEquals(Arrays.asList("jazz", "rock"), terms);
  }
}
