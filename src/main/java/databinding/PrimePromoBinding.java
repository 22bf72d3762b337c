package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of R.layout.activity_prime_teaser, looked up by the activity that inflates it.
 */
public final class PrimePromoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button goToStore;

  public final AppCompatImageView primeClose;

  public final AppCompatImageView primeStoreBadge;

  public final AppCompatImageView primeTeaserBackground;

  public final ConstraintLayout primeTeaserContainer;

  public final TextView primeText1;

  public final AppCompatImageView primeText1Checkmark;

  public final LinearLayout primeText1Container;

  public final TextView primeText2;

  public final AppCompatImageView primeText2Checkmark;

  public final LinearLayout primeText2Container;

  public final TextView primeText3;

  public final AppCompatImageView primeText3Checkmark;

  public final LinearLayout primeText3Container;

  public PrimePromoBinding(FrameLayout rootView, Button goToStore, AppCompatImageView primeClose, AppCompatImageView primeStoreBadge, AppCompatImageView primeTeaserBackground, ConstraintLayout primeTeaserContainer, TextView primeText1, AppCompatImageView primeText1Checkmark, LinearLayout primeText1Container, TextView primeText2, AppCompatImageView primeText2Checkmark, LinearLayout primeText2Container, TextView primeText3, AppCompatImageView primeText3Checkmark, LinearLayout primeText3Container) {
    this.rootView = rootView;
    this.goToStore = goToStore;
    this.primeClose = primeClose;
    this.primeStoreBadge = primeStoreBadge;
    this.primeTeaserBackground = primeTeaserBackground;
    this.primeTeaserContainer = primeTeaserContainer;
    this.primeText1 = primeText1;
    this.primeText1Checkmark = primeText1Checkmark;
    this.primeText1Container = primeText1Container;
    this.primeText2 = primeText2;
    this.primeText2Checkmark = primeText2Checkmark;
    this.primeText2Container = primeText2Container;
    this.primeText3 = primeText3;
    this.primeText3Checkmark = primeText3Checkmark;
    this.primeText3Container = primeText3Container;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
