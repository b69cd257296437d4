/*
 * Job service that, for job id 0, runs a LoadDataCommand on an AsyncTask and reports the command's
 * failure back to the scheduler as the reschedule flag. onStartJob stores the task so onStopJob
 * can cancel both the task and its command and ask for a reschedule.
 */
package com.obraria.musiciankit.service.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.AsyncTask;

import com.obraria.musiciankit.service.commands.LoadDataCommand;

import java.lang.ref.WeakReference;

public class UpdateJobScheduler extends JobService {

    /**
     * Null until a job with id 0 starts; replaced on each such start.
     */
    private LoadDataTask loadTask;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Any other id returns false, telling the system there is no pending work for it.
        if (params.getJobId() == 0) {
            loadTask = new LoadDataTask(this, params);
            loadTask.execute();
            // True keeps the job open until onPostExecute calls jobFinished.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (loadTask != null) {
            // Passing false does not interrupt doInBackground, so the running command is
            // cancelled directly.
            loadTask.cancel(false);
            loadTask.command.cancel();
            // We'll reschedule if the service gets killed by the system
            return true;
        }
        return false;
    }

    private static class LoadDataTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * A weak reference keeps the task from holding the service alive; if it is gone the
         * command is skipped, but hasFailed is still read.
         */
        private final WeakReference<UpdateJobScheduler> schedulerRef;
        private final JobParameters params;
        private final LoadDataCommand command;

        LoadDataTask(UpdateJobScheduler scheduler, JobParameters params) {
            // Only an extra "force" of exactly 1 forces the update; a missing extra reads as 0.
            int forceUpdateFlag = params.getExtras().getInt("force", 0);
            schedulerRef = new WeakReference<>(scheduler);
            this.params = params;
            this.command = new LoadDataCommand(forceUpdateFlag == 1, false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Context context = schedulerRef.get();
            if (context != null) {
                command.execute(context);
            }
            // Becomes jobFinished's reschedule flag, so a failed load asks the scheduler to retry.
            Boolean jobFailed = command.hasFailed();
            return jobFailed;
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute after cancel, so jobFinished is never called for a
            // stopped job.
            command.cancel();
            schedulerRef.clear();
        }

        @Override
        protected void onPostExecute(Boolean jobFailed) {
            UpdateJobScheduler scheduler = schedulerRef.get();
            // If the service has been collected, jobFinished is skipped.
            if (scheduler != null) {
                scheduler.jobFinished(params, jobFailed);
            }
        }
    }
}
