package de.calteto.android.appbase.ui.views;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ui.binding.ImageLabelsBinding;

import de.calteto.android.domain.consts.PlayableType;

import java.util.Objects;

import java.util.Locale;

import logging.Logger2;

import app.resources.DimenIds;
import app.resources.Dimens;
import app.resources.Drawables;
import app.resources.ResourceIds;

import app.tracking.CrashReporter;

import app.image.UiUtils;

/**
 * Shows a title (valueText), a description (titleText) and a link label (subtitleText), with an
 * optional toggle that collapses a long description to 2 lines.
 */
public final class DescriptionView extends RelativeLayout {

    private static final String logTag = "j";

    /**
     * Collapsing is offered only when this is true and the description measures more than 2 lines.
     */
    private final boolean expandable;
    private final ImageLabelsBinding binding;

    /**
     * Starts false, so an expandable long description first appears collapsed to 2 lines.
     */
    private boolean expanded = false;

    @Nullable
    private String shownTitle;
    @Nullable
    private String shownDescription;
    @Nullable
    private String shownUrl;

    public DescriptionView(@NonNull Context c, boolean normallyExpanded) {
        super(c, null, 0, DimenIds.descriptionStyle);

        // Passing this as the parent attaches the inflated layout directly to this view.
        binding = ImageLabelsBinding.inflate(LayoutInflater.from(c), this);

        int imageToContainerSpacing = getResources().getDimensionPixelSize(Dimens.descriptionPadding);
        setPadding(imageToContainerSpacing,
                imageToContainerSpacing,
                imageToContainerSpacing,
                imageToContainerSpacing);

        expandable = normallyExpanded;
    }

    /**
     * Animate reducing the maximum number of lines shown to the minimum.
     *
     * @param textView the view to animate
     */
    private void collapseText(@NonNull TextView textView) {
        // 2 matches the collapsed limit used in updateLayout; both directions animate over 400 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(textView, "maxLines", 2);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400).start();
    }

    /**
     * True if any new value differs by Objects.equals from the value last passed to updateContent;
     * the title, the description and the url are each compared with their last value.
     */
    private boolean isContentChanged(@NonNull String title, @NonNull String description, @NonNull String url) {
        return !Objects.equals(shownTitle, title)
                || !Objects.equals(shownDescription, description)
                || !Objects.equals(shownUrl, url);
    }

    /**
     * Animate expanding the maximum lines shown to the actual count after a short delay.
     *
     * @param textView the view to animate
     */
    private void postExpand(@NonNull TextView textView) {
        // The target line count is read when the posted task runs, not at click time.
        textView.postDelayed(() -> expandText(textView), 1);
    }

    /**
     * Animate expanding the maximum lines shown to the actual count.
     *
     * @param textView the view to animate
     */
    private static void expandText(@NonNull TextView textView) {
        ObjectAnimator anim = ObjectAnimator.ofInt(textView, "maxLines", textView.getLineCount());
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400).start();
    }

    private void onUrlClick(@NonNull String url, View v) {
        openUrl(url);
    }

    private void onToggleClick(View v) {
        toggleExpanded();
    }

    /**
     * updateUrl has already given the url a scheme, so it parses to a web URI for ACTION_VIEW.
     */
    private void openUrl(@NonNull String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            getContext().startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            // With no app able to handle the link, the tap only gets logged; Locale.ROOT keeps the
            // message format independent of the device locale.
            CrashReporter.log(String.format(Locale.ROOT, "Unable to open Browser for target [%s]", url));
        }
    }

    /**
     * The branch reads the state before the flip: an expanded description collapses, a collapsed
     * one expands.
     */
    private void toggleExpanded() {
        // swap the toggle icon and animate the description's line count
        if (expanded) {
            binding.iconView.setImageDrawable(ContextCompat
                    .getDrawable(getContext(), Drawables.iconCollapse));
            collapseText(binding.titleText);
        } else {
            binding.iconView.setImageDrawable(ContextCompat
                    .getDrawable(getContext(), Drawables.iconExpand));
            postExpand(binding.titleText);
        }
        expanded = !expanded;
    }

    private void updateDescription(@NonNull String description) {
        if (TextUtils.isEmpty(description)) {
            binding.titleText.setText("");
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            Spanned spannableDescription = UiUtils.toSpanned(description);
            binding.titleText.setText(spannableDescription);

            // make links in the description clickable
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void updateUrl(@NonNull String label, @Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
        }

        if (TextUtils.isEmpty(url)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setText(label);
            // The lambda needs an effectively final copy because url is reassigned above.
            String finalUrl = url;
            binding.subtitleText.setOnClickListener((view) -> onUrlClick(finalUrl, view));
            binding.subtitleText.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle(@NonNull String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.valueText.setText(title);
            binding.valueText.setVisibility(View.VISIBLE);
        } else {
            binding.valueText.setVisibility(View.GONE);
        }
    }

    /**
     * Adjusts the description's line limit and the toggle button once the description's lines have been measured.
     */
    private void updateLayout() {
        if (TextUtils.isEmpty(binding.titleText.getText())) {
            // Integer.MAX_VALUE removes the line limit, so a later non-empty description starts
            // unclipped.
            binding.titleText.setMaxLines(Integer.MAX_VALUE);
            binding.iconView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else if (expandable && binding.titleText.getLineCount() > 2) {
            // if the description really is longer than 2 lines, enable collapsing functionality
            OnClickListener onClickListener = this::onToggleClick;
            binding.iconView.setVisibility(View.VISIBLE);
            binding.iconView.setOnClickListener(onClickListener);
            binding.valueText.setOnClickListener(onClickListener);
            binding.titleText.setOnClickListener(onClickListener);
            // When already expanded, the current limit stays, so a relayout does not collapse the
            // text again.
            if (!expanded) {
                binding.titleText.setMaxLines(2);
                binding.titleText.setEllipsize(TextUtils.TruncateAt.END);
            }
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            // not expandable or not more than 2 lines long -> hide the toggle button and
            // also reset the text view's line count to the default
            binding.titleText.setMaxLines(Integer.MAX_VALUE);
            binding.iconView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setEllipsize(null);
        }
    }

    /**
     * Updates the title, description and link of this view. Hides the view if all of them are empty and does
     * nothing else if the content is unchanged.
     *
     * @param playableType decides the label of the link
     * @param title       the first text to display
     * @param description the description to show in the content text view
     * @param url         where to navigate the user when tapping the link
     */
    public void updateContent(@NonNull PlayableType playableType,
                              @NonNull String title,
                              @NonNull String description,
                              @NonNull String url) {
        Logger2.tag(logTag).log("updateContent with: type = [%s], title = [%s], description = [%s], url = [%s]", playableType, title, description, url);

        // hide if nothing to show
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description) && TextUtils.isEmpty(url)) {
            // Hiding does not return early, so the child views are still updated below.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // nothing to do if the content is unchanged
        if (!isContentChanged(title, description, url)) {
            // Unchanged content registers no layout listener and leaves the views as they are.
            return;
        }

        // update the layout once the next layout pass has measured the description
        binding.titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so updateLayout runs once per content change.
                binding.titleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateLayout();
            }
        });

        shownTitle = title;
        shownDescription = description;
        shownUrl = url;

        updateTitle(title);
        updateDescription(description);
        updateUrl(getContext().getString(
                playableType == PlayableType.STATION ? ResourceIds.STATION_LABEL : ResourceIds.PODCAST_LABEL
        ), url);
    }
}
