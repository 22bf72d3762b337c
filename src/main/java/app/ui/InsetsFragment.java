/*
 * Base fragment that applies status-bar insets, after the view is created, to the view returned by
 * getContentView. It skips this step when that view is null.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;
import app.image.ViewUtils;

public abstract class InsetsFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View _view = getContentView();
        if (_view != null) {
            ViewUtils.setupStatusBarInsets(_view);
        }
    }

    protected abstract View getContentView();
}
