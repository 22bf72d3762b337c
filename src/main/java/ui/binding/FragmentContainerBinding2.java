/*
 * Binds a LinearLayout root that holds an included bar and a FragmentContainerView. bind finds the
 * included bar as a plain view and passes it to IncludedBarBinding.bind to get a nested binding.
 * It then finds the fragment container, or throws naming the first missing id. inflate creates the
 * layout and runs it through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContainerBinding2 implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding made from the included bar view, not the raw view.
   */
  public final IncludedBarBinding includedBar;

  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding2(final LinearLayout rootView,
      final IncludedBarBinding includedBar, final FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.includedBar = includedBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentContainerBinding2 bind(final View rootView) {
    int id;
    missingId: {
      id = Ids.included_bar;
      // Found as a plain View because its own children are bound by IncludedBarBinding.bind.
      final View includedBar = ViewBindings.findChildViewById(rootView, id);
      IncludedBarBinding includedBarBind;
      if (includedBar != null) {
        // The nested bind runs before the container lookup, so anything it throws surfaces before
        // fragment_container is checked.
        includedBarBind = IncludedBarBinding.bind(includedBar);
        id = Ids.fragment_container;
        final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
          return new FragmentContainerBinding2((LinearLayout) rootView, includedBarBind, fragmentContainer);
        }
        // Reached only when the fragment container is missing; it jumps to the error path with id
        // still set to fragment_container, which has the same effect as falling out of the block.
        break missingId;
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentContainerBinding2 inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; the addView below
    // attaches when requested and needs a non-null parent.
    final View root = inflater.inflate(Layouts.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
	return bind(root);
  }
}
