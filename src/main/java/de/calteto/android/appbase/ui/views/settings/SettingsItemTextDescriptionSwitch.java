/*
 * Builds a settings row with a header, a switch and a footer description, inflated through a
 * generated view binding. A click anywhere on the row flips the switch, and the caller's change
 * listener on the switch hears each change of state, whether it comes from the row, from a tap on
 * the switch or from setChecked. XML attributes can set the switch id, the header text and the
 * description.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import resources.Ids;
import resources.Styleables;

import app.util.TypedArrayUtils;

import logging.Logger2;

import overlay.OverlayFrameLayout;

import ui.binding.SwitchGroupBinding;

public class SettingsItemTextDescriptionSwitch extends OverlayFrameLayout {

    private static final String TAG = SettingsItemTextDescriptionSwitch.class.getSimpleName();

    private TextView descriptionView;
    private SwitchCompat switchView;

    public SettingsItemTextDescriptionSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    private void initLayout(AttributeSet attrs) {
        final SwitchGroupBinding binding = SwitchGroupBinding.inflate(LayoutInflater.from(getContext()),
                this, true);

        switchView = binding.switchBlock.restoreSwitch;
        final TextView headerText = binding.header.textView;
        descriptionView = binding.footerText;

        // Toggling goes through setChecked, so the caller's listener hears row clicks the same way
        // as direct taps on the switch.
        setOnClickListener(this::onRowClick);

        TypedArrayUtils.obtainTypedArrayValueDefault(getContext(),
                attrs,
                Styleables.SettingsItemTextDescriptionSwitch,
                value -> applyTypedAttributes(headerText, value));
    }

    private void onRowClick(View view) {
        setChecked(!isSwitchChecked());
    }

    private Class applyTypedAttributes(TextView headerText, TypedArray value) {
        int indexCount = value.getIndexCount();
        for (int i=0; i < indexCount; i++) {
            int index = value.getIndex(i);
            if (index == Styleables.SettingsItemTextDescriptionSwitch_switchId) {
                // A distinct id per switch lets Android save and restore each checked state
                // separately when several rows share one screen; the fallback id is used only when
                // the attribute value is not a resource.
                switchView.setId(value.getResourceId(index, Ids.settings_item_switch));
            } else if (index == Styleables.SettingsItemTextDescriptionSwitch_title) {
                headerText.setText(value.getString(index));
            } else if (index == Styleables.SettingsItemTextDescriptionSwitch_description) {
                descriptionView.setText(value.getString(index));
            }
        }
        return void.class;
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    /**
     * The state is applied before the listener is attached, so setting the initial value does not
     * notify the new listener; the row is made visible last.
     */
    public void setupSwitch(boolean state, CompoundButton.OnCheckedChangeListener listener) {
        Logger2.tag(TAG).verbose("setup called with: checked = [%s]", state);
        setChecked(state);
        setOnCheckedChangeListener(listener);
        setVisibility(VISIBLE);
    }

    /**
     * Same order as setupSwitch, with the footer text updated first.
     */
    public void setupSwitchWithDescription(boolean state, String descriptionText, CompoundButton.OnCheckedChangeListener listener) {
        Logger2.tag(TAG).verbose("setup called with: checked = [%s], description = [%s]", state, descriptionText);
        setDescription(descriptionText);
        setChecked(state);
        setOnCheckedChangeListener(listener);
        setVisibility(VISIBLE);
    }

    public void setChecked(boolean checked) {
        Logger2.tag(TAG).verbose("setChecked called with: checked = [%s]", checked);
        switchView.setChecked(checked);
    }

    public void setDescription(String descriptionText) {
        descriptionView.setText(descriptionText);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
    
}
