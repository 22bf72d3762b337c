/*
 * Animated button built on ToggleAnimationView that supplies its own layout and a single animation
 * resource, passing the fixed values 70 and 125 to the superclass.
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

/**
 * Animated subscribe button wrapping a {@link com.airbnb.lottie.LottieAnimationView}.
 */
@SuppressWarnings("unused")
public class SubscribeButton extends ToggleAnimationView {
    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs, 70, 125);
    }

    /**
     * Ignores the typed array and always returns AUTO and STAGE, so theme or type attributes set
     * in XML have no effect.
     */
    @Nullable
    @Override
    protected Pair<ButtonTheme, ButtonVariant> parseAttributes(@NonNull Context context, @NonNull TypedArray ta) {
        return new Pair<>(ButtonTheme.AUTO, ButtonVariant.STAGE);
    }

    @NonNull
    @SuppressWarnings("SameReturnValue")
    @Override
    protected LottieAnimationView createAnimationView(@NonNull Context context) {
        View.inflate(context, Layouts.view_subscribe_button, this);
        return findViewById(Ids.subscribe_animation);
    }

    /**
     * The same animation is used for every theme and variant.
     */
    @Override
    protected int getAnimationRes() {
        return Booleans.subscribe;
    }
}
