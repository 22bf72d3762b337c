/*
 * A TextView whose two constructors replace the typeface with the one FontManager's shared
 * instance returns for NORMAL, after the superclass has applied any XML attributes.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.calteto.player.util.FontManager;

public class TextViewDINNormal extends TextView {


    public TextViewDINNormal(Context context) {
        super(context);
        // Layout-editor previews run with isInEditMode true, so they keep the default typeface and
        // skip FontManager entirely.
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }

    public TextViewDINNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }


}
