/*
 * Reports whether the system currently considers memory low and logs trim-memory callbacks by
 * level. Each check reads a fresh ActivityManager.MemoryInfo. The static isLowMemoryNow only logs
 * its result. The instance method isLowMemory also needs the PreferenceStore so it can show a
 * toast when debug mode is on. Neither method caches anything, and onTrimMemory only logs and
 * releases nothing, so any reaction to memory pressure has to happen in the caller.
 */
package app.ui.util;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.data.PreferenceStore;
import app.image.DebugStrings;
import timber.log.Timber;

public final class MemoryMonitor
{
    private static final String TAG = "f";

    /**
     * Read on each isLowMemory call, so a change to debug mode takes effect at the next check.
     */
    @NonNull
    private final PreferenceStore preferences;

    public MemoryMonitor(@NonNull PreferenceStore preferences)
    {
        this.preferences = preferences;
    }

    public static boolean isLowMemoryNow(Context context)
    {
        boolean isLowMemory = getMemoryInfo(context).lowMemory;
        Timber.tag(TAG).d("isLowMemoryNow returned: [%s]", isLowMemory);
        return isLowMemory;
    }

    public boolean isLowMemory(Context context)
    {
        boolean isLowMemory = getMemoryInfo(context).lowMemory;
        // The toast appears only when both conditions hold; outside debug mode a low-memory result
        // is still returned and logged, just without any visible sign.
        if (isLowMemory && preferences.isDebugMode())
        {
            Toast.makeText(context, "Low Memory detected", Toast.LENGTH_LONG).show();
        }
        Timber.tag(TAG).d("isLowMemory returned: [%s]", isLowMemory);
        return isLowMemory;
    }

    @NonNull
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills this object in place, so a new instance per call keeps values from
        // an earlier check out of the result.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    /**
     * Logs the memory-related event that was raised.
     *
     * @param level the memory-related event that was raised
     */
    public void onTrimMemory(int level)
    {
        Timber.tag(TAG).d("onTrimMemory called with: level = [%s]",
                                         DebugStrings.trimLevelName(level));

        // Foreground levels and background levels are grouped by fall-through so each group logs
        // one message; any level not listed reaches default and is ignored after the debug log
        // above.
        switch (level)
        {
            /* Same as 5 */
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                /* Same as 10 */
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                /* Same as 15 */
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                // For a foreground app
                Timber.tag(TAG).v("onTrimMemory: memory low");
                break;
            /* Same as 40 */
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                /* Same as 60 */
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                /* Same as 80 */
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                // For a background app
                Timber.tag(TAG).v("onTrimMemory: memory gone");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                Timber.tag(TAG).v("onTrimMemory: UI hidden");
                break;

            default:
                // do nothing and ignore
        }
    }

}
