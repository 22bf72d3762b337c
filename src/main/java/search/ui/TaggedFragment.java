/*
 * Abstract pager fragment base that adds only a public TAG constant.
 */
package search.ui;

public abstract class TaggedFragment extends app.ui.ContentPagerFragment
{
    public static final String TAG = "t";

}
