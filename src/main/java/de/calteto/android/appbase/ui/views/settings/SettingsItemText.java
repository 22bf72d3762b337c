/*
 * Builds a settings row with one title label: the constructor inflates the row layout into this
 * frame, copies the title attribute from the XML into the label, and setText2 replaces that text
 * at runtime.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;
import resources.Styleables;

import app.util.TypedArrayUtils;

import overlay.OverlayFrameLayout;

public class SettingsItemText extends OverlayFrameLayout {

    private TextView titleView;

    public SettingsItemText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(Layouts.settings_item_text, this, true);
        titleView = view.findViewById(Ids.settings_item_title);

        TypedArrayUtils.obtainTypedArrayValueDefault(getContext(),
                attrs,
                Styleables.SettingsItemText,
                value -> {
                    int indexCount = value.getIndexCount();
                    // Walking getIndexCount and getIndex visits only the attributes actually set
                    // in the XML, so a row without a title keeps whatever text the inflated layout
                    // gives the label.
                    for (int i=0; i < indexCount; i++) {
                        int index = value.getIndex(i);
                        // titleView is assigned right after inflation, so setText2 does not
                        // require the title attribute.
                        if (index == Styleables.SettingsItemText_title) {
                            titleView = view.findViewById(Ids.settings_item_title);
                            titleView.setText(value.getString(index));
                        }
                    }
                    return void.class;
                });
    }

    /**
     * Changes only the label text; the title attribute is not read again afterwards, so this value
     * stays until the next call.
     */
    public void setText2(String text) {
        titleView.setText(text);
    }
}
