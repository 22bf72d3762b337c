package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that picks up the application component on every receive.
 */
public abstract class ComponentBroadcastReceiver extends BroadcastReceiver {

    private ComponentInterface component;

    public ComponentInterface getComponent() {
        return component;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses must call super.onReceive before getComponent; until then the component is
        // null. The application context must be a BaseApplication.
        component = ((BaseApplication) context.getApplicationContext()).getComponent();
    }
}
