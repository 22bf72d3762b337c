/*
 * Base for toolbar screens whose layout comes from a single inflated RecyclerScreenBinding; the
 * title view, the toolbar and the content view are all taken from that binding's bottom bar. The
 * binding exists only between onCreateView and onDestroyView, so these accessors work only while
 * the view exists.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.calteto.android.appbase.ui.fragment.ToolbarFragment;

import ui.binding.RecyclerScreenBinding;

public abstract class BaseToolbarFragment extends ToolbarFragment {

    protected RecyclerScreenBinding binding;

    @Override
    protected final TextView createTitleView() {
        return binding.bottomBarBinding.toolbarTitle;
    }

    @Override
    protected final Toolbar createToolbar() {
        return binding.bottomBarBinding.toolbar;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment framework adds the returned
        // root view itself.
        binding = RecyclerScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view so the fragment does not hold the destroyed view
        // hierarchy; subclasses that override this must call super.
        binding = null;
    }

    @Override
    protected final View getContentView() {
        return binding.bottomBarBinding.toolbarContainer;
    }
}
