package overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Minimum implementation for a frame layout which is used as an overlay on top of other content.
 */

public abstract class OverlayFrameLayout extends FrameLayout {

    /**
     * Create an instance of the represented overlay.
     *
     * @param context The context from where the overlay is created
     * @param attrs   optional attributes which might be used for customization
     */
    public OverlayFrameLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // The null check comes after super because the superclass constructor call must be the
        // first statement.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Configures the overlay and makes it visible.
     *
     * @param onClickListener the click listener to set on the overlay
     */
    public void setup(@Nullable final OnClickListener onClickListener) {
        // A null listener clears any previous one, but the overlay is still made visible.
        setOnClickListener(onClickListener);
        setVisibility(VISIBLE);
    }
}
