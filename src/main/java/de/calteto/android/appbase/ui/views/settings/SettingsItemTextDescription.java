/*
 * Builds a settings row with a title and a description line: the constructor inflates the layout,
 * keeps both labels, then fills them from the XML attributes. Callers can later swap the
 * description and hand a click listener to the inherited setup in one call.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import resources.Ids;
import resources.Layouts;
import resources.Styleables;

import app.util.TypedArrayUtils;

import overlay.OverlayFrameLayout;

public class SettingsItemTextDescription extends OverlayFrameLayout {

    private final TextView titleView;
    private final TextView descriptionView;

    public SettingsItemTextDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(Layouts.settings_item_text_description, this, true);
        titleView = view.findViewById(Ids.settings_item_title);
        descriptionView = view.findViewById(Ids.settings_item_description);
        // Both labels must be assigned before the attributes are applied, because
        // applyTypedAttributes writes straight into them.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArrayUtils.obtainTypedArrayValueDefault(getContext(),
                attrs,
                Styleables.SettingsItemTextDescription,
                this::applyTypedAttributes);
    }

    /**
     * Only attributes present in the XML are visited and any other index is ignored, so a missing
     * title or description leaves that label as the layout defines it.
     */
    private Class applyTypedAttributes(TypedArray value) {
        int indexCount = value.getIndexCount();
        for (int i=0; i < indexCount; i++) {
            int index = value.getIndex(i);
            if (index == Styleables.SettingsItemTextDescription_title) {
                titleView.setText(value.getString(index));
            } else if (index == Styleables.SettingsItemTextDescription_description) {
                descriptionView.setText(value.getString(index));
            }
        }
        return void.class;
    }

    /**
     * The text is set first, then the listener is passed on to the inherited setup.
     */
    public void setDescriptionAndClick(String text, OnClickListener listener) {
        setDescription(text);
        setup(listener);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }
}
