/*
 * Maps the JSON shape names rectangle and ellipse to GradientDrawable shape constants. fromString
 * lowercases its input in the root locale, compares it with each stored name, and throws
 * JsonException when none match.
 */
package shape;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonException;

import java.util.Locale;

public enum ShapeType {
    RECTANGLE("rectangle", GradientDrawable.RECTANGLE),
    ELLIPSE("ellipse", GradientDrawable.OVAL);

    private final String name;
    private final int value;

    ShapeType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public static ShapeType fromString(@NonNull String value) throws JsonException {
        for (ShapeType type : values()) {
            if (type.name.equals(value.toLowerCase(Locale.ROOT))) {
                return type;
            }
        }
        throw new JsonException("Unknown ShapeType value: " + value);
    }

    public int getValue() {
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the lowercased constant name, not the stored name field; ELLIPSE gives ellipse.
        return name().toLowerCase(Locale.ROOT);
    }
}
