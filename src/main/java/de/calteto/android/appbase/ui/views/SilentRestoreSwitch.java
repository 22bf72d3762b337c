package de.calteto.android.appbase.ui.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import logging.Logger2;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch with a {@link #setCheckedSilent(boolean)} method, which changes the checked state without
 * notifying the listener. The listener is also detached during {@link #onRestoreInstanceState(Parcelable)},
 * so restoring the state by the system does not fire an additional callback.
 */
public class SilentRestoreSwitch extends SwitchCompat {
    private static final String TAG = "SilentRestoreSwitch";

    @Nullable
    private CompoundButton.OnCheckedChangeListener listener;

    public SilentRestoreSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Logger2.tag(TAG).verbose("onRestoreInstanceState called");
        // super is called so the stored listener field is kept for reattaching; this class's
        // setter would overwrite it with null.
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilent(boolean checked) {
        // Detaching suppresses the callback even when the checked state really changes.
        super.setOnCheckedChangeListener(null);

        super.setChecked(checked);

        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept so the silent paths can reattach the listener after detaching it.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
