/*
 * Runs one backup or restore as a JobScheduler job. onStartJob reads the "EXTRA_ACTION" extra and
 * signs in silently with the Games snapshots scope. It then builds a writer task for
 * "ACTION_BACKUP_GAMES" or a restorer for any other action, and runs it on the single-thread
 * executor created in onCreate and shut down in onDestroy. A task success, a task failure and a
 * sign-in failure each call jobFinished with no reschedule. Because onStartJob returns true, the
 * job stays open until one of those callbacks fires.
 */
package com.obraria.musiciankit.service.backup;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.channels.ClosedByInterruptException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import app.util2.Log2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BackupRestoreJobService extends JobService {

    /**
     * Created in onCreate and shut down with shutdownNow in onDestroy; enqueueTask checks its
     * state before handing it to a task.
     */
    private ExecutorService executor;
    private GoogleSignInClient signInClient;

    private GoogleSignInClient createSignInClient() {
        return GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Games.SCOPE_GAMES_SNAPSHOTS).build());
    }

    /**
     * Any action string other than the backup one, including an unrecognised one, produces a
     * restore.
     */
    private BackupTask createTask(String action, GoogleSignInAccount googleSignInAccount) {
        if ("ACTION_BACKUP_GAMES".equals(action)) {
            return new BackupTaskWriter(googleSignInAccount, this);
        } else {
            return new BackupTaskRestorer(googleSignInAccount, this);
        }
    }

    /**
     * The success listener casts the task result to Boolean, so every BackupTask must complete
     * with a Boolean.
     */
    @MainThread
    private void enqueueTask(final JobParameters params, final BackupTask backupTask) {
        FirebaseCrashlytics.getInstance().log("#BRS Enqueueing task: " + backupTask.hashCode() + " to service: " + this.hashCode());
        // An executor that has been shut down would reject the background work, so the job is
        // finished right away instead of starting the task.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            backupTask.setExecutor(executor);
            backupTask.createTask()
                    .addOnFailureListener(e -> handleError(params, e))
                    .addOnSuccessListener(result -> handleResult(params, backupTask, (Boolean) result));
        } else {
            FirebaseCrashlytics.getInstance().log("#BRS Uh oh, already shutdown!");
            jobFinished(params, false);
        }
    }

    private void handleError(@NonNull JobParameters params, @NonNull Exception error) {
        handleFailure(params, error);
    }

    private void handleResult(@NonNull JobParameters params, @NonNull BackupTask task, @NonNull Boolean result) {
        finishJob(params, task, result);
    }

    private void startTaskWithAccount(@NonNull JobParameters params, @NonNull String action, @NonNull GoogleSignInAccount googleSignInAccount) {
        enqueueTask(params, createTask(action, googleSignInAccount));
    }

    private void handleLoginError(@NonNull JobParameters params, @NonNull String action, @NonNull Exception error) {
        handleStartFailure(params, action, error);
    }

    @MainThread
    private void handleFailure(@NonNull JobParameters params, @NonNull Exception error) {
        reportException(error);
        Log2.logException("#BRS Failed performing backup/restore operation", error);
        jobFinished(params, false);
    }

    @MainThread
    private void handleStartFailure(@NonNull JobParameters params, @NonNull String action, @NonNull Exception error) {
        FirebaseCrashlytics.getInstance().log("#BRS Failed starting backup service for action: " + action);
        Log2.logException("#BRS Failed starting backup service for action: " + action, error);
        jobFinished(params, false);
    }

    /**
     * The task and its Boolean are ignored here, so a restore that returned false (for example, an
     * empty snapshot) still ends as a finished job without a retry.
     */
    private void finishJob(@NonNull JobParameters params, @NonNull BackupTask task, @NonNull Boolean result) {
        jobFinished(params, false);
        Log2.logMessage("#BRS Successfully finished backup/restore job. " + hashCode());
    }

    /**
     * RejectedExecutionException and ClosedByInterruptException are what shutting down the
     * executor in onDestroy can produce (rejected submits, interrupted channel I/O), so they are
     * not recorded; ApiException with one specific status code is also skipped.
     */
    private void reportException(@NonNull Exception error) {
        if ((error instanceof RejectedExecutionException) || (error instanceof ClosedByInterruptException)) {
            return;
        }
        if (error instanceof ApiException) {
            if (((ApiException) error).getStatusCode() == 26575) {
                return;
            }
        }
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().log("#BRS Creating executor.");
        executor = Executors.newSingleThreadExecutor();
        signInClient = createSignInClient();
    }

    @Override
    public void onDestroy() {
        Log2.logMessage("#BRS onDestroy");
        FirebaseCrashlytics.getInstance().log("#BRS Shutting down executor. " + hashCode());
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Only the synchronous part is timed; when sign-in is still pending, the logged duration
        // excludes waiting for it.
        long timeJobStarted = System.currentTimeMillis();
        final String action = params.getExtras().getString("EXTRA_ACTION");
        // Returning false tells JobScheduler no work is pending, so jobFinished is not needed on
        // this path.
        if (action == null) {
            Log2.logMessage("#BRS Failed to obtain action for backup/restore job.");
            return false;
        }

        // Start the backup/restore process
        final Task signInTask = signInClient.silentSignIn();
        // silentSignIn can return an already completed Task, in which case the task is enqueued
        // synchronously instead of waiting on listeners.
        if (signInTask.isSuccessful()) {
            FirebaseCrashlytics.getInstance().log("#BRS Is already logged in! " + this.hashCode());
            enqueueTask(params, createTask(action, (GoogleSignInAccount) signInTask.getResult()));
        } else {
            FirebaseCrashlytics.getInstance().log("#BRS Logging in! " + this.hashCode());
            signInTask
                    .addOnSuccessListener(googleSignInAccount -> startTaskWithAccount(params, action, (GoogleSignInAccount) googleSignInAccount))
                    .addOnFailureListener(error -> handleLoginError(params, action, error));
        }

        long timeJobLoggedIn = System.currentTimeMillis();
        Log2.logMessage("#PERFTES Signing took: " + (timeJobLoggedIn - timeJobStarted));
        // Every path below must eventually call jobFinished, or the job stays held until the
        // system stops it.
        return true; // true == processing
    }

    /**
     * Returning false means the job is not rescheduled; the running task is not cancelled here and
     * keeps running until onDestroy shuts down the executor.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        FirebaseCrashlytics.getInstance().log("#BRS onStopJob " + this.hashCode());
        return false;
    }

}
