/*
 * Switches the activity window's system bars between the app's light style and the hidden state
 * used while a pre-roll ad plays. Each call builds a new insets controller for the window and its
 * decor view.
 */
package ui;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class ScreenUtils {

    private ScreenUtils() {}

    private static WindowInsetsControllerCompat controller(Activity activity) {
        return WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
    }

    /** Dark icons on light system bars. */
    public static void applySystemBarsStyle(Activity activity) {
        WindowInsetsControllerCompat controller = controller(activity);
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
    }

    /** A pre-roll ad plays full screen: the system bars are hidden until it ends. */
    public static void enterAdMode(Activity activity) {
        WindowInsetsControllerCompat controller = controller(activity);
        // The behavior is set before hiding, so a swipe shows the bars only briefly and they then
        // hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void exitAdMode(Activity activity) {
        controller(activity).show(WindowInsetsCompat.Type.systemBars());
    }
}
