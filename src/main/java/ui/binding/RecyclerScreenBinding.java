/*
 * Binds the recycler_screen layout, a CoordinatorLayout root holding a content frame, a
 * RecyclerView and two included bars. bind finds content_frame, then finds top_bar and footer and
 * wraps each in its own binding class. It casts the root and finally finds recycler_view. The
 * first id that resolves to null is named in the NullPointerException, and a successful run gives
 * one binding whose nested bindings expose the bars' inner views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final FrameLayout contentFrame;

  /**
   * This wraps the view with id top_bar through RelativeTextPairBinding, despite the field name.
   */
  public final RelativeTextPairBinding toolbarBinding;

  /**
   * This wraps the view with id footer through ToolbarBinding.
   */
  public final ToolbarBinding bottomBarBinding;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  private RecyclerScreenBinding(CoordinatorLayout root, FrameLayout contentFrame,
      RelativeTextPairBinding toolbarBinding, ToolbarBinding bottomBarBinding,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
    this.root = root;
    this.contentFrame = contentFrame;
    this.toolbarBinding = toolbarBinding;
    this.bottomBarBinding = bottomBarBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerScreenBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The nested bind runs only once the top_bar view is known to be non-null.
      RelativeTextPairBinding toolbarBinding1 = RelativeTextPairBinding.bind(toolbarBinding);

      id = R.id.footer;
      View bottomBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBinding == null) {
        break missingId;
      }
      // This comes after the top bar, so a missing footer is reported only when content_frame and
      // top_bar were both found.
      ToolbarBinding bottomBarBinding1 = ToolbarBinding.bind(bottomBarBinding);

      // The root cast follows both nested bindings. A root of the wrong type therefore throws
      // ClassCastException only after those bindings were built.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerScreenBinding((CoordinatorLayout) rootView, contentFrame, toolbarBinding1,
          bottomBarBinding1, coordinatorLayout, recyclerView);
    }
    // id is the last one assigned before the break: content_frame, top_bar, footer or
    // recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
