/*
 * Checks and requests runtime permissions and notification-policy access for a fragment. The
 * has-checks compare ContextCompat.checkSelfPermission against PackageManager.PERMISSION_GRANTED
 * (0). The request helpers either answer a launcher callback at once when the permission is
 * already held, or hand off to the system dialog or a settings screen. Requests made through
 * fragment.requestPermissions and startActivityForResult report back to the fragment under request
 * codes 4 and 5, so the fragment must handle those codes itself.
 */
package app.permission;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.FeatureFlags;
import app.util.PackageHelper;
import timber.log.Timber;

public abstract class PermissionHelper {
    private static final String TAG = "a";

    /**
     * Uses the same grant test as the public checks but also logs the outcome; only the launcher
     * path calls it.
     */
    private static boolean hasPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != 0) {
            Timber.d("Permission not granted: %s", permission);
            return false;
        }
        Timber.d("Permission already granted: %s", permission);
        return true;
    }

    public static boolean hasExactAlarmPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.SCHEDULE_EXACT_ALARM") == 0;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * When the flag reports that no notification permission is required, notifications count as
     * allowed without asking the system.
     */
    public static boolean hasNotificationPermission(Context context) {
        return !FeatureFlags.isNotificationPermissionRequired() || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    public static boolean hasNotificationPolicyAccess(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        // Access needs both the manifest permission and the user's switch in the policy-access
        // settings; a missing manager counts as not granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NOTIFICATION_POLICY") == 0 && notificationManager != null && notificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * When the permission is already granted, the callback gets Boolean.TRUE synchronously and the
     * launcher never starts. Otherwise the passed callback is not called here, and the result
     * arrives through whatever callback the launcher was registered with.
     */
    public static void requestPermissionWithLauncher(Fragment fragment, String permission, ActivityResultLauncher permissionLauncher, ActivityResultCallback callback) {
        if (hasPermission(fragment.requireContext(), permission)) {
            callback.onActivityResult(Boolean.TRUE);
            return;
        }
        Timber.d("Launching contract permission launcher for permission = %s", permission);
        permissionLauncher.launch(permission);
    }

    public static void requestCoarseLocationPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 4);
    }

    public static void requestCoarseLocationWithLauncher(Fragment fragment, ActivityResultLauncher permissionLauncher, ActivityResultCallback callback) {
        requestPermissionWithLauncher(fragment, "android.permission.ACCESS_COARSE_LOCATION", permissionLauncher, callback);
    }

    public static void requestNotificationWithLauncher(Fragment fragment, ActivityResultLauncher permissionLauncher, ActivityResultCallback callback) {
        requestPermissionWithLauncher(fragment, "android.permission.POST_NOTIFICATIONS", permissionLauncher, callback);
    }

    /**
     * Requests the permission and then opens the settings screen straight away, without waiting
     * for the dialog's result; the settings step is skipped when the fragment has no activity.
     */
    public static void requestNotificationPolicyAccess(Fragment fragment) {
        fragment.requestPermissions(new String[]{"android.permission.ACCESS_NOTIFICATION_POLICY"}, 5);
        if (fragment.getActivity() != null) {
            openNotificationPolicySettings(fragment);
        }
    }

    private static void openNotificationPolicySettings(Fragment fragment) {
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        // If the policy screen cannot be resolved, or starting it throws a RuntimeException,
        // control falls through to the general settings screen under the same request code.
        if (PackageHelper.canResolveIntent(fragment.requireActivity(), intent)) {
            try {
                fragment.startActivityForResult(intent, 5);
                return;
            } catch (RuntimeException ignored) {
            }
        }
        Timber.tag(TAG).i("Can't find policy screen. Going to general settings screen");
        fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 5);
    }
}
