/*
 * Helpers that change the geometry and look of views. They cover hiding a view at zero height,
 * alpha and height animations driven by ValueAnimator update listeners, margin and flexbox order
 * setters, padding taken from window insets, sizing the sliding panel to its contents, and putting
 * an IndentSpan on a TextView. The public animation and inset methods register lambdas that call
 * the private handlers further down, which read the animator's current value or the insets on each
 * callback. Durations come from integer resources, except for collapse, which always runs for 1000
 * ms.
 */
package app.image;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.resources.Dimens;
import app.resources.Plurals;
import app.resources.Strings;

import app.util.PaddingUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Arrays;
import timber.log.Timber;


public abstract class ViewUtils {
  private static final String TAG = "q";

  public static void hideView(View view) {
    // The height is zeroed on the existing LayoutParams object, and margins are cleared below. The
    // view then takes no vertical space while INVISIBLE, yet unlike GONE it still takes part in
    // layout.
    view.getLayoutParams().height = 0;
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
      view.requestLayout();
    }
    view.setVisibility(View.INVISIBLE);
  }

  public static void fadeIn(View view) {
    Context context = view.getContext();
    // Without a context no resources can be read, so the method returns and the view is left as it
    // is.
    if (context == null) {
      return;
    }

    // Alpha runs from 0.5 to 1, not from 0, so the view starts half visible. The duration is read
    // from an integer resource on every call.
    final int duration = context.getResources().getInteger(Plurals.fade_duration);
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1);
    valueAnimator.addUpdateListener(animation -> ViewUtils.setAlphaFromAnimator(view, animation));
    valueAnimator.setDuration(duration);
    valueAnimator.start();
  }

  public static void expand(View view, int maxHeight) {
    Context context = view.getContext();
    if (context == null) {
      return;
    }

    // The view is made VISIBLE before animating so both changes can be seen. Height starts at half
    // the target: maxHeight 400 animates from 200 to 400. Alpha runs from 0.5 to 1 at the same
    // time, with its own duration.
    view.setVisibility(View.VISIBLE);

    ValueAnimator va1 = ValueAnimator.ofInt(maxHeight / 2, maxHeight);
    va1.addUpdateListener(animation -> setHeightFromAnimator(view, animation));
    va1.setDuration(context.getResources().getInteger(Plurals.expand_duration));
    va1.start();

    ValueAnimator va2 = ValueAnimator.ofFloat(0.5f, 1);
    va2.addUpdateListener(animation -> setAlphaFromFade(view, animation));
    va2.setDuration(context.getResources().getInteger(Plurals.fade_duration));
    va2.start();
  }

  public static void collapse(View view) {
    Context context = view.getContext();
    if (context == null) {
      return;
    }

    // The animation starts from the current laid-out height, so 300 px shrinks to 0 over 1000 ms.
    // collapseHeightFromAnimator sets the view GONE when the value reaches 0.
    ValueAnimator va = ValueAnimator.ofInt(view.getHeight(), 0);
    va.addUpdateListener(animation -> ViewUtils.collapseHeightFromAnimator(view, animation));
    va.setDuration(1000);
    va.start();
  }

  public static void setBottomMargin(View view, int marginInPx) {
    // Views whose LayoutParams do not support margins are left unchanged, with no warning. Left,
    // top and right margins are reset to 0, not kept.
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      // left, top, right, bottom
      layoutParams.setMargins(0, 0, 0, marginInPx);
      view.setLayoutParams(layoutParams);
    }
  }

  public static void setBottomMarginAndOrder(View view, int marginInDp, int order) {
    if (view.getLayoutParams() instanceof FlexboxLayout.LayoutParams) {
      FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) view.getLayoutParams();
      // left, top, right, bottom
      int marginInPx = view.getResources().getDimensionPixelSize(marginInDp);
      layoutParams.setMargins(0, 0, 0, marginInPx);
      layoutParams.setOrder(order);
      view.setLayoutParams(layoutParams);
    } else {
      // When the LayoutParams are not flexbox ones, only a warning is logged, and margin and order
      // stay unchanged.
      Timber.tag(TAG).w("setFrameBottomMarginAndOrder parent not flexbox: [%s] -> [%s]", view, view.getParent());
    }
  }

  public static void setOrder(View view, int order) {
    // Views without flexbox LayoutParams are left unchanged, with no warning.
    if (view.getLayoutParams() instanceof FlexboxLayout.LayoutParams) {
      FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) view.getLayoutParams();
      layoutParams.setOrder(order);
      view.setLayoutParams(layoutParams);
    }
  }

  public static void setupNavigationBarInsets(View view) {
    // This replaces any inset listener already on the view. The handler returns the same insets,
    // so they are passed on unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> ViewUtils.applyNavigationBarInsets(view1, windowInsets));
  }

  public static void setupStatusBarInsets(View view) {
    ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> ViewUtils.applyStatusBarInsets(view1, windowInsets));
  }

  public static void adjustPanelHeight(Activity activity, boolean collapseIfHidden) {
    if (activity == null) {
      return;
    }

    // All four views must exist in the activity's layout, because they are used below without null
    // checks.
    View innerContents = activity.findViewById(Strings.inner_contents);
    View fragmentContainer = activity.findViewById(Strings.fragment_container);
    SlidingUpPanelLayout slidingPanel = activity.findViewById(Strings.sliding_panel);
    View splitViewHeader = activity.findViewById(Strings.split_view_header);

    // only update when not collapsing hidden contents, or when the inner contents have a height
    if (!collapseIfHidden || innerContents.getMeasuredHeight() > 0) {
      // The height adds the contents' measured height, the header's height only when it is
      // VISIBLE, and a fixed extra dimension: 300 + 48 + 16 = 364 px. The same value becomes the
      // container's bottom margin and the panel height.
      int panelHeightPx = innerContents.getMeasuredHeight()
        + (splitViewHeader.getVisibility() == View.VISIBLE ? splitViewHeader.getMeasuredHeight() : 0)
        + (int) activity.getResources().getDimension(Dimens.panel_extra_height);
      ViewUtils.setBottomMargin(fragmentContainer, panelHeightPx);
      slidingPanel.setPanelHeight(panelHeightPx);
    }
  }

  /* ************************************************************************************************
   * PRIVATE
   * ************************************************************************************************ */

  private static void setAlphaFromAnimator(View view, ValueAnimator animation) {
    // The cast to float requires an animator built with ofFloat, as fadeIn's is.
    float alpha = (float) animation.getAnimatedValue();
    view.setAlpha(alpha);
  }

  private static void setHeightFromAnimator(View view, ValueAnimator animation) {
    // The cast to int requires an animator built with ofInt, as expand's height animator is.
    int height = (int) animation.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);
  }

  private static void setAlphaFromFade(View view, ValueAnimator animation) {
    float alpha = (float) animation.getAnimatedValue();
    view.setAlpha(alpha);
  }

  private static void collapseHeightFromAnimator(View view, ValueAnimator animation) {
    int height = (int) animation.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = height;
    view.setLayoutParams(layoutParams);
    // Only exactly 0, the last value of ofInt(height, 0), switches the view to GONE; the heights
    // before it only shrink it.
    if (height == 0) {
      view.setVisibility(View.GONE);
    }
  }

  private static WindowInsetsCompat applyNavigationBarInsets(View view, WindowInsetsCompat windowInsets) {
    // Navigation bar and display cutout insets are combined, so a side cutout also pads the view.
    // Only left, right and bottom are applied, and the top padding is kept.
    Insets navInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());

    // only apply if the insets differ from the current padding
    if (navInsets.left != view.getPaddingLeft() ||
      navInsets.right != view.getPaddingRight() ||
      navInsets.bottom != view.getPaddingBottom()) {

      // The current paddings are logged before they are overwritten.
      Timber.tag(TAG).v("setupNavigationBarInsets: apply navInsets [%s] (overwriting current %s)", navInsets, Arrays.toString(PaddingUtils.getPaddings(view)));
      // left, top, right, bottom
      view.setPadding(navInsets.left, view.getPaddingTop(), navInsets.right, navInsets.bottom);
    }

    return windowInsets;
  }

  private static WindowInsetsCompat applyStatusBarInsets(View view, WindowInsetsCompat windowInsets) {
    Insets statusInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
    // Only the top padding follows the status bar inset. The padding is rewritten only when it
    // differs from that inset.
    if (statusInsets.top != view.getPaddingTop()) {
      Timber.tag(TAG).v("setupStatusBarInsets: apply statusInsets [%s] (overwriting current top [%d])",
                       statusInsets,
                       statusInsets.top);
      // left, top, right, bottom
      view.setPadding(view.getPaddingLeft(), statusInsets.top, view.getPaddingRight(), view.getPaddingBottom());
    }

    return windowInsets;
  }

  public static void applyHangingIndent(int indentPx, int textTopMargin, TextView textView) {

    final String charSequence = textView.getText().toString();
    // Empty text returns early with no span added.
    if (TextUtils.isEmpty(charSequence)) {
      return;
    }
    int end = charSequence.length() - 1;

    // Calculate width of marker that needs to be offset in the first line
    Rect bounds = new Rect();
    textView.getPaint().getTextBounds(charSequence.substring(0, 1), 0, 1, bounds);

    // Calculate number of lines needed
    int linesNeeded = (int) ((float) indentPx / textView.getPaint().getFontSpacing());

    // Apply LeadingMarginSpan
    IndentSpan ls = new IndentSpan(linesNeeded, textTopMargin);
    // The covered line count is indentPx divided by the paint's font spacing, truncated: 90 / 40
    // gives 2. IndentSpan gives those first lines textTopMargin as their leading margin.
    SpannableString spannableString = new SpannableString(charSequence);
    spannableString.setSpan(ls, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The text was flattened with toString, so any spans it carried before are replaced by this
    // new spannable.
    textView.setText(spannableString);
  }

}
