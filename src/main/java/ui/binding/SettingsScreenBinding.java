/*
 * Binds the settings screen: a CoordinatorLayout root holding three settings item views, a day
 * picker, two text views, a scroll view, an included toolbar layout, two images and a seek bar.
 * inflate builds the tree from Styles.settings_screen and delegates to bind. bind resolves the
 * eleven children in a fixed order, wraps the included toolbar in a ToolbarBinding and passes
 * everything to the private constructor. The first child it cannot find stops the search and
 * raises a NullPointerException with that id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.calteto.android.appbase.ui.views.DayPicker;
import de.calteto.android.appbase.ui.views.settings.SettingsItemText;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextDescription;
import de.calteto.android.appbase.ui.views.settings.SettingsItemTextSwitch;
import app.resources.Strings;
import app.resources.Styles;

public final class SettingsScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SettingsItemTextDescription descriptionItem;

  @NonNull
  public final DayPicker dayPicker;

  /**
   * Holds the binding for the included toolbar layout rather than the raw include view. bind
   * builds it from the view found under Strings.toolbar_include.
   */
  @NonNull
  public final ToolbarBinding includedView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SettingsItemText textItem;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final SettingsItemTextSwitch switchItem;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameters follow bind's lookup order rather than the field declarations, so the argument
   * list in bind and this signature must change together.
   */
  private SettingsScreenBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final SettingsItemTextSwitch switchItem,
      @NonNull final SettingsItemTextDescription descriptionItem, @NonNull final DayPicker dayPicker,
      @NonNull final SettingsItemText textItem, @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatTextView summaryText, @NonNull final ScrollView scrollView,
      @NonNull final ToolbarBinding includedView, @NonNull final ImageView icon,
      @NonNull final SeekBar seekBar, @NonNull final ImageView image) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.descriptionItem = descriptionItem;
    this.dayPicker = dayPicker;
    this.textItem = textItem;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.scrollView = scrollView;
    this.includedView = includedView;
    this.icon = icon;
    this.seekBar = seekBar;
    this.image = image;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached so parent can supply layout parameters, then added only on
    // request. attachToParent true needs a non-null parent.
    View root = inflater.inflate(Styles.settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScreenBinding bind(@NonNull final View rootView) {
    String missingId;
    // Every lookup first stores its id, so a null result leaves id naming that view. For example,
    // if text_item is absent, id is Strings.text_item at the throw, and title_text and all later
    // ids are never queried.
    int id = Strings.switch_item;
    final SettingsItemTextSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
    if (switchItem != null) {
      id = Strings.description_item;
      final SettingsItemTextDescription descriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItem != null) {
        id = Strings.day_picker;
        final DayPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
        if (dayPicker != null) {
          id = Strings.text_item;
          final SettingsItemText textItem = ViewBindings.findChildViewById(rootView, id);
          if (textItem != null) {
            id = Strings.title_text;
            final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
              id = Strings.summary_text;
              final AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
              if (summaryText != null) {
                id = Strings.scroll_view;
                final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                  id = Strings.toolbar_include;
                  // This is the root of the included layout, and it is kept only long enough to
                  // build the nested binding.
                  final View includedView2 = ViewBindings.findChildViewById(rootView, id);
                  if (includedView2 != null) {
                    // ToolbarBinding.bind runs before the icon, seek bar and image are looked up,
                    // so any exception from it surfaces ahead of a later missing-id error.
                    final ToolbarBinding includedView = ToolbarBinding.bind(includedView2);
                    id = Strings.settings_icon;
                    final ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                      id = Strings.settings_seek_bar;
                      final SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                      if (seekBar != null) {
                        id = Strings.settings_image;
                        final ImageView image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                          // The CoordinatorLayout cast happens only here, after all eleven
                          // children are found. A root of another type with every id present
                          // therefore fails with ClassCastException at this point.
                          return new SettingsScreenBinding((CoordinatorLayout) rootView, switchItem,
                              descriptionItem, dayPicker, textItem, titleText, summaryText,
                              scrollView, includedView, icon, seekBar, image);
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
    // getResourceName turns the numeric id into its resource name for the message. It is reached
    // only through a lookup that returned null.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
