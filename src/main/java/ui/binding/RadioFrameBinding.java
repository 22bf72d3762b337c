/*
 * Binds a FrameLayout root holding one required RadioGroup. The one-argument inflate delegates to
 * the three-argument form with no parent and no attachment. The three-argument form inflates
 * detached, adds the root to parent only when asked, and then binds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class RadioFrameBinding implements ViewBinding {
    public final RadioGroup optionGroup;
    private final FrameLayout root;

    private RadioFrameBinding(FrameLayout root, RadioGroup optionGroup) {
        this.root = root;
        this.optionGroup = optionGroup;
    }

    public static RadioFrameBinding bind(View rootView) {
        int id = Strings.radio_frame_group;
        RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (optionGroup != null) {
            // The FrameLayout cast runs only after the radio group is found, so a missing group is
            // reported by ID.
            return new RadioFrameBinding((FrameLayout) rootView, optionGroup);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, the root's layout params come from no parent. Because attachToRoot is
     * false, parent.addView is skipped and the null parent is never dereferenced.
     */
    public static RadioFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent, if given, supplies layout params only.
        View root = inflater.inflate(Styles.radio_frame, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
