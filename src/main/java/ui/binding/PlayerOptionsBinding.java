/*
 * Binds a larger options layout made of a nested InfoGridBinding for the control bar, buttons,
 * text and image views, a radio group, and several views that bind leaves unchecked. Required
 * views are searched for in a fixed order, and the first one missing causes a throw. Optional
 * lookups are stored even when they return null. root and contentView are both the view passed to
 * bind. inflate builds the tree detached, adds it to parent only when asked, and then binds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.Strings;
import app.resources.Styles;

public final class PlayerOptionsBinding implements ViewBinding {
    /**
     * A nested binding built by InfoGridBinding.bind from the control-bar child view, not the raw
     * view itself.
     */
    public final InfoGridBinding controlBar;
    public final AppCompatImageView headerImage;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView bodyText;
    public final ConstraintLayout topLayout;
    public final ScrollView scrollArea;
    public final RadioGroup optionGroup;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    private final View root;
    public final AppCompatImageView iconImage;
    /**
     * Set by bind to the same View as root.
     */
    public final View contentView;
    public final ConstraintLayout bottomLayout;
    /**
     * separator, dividerA and dividerB, like topLayout, bottomLayout and scrollArea, come from
     * lookups that bind never null-checks. They may be null and need a check before use.
     */
    public final View separator;
    public final View dividerA;
    public final View dividerB;
    /**
     * The parameter order differs from the field order, and bind passes its arguments in this
     * constructor order, with rootView given twice, as root and as contentView.
     */
    private PlayerOptionsBinding(View root, AppCompatImageView headerImage, InfoGridBinding controlBar, MaterialButton primaryButton, MaterialButton secondaryButton, View dividerA, View dividerB, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView bodyText, AppCompatImageView iconImage, View contentView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, ScrollView scrollArea, View separator, RadioGroup optionGroup, AppCompatImageView leftIcon,
                                 AppCompatImageView rightIcon) {
        this.root = root;
        this.headerImage = headerImage;
        this.controlBar = controlBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.iconImage = iconImage;
        this.contentView = contentView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.scrollArea = scrollArea;
        this.separator = separator;
        this.optionGroup = optionGroup;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public static PlayerOptionsBinding bind(View rootView) {
        int id = Strings.options_header_image;
        AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (headerImage != null) {
            id = Strings.options_control_bar;
            // The control bar is found as a plain View and handed to InfoGridBinding.bind. That
            // nested binding is built before any of the remaining lookups here run.
            View controlBar = ViewBindings.findChildViewById(rootView, id);
            if (controlBar != null) {
                InfoGridBinding bindControlBar = InfoGridBinding.bind(controlBar);
                id = Strings.options_primary_button;
                MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = Strings.options_secondary_button;
                    MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        // Optional views; these may be null.
                        View dividerA = ViewBindings.findChildViewById(rootView, Strings.options_divider_a);
                        View dividerB = ViewBindings.findChildViewById(rootView, Strings.options_divider_b);
                        // id is reassigned only for required views. The optional lookups above
                        // pass their IDs directly, so an optional ID can never appear in the
                        // failure message.
                        id = Strings.options_title;
                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = Strings.options_subtitle;
                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = Strings.options_body;
                                AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (bodyText != null) {
                                    id = Strings.options_icon;
                                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        // Optional views; these may be null.
                                        ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, Strings.options_top_layout);
                                        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, Strings.options_bottom_layout);
                                        // Casting a null result leaves it null, so an absent
                                        // scroll area is accepted. A present view of another type
                                        // still throws ClassCastException.
                                        ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, Strings.options_scroll);
                                        View separator = ViewBindings.findChildViewById(rootView, Strings.options_separator);
                                        id = Strings.options_radio_group;
                                        RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                        if (optionGroup != null) {
                                            id = Strings.options_left_icon;
                                            AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (leftIcon != null) {
                                                id = Strings.options_right_icon;
                                                AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (rightIcon != null) {
                                                    // rootView fills both root and contentView, and the
                                                    // nested bindControlBar takes the place of the raw
                                                    // control-bar view.
                                                    return new PlayerOptionsBinding(rootView, headerImage, bindControlBar, primaryButton, secondaryButton, dividerA, dividerB, titleText, subtitleText, bodyText, iconImage, rootView, topLayout, bottomLayout, scrollArea, separator, optionGroup, leftIcon, rightIcon);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last required ID that was searched for, which is the one that came back
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PlayerOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent, which must be non-null when attachToRoot is
        // true, is used for layout params and the optional addView.
        View root = inflater.inflate(Styles.player_options, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
