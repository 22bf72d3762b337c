/*
 * Adapts the shared settings screen for this app. It fills the header texts, supplies a promo
 * fragment as the header, gives the feedback address, and builds a version summary from fixed
 * version values.
 */
package de.calteto.android.ui;

import app.settings.SettingsScreenConfig;
import app.settings.SettingsFragment;

import java.util.Locale;

import prime.settings.PrimePromoFragment;

import res.Strings;

public class AppSettingsFragment extends SettingsFragment {

    private int getVersionCode() {
        return 25775;
    }

    private String getVersionName() {
        return "5.13.8.2-app";
    }

    @Override
    protected void setupPreferenceListeners() {
        // Both texts are set before the base class wires up its preference listeners.
        getBinding().footerText
                .setText(getString(Strings.settingsDescription));

        getBinding().titleText
                .setText(
                        getString(Strings.versionFormat,
                                getString(Strings.appName),
                                getVersionName(),
                                getVersionCode()
                        ));
        super.setupPreferenceListeners();
    }

    @Override
    protected SettingsScreenConfig createHeaderFragment() {
        return PrimePromoFragment.newInstance();
    }

    @Override
    protected String getFeedbackEmail() {
        return getString(Strings.feedbackEmail);
    }

    @Override
    protected String getAppVersion() {
        return String.format("%s%nlocale: %s%nBuild: %s%nVersion: %s(%s)",
                getString(Strings.appName),
                Locale.getDefault().getLanguage(),
                "atrelease",
                getVersionName(),
                getVersionCode()
        );
    }
}
