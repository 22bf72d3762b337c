/*
 * Checks whether Google Play services can be used before the Cast framework is touched, and offers
 * the Play services repair dialog when that can help. isPlayServicesAvailable gates
 * getCastContext, which returns the shared CastContext or null, so callers must handle null.
 * checkPlayServices reads the status code and, for a fixable problem on a Google Play install,
 * posts showErrorDialogDeferred to the main thread, which forwards to showErrorDialog.
 */
package app.cast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.media.session.MediaStrings;

import app.store.InstallOrigin;

import timber.log.Timber;

public abstract class CastPlayServicesHelper {
    private static final String TAG;

    static {
        TAG ="c";
    }

    public static boolean isPlayServicesAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A status of 0 is ConnectionResult.SUCCESS; every other code, fixable ones included,
        // counts as unavailable here.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    private static void logDialogCanceled(int i, DialogInterface dialogInterface) {
        Timber.tag(TAG).v("GoogleApiAvailability resolvable [%d], user canceled", Integer.valueOf(i));
    }

    private static void showErrorDialogDeferred(final GoogleApiAvailability googleApiAvailability, final Activity activity, final int statusCode) {
        showErrorDialog(googleApiAvailability, activity, statusCode);
    }

    private static void showErrorDialog(GoogleApiAvailability googleApiAvailability, Activity activity, int statusCode) {
        // showErrorDialogFragment returns false when no dialog is shown for this code, so the
        // waiting message is logged only if a dialog appeared; cancelling that dialog only logs
        // the code.
        if (googleApiAvailability.showErrorDialogFragment(activity, statusCode, 9001, dialog -> {
            logDialogCanceled(statusCode, dialog);
        })) {
            Timber.tag(TAG).v("GoogleApiAvailability resolvable [%d], waiting for user decision", Integer.valueOf(statusCode));
        }
    }

    public static CastContext getCastContext(Context context) {
        if (!isPlayServicesAvailable(context)) {
            return null;
        }

        // getSharedInstance can throw at runtime during setup; the error is logged and turned into
        // null, like the unavailable case.
        try {
            return CastContext.getSharedInstance(context);
        } catch (RuntimeException e) {
            Timber.tag(TAG).e(e, "Failed to setup Chromecast: [%s]", e.getMessage());
            return null;
        }
    }

    public static void checkPlayServices(final Activity activity) {
        final GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();

        final int statusCode = googleApi.isGooglePlayServicesAvailable(activity);
        Timber.tag(TAG).v("GoogleApiAvailability code = [%s]", MediaStrings.statusCodeName(statusCode));

        if (statusCode == ConnectionResult.SUCCESS) {
            Timber.tag(TAG).v("GoogleApiAvailability resolved");
        } else if (statusCode != ConnectionResult.SERVICE_INVALID && googleApi.isUserResolvableError(statusCode)
                && InstallOrigin.getInstallOrigin(activity) == InstallOrigin.Store.GOOGLE_PLAY) {
            // Reached only for a code that is not SUCCESS, is not SERVICE_INVALID, is
            // user-resolvable and comes with a Google Play install origin; posting to the main
            // looper puts the dialog on the UI thread even when this method runs elsewhere.
            final Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(() -> showErrorDialogDeferred(googleApi, activity, statusCode));
        } else {
            Timber.tag(TAG).w("GoogleApiAvailability unresolvable");
        }
    }
}
