/*
 * Binds a layout of nine child views: two images, two buttons, an included grid wrapped by
 * InfoGridBinding, three text views and a RadioGroup. inflate builds the tree from
 * Styles.themeDialog and passes it to bind. bind resolves each child by an ID from Strings, throws
 * a NullPointerException naming the first absent ID, and then constructs the object. Fields are
 * declared in a different order from the constructor parameters, so a change must keep the
 * parameter list and bind's final call in step.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Strings;
import app.resources.Styles;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; child references are
 * public and final.
 */
public final class ThemeDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatButton leftButton;
    public final AppCompatButton rightButton;
    /**
     * Nested binding for the included grid; bind stores it only when InfoGridBinding.bind returned
     * a non-null result.
     */
    public final InfoGridBinding includedBinding;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final TextView captionText;
    public final RadioGroup optionGroup;
    public final ImageView coverImage;
    public final AppCompatImageView iconImage;

    /**
     * coverImage comes right after rootView here, although it is declared near the end of the
     * fields. bind passes its arguments in this parameter order, so changes must follow the
     * parameter list, not the field list.
     */
    private ThemeDialogBinding(ConstraintLayout rootView,
                               ImageView coverImage,
                               AppCompatButton leftButton,
                               AppCompatButton rightButton,
                               InfoGridBinding includedBinding,
                               AppCompatTextView titleText,
                               AppCompatTextView subtitleText,
                               TextView captionText,
                               RadioGroup optionGroup,
                               AppCompatImageView iconImage) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.optionGroup = optionGroup;
        this.iconImage = iconImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the view manually, since true would make inflate
     * return parent and bind would search the wrong view. parent must be non-null when
     * attachToParent is true.
     */
    public static ThemeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(Styles.themeDialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in constructor parameter order starting with coverImage, so with several views
     * missing, the first absent one in this order is the one reported.
     */
    public static ThemeDialogBinding bind(View rootView) {
        final int coverImageId = Strings.themeDialogCoverImage;
        // findChildViewById searches beneath rootView and casts at this assignment, so a view of
        // an unrelated class throws ClassCastException rather than reaching the null check.
        ImageView coverImage = ViewBindings.findChildViewById(rootView, coverImageId);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(coverImageId));
        }

        final int leftButtonId = Strings.themeDialogLeftButton;
        AppCompatButton leftButton = ViewBindings.findChildViewById(rootView, leftButtonId);
        if (leftButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(leftButtonId));
        }

        final int rightButtonId = Strings.themeDialogRightButton;
        AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, rightButtonId);
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rightButtonId));
        }

        final int includedBindingId = Strings.themeDialogInfoGrid;
        View includedBindingView = ViewBindings.findChildViewById(rootView, includedBindingId);
        // The include is found as a plain View and wrapped. When the view is absent, the ternary
        // yields null, so the missing include raises the same message as any other lookup and
        // names its ID.
        InfoGridBinding includedBinding = includedBindingView == null ? null : InfoGridBinding.bind(includedBindingView);
        if (includedBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(includedBindingId));
        }

        final int titleTextId = Strings.themeDialogTitleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }

        final int subtitleTextId = Strings.themeDialogSubtitleText;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }

        final int captionTextId = Strings.themeDialogCaptionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, captionTextId);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(captionTextId));
        }

        final int optionGroupId = Strings.themeDialogOptionGroup;
        // Only stored here; this class sets no selection or listener on the group.
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, optionGroupId);
        if (optionGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(optionGroupId));
        }

        final int iconImageId = Strings.themeDialogIconImage;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, iconImageId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconImageId));
        }

        // The cast is the only check on the root itself and runs after all nine children were
        // found.
        return new ThemeDialogBinding((ConstraintLayout) rootView,
                coverImage,
                leftButton,
                rightButton,
                includedBinding,
                titleText,
                subtitleText,
                captionText,
                optionGroup,
                iconImage);
    }
}
