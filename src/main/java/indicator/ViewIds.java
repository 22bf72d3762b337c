package indicator;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used for generating each indicator view a unique id.
 */

public abstract class ViewIds {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Delegates to View.generateViewId, which is thread-safe and avoids aapt resource ids.
     */
    public static int generateId(){
        return View.generateViewId();
    }
}
