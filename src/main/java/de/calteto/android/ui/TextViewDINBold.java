/*
 * A TextView whose two constructors override the typeface with the one FontManager's shared
 * instance returns for BOLD, after the superclass has applied any XML attributes.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.calteto.player.util.FontManager;

public class TextViewDINBold extends TextView {

    public TextViewDINBold(Context context) {
        super(context);
        // Previews in a layout editor report isInEditMode true and keep the default typeface
        // without calling FontManager.
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.BOLD);
            this.setTypeface(tf);
        }
    }

    public TextViewDINBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.BOLD);
            this.setTypeface(tf);
        }
    }


}
