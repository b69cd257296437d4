/*
 * Writes a backup into the Play Games saved-game snapshot. createTask opens the snapshot, and
 * writeSnapshot runs on the executor: it serializes data through BackupExporter, writes the bytes,
 * and commits with the played-games count as progress value. After the commit succeeds, the export
 * timestamp is stored as the last drive update, so a later restore of the same backup is skipped.
 * handleBackupResult then turns the outcome into a Boolean result, or into a failure that marks
 * the backup failed in AppPreferences.
 */
package com.obraria.musiciankit.service.backup;

import android.content.Context;
import android.util.Pair;

import com.obraria.musiciankit.backup.DataBackupException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.SnapshotsClient;

import java.io.ByteArrayOutputStream;

import app.backup.BackupConstants;
import com.google.android.gms.games.Games;
import metadata.MetadataStore;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import app.util2.Log2;
import preferences.AppPreferences;

public class BackupTaskWriter extends BackupTask {

    private final SnapshotsClient snapshotsClient;

    BackupTaskWriter(GoogleSignInAccount signInAccount, Context context) {
        super(context);
        this.snapshotsClient = Games.getSnapshotsClient(this.context, signInAccount);
    }

    /**
     * Runs on the executor; a DataBackupException thrown here turns the chained Task into a failed
     * one, which handleBackupResult then sees.
     */
    private Task writeSnapshot(final SnapshotsClient.DataOrConflict openSnapshotResult) throws DataBackupException {
        BackupGuard.check();

        AppPreferences.BackupState.beginBackup(context);

        // Write data to data stream
        Snapshot snapshotData = (Snapshot) openSnapshotResult.getData();
        if (snapshotData == null) {
            throw new DataBackupException("Unable to open snapshot!");
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        log("Backing up data...");
        Pair<Long, Long> result;
        // The snapshot is discarded only if the export or the write threw; on success it stays
        // open for commitAndClose below.
        boolean written = false;
        try {
            result = BackupExporter.writeBackup(context, stream);
            snapshotData.getSnapshotContents().writeBytes(stream.toByteArray());
            written = true;
        } finally {
            if (!written) {
                snapshotsClient.discardAndClose(snapshotData);
            }
        }
        // The export returns the backup timestamp as first and the played-games count as second.
        long currentTimestamp = result.first;
        long playedGamesCount = result.second;
        log("Backing up data complete.");
        // endBackup is reached only after a successful write; failures instead end in
        // markBackupFailed via handleBackupResult.
        AppPreferences.BackupState.endBackup(context);

        // Create metadata
        SnapshotMetadataChange metadata = new SnapshotMetadataChange.Builder()
                .setProgressValue(playedGamesCount)
                .build();
        // Save snapshot and upload
        return snapshotsClient.commitAndClose(snapshotData, metadata)
                .addOnSuccessListener(committed -> updateTimestamp(currentTimestamp, committed));
    }

    /**
     * Runs only after the commit succeeds, so a failed upload leaves the old timestamp in place.
     */
    private void updateTimestamp(long timestamp, SnapshotMetadata result) {
        MetadataStore.storeLastDriveUpdate(context, timestamp);
        Log2.logMessage("Updated timestamp.");
    }

    /**
     * continueWithTask runs this for success and failure. An exception marks the backup failed and
     * is passed on; otherwise the result is isSuccessful, so a cancelled task without an exception
     * gives false.
     */
    private Task handleBackupResult(Task pendingTask) {
        if (pendingTask.getException() != null) {
            AppPreferences.BackupState.markBackupFailed(context);
            return Tasks.forException(pendingTask.getException());
        } else {
            return Tasks.forResult(pendingTask.isSuccessful());
        }
    }

    @Override
    public Task createTask() {
        String filename = context.getString(BackupConstants.messageResId);
        // The executor passed to onSuccessTask keeps the export and snapshot write off the main
        // thread, so setExecutor must be called first.
        return snapshotsClient
                .open(filename, true, 4)
                .onSuccessTask(executor, openSnapshotResult -> writeSnapshot((SnapshotsClient.DataOrConflict) openSnapshotResult))
                .continueWithTask(writeTask -> handleBackupResult(writeTask));
    }
}
