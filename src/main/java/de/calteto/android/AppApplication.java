/*
 * Supplies the flavor settings that BaseApplication asks for: the base URL from a string resource,
 * a fixed version code and name, the application id and the activity class to launch. initFlavor
 * also sends an explicit broadcast to the home screen widget provider.
 */
package de.calteto.android;

import android.content.Intent;

import app.base.BaseApplication;

import de.calteto.android.ui.AppActivity;
import de.calteto.android.widget.RadioWidgetProvider;

import flavor.FlavorStrings;

/**
 * Flavor specific implementation of the Application.
 */

public class AppApplication extends BaseApplication {
    @Override
    protected final void initFlavor() {
        // Let the home screen widgets initialise themselves
        final Intent intent = new Intent(this, RadioWidgetProvider.class);
        // The intent is explicit, so only RadioWidgetProvider receives it, with this action string
        // marking the request.
        intent.setAction("de.calteto.android.widget.WIDGET_INIT");
        sendBroadcast(intent);
    }

    @Override
    protected String getBaseUrl() {
        // Read from a flavor string resource, so each flavor can set its own server address.
        return getString(FlavorStrings.base_url);
    }

    @Override
    protected int getVersionCode() {
        return 25775;
    }

    @Override
    public Class getActivityClass() {
        return AppActivity.class;
    }

    @Override
    protected String getApplicationId() {
        return "at.radio.android";
    }

    @Override
    public String getVersionName() {
        return "5.13.8.2-app";
    }
}
