/*
 * Gathers the eight required child views of a ConstraintLayout-rooted bar, covering images, text,
 * a progress bar, the play control and an image switcher, into public fields. bind searches for
 * them in a fixed order and throws for the first one that is missing. inflate creates a detached
 * tree, adds it to parent only when asked, and then binds the new root. root and containerLayout
 * both end up as the same ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.EqualizerView;
import de.calteto.android.appbase.ui.views.play.PlayPauseButton;
import app.resources.Strings;
import app.resources.Styles;

public final class PlayerBarBinding2 implements ViewBinding {
    public final ImageView artwork;
    public final EqualizerView equalizer;
    public final ProgressBar progress;
    public final TextView titleText;
    public final TextView subtitleText;
    public final PlayPauseButton playPauseButton;
    public final ImageSwitcher imageSwitcher;
    private final ConstraintLayout root;
    public final ImageView badge;
    /**
     * Set by bind to the same view as root, so changes made through either field affect one
     * layout.
     */
    public final ConstraintLayout containerLayout;
    private PlayerBarBinding2(ConstraintLayout root, ImageView artwork, EqualizerView equalizer, ProgressBar progress, ImageView badge, TextView titleText, TextView subtitleText, PlayPauseButton playPauseButton, ImageSwitcher imageSwitcher, ConstraintLayout containerLayout) {
        this.root = root;
        this.artwork = artwork;
        this.equalizer = equalizer;
        this.progress = progress;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.playPauseButton = playPauseButton;
        this.imageSwitcher = imageSwitcher;
        this.containerLayout = containerLayout;
    }

    /**
     * The lookup order is artwork, equalizer, progress, badge, title, subtitle, play/pause button
     * and image switcher. id moves to each ID just before its search, so a failure reports the
     * first missing view in that order. For example, if the badge is absent, the title and later
     * views are never searched for and the message names Strings.player_bar_badge.
     */
    public static PlayerBarBinding2 bind(View rootView) {
        int id = Strings.player_bar_artwork;
        // Each cast assumes the ID belongs to a view of the declared type. A view of another type
        // throws ClassCastException instead of the missing-view exception.
        ImageView artwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (artwork != null) {
            id = Strings.player_bar_equalizer;
            EqualizerView equalizer = (EqualizerView) ViewBindings.findChildViewById(rootView, id);
            if (equalizer != null) {
                id = Strings.player_bar_progress;
                ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = Strings.player_bar_badge;
                    ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (badge != null) {
                        id = Strings.player_bar_title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = Strings.player_bar_subtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = Strings.player_bar_play_pause;
                                PlayPauseButton playPauseButton = (PlayPauseButton) ViewBindings.findChildViewById(rootView, id);
                                if (playPauseButton != null) {
                                    id = Strings.player_bar_image_switcher;
                                    ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
                                    if (imageSwitcher != null) {
                                        // rootView is passed twice, as root and as
                                        // containerLayout, and is cast to ConstraintLayout each
                                        // time.
                                        return new PlayerBarBinding2((ConstraintLayout) rootView, artwork, equalizer, progress, badge, titleText, subtitleText, playPauseButton, imageSwitcher, (ConstraintLayout) rootView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after some lookup returned null, and id then holds that
        // lookup's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PlayerBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The tree is inflated detached, and parent only supplies layout params here.
        View root = inflater.inflate(Styles.player_bar, parent, false);
        // parent must be non-null whenever attachToRoot is true.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
