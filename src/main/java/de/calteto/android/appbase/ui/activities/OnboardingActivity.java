/*
 * Runs the onboarding as a sequence of fragments in a container built in code. position indexes
 * the configured screen list, and each onRefresh from a screen advances it. showScreen then either
 * replaces the container's fragment with the next screen or, once past the end, clears the
 * onboarding flag and finishes. The position survives recreation through the saved state.
 */
package de.calteto.android.appbase.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.base.BaseApplication;
import app.data.PreferenceStore;
import app.listeners.RefreshListener;
import app.player2.OnboardingInterestsFragment;
import app.player2.OnboardingPermissionFragment;
import de.calteto.android.domain.models.firebase.OnboardingConfig;
import de.calteto.android.domain.models.firebase.OnboardingScreen;

/**
 * Shows the screens of the onboarding configuration (BUNDLE_KEY_CONFIG) one after the other: the
 * interests screen and the permission screens. Each screen calls onRefresh when it is done; after
 * the last one the onboarding does not come again.
 */
public class OnboardingActivity extends AppCompatActivity implements RefreshListener {

    public PreferenceStore preferences;

    /**
     * Null when the intent carries no config; the activity then finishes straight away.
     */
    private List<OnboardingScreen> screens;
    private int position;
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).getComponent().inject(this);

        FrameLayout container = new FrameLayout(this);
        // A generated id gives the code-built container an id that the fragment transaction can
        // target.
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);

        Bundle extras = getIntent().getExtras();
        OnboardingConfig config = extras == null ? null
                : BundleCompat.getParcelable(extras, "BUNDLE_KEY_CONFIG", OnboardingConfig.class);
        screens = config == null ? null : config.getScreens();
        position = savedInstanceState == null ? 0 : savedInstanceState.getInt("BUNDLE_KEY_POSITION");
        // Only a fresh start shows the first screen; on recreation the saved position is kept and
        // nothing is shown here.
        if (savedInstanceState == null) {
            showScreen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("BUNDLE_KEY_POSITION", position);
    }

    @Override
    public void onRefresh() {
        position++;
        showScreen();
    }

    private void showScreen() {
        // Also covers an empty list. With two screens, the second onRefresh sets position to 2 and
        // ends the onboarding.
        if (screens == null || position >= screens.size()) {
            preferences.setMightShowOnboarding(false);
            finish();
            return;
        }
        OnboardingScreen screen = screens.get(position);
        // The screen id is matched case-insensitively; every other id gets the permission
        // fragment.
        Fragment fragment = OnboardingScreen.ID_INTERESTS.equalsIgnoreCase(screen.getId())
                ? OnboardingInterestsFragment.Factory.newInstance(screen)
                : OnboardingPermissionFragment.Factory.newInstance(screen);
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
