/*
 * Shows the full-screen player layout, locks phones to portrait and swallows taps on the player
 * container so they do not reach views behind it; UI creation, focus changes and resume processing
 * do nothing here.
 */
package de.calteto.android.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import de.calteto.android.R;
import de.calteto.player.util.DeviceUtils;

public class FullScreenPlayerActivity extends BaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        createPlayerUi();
        if (!DeviceUtils.isTablet(this)) { // locks the rotation to portrait on small devices
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        // The empty listener consumes clicks on the container.
        findViewById(R.id.fspContainer).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { // consume clicks on the container
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Combines flags that hide the status and navigation bars while keeping the layout stable;
     * from API 19 the sticky immersive flag makes the bars hide again after a user swipes them in.
     */
    private static int getSystemUiVisibility() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    private void createPlayerUi() {

    }

    public void addEmptySection() {

    }

    @Override
    public void onResumeProc() {

    }
}
