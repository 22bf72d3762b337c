/*
 * A Button whose two constructors replace the typeface with the one FontManager's shared instance
 * returns for NORMAL, after the superclass has already applied any XML attributes.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import de.calteto.player.util.FontManager;

public class ButtonDINNormal extends Button {

    public ButtonDINNormal(Context context) {
        super(context);
        // Layout previews run with isInEditMode true, so they keep the default typeface and never
        // call FontManager.
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }

    public ButtonDINNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }
}
