package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import resources.Styleables;

import app.util.TypedArrayUtils;

import java.util.Objects;

/**
 * The constructor calls overridable methods in a fixed order: parseAttributes, then
 * createAnimationView, then initAnimation. Subclass field initializers haven't run yet during
 * these calls. animationView is still null during parseAttributes.
 */
public abstract class BaseAnimatedButton extends RelativeLayout {

  @SuppressWarnings("WeakerAccess")
  protected final LottieAnimationView animationView;

  @SuppressWarnings("WeakerAccess")
  protected final ButtonTheme theme;

  @SuppressWarnings("WeakerAccess")
  protected final ButtonVariant variant;

  protected BaseAnimatedButton(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
    Pair<ButtonTheme, ButtonVariant> attributes = resolveAttributes(context, attrs);
    // theme and variant are set before createAnimationView and initAnimation, which read them.
    theme = Objects.requireNonNull(attributes.first);
    variant = Objects.requireNonNull(attributes.second);
    animationView = createAnimationView(context);
    initAnimation();
  }

  @NonNull
  private Pair<ButtonTheme, ButtonVariant> resolveAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    // parseAttributes is not called in this case, so subclass state set there keeps its default.
    if (attrs == null) {
      // no attributes given: use defaults
      return new Pair<>(ButtonTheme.AUTO, ButtonVariant.STAGE);
    }
    return (Pair<ButtonTheme, ButtonVariant>) TypedArrayUtils.obtainTypedArrayValueDefault(context, attrs, getStyleable(), ta -> readStyleAttributes(context, ta));
  }

  private Pair<ButtonTheme, ButtonVariant> readStyleAttributes(@NonNull final Context context, @NonNull final TypedArray ta) {
    Pair<ButtonTheme, ButtonVariant> parsedAttributes = parseAttributes(context, ta);
    // if we cannot parse attrs, use defaults
    if (parsedAttributes == null) {
      parsedAttributes = new Pair<>(ButtonTheme.AUTO, ButtonVariant.STAGE);
    }
    return parsedAttributes;
  }

  @NonNull
  protected int[] getStyleable() {
    return Styleables.AnimatedButton;
  }

  /**
   * Allow implementing classes to parse attributes specific to their implementation.
   *
   * @param context context
   * @param ta      the typesafe array which can be used to access attributes
   * @return a data wrapper containing the read attr values
   */
  @Nullable
  protected abstract Pair<ButtonTheme, ButtonVariant> parseAttributes(@NonNull final Context context, @NonNull final TypedArray ta);

  /**
   * Creates the {@link #animationView}. Simple a convenience method
   * for subclasses, which shall avoid for them the boilerplate code of inflating a custom view and returning the
   * {@link LottieAnimationView} we need.
   *
   * @param context a context to inflate views
   * @return the {@link LottieAnimationView}
   */
  @NonNull
  protected abstract LottieAnimationView createAnimationView(@NonNull final Context context);

  /**
   * Initializes the animation, called by the constructor.
   */
  protected abstract void initAnimation();


  public enum ButtonTheme {
    AUTO(0),
    LIGHT(1),
    DARK(2);

    private final int value;

    ButtonTheme(int value) {
      this.value = value;
    }

    /**
     * Unknown values fall back to AUTO.
     */
    public static ButtonTheme fromValue(int value) {
      for (ButtonTheme t : values()) {
        if (t.value == value) {
          return t;
        }
      }
      return AUTO;
    }
  }

  public enum ButtonVariant {
    STAGE(0),
    LIST(1);

    private final int value;

    ButtonVariant(int value) {
      this.value = value;
    }

    /**
     * Unknown values fall back to STAGE.
     */
    public static ButtonVariant fromValue(int value) {
      for (ButtonVariant t : values()) {
        if (t.value == value) {
          return t;
        }
      }
      return STAGE;
    }
  }
}
