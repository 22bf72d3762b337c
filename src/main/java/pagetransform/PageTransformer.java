package pagetransform;

import android.view.View;

/**
 * Interface for a PageTransformer, which will be asked to transform
 * each visible View during a scroll offset change.
 */
public interface PageTransformer {

    /**
     * Apply a property transformation to the given page.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center.
     */
    void transformPage(View page, float position);

}
