/*
 * Binds the text_frame layout, a FrameLayout root with one text view. inflate creates the tree and
 * calls bind. bind looks up content_text, casts the root and returns the binding, or throws a
 * NullPointerException naming content_text when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextFrameBinding implements ViewBinding {
  private final FrameLayout root;

  public final AppCompatTextView textView;

  /**
   * This is the root itself, so it and getRoot() return the same FrameLayout.
   */
  public final FrameLayout frame;

  private TextFrameBinding(FrameLayout root, AppCompatTextView textView, FrameLayout frame) {
    this.root = root;
    this.textView = textView;
    this.frame = frame;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static TextFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextFrameBinding bind(View rootView) {
    // Each lookup keeps its id so the error can name the first missing view.
    int id;
    missingId: {
      // content_text is the only id looked up, so it is the only name the exception can report.
      id = R.id.content_text;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast comes after the lookup. A missing text view is therefore reported before a wrong
      // root type would be.
      FrameLayout frame = (FrameLayout) rootView;

      return new TextFrameBinding((FrameLayout) rootView, textView, frame);
    }
    // This is reached only when content_text resolved to null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
