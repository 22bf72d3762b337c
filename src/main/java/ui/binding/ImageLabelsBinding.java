/*
 * Collects the four required child views of a layout, one image and three text views, into public
 * fields so callers reach them without repeated lookups. bind searches for them in a fixed order
 * and throws for the first one it cannot find. inflate adds the layout's views straight into a
 * non-null parent and then binds against that parent, so the parent itself becomes the binding's
 * root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

public final class ImageLabelsBinding implements ViewBinding {
    public final ImageView iconView;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final TextView valueText;
    private final View root;

    private ImageLabelsBinding(View root, ImageView iconView, TextView titleText, AppCompatTextView subtitleText, TextView valueText) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Each lookup assigns id just before searching, so when a check fails and control falls to the
     * throw, id still holds the view that was missing. For example, if the icon and title are
     * found but the subtitle is not, the message names Strings.image_labels_subtitle and the value
     * view is never searched for.
     */
    public static ImageLabelsBinding bind(View rootView) {
        int id = Strings.image_labels_icon;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = Strings.image_labels_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = Strings.image_labels_subtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = Strings.image_labels_value;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        return new ImageLabelsBinding(rootView, iconView, titleText, subtitleText, valueText);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * This two-argument inflate attaches the inflated views to parent. That is why parent is
     * required and why bind runs on parent rather than on a separate inflated view.
     */
    public static ImageLabelsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(Styles.image_labels, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
