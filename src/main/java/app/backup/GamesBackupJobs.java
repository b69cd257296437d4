/*
 * Schedules a Play Games backup or restore as a JobScheduler job run by BackupRestoreJobService.
 * Each entry point first checks the Play Games preference and logs. It then passes an action
 * string through enqueueAction to scheduleJob. scheduleJob maps the action to a fixed job id and
 * stores the action in the job's extras under EXTRA_ACTION, where the service can read it.
 */
package app.backup;

import app.settings.AppPrefs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.obraria.musiciankit.service.backup.BackupRestoreJobService;

import app.util2.Log2;

abstract class GamesBackupJobs {
    private static void scheduleJob(Context context, String action) {
        int jobId;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService may return null; in that case nothing is scheduled and no error is
        // raised.
        if (jobScheduler != null) {
            // Each action is scheduled under its own job id.
            if (action.equals("ACTION_RESTORE_GAMES")) {
                jobId = 657881;
            } else if (action.equals("ACTION_BACKUP_GAMES")) {
                jobId = 657879;
            } else {
                // Only the two action strings above are accepted; any other string fails at once.
                throw new RuntimeException("Unrecognized action.");
            }
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("EXTRA_ACTION", action);
            // Scheduling with an id already in use replaces that pending job, so repeated requests
            // for one action collapse into one job. A zero override deadline lets the job run
            // without waiting.
            jobScheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, BackupRestoreJobService.class)).setOverrideDeadline(0L).setExtras(persistableBundle).build());
        }
    }

    private static void enqueueAction(Context context, String action) {
        scheduleJob(context, action);
    }

    static void enqueueGamesBackup(Context context) {
        // When the preference is off, the call does nothing and logs nothing.
        if (AppPrefs.PlayGamesPrefs.isUsePlayGames(context)) {
            Log2.logMessage("Enqueueing Google Play Games backup.");
            enqueueAction(context, "ACTION_BACKUP_GAMES");
        }
    }

    static void enqueueGamesRestore(Context context) {
        if (AppPrefs.PlayGamesPrefs.isUsePlayGames(context)) {
            Log2.logMessage("Enqueueing Google Play Games restore.");
            enqueueAction(context, "ACTION_RESTORE_GAMES");
        }
    }
}
