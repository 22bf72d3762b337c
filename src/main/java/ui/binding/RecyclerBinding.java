/*
 * Wraps a layout whose root is itself a RecyclerView, with no child lookups; bind checks for null
 * and casts, and inflate creates the layout and binds it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import resources.Layouts;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private RecyclerBinding(final RecyclerView rootView, final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static RecyclerBinding bind(final View rootView) {
    // Explicit because no child lookup would catch a null root; a cast of null would pass and
    // leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    final RecyclerView rv = (RecyclerView) rootView;
    // The same RecyclerView fills rootView and recyclerView.
    return new RecyclerBinding(rv, rv);
  }

  public static RecyclerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; attaching follows
    // below when requested.
    final View root = inflater.inflate(Layouts.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
