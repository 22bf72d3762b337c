/*
 * Builds the download_status binding, either by inflating the layout, attached to parent on
 * request, or from an existing root view. With no child views to look up, bind only checks for
 * null and casts the root to FrameLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.download_status: a frame without bound children.
 */
public final class DownloadStatusBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DownloadStatusBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DownloadStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DownloadStatusBinding bind(View rootView) {
    // A null root fails here with the message rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DownloadStatusBinding((FrameLayout) rootView);
  }
}
