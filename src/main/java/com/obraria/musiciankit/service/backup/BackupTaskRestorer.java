/*
 * Restores user data from a Play Games saved-game snapshot. createTask opens the snapshot named by
 * a string resource and hands the result to the executor, where restoreUserData reads the bytes
 * and passes them to BackupRestorer.restoreFromStream. Leaderboard scores are recalculated only
 * after an actual restore. The returned Task resolves with a Boolean, or fails with an I/O,
 * restore or version exception. AppPreferences restore state is bracketed by begin and end calls,
 * and the snapshot is always discarded rather than committed, so the restore does not upload a
 * change to it.
 */
package com.obraria.musiciankit.service.backup;

import android.content.Context;
import android.database.Cursor;

import com.obraria.musiciankit.backup.BackupRestoreException;
import com.obraria.musiciankit.backup.UnknownVersionException;
import com.obraria.musiciankit.service.backup.provider.MKProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.SnapshotsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

import app.backup.BackupConstants;
import codec.StepResult;
import app.allevik.CategoryNames;
import leaderboard.Leaderboard;
import leaderboard.LeaderboardScoreStorage;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.util2.Log2;
import app.util2.SqlSelections;
import preferences.AppPreferences;

public class BackupTaskRestorer extends BackupTask {

    private final SnapshotsClient snapshotsClient;

    BackupTaskRestorer(GoogleSignInAccount signInAccount, Context context) {
        super(context);
        this.snapshotsClient = Games.getSnapshotsClient(this.context, signInAccount);
    }

    /**
     * TaskCompletionSource turns the executor callback into a Task; if the executor rejects the
     * work (for example after shutdown), the Task fails with that exception instead of the
     * exception being thrown to the caller.
     */
    private Task runRestoreInBackground(SnapshotsClient.DataOrConflict snapshotOpenResult) {
        // Submit job to background
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            executor.execute(() -> restoreInBackground(source, snapshotOpenResult));
        } catch (RejectedExecutionException e) {
            source.setException(e);
        }
        // Return pending task that will resolve after background work is done
        return source.getTask();
    }

    private Task createRestoreTask() {
        String filename = context.getString(BackupConstants.messageResId);
        FirebaseCrashlytics.getInstance().log("createRestoreTask (" + this.hashCode() + ")");
        // Opening with createIfNotFound set to true means a missing save yields a new, empty
        // snapshot instead of an error; restoreUserData treats it as empty.
        return snapshotsClient
                .open(filename, true, 4)
                .onSuccessTask(openResult -> runRestoreInBackground((SnapshotsClient.DataOrConflict) openResult));
    }

    /**
     * Only the three checked exceptions are passed to the source; the result is the Boolean from
     * restoreUserData.
     */
    private void restoreInBackground(TaskCompletionSource source, SnapshotsClient.DataOrConflict snapshotOpenResult) {
        try {
            source.setResult(restoreUserData(snapshotOpenResult));
        } catch (IOException | BackupRestoreException | UnknownVersionException error) {
            source.setException(error);
        }
    }

    private static void updateAllScores(Context context) {
        LeaderboardScoreStorage scoreManager = new LeaderboardScoreStorage(context);
        final int[] allCategoryIds = CategoryNames.getAllCategoryIds();

        for (int categoryId : allCategoryIds) {
            updateScore(context, scoreManager, categoryId);
        }
    }

    /**
     * Sums the "points" column over every exercise_score row of the category. For example, rows of
     * 10 and 25 submit 35. A null cursor or a category without a Leaderboard updates nothing.
     */
    private static void updateScore(Context context, LeaderboardScoreStorage scoreManager, int categoryId) {
        int score = 0;

        Cursor cursor = context.getContentResolver().query(MKProvider.buildPathUri("exercise_score"),
                    new String[] { "points" }, SqlSelections.andEquals("category_id"),
                SqlSelections.toStringArray(categoryId), null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    score += cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }

            Leaderboard exerciseType = Leaderboard.forCategory(categoryId);

            if (exerciseType != null) {
                scoreManager.updateScore(exerciseType, score);
            }
        }
    }

    /**
     * Rebuilds every category's leaderboard score from the database, so scores match restored
     * exercise data.
     */
    public static void recalculateScores(Context context) {
        Log2.logMessage("Recalculating scores.");
        updateAllScores(context);
        Log2.logMessage("Done.");
    }

    /**
     * Restores data
     *
     * @return false if the snapshot is missing or empty or the restore failed
     */
    private boolean restoreUserData(SnapshotsClient.DataOrConflict snapshotOpenResult)
            throws BackupRestoreException, UnknownVersionException, IOException {
        // restoreUserData runs on the executor thread.
        BackupGuard.check();

        FirebaseCrashlytics.getInstance().log("restoreUserData (" + this.hashCode() + ")");
        // beginRestore happens before the try, and endRestore is in the finally block, so the two
        // are paired on every exit: early return, failure or exception.
        AppPreferences.BackupState.beginRestore(context);

        // getData is null when the open reported a conflict, and that case returns false.
        Snapshot snapshotData = (Snapshot) snapshotOpenResult.getData();
        boolean success;

        try {
            if (snapshotData != null) {
                Log2.logMessage("Success. Reading data.");

                byte[] data = snapshotData.getSnapshotContents().readFully();
                // A snapshot just created by open has no contents, so an empty array returns false
                // without touching the database.
                if (data.length == 0) {
                    Log2.logMessage("Empty snapshot.");
                    return false;
                }
                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);

                StepResult result = BackupRestorer.restoreFromStream(context, inputStream);
                if (result == StepResult.SUCCESS) {
                    recalculateScores(context);
                }
                // SKIPPED counts as success but triggers no score recalculation; only FAILURE
                // (versions 1–5) yields false.
                success = result != StepResult.FAILURE;
            } else {
                success = false;
            }
        } finally {
            // discardAndClose releases the opened snapshot without committing, on success and on
            // failure alike.
            if (snapshotData != null) {
                snapshotsClient.discardAndClose(snapshotData);
            }
            AppPreferences.BackupState.endRestore(context);
        }
        return success;
    }

    @Override
    public Task createTask() {
        return createRestoreTask();
    }
}
