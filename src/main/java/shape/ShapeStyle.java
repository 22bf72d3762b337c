/*
 * Describes one shape layer read from JSON and turns it into an Android drawable. fromJson reads
 * the type, aspect ratio, scale, border and colour. toDrawable converts border sizes from dp to
 * pixels, builds a GradientDrawable and wraps it in u_2 with the stored width and height values.
 * buildStateDrawable stacks lists of these shapes, plus an optional image on top, into the checked
 * and unchecked layers of a StateListDrawable.
 */
package shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DensityUtils;

import com.urbanairship.android.layout.widget.u_2;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;

import java.util.List;

import style.BorderStyle;
import style.ColorValue;
import style.ImageSpec;

public class ShapeStyle {
    @NonNull private final ShapeType shapeType;
    private final float width;
    private final float height;
    @Nullable private final BorderStyle border;
    @Nullable private final ColorValue fill;

    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
    private static final int[] EMPTY_STATE = StateSet.NOTHING;

    public ShapeStyle(@NonNull ShapeType shapeType,
                      float aspectRatio,
                      float scale,
                      @Nullable BorderStyle border,
                      @Nullable ColorValue fill) {
        this.shapeType = shapeType;
        // The aspect ratio is stored as width and the scale as height; toDrawable passes both, in
        // that order, to u_2.
        this.width = aspectRatio;
        this.height = scale;
        this.border = border;
        this.fill = fill;
    }

    @NonNull
    public static StateListDrawable buildStateDrawable(Context context,
                                                       List<ShapeStyle> checkedShapeStyles,
                                                       List<ShapeStyle> uncheckedShapeStyles,
                                                       @Nullable ImageSpec.ImageSource checkedImage,
                                                       @Nullable ImageSpec.ImageSource uncheckedImage) {
        // The array holds one slot per style, plus one more when an image is given, so the image
        // is the last and topmost layer. For example, two styles and an image give three layers.
        Drawable[] checkedDrawables = new Drawable[checkedShapeStyles.size() + (checkedImage != null ? 1 : 0)];
        for (int i = 0; i < checkedShapeStyles.size(); i++) {
            checkedDrawables[i] = checkedShapeStyles.get(i).toDrawable(context);
        }
        if (checkedImage != null) {
            checkedDrawables[checkedDrawables.length - 1] = checkedImage.getDrawable(context);
        }
        LayerDrawable checked = new LayerDrawable(checkedDrawables);

        Drawable[] checkableDrawables = new Drawable[uncheckedShapeStyles.size() + (uncheckedImage != null ? 1 : 0)];
        for (int i = 0; i < uncheckedShapeStyles.size(); i++) {
            checkableDrawables[i] = uncheckedShapeStyles.get(i).toDrawable(context);
        }
        if (uncheckedImage != null) {
            checkableDrawables[checkableDrawables.length - 1] = uncheckedImage.getDrawable(context);
        }
        // The unchecked branch builds its layers the same way. If both lists are empty and there
        // is no image, the result is an empty LayerDrawable.
        LayerDrawable empty = new LayerDrawable(checkableDrawables);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The checked entry must be added first. StateListDrawable uses the first entry that
        // matches, and the empty state set matches every state, so reversing the order would
        // always show the unchecked layers.
        stateListDrawable.addState(CHECKED_STATE, checked);
        stateListDrawable.addState(EMPTY_STATE, empty);

        return stateListDrawable;
    }

    @NonNull
    public static ShapeStyle fromJson(@NonNull JsonMap json) throws JsonException {
        // A type other than rectangle or ellipse, in any letter case, makes fromString throw
        // JsonException, which propagates to the caller.
        ShapeType shapeType = ShapeType.fromString(json.l("type").optString());
        // 1 is passed to getFloat as the fallback for a missing aspect_ratio or scale.
        float aspectRatio = json.l("aspect_ratio").getFloat(1);
        float scale = json.l("scale").getFloat(1);
        BorderStyle border = BorderStyle.fromJson(json.l("border").optMap());
        ColorValue fill = ColorValue.fromJsonField(json, "color");

        return new ShapeStyle(shapeType, aspectRatio, scale, border, fill);
    }

    @NonNull
    public Drawable toDrawable(Context context) {
        // When the border or its parts are absent, both stay 0, so no visible stroke is drawn.
        int strokeWidth = 0;
        int strokeColor = 0;
        if (this.border != null) {
            if (this.border.getStrokeWidth() != null) {
                // The dp width is truncated with intValue before conversion, and the pixel result
                // is truncated again, so 1.5 dp is treated as 1 dp.
                strokeWidth = (int) DensityUtils.dpToPx(context, this.border.getStrokeWidth().intValue());
            }
            strokeColor = this.border.getStrokeColor() != null ? this.border.getStrokeColor().resolve(context) : 0;
        }

        float radius = 0.0f;
        if (this.border != null && this.border.getRadius() != null) {
            radius = DensityUtils.dpToPx(context, this.border.getRadius().intValue());
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(this.shapeType.getValue());
        // Without a fill, colour 0 leaves the shape's body transparent.
        drawable.setColor(this.fill != null ? this.fill.resolve(context) : 0);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);

        return new u_2(drawable, this.width, this.height);
    }
}
