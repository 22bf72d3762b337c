/*
 * A TextView whose two constructors set the typeface FontManager's shared instance returns for
 * LIGHT, replacing whatever the superclass took from the XML attributes.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import de.calteto.player.util.FontManager;

public class TextViewDINLight extends TextView {

	public TextViewDINLight(Context context) {
		super(context);
        // When isInEditMode is true, as in layout previews, the default typeface stays and
        // FontManager is never called.
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.LIGHT);
		    this.setTypeface(tf);
        }
	}

    public TextViewDINLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.LIGHT);
            this.setTypeface(tf);
        }
    }

	
}
