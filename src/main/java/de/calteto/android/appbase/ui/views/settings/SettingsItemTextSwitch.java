/*
 * Builds a settings row with a label and a switch, inflated through a two-child view binding. The
 * row click handler is attached while the XML attributes are applied, and a click flips the switch
 * only while the switch is enabled. setChecked notifies the switch's change listener, while
 * setCheckedSilent goes through the switch's silent variant.
 */
package de.calteto.android.appbase.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.calteto.android.appbase.ui.views.SilentRestoreSwitch;

import resources.Ids;
import resources.Styleables;

import app.util.TypedArrayUtils;

import overlay.OverlayFrameLayout;

import ui.binding.RelativeTwoChildBinding;

public class SettingsItemTextSwitch extends OverlayFrameLayout {

    private SilentRestoreSwitch switchView;

    public SettingsItemTextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    private void initLayout(AttributeSet attrs) {
        final RelativeTwoChildBinding binding = RelativeTwoChildBinding.inflate(LayoutInflater.from(getContext()),
                this, true);

        switchView = binding.second.restoreSwitch;
        final TextView firstText = binding.first.textView;

        TypedArrayUtils.obtainTypedArrayValueDefault(getContext(),
                attrs,
                Styleables.SettingsItemTextSwitch,
                value -> applyTypedAttributes(firstText, value));
    }

    /**
     * This reads the overridden isEnabled, so it checks the switch and not the row's own flag;
     * when the switch is disabled the click is dropped and no change listener fires.
     */
    private void onRowClick(View view) {
        if (!isEnabled()) {
            return;
        }
        setChecked(!isSwitchChecked());
    }

    private Class applyTypedAttributes(TextView headerText, TypedArray value) {
        setOnClickListener(this::onRowClick);

        int indexCount = value.getIndexCount();
        for (int i=0; i < indexCount; i++) {
            int index = value.getIndex(i);
            // A distinct switch id per row keeps the saved checked state of several rows on one
            // screen apart; the fallback id applies only when the value is not a resource.
            if (index == Styleables.SettingsItemTextSwitch_switchId) {
                switchView.setId(value.getResourceId(index, Ids.settings_item_switch));
            } else if (index == Styleables.SettingsItemTextSwitch_title) {
                headerText.setText(value.getString(index));
            }
        }
        return void.class;
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }

    /**
     * The enabled state is read from and written to the switch only. The container keeps its own
     * enabled flag; a row click does nothing while the switch is disabled.
     */
    @Override
    public boolean isEnabled() {
        return switchView.isEnabled();
    }

    /**
     * Uses the switch's normal setChecked, so an attached change listener is notified when the
     * state actually changes.
     */
    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /**
     * Delegates to the switch's silent variant instead of setChecked; which listeners it bypasses
     * is decided by that switch.
     */
    public void setCheckedSilent(boolean checked) {
        switchView.setCheckedSilent(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
