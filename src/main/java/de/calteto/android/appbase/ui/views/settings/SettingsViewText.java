/*
 * Settings row that inflates the text-item layout into itself and, when the title attribute is set
 * in XML, shows that text in the setting_name view.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.appbase.R;

public class SettingsViewText extends FrameLayout {

    /**
     * Assigned only when the title attribute is present; otherwise it stays null.
     */
    public TextView titleView;

    public SettingsViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.settings_item_text, this, true);

        TypedArray a =
                getContext().obtainStyledAttributes(
                        attrs, de.calteto.android.appbase.R.styleable.SettingsViewText);

        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == de.calteto.android.appbase.R.styleable.SettingsViewText_title) {
                titleView = v.findViewById(R.id.setting_name);
                titleView.setText(a.getString(attr));
            }
        }
        // Recycling hands the TypedArray back for reuse, so it must not be read after this.
        a.recycle();
    }

}
