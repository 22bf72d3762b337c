package tags;

import app.base.BaseFragment;
import app.base.ComponentInterface;

/**
 * Fragment of the tags screens that ComponentInterface names with its own inject overload; it
 * holds only the members of BaseFragment.
 */
public class TagsContainerFragment extends BaseFragment {

    @Override
    protected void injectComponent(ComponentInterface component) {
        component.inject(this);
    }
}
