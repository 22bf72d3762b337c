/*
 * Contract for scheduling a JobInfo after a minimum delay; an implementation may signal failure by
 * throwing SchedulerException.
 */
package job;

import android.content.Context;

import androidx.annotation.NonNull;

import com.urbanairship.job.JobInfo;
import com.urbanairship.job.SchedulerException;

public interface JobScheduler2 {
    void schedule(Context context, @NonNull JobInfo jobInfo, long minDelay) throws SchedulerException;
}
