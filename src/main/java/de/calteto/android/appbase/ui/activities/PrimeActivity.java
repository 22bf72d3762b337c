package de.calteto.android.appbase.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.base.ComponentInterface;
import app.data.PreferenceStore;
import app.listeners.SimpleListener;
import app.util.ActivityUtils;
import de.calteto.android.R;
import mitavex.PrimeFragment;

/**
 * Shows the prime purchase layer on its own. It closes when the layer's close button is tapped or
 * a purchase has made the user prime.
 */
public class PrimeActivity extends AppCompatActivity implements SimpleListener {

    public PreferenceStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ComponentInterface) ActivityUtils.getComponent(this)).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.prime_container, new PrimeFragment())
                    .commit();
        }
    }

    /** The purchase made the user prime. */
    @Override
    public void onTriggered() {
        finish();
    }
}
