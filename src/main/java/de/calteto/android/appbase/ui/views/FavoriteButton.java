/*
 * Animated button built on ToggleAnimationView, inheriting theme and variant handling from
 * BaseAnimatedButton. It supplies only its layout, its attribute parsing and its animation
 * resource. The constructor passes the fixed values 33 and 47 on to ToggleAnimationView.
 */
package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.Booleans;
import resources.Ids;
import resources.Layouts;
import resources.Styleables;

/**
 * Animated button wrapping a {@link com.airbnb.lottie.LottieAnimationView}.
 * <p>
 * See also {@link SubscribeButton}, the same logic and restrictions apply more or less.
 */
@SuppressWarnings("unused")
public class FavoriteButton extends ToggleAnimationView
{
    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs, 33, 47);
    }

    @SuppressWarnings("ConstantConditions")
    private int getAnimationByTheme() {
        switch (theme) {
            case DARK:
                return Booleans.favorite_dark;
            case LIGHT:
                return Booleans.favorite_light;


            case AUTO:
            default:
                return Booleans.favorite;
        }
    }

    /**
     * Reads the fbtn attributes; missing or unknown values fall back to AUTO and STAGE.
     */
    @Nullable
    @Override
    protected Pair<ButtonTheme, ButtonVariant> parseAttributes(@NonNull Context context, @NonNull TypedArray ta) {
        ButtonTheme theme = ButtonTheme.fromValue(ta.getInt(Styleables.FavoriteButton_fbtn_theme, 0));
        ButtonVariant variant = ButtonVariant.fromValue(ta.getInt(Styleables.FavoriteButton_fbtn_type, 0));

        return new Pair<>(theme, variant);
    }

    /**
     * Inflates the layout into this view and returns the animation view found in it.
     */
    @NonNull
    @SuppressWarnings("SameReturnValue")
    @Override
    protected LottieAnimationView createAnimationView(@NonNull Context context) {
        View.inflate(context, Layouts.view_favorite_button, this);
        return findViewById(Ids.favorite_animation);
    }

    /**
     * STAGE uses its own animation whatever the theme. LIST and any other variant pick the dark,
     * light or auto animation by theme.
     */
    @Override
    protected int getAnimationRes() {
        switch (variant) {
            case STAGE:
                return Booleans.favorite_stage;

            case LIST:
            default:
                return getAnimationByTheme();
        }
    }
}
