/*
 * Creates the settings_header binding, either by inflating the layout or from an existing root,
 * and looks up seven required children by id. Three of them, the promo's title, text and button,
 * are grouped in a PrimePromo object; the other four are fields of the binding itself. The first
 * child that is missing ends bind with a NullPointerException naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.settings_header: the header above the settings with the subscription promo
 * and the alarm shortcut.
 */
public final class SettingsHeaderBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView headerText;

  public final PrimePromo primePromo;

  public final View alarmButton;

  public final TextView alarmTitle;

  public final TextView alarmTime;

  /**
   * The promo block of the header.
   */
  public static final class PrimePromo {
    public final TextView promoTitle;

    public final TextView promoText;

    public final Button promoButton;

    /**
     * Package-private, so only ui.binding code can create one; bind does so after all three views
     * are found.
     */
    PrimePromo(TextView promoTitle, TextView promoText, Button promoButton) {
      this.promoTitle = promoTitle;
      this.promoText = promoText;
      this.promoButton = promoButton;
    }
  }

  private SettingsHeaderBinding(LinearLayout root, TextView headerText, PrimePromo primePromo,
      View alarmButton, TextView alarmTitle, TextView alarmTime) {
    this.root = root;
    this.headerText = headerText;
    this.primePromo = primePromo;
    this.alarmButton = alarmButton;
    this.alarmTitle = alarmTitle;
    this.alarmTime = alarmTime;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SettingsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent here,
    // so parent has to be non-null in that case.
    View root = inflater.inflate(R.layout.settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsHeaderBinding bind(View rootView) {
    int id;
    // Lookups go from the header text to the promo views to the alarm views. id always holds the
    // lookup in progress, so after a break it is the missing one, for example R.id.alarm_time when
    // only the time view is absent.
    missingId: {
      id = R.id.settings_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.prime_promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }
      id = R.id.prime_promo_text;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }
      id = R.id.prime_promo_button;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }
      id = R.id.alarm_button;
      View alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }
      id = R.id.alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }
      id = R.id.alarm_time;
      TextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }
      // The PrimePromo is built only here, after all seven views exist, so the promo group of a
      // binding always has all three views.
      return new SettingsHeaderBinding((LinearLayout) rootView, headerText,
          new PrimePromo(promoTitle, promoText, promoButton), alarmButton, alarmTitle, alarmTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
