/*
 * Started-service variant of the backup and restore flow. Each start command signs in silently and
 * starts a writer (for action "ACTION_BACKUP_GAMES") or a restorer. In-flight tasks are tracked in
 * runningTasks, and commands still waiting for sign-in are counted in pendingSignIns. The service
 * stops itself once the set is empty and the counter is zero. All tasks share one single-thread
 * executor, so the background work of concurrent commands runs one after another.
 */
package com.obraria.musiciankit.service.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import app.util2.Log2;

public class BackupRestoreService extends Service {

    private ExecutorService executor;

    /**
     * Raw synchronized set because task completion callbacks and the start path both touch it;
     * entries are added in startTask and removed in finishTask.
     */
    private final Set runningTasks = Collections.synchronizedSet(new HashSet());

    private GoogleSignInClient signInClient;

    /**
     * Start commands still awaiting asynchronous sign-in. Only touched on the main thread.
     */
    private int pendingSignIns;

    private GoogleSignInClient createSignInClient() {
        return GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestScopes(Games.SCOPE_GAMES_SNAPSHOTS).build());
    }

    private BackupTask createTask(Intent intent, GoogleSignInAccount googleSignInAccount) {
        if ("ACTION_BACKUP_GAMES".equals(intent.getAction())) {
            return new BackupTaskWriter(googleSignInAccount, this);
        } else {
            return new BackupTaskRestorer(googleSignInAccount, this);
        }
    }

    /**
     * The task is added to runningTasks before its listeners are attached, so a quick completion
     * can never find the set empty while this task is still counted elsewhere.
     */
    @MainThread
    private void startTask(BackupTask backupTask) {
        runningTasks.add(backupTask);
        backupTask.setExecutor(executor);
        backupTask.createTask()
                .addOnFailureListener(e -> handleError(backupTask, e))
                .addOnSuccessListener(result -> handleResult(backupTask, (Boolean) result));
    }

    private void handleError(BackupTask task, Exception error) {
        handleFailure(task, error);
    }

    private void handleResult(BackupTask task, Boolean result) {
        finishTask(task);
    }

    /**
     * The counter drops before startTask adds the task, with no stop check in between, so the
     * service cannot stop in this gap.
     */
    private void startTaskWithAccount(@NonNull Intent intent, @NonNull GoogleSignInAccount googleSignInAccount) {
        pendingSignIns--;
        startTask(createTask(intent, googleSignInAccount));
    }

    /**
     * Decremented first so handleStartFailure's stop check sees this command as no longer pending.
     */
    private void handleLoginError(@NonNull Intent intent, @NonNull Exception error) {
        pendingSignIns--;
        handleStartFailure(intent, error);
    }

    @MainThread
    private void handleFailure(@NonNull BackupTask task, @NonNull Exception error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        Log2.logException("Failed performing operation", error);
        finishTask(task);
    }

    @MainThread
    private void handleStartFailure(@NonNull Intent intent, @NonNull Exception error) {
        Log2.logException("Failed starting backup service for action: " + intent.getAction(), error);
        // A sign-in failure stops the service only if no other task is running or awaiting sign-in.
        if (runningTasks.isEmpty() && pendingSignIns == 0) {
            stopSelf();
        }
    }

    /**
     * Example: one task running and one command awaiting sign-in; when the task finishes the set
     * is empty but pendingSignIns is 1, so the service keeps running.
     */
    private void finishTask(@NonNull BackupTask task) {
        runningTasks.remove(task);
        if (runningTasks.isEmpty() && pendingSignIns == 0) {
            Log2.logMessage("Stopping Google Drive backup service.");
            stopSelf();
        }
    }

    /**
     * Returning null makes this a start-only service that cannot be bound.
     */
    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        signInClient = createSignInClient();
    }

    @Override
    public void onDestroy() {
        Log2.logMessage("onDestroy");
        executor.shutdownNow();
        super.onDestroy();
    }

    @MainThread
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // A null intent carries no action to act on, so the service stops without checking
        // runningTasks or pendingSignIns.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Start the backup/restore process
        long timeJobStarted = System.currentTimeMillis();
        final Task signInTask = signInClient.silentSignIn();
        if (signInTask.isSuccessful()) {
            startTask(createTask(intent, (GoogleSignInAccount) signInTask.getResult()));
        } else {
            // Incremented before listeners are attached; each of the two listeners decrements it
            // exactly once.
            pendingSignIns++;
            signInTask
                    .addOnSuccessListener(googleSignInAccount -> startTaskWithAccount(intent, (GoogleSignInAccount) googleSignInAccount))
                    .addOnFailureListener(error -> handleLoginError(intent, error));
        }

        long timeJobLoggedIn = System.currentTimeMillis();
        Log2.logMessage("#PERFTES Signing took: " + (timeJobLoggedIn - timeJobStarted));

        // START_NOT_STICKY: the service is not recreated after being killed, so work not yet
        // started is lost.
        return START_NOT_STICKY;
    }
}
