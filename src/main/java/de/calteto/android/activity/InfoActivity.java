/*
 * Hosts the information screens (about, imprint, terms, privacy, feedback and FAQ, settings) in
 * one activity, picking the screen from a tag extra. The static show methods build an Intent
 * carrying the tag, an optional URL and the onboarding flag, and start this activity. onCreate
 * hands the extras to init, which dispatches on the tag to a display method that replaces the main
 * content container with a fragment, reusing one already registered under the same tag. The
 * storage permission request and its result callback cooperate with the settings fragment, which
 * gets the camera call once the permission is granted.
 */
package de.calteto.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebViewFragment;

import de.calteto.android.R;
import de.calteto.android.fragment.AboutRadioFragment;
import de.calteto.android.fragment.CustomWebViewFragment;
import de.calteto.android.fragment.FeedbackFragment;
import de.calteto.android.fragment.ImprintFragment;
import de.calteto.android.fragment.SettingsFragment;
import de.calteto.android.fragment.StickyPlayerFragment;
import de.calteto.player.util.DeviceUtils;

import timber.log.Timber;

/**
 * InfoActivity class
 *
 * This activity is appeared when we present some information to the user,
 * like choose Terms and Conditions, Privacy Policy, Feedback & FAQ, etc.
 */

public class InfoActivity extends FullScreenLauncherActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = InfoActivity.class.getSimpleName();
    /**
     * Holds a single permission, so the result callback only needs to check index 0 of the grant
     * results.
     */
    private static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 5;
    public static final String ABOUT_TAG = "about_info_tag";
    public static final String IMPRINT_TAG = "imprint_info_tag";
    public static final String SETTINGS_TAG = "settings_tag";
    public static final String TERMS_TAG = "terms_info_tag";
    public static final String PRIVACY_TAG = "privacy_info_tag";
    public static final String FEEDBACK_TAG = "feedback_info_tag";
    private static final String INFO_TAG = "info_tag";
    private static final String URL_FAQ_KEY = "url_info_key";
    private static final String ON_BOARDING_TAG = "isFirstTime";
    /**
     * These three fields are filled by init from the launching intent's extras and written back
     * under the same keys by onSaveInstanceState.
     */
    private String currentFragmentTag;
    private String currentUrl;
    private boolean isInOnBoardingScreens;

    @Override
    public void onResumeProc() {
        //Nothing to do here
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init data
        if (getIntent() != null && getIntent().getExtras() != null) {
            init(getIntent().getExtras());
        }
    }

    public static void showAbout(Context context, boolean isFirstTime, int itemId) {
        InfoActivity.showFromNavDrawer(context, ABOUT_TAG, null, isFirstTime, itemId);
    }

    public static void showImprint(Context context, boolean isFirstTime) {
        InfoActivity.show(context, IMPRINT_TAG, null, isFirstTime);
    }

    public static void showTermsAndConditions(Context context, boolean isFirstTime) {
        // The terms string is a format string whose argument is the web base URL, so the full
        // address is built here and passed as the URL extra.
        InfoActivity.show(context, TERMS_TAG, context.getResources().getString(R.string.terms_and_conditions_url, context.getString(R.string.web_baseUrl)), isFirstTime);
    }

    public static void showPrivacyPolicy(Context context, boolean isFirstTime) {
        InfoActivity.show(context, PRIVACY_TAG, context.getResources().getString(R.string.privacy_url, context.getString(R.string.web_baseUrl)), isFirstTime);
    }

    public static void showFeedbackAndFaq(Context context, boolean isFirstTime) {
        InfoActivity.show(context, FEEDBACK_TAG, null, isFirstTime);
    }

    public static void showSettings(Context context, boolean isFirstTime, int itemId) {
        // Settings also records its navigation drawer entry on the class before the activity is
        // started.
        InfoActivity.setNavDrawerScreenTag(R.id.navDrawerSettings);
        InfoActivity.showFromNavDrawer(context, SETTINGS_TAG, null, isFirstTime, itemId);
    }

    private static void show(Context context, String infoTag, String urlFaq, boolean isFirstTime) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(INFO_TAG, infoTag);
        // The URL extra is only added when non-null, so for about, imprint and feedback the URL
        // read back in init is null and those screens build their own addresses.
        if (null != urlFaq) intent.putExtra(URL_FAQ_KEY, urlFaq);
        intent.putExtra(ON_BOARDING_TAG, isFirstTime);
        context.startActivity(intent);
    }

    private static void showFromNavDrawer(Context context, String infoTag, String urlFaq, boolean isFirstTime, int itemId) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra(INFO_TAG, infoTag);
        intent.putExtra("itemId", itemId);
        if (null != urlFaq) intent.putExtra(URL_FAQ_KEY, urlFaq);
        intent.putExtra(ON_BOARDING_TAG, isFirstTime);
        context.startActivity(intent);
    }

    private void init(Bundle savedInstanceState) {
        // Expects the tag extra to be present: compareTo is called on it directly, and every show
        // method supplies one.
        currentFragmentTag = savedInstanceState.getString(INFO_TAG);

        currentUrl = savedInstanceState.getString(URL_FAQ_KEY);
        // getBoolean yields false when the key is absent, so a missing flag means not onboarding.
        isInOnBoardingScreens = savedInstanceState.getBoolean(ON_BOARDING_TAG);

        // Settings is handled apart from the switch in initUi, so it never hides the sticky player
        // even when launched as onboarding.
        if(currentFragmentTag.compareTo(SETTINGS_TAG)==0) {
            displaySettingsFragment();
        } else {
            initUi(currentFragmentTag, currentUrl);
            // During onboarding the sticky player fragment is hidden and the fullscreen container
            // is collapsed, leaving only the info content visible.
            if (isInOnBoardingScreens) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment stickyPlayerFragment = fm.findFragmentByTag(StickyPlayerFragment.class.getSimpleName());
                fm.beginTransaction().hide(stickyPlayerFragment).commit();
                findViewById(R.id.container_fullscreen).setVisibility(View.GONE);
            }
        }

        // display the fullscreen player on tablets in landscape,
        // unless the onboarding screens are shown
        boolean isTablet = DeviceUtils.isTablet(this);
        if (!isInOnBoardingScreens && isTablet && !DeviceUtils.isOnPortrait(this)) {
            boolean isOnboarding = isInOnBoardingScreens;
            if (!isOnboarding) {
                displayFSPFragment();
            }
        }
    }

    private void initUi(String fragment, String url) {
        // Unknown tags fall to default and leave the content container unchanged.
        switch (fragment) {
            case ABOUT_TAG:
                displayAboutRadioDeFragment();
                // displayAboutRadioDeFragment already sets a title, so this later call overrides
                // it with the navigation drawer label.
                setToolbarTitle(getResources().getString(R.string.nav_drawer_item_about));
                break;
            case TERMS_TAG:
                displayWebViewFragment(url);
                setToolbarTitle(getResources().getString(R.string.rde_menu_terms));
                break;
            case PRIVACY_TAG:
                displayWebViewFragment(url);
                setToolbarTitle(getResources().getString(R.string.rde_menu_privacy));
                break;
            case FEEDBACK_TAG:
                displayFeedbackFragment();
                break;
            case IMPRINT_TAG:
                displayImprintFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the same three values under the same keys used for the intent extras.
        outState.putString(INFO_TAG, currentFragmentTag);
        outState.putString(URL_FAQ_KEY, currentUrl);
        outState.putBoolean(ON_BOARDING_TAG, isInOnBoardingScreens);
        super.onSaveInstanceState(outState);
    }

    // private methods

    /**
     * Displays AboutRadio fragment
     */
    private void displayAboutRadioDeFragment() {
        final FragmentManager fm = getSupportFragmentManager();

        // Check if the Fragment already exists in the activity (i.e. it was added during a previous onCreate() call).
        // If it doesn't exist yet, create the AboutRadio fragment
        AboutRadioFragment aboutRadioDeFragment = (AboutRadioFragment) fm.findFragmentByTag(AboutRadioFragment.class.getName());

        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is registered under its class name, which is exactly the tag the lookup
        // above uses, so a second call reuses the existing instance instead of creating a new one.
        transaction.replace(R.id.container_mainContent, (aboutRadioDeFragment == null) ? AboutRadioFragment.newInstance() : aboutRadioDeFragment, AboutRadioFragment.class.getName());
        transaction.commit();

        setToolbarTitle(getResources().getString(R.string.rde_menu_about));
    }

    /**
     * Displays Imprint fragment
     */
    private void displayImprintFragment() {
        final FragmentManager fm = getSupportFragmentManager();

        // Check if the Fragment already exists in the activity (i.e. it was added during a previous onCreate() call).
        // If it doesn't exist yet, create the Imprint fragment
        ImprintFragment imprintRadioDeFragment = (ImprintFragment) fm.findFragmentByTag(ImprintFragment.class.getName());

        FragmentTransaction transaction = fm.beginTransaction();
        // A new imprint fragment gets the legal page URL, formatted from the web base URL; an
        // existing one keeps whatever URL it was created with.
        transaction.replace(R.id.container_mainContent, (imprintRadioDeFragment == null) ? ImprintFragment.newInstance(getString(R.string.legal_url, getString(R.string.web_baseUrl))) : imprintRadioDeFragment, ImprintFragment.class.getName());
        transaction.commit();

        // Uses the same title string as the About screen.
        setToolbarTitle(getResources().getString(R.string.rde_menu_about));
    }

    /**
     * Displays Settings fragment
     */
    private void displaySettingsFragment() {
        setToolbarTitle(getResources().getString(R.string.navDrawerSettings));
        final FragmentManager fm = getSupportFragmentManager();

        // Check if the Fragment already exists in the activity (i.e. it was added during a previous onCreate() call).
        // If it doesn't exist yet, create the Settings fragment
        SettingsFragment settingsFragment = (SettingsFragment) fm.findFragmentByTag(SettingsFragment.class.getName());

        FragmentTransaction transaction = fm.beginTransaction();
        // Registered under the SettingsFragment class name, which onRequestPermissionsResult later
        // uses to find this instance.
        transaction.replace(R.id.container_mainContent, (settingsFragment == null) ? SettingsFragment.newInstance() : settingsFragment, SettingsFragment.class.getName());
        transaction.commit();
    }

    /**
     * Displays Web View fragment, reusing an existing one with the new url
     */
    private void displayWebViewFragment(String url) {
        // The lookup tag is the class name of the platform WebViewFragment, matching the tag used
        // by replace below, so terms and privacy share one web view fragment.
        CustomWebViewFragment cwvf = (CustomWebViewFragment) getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == cwvf) {
            cwvf = CustomWebViewFragment.newInstance(url);
        } else {
            // Reusing the found fragment means switching between terms and privacy only swaps the
            // URL instead of building a new web view.
            cwvf.refreshUrl(url);
        }
        transaction.replace(R.id.container_mainContent, cwvf, WebViewFragment.class.getName());
        transaction.commit();
    }

    /**
     * Displays Feedback fragment
     */
    private void displayFeedbackFragment() {
        // Check if the Fragment already exists in the activity (i.e. it was added during a previous onCreate() call).
        // If it doesn't exist yet, create the Feedback fragment
        FeedbackFragment feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The FAQ address is built from the FAQ base URL, not the web base URL used by the other
        // pages.
        transaction.replace(R.id.container_mainContent, (feedbackFragment == null) ? FeedbackFragment.newInstance(getString(R.string.faq_url, getString(R.string.faq_base_url))): feedbackFragment, FeedbackFragment.class.getName());
        transaction.commit();

        setToolbarTitle(getResources().getString(R.string.rde_menu_feedbackFaq));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Afterwards getIntent returns the new intent; the fragment already displayed is not
        // switched here.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void requestExternalStoragePermissions() {
        // The request code matches the check in onRequestPermissionsResult, which routes a grant
        // to the settings fragment.
        ActivityCompat.requestPermissions(this, PERMISSIONS_EXTERNAL_STORAGE, REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //If it is granted, show the camera user interface.
                SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
                fragment.selectAvatarFromCamera();
            } else {
                Timber.tag(TAG).d("Permission not granted");
            }

        }
    }
}
