/*
 * Restores scores and stats from a backup stream whose header is a long timestamp followed by an
 * int version. If the local last-drive-update time is at least as new, nothing is read beyond the
 * header. Versions 1 to 3 are turned down with false, unknown versions raise an exception, and
 * version 4 reads a list of provider operations and applies them as one batch. After that it
 * stores the backup timestamp and notifies observers of two score URIs. Every throwable is
 * rethrown unchanged through sneakyThrow.
 */
package com.obraria.musiciankit.service.backup;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.obraria.musiciankit.debug.Logger;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.settings.AppMetadataHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class ScoresAndStatsImporter {

    static boolean restoreScoresAndStats(Context context, InputStream inputStream) throws IOException {
        try {
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            // DataInputStream reads big-endian values; a stream that ends early throws
            // EOFException, which passes out unchanged.
            long timestamp = dataInputStream.readLong();
            int version = dataInputStream.readInt();

            Logger.log("Reading data...");
            Logger.log("Timestamp: " + timestamp);
            Logger.log("Version: " + version);

            // Equal timestamps count as already restored, so the method returns true without
            // reading the operations.
            if (AppMetadataHelper.getLastDriveUpdate(context) >= timestamp) {
                Logger.log("No need to restore.");
                return true;
            }

            switch (version) {
                case 1:
                case 2:
                case 3:
                    // Older formats return false and nothing is applied.
                    return false;
                case 4:
                    break;
                default:
                    throw new UnknownVersionException(version);
            }

            ArrayList<ContentProviderOperation> list = new ArrayList<>(OperationsReader.readOperations(dataInputStream));

            Logger.log("Operations: " + list.size());

            try {
                ContentResolver contentResolver = context.getContentResolver();
                contentResolver.applyBatch("com.obraria.musiciankit.schema.provider.mkprovider", list);
                // The timestamp is recorded only after the batch succeeds; if applyBatch throws,
                // the old value stays and a later restore of the same backup is not skipped.
                AppMetadataHelper.setLastDriveUpdate(context, timestamp);

                contentResolver.notifyChange(MKProvider.buildPathUri("exercises_withs_score"), null);
                contentResolver.notifyChange(MKProvider.buildPathUri("melodic_dictation_exercises_with_score"), null);

                return true;
            } catch (Exception e) {
                // A failure while applying the batch or sending notifications is wrapped, and the
                // outer catch then rethrows that wrapper.
                throw new OperationException(e);
            }
        } catch (Throwable t) {
            // Catches everything, including UnknownVersionException, and rethrows the same object;
            // writing throw lets the compiler accept a method that never returns here.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never fails, and checked
        // exceptions escape without being declared.
        throw (T) thrown;
    }

    /**
     * Keeps the version that was not recognised; nothing in this class reads the field.
     */
    public static class UnknownVersionException extends Exception {
        private final int version;

        UnknownVersionException(int version) {
            super("Unknown version: " + version);
            this.version = version;
        }
    }

}
