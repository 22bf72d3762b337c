/*
 * Runs the Play in-app update check for the main activity and drives a flexible update from offer
 * to install. checkForUpdate fetches AppUpdateInfo asynchronously. On success, handleUpdateInfo
 * either starts the flexible flow, asks the activity to complete an already downloaded update, or
 * just logs. Starting the flow records the offered version in the preference store and registers
 * an install-state listener, which also asks the activity to install once the download finishes.
 * The activity is held weakly and re-read at each step, so work stops quietly once it is gone.
 */
package app.prompt;

import timber.log.Timber;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;

import app.data.PreferenceStore;

import app.util.PackageHelper;

import app.ui.base.MainActivity;

import severity.Severity;

import com.google.android.gms.tasks.Task;

public final class AppUpdateController {
    /**
     * Weak so this controller never keeps a finished activity alive; every read may return null.
     */
    private final WeakReference activityRef;

    public AppUpdateController(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Bridges the Play task success listener to the Kotlin function object built in
     * checkForUpdate.
     */
    private static final void invokeCallback(Function1 callback, Object obj) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    private final void handleUpdateInfo(final AppUpdateManager appUpdateManager, final AppUpdateInfo info, PreferenceStore preferenceStore) {
        MainActivity activity = (MainActivity) this.activityRef.get();
        if (activity != null) {
            // Order matters: an available and eligible update is offered first, and only otherwise
            // is a finished download (status 11, DOWNLOADED) installed. Example: availability 2
            // (UPDATE_AVAILABLE) for a version already requested fails eligibility, so status 11
            // is checked next.
            if (info.updateAvailability() == 2 && isUpdateEligible(info, preferenceStore)) {
                Timber.tag("AppUpdateController").v("AppUpdate request from [%d] to [%d] starting", PackageHelper.INSTANCE.getVersionCode(activity), info.availableVersionCode());
                startUpdateFlow(appUpdateManager, info, activity, preferenceStore);
            } else if (info.installStatus() == 11) {
                Timber.tag("AppUpdateController").v("AppUpdate install from [%d] to [%d], starting", PackageHelper.INSTANCE.getVersionCode(activity), info.availableVersionCode());
                activity.requestAppUpdate(appUpdateManager);
            } else {
                Timber.tag("AppUpdateController").d("no AppUpdate available, appUpdateInfo = [%s]", info);
            }
        }
    }

    private final boolean isUpdateEligible(AppUpdateInfo info, PreferenceStore preferences) {
        Integer stalenessDays = info.clientVersionStalenessDays();
        int updatePriority = info.updatePriority();
        int availableVersion = info.availableVersionCode();
        Timber.tag("AppUpdateController").v("AppUpdate available, availableVersion = [%d], stalenessDays = [%s], updatePriority = [%d]", availableVersion, stalenessDays, updatePriority);
        // Eligible only when a flexible update (type 0) is allowed, the severity derived from the
        // priority accepts the current staleness days (which the library may report as null), and
        // this version code has not been requested before.
        return info.isUpdateTypeAllowed(0) && Severity.fromLevel(updatePriority).isAtLeast(stalenessDays) && !preferences.hasRequestedUpdate(availableVersion);
    }

    private void registerInstallListener(final AppUpdateManager appUpdateManager) {
        appUpdateManager.registerListener(new InstallStateUpdatedListener() {

            @Override
            public void onStateUpdate(InstallState state) {
                Intrinsics.checkNotNullParameter(state, "state");
                Timber.tag("AppUpdateController").d("InstallStateUpdatedListener onStateUpdate: [%s]", state);
                // Status 11 means the download finished, so the activity is asked to complete the
                // install.
                if(state.installStatus() == 11) {
                    MainActivity activity = (MainActivity) AppUpdateController.this.activityRef.get();
                    if(activity != null) {
                        activity.requestAppUpdate(appUpdateManager);
                    }
                }
                // Stop listening once the download is neither pending nor running
                if(state.installStatus() != 2 && state.installStatus() != 1) {
                    // Removing itself here is the only thing that ends the registration; each
                    // started flow registers a new listener.
                    appUpdateManager.unregisterListener(this);
                }
            }
        });
    }

    private final void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo info, Activity activity, PreferenceStore preferences) {
        // The version is stored before launching, so even a launch that throws or is dismissed
        // counts as requested, and the same version is not offered again.
        preferences.setRequestedUpdate(info.availableVersionCode());
        // Registered before the flow starts so that no install-state change from this flow is
        // missed.
        registerInstallListener(appUpdateManager);
        try {
            // The result returns to the activity under request code 6, and asset packs may be
            // deleted to make room for the update.
            appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.newBuilder(0).setAllowAssetPackDeletion(true).build(), 6);
        } catch (IntentSender.SendIntentException e) {
            Timber.tag("AppUpdateController").e(e, "Unable to start In-App Update");
        }
    }

    public final void checkForUpdate(final PreferenceStore preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        MainActivity activity = (MainActivity) this.activityRef.get();
        if(activity != null) {
            // A new manager is created for each check; the same instance is later passed to the
            // listener and to the activity.
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
            Intrinsics.checkNotNullExpressionValue(appUpdateManager, "create(...)");
            Task task = appUpdateManager.getAppUpdateInfo();
            final class UpdateInfoCallback extends Lambda implements Function1 {
                UpdateInfoCallback() {
                    super(1);
                }

                public final void onUpdateInfo(AppUpdateInfo appUpdateInfo) {
                    Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
                    AppUpdateController.this.handleUpdateInfo(appUpdateManager, appUpdateInfo, preferences);
                }

                @Override
                public Object invoke(Object obj) {
                    onUpdateInfo((AppUpdateInfo) obj);
                    return Unit.INSTANCE;
                }
            }
            Function1 callback = new UpdateInfoCallback();
            // Only success is observed; a failing info task leads to no callback and no log.
            task.addOnSuccessListener(obj -> invokeCallback(callback, obj));
        }
    }
}
