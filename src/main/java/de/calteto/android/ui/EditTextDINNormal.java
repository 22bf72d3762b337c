/*
 * An EditText whose two constructors swap in the typeface FontManager's shared instance returns
 * for NORMAL, overriding any typeface the superclass took from the XML attributes.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import de.calteto.player.util.FontManager;

public class EditTextDINNormal extends EditText {

    public EditTextDINNormal(Context context) {
        super(context);
        // In a layout-editor preview isInEditMode is true, so the default typeface stays and
        // FontManager is not touched.
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }

    public EditTextDINNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Typeface tf = FontManager.getInstance().getFont(FontManager.NORMAL);
            this.setTypeface(tf);
        }
    }


}
