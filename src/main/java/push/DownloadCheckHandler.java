/*
 * Both callbacks read the episode ID from the episodeName key. A click opens the episode detail
 * page, with autoplay if the payload asks for it. A display schedules a persisted JobScheduler job
 * that runs DownloaderMonitorBackground for that episode. It is reported instead when 100 or more
 * jobs are already pending.
 */
package push;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.calteto.android.download.DownloaderMonitorBackground;
import logging.Logger2;
import app.tracking.CrashReporter;
import app.util.AppInfo;
import app.util.FeatureFlags;

import java.util.Objects;

import java.util.List;

/**
 * <p>Opens the episode page when clicked and schedules a download check job for the episode when displayed.</p>
 */
public class DownloadCheckHandler
        extends EpisodeDetailPushHandler
{
    private static final String TAG = "e";

    @NonNull
    private JobInfo buildDownloadCheckJob(@NonNull final Context context, @NonNull final String episodeId) {
        final PersistableBundle bundle = new PersistableBundle();
        // These extras are handed to the job when it runs: the episode ID and the app's user agent
        // string.
        bundle.putString("BUNDLE_KEY_EPISODE_ID", episodeId);
        bundle.putString("de.calteto.android.KEY_CONTENT_INTENT_NAME", AppInfo.getUserAgent());

        final JobInfo.Builder builder = new JobInfo.Builder(episodeId.hashCode(),
                new ComponentName(context, DownloaderMonitorBackground.class))
                .setExtras(bundle)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        ;
        // Storage-not-low is a constraint only when the storage-check flag is on.
        if (FeatureFlags.isStorageCheckEnabled())
        {
            builder.setRequiresStorageNotLow(true);
        }

        if (FeatureFlags.isDownloadJobsEnabled())
        {
            // Estimates 4,000 bytes downloaded and 0 uploaded for the job's network use.
            builder.setEstimatedNetworkBytes(4_000, 0);
        }
        // Priority is applied last, after every constraint has been set on the builder.
        applyJobPriority(builder);

        return builder.build();
    }

    /**
     * The download-jobs flag wins: when it is on, the job is marked important while in the
     * foreground and the expedited flag is never consulted.
     */
    private void applyJobPriority(final JobInfo.Builder builder) {
        if (FeatureFlags.isDownloadJobsEnabled())
        {
            builder.setImportantWhileForeground(true);
        }
        else if (FeatureFlags.isExpeditedJobEnabled())
        {
            builder.setExpedited(true);
        }
    }

    private void scheduleDownloadCheck(@NonNull final Context context,
                                       @NonNull final String episodeId,
                                       @NonNull final JobScheduler scheduler) {
        final JobInfo info = buildDownloadCheckJob(context, episodeId);
        // The result only feeds the log line; a failed schedule is neither retried nor reported.
        int result = scheduler.schedule(info);
        Logger2.forTag(TAG).info("scheduled Download check for episode [%s], success? [%s]", episodeId, result == JobScheduler.RESULT_SUCCESS);
    }

    private void trySchedule(@NonNull final Context context, @NonNull final String episodeId) {
        final JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Throws if the system returns no JobScheduler, before any job is built.
        Objects.requireNonNull(scheduler);

        // bail out when too many jobs are already pending
        final List<JobInfo> current = scheduler.getAllPendingJobs();
        // Counts every pending job of the app, not just download checks. At 100 or more, the job
        // is skipped and the full pending list is sent to the crash reporter.
        if (current.size() >= 100)
        {
            CrashReporter.report(String.format("APPS_V5-1445 Can't schedule [%s], already have [%s]", episodeId, current));
        }
        else
        {
            scheduleDownloadCheck(context, episodeId, scheduler);
        }
    }

    @Override
    public void handleClicked(@NonNull final Context context, @NonNull final Bundle bundle) {
        Logger2.forTag(TAG).debug("handleClicked called with: context = [%s], bundle = [%s]", context, bundle);
        final String episodeId;
        // A missing key and an empty value both lead to the logging branch below.
        if (bundle.containsKey("episodeName")) {
            episodeId = bundle.getString("episodeName");
        } else {
            episodeId = null;
        }

        if (TextUtils.isEmpty(episodeId)) {
            Logger2.forTag(TAG).debug("Episode id [%s] - push payload not as expected, parameter [%s] missing", episodeId, "episodeName");
        }
        else {
            // Autoplay comes from the payload, so the AUTOPLAY_ON value set by a subclass before
            // calling super is honoured here.
            openEpisodePage(context, episodeId, isAutoplayRequested(bundle));
        }
    }

    @Override
    public void handleDisplayed(@NonNull final Context context, @NonNull final Bundle bundle) {
        Logger2.forTag(TAG).debug("handleDisplayed with: bundle = [%s]", bundle);

        final String episodeId;
        if (bundle.containsKey("episodeName")) {
            episodeId = bundle.getString("episodeName");
        } else {
            episodeId = null;
        }

        // A display without an episode ID schedules nothing and logs nothing beyond the debug line
        // above.
        if (!TextUtils.isEmpty(episodeId)) {
            trySchedule(context, episodeId);
        }
    }
}
