/*
 * Download service whose manager comes from the dependency graph. onCreate injects the manager and
 * builds the notification helper before the base onCreate runs, and only then does the base class
 * call getDownloadManager and getForegroundNotification. The foreground notification reuses the
 * episodes channel id and notification id.
 */
package de.calteto.android.download;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;

import javax.inject.Inject;

import java.util.List;

import app.notification.ChannelType;
import app.notification.NotificationStrings;
import download.di.DownloadInjector;

/**
 * ExoPlayer download service of the episode downloads: runs the injected {@link DownloadManager}
 * with a progress notification on the episodes channel.
 */
public class EpisodeDownloadService extends DownloadService {

    @Inject
    DownloadManager downloadManager;

    private DownloadNotificationHelper notificationHelper;

    public EpisodeDownloadService() {
        // Passes the episodes notification id, the default update interval, the episodes channel
        // id and the channel name string. The final 0 stands for the description resource and, for
        // ExoPlayer, means the channel gets no description.
        super(ChannelType.EPISODES.getNotificationId(), DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                ChannelType.EPISODES.getChannelId(), NotificationStrings.STRING_EPISODES_NAME, 0);
    }

    @Override
    public void onCreate() {
        // The manager must be there before DownloadService.onCreate asks for it.
        DownloadInjector.INSTANCE.getComponent().inject(this);
        // Created before super.onCreate so that it already exists when the base class first asks
        // for a foreground notification.
        notificationHelper = new DownloadNotificationHelper(this, ChannelType.EPISODES.getChannelId());
        super.onCreate();
    }

    @NonNull
    @Override
    protected DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        // Null means the base class has no scheduler to restart the service when download
        // requirements change.
        return null;
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads, int notMetRequirements) {
        // Builds a progress notification from the current downloads and the unmet requirements,
        // with the system download icon and no content intent or message.
        return notificationHelper.buildProgressNotification(this, android.R.drawable.stat_sys_download,
                null, null, downloads, notMetRequirements);
    }
}
