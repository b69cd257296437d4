/*
 * Applies a serialized backup to the app's content provider. Both entry points return SKIPPED when
 * the stored last-drive-update timestamp is at least the backup's timestamp, and FAILURE for
 * versions 1–5. Version 6 is parsed by BackupOperationsBuilder; version 7 is parsed by
 * BackupImporter, which also yields course progress. The operations are applied as one batch, then
 * the timestamp is stored and observers of two provider URIs are notified. Course progress is
 * restored last, and its failure is only logged. restoreFromBytes takes timestamp and version as
 * arguments, while restoreFromStream reads them from a header in the stream.
 */
package com.obraria.musiciankit.service.backup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.obraria.musiciankit.backup.BackupDataV7;
import com.obraria.musiciankit.backup.BackupRestoreException;
import com.obraria.musiciankit.backup.CourseBackupData;
import com.obraria.musiciankit.backup.UnknownVersionException;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.service.backup.provider.MKProvider;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import codec.StepResult;
import app.course2.CourseProgress;
import app.data.dao.ExerciseDao;
import metadata.MetadataStore;
import app.util2.Log2;

public abstract class BackupRestorer {

    /**
     * @return the restore result
     */
    public static StepResult restoreFromBytes(Context context, byte[] data, int version, long timestamp) {
        // Everything is caught as Throwable and rethrown through sneakyThrow, so checked
        // exceptions such as BackupRestoreException and UnknownVersionException leave this method
        // even though it declares none.
        try {
            // Equal timestamps also skip: a last update of 1000 and a backup stamped 1000 gives
            // SKIPPED.
            if (MetadataStore.getLastDriveUpdate(context) >= timestamp) {
                Log2.logMessage("No need to restore.");
                return StepResult.SKIPPED;
            }
            final ArrayList<ContentProviderOperation> operations;
            BackupDataV7 backupData = null;

            switch (version) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return StepResult.FAILURE;
                case 6:
                    operations = new ArrayList<>(BackupOperationsBuilder.parseBytes(data));
                    break;
                case 7:
                    BackupImporter backupImporter = BackupImporter.fromBytes(data);
                    operations = new ArrayList<>(backupImporter.buildOperations());
                    backupData = backupImporter.getBackupData();
                    break;
                default:
                    // Versions 0, negative, or above 7 throw rather than returning FAILURE.
                    throw new UnknownVersionException(version);
            }

            Log2.logMessage("Operations: " + operations.size());

            // The timestamp is stored only after applyBatch succeeds, so a failed batch leaves the
            // old timestamp and a later restore of the same backup is still attempted.
            try {
                // Apply data
                ContentResolver cr = context.getContentResolver();
                cr.applyBatch("com.obraria.musiciankit.schema.provider.mkprovider", operations);

                // Update timestamp
                MetadataStore.storeLastDriveUpdate(context, timestamp);

                // Only version 7 sets backupData; version 6 backups carry no course progress.
                if (backupData != null) {
                    try {
                        restoreCourseProgress(context, backupData);
                    } catch (Throwable e) {
                        Log2.logException("Failed restoring course progress. This is not critical.", e);
                    }
                }

                cr.notifyChange(MKProvider.buildPathUri("exercises_withs_score"), null);
                cr.notifyChange(MKProvider.buildPathUri("melodic_dictation_exercises_with_score"), null);
                return StepResult.SUCCESS;
            } catch (Exception e) {
                throw new BackupRestoreException(e);
            }
        } catch (Throwable error) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw sneakyThrow(error);
        }
    }

    /**
     * @return the restore result
     */
    static StepResult restoreFromStream(Context context, InputStream stream) throws BackupRestoreException, UnknownVersionException, IOException {

        // Header layout read by DataInputStream: an 8-byte big-endian timestamp, then a 4-byte
        // version; the rest of the stream is the gzip body handed to the parser.
        DataInputStream inputStream = new DataInputStream(stream);
        long timestamp = inputStream.readLong();
        int version = inputStream.readInt();

        Log2.logMessage("Reading data...");
        Log2.logMessage("Timestamp: " + timestamp);
        Log2.logMessage("Version: " + version);

        // The skip check runs after the header is read but before any body is parsed, so an
        // outdated backup costs no decompression.
        if (MetadataStore.getLastDriveUpdate(context) >= timestamp) {
            Log2.logMessage("No need to restore.");
            return StepResult.SKIPPED;
        }

        final ArrayList<ContentProviderOperation> operations;
        BackupDataV7 backupData = null;

        switch (version) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return StepResult.FAILURE;
            case 6:
                operations = new ArrayList<>(BackupOperationsBuilder.parseGzipStream(inputStream));
                break;
            case 7:
                BackupImporter backupImporter = BackupImporter.fromGzipStream(inputStream);
                operations = new ArrayList<>(backupImporter.buildOperations());
                backupData = backupImporter.getBackupData();
                break;
            default:
                throw new UnknownVersionException(version);
        }

        Log2.logMessage("Operations: " + operations.size());

        // Any failure from the batch, the timestamp store or notification is wrapped as
        // BackupRestoreException; course progress failures are caught inside and never reach this
        // wrapper.
        try {
            // Apply data
            ContentResolver cr = context.getContentResolver();
            cr.applyBatch("com.obraria.musiciankit.schema.provider.mkprovider", operations);

            // Update timestamp
            MetadataStore.storeLastDriveUpdate(context, timestamp);

            cr.notifyChange(MKProvider.buildPathUri("exercises_withs_score"), null);
            cr.notifyChange(MKProvider.buildPathUri("melodic_dictation_exercises_with_score"), null);

            if (backupData != null) {
                try {
                    restoreCourseProgress(context, backupData);
                } catch (Throwable e) {
                    Log2.logException("Failed restoring course progress. This is not critical.", e);
                }
            }

            return StepResult.SUCCESS;
        } catch (Exception e) {
            throw new BackupRestoreException(e);
        }
    }

    /**
     * Builds one CourseProgress per backed-up course, passing the course id as both of the first
     * two constructor arguments, and saves the whole list in one DAO call; an empty backup list
     * saves an empty list.
     */
    private static void restoreCourseProgress(Context context, @NonNull BackupDataV7 backupData) {
        List<CourseBackupData> backupDataList = backupData.getCourseBackupData();

        ExerciseDao dao = PerfectEarDatabase.Companion.getInstance(context).getCourseDao();
        List<CourseProgress> progressList = new ArrayList<>();

        for (CourseBackupData backupDatum : backupDataList) {
            progressList.add(new CourseProgress(
                    backupDatum.getCourseId(),
                    backupDatum.getCourseId(),
                    backupDatum.getChapters(),
                    backupDatum.getChaptersCompleted(),
                    backupDatum.getExercisesTotal(),
                    backupDatum.getExercisesCompleted()
            ));
        }

        dao.saveCourseProgressList(progressList);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        // The cast is unchecked and erased at runtime, so no ClassCastException occurs and the
        // original throwable propagates unchanged.
        throw (T) error;
    }
}
