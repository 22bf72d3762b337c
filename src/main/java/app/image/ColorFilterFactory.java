/*
 * Creates a BlendModeColorFilter that tints with the given color using the given blend mode.
 */
package app.image;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class ColorFilterFactory
{

    public static BlendModeColorFilter createColorFilter(int color, BlendMode blendMode)
    {
        return new BlendModeColorFilter(color, blendMode);
    }
}
