/*
 * Static helpers over the name/value rows of the metadata table, reached through the content
 * resolver. Each reader queries by name, takes the value column of the first matching row, closes
 * the cursor and falls back to 0, false or null when no row exists. A null cursor is fatal only
 * for the database-loaded and upgrade checks, which throw DBUnavailableException; the others
 * return their default. Writers insert rows through the insert URI, and setLastUpdate stores a
 * jittered timestamp together with the current version code in one bulk insert.
 */
package com.obraria.musiciankit.metadata;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.obraria.musiciankit.provider.MKProvider;

import java.util.Random;

import lombok.SneakyThrows;
import util.Logger;
import util.Selections;

/**
 * Simple wrapper class for Application metadata table
 */
public abstract class AppMetadataHelper {

    /**
     * SneakyThrows lets the checked DBUnavailableException leave without a throws clause, so
     * callers do not see it in the signature; a missing row yields 0, not an exception.
     */
    @SneakyThrows
    public static int getDatabaseLoaded(Context context) {
        Cursor cursor = context.getContentResolver().query(MKProvider.tableUri("metadata"), null,
                Selections.whereEquals("name"), Selections.args("md_database_loaded"), null);
        if (cursor == null) {
            throw new DBUnavailableException("Failed checkDbIsInitialized");
        }

        int loaded = 0;
        if (cursor.moveToFirst()) {
            loaded = cursor.getInt(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return loaded;
    }

    public static boolean isLanguage(Context context, String languageStr) {
        Cursor languageCursor = context.getContentResolver().query(MKProvider.queryTableUri("metadata"),
                null, Selections.whereEquals("name"),
                Selections.args("md_language"), null);

        boolean isLanguage = false;
        if (languageCursor == null) {
            return isLanguage;
        }

        if (languageCursor.moveToFirst()) {
            String language = languageCursor.getString(languageCursor.getColumnIndex("value"));
            // A null languageStr never matches, and a missing row or null cursor also gives false.
            isLanguage = languageStr != null && languageStr.equals(language);
        }
        languageCursor.close();
        return isLanguage;
    }

    @SneakyThrows
    public static boolean needsUpgrade(Context context) {
        boolean needsUpgrade = false;
        Cursor cursor = context.getContentResolver().query(MKProvider.tableUri("metadata"), null,
                Selections.whereEquals("name"), Selections.args("md_need_upgrade"), null);
        if (cursor == null) {
            throw new DBUnavailableException("Failed checkDbIsInitialized");
        }
        if (cursor.moveToFirst()) {
            // Only a stored value of exactly 1 counts; 0, 2 or any other number gives false.
            needsUpgrade = cursor.getInt(cursor.getColumnIndex("value")) == 1;
        }
        cursor.close();
        return needsUpgrade;
    }

    public static boolean isStaveExercisesLoaded(Context context) {
        boolean isLoaded = false;
        Cursor cursor = context.getContentResolver().query(MKProvider.tableUri("metadata"), null,
                Selections.whereEquals("name"), Selections.args("md_stave_exercises_loaded"), null);
        // A null cursor here counts as not loaded instead of raising an error; the value is
        // compared as text, so it must read back as "1".
        if (cursor != null && cursor.moveToFirst()) {
            String isLoadedStr = cursor.getString(cursor.getColumnIndex("value"));
            isLoaded = "1".equals(isLoadedStr);
        }
        if (cursor != null) {
            cursor.close();
        }
        return isLoaded;
    }

    public static String getChecksum(Context context) {
        String checksum = null;
        Cursor checksumCursor = context.getContentResolver().query(MKProvider.queryTableUri("metadata"),
                null, Selections.whereEquals("name"),
                Selections.args("md_checksum"), null);
        if (checksumCursor == null) {
            return checksum;
        }
        if (checksumCursor.moveToFirst()) {
            // Null covers three cases: no cursor, no matching row, or a null stored value.
            checksum = checksumCursor.getString(checksumCursor.getColumnIndex("value"));
        }
        checksumCursor.close();
        return checksum;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Looks up the app's own package; if that fails the error is logged and 0 is returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("WTF!", e);
        }

        return versionCode;
    }

    public static long getLastUpdate(Context context) {
        long timestamp = 0;
        Cursor lastUpdateCursor = context.getContentResolver().query(MKProvider.queryTableUri("metadata"),
                null, Selections.whereEquals("name"),
                Selections.args("md_last_update"), null);
        if (lastUpdateCursor == null) {
            return timestamp;
        }
        if (lastUpdateCursor.moveToFirst()) {
            // 0 means no timestamp has been recorded or the provider returned no cursor.
            timestamp = lastUpdateCursor.getLong(lastUpdateCursor.getColumnIndex("value"));
        }
        lastUpdateCursor.close();
        return timestamp;
    }

    public static int getLastUpdateVersion(Context context) {
        int appVersion = 0;
        Cursor lastUpdateCursor = context.getContentResolver().query(MKProvider.queryTableUri("metadata"),
                null, Selections.whereEquals("name"),
                Selections.args("md_last_update_v"), null);
        if (lastUpdateCursor == null) {
            return appVersion;
        }
        if (lastUpdateCursor.moveToFirst()) {
            // Holds the version code written by setLastUpdateVersion or setLastUpdate; 0 if never
            // written.
            appVersion = lastUpdateCursor.getInt(lastUpdateCursor.getColumnIndex("value"));
        }
        lastUpdateCursor.close();
        return appVersion;
    }

    public static long getLastDriveUpdate(Context context) {
        long timestamp = 0;
        Cursor lastUpdateCursor = context.getContentResolver().query(MKProvider.queryTableUri("metadata"),
                null, Selections.whereEquals("name"),
                Selections.args("md_last_drive_update"), null);
        if (lastUpdateCursor == null) {
            return timestamp;
        }
        if (lastUpdateCursor.moveToFirst()) {
            timestamp = lastUpdateCursor.getLong(lastUpdateCursor.getColumnIndex("value"));
        }
        lastUpdateCursor.close();
        return timestamp;
    }

    public static void setLastUpdateVersion(Context context) {
        final int versionCode = getVersionCode(context);

        ContentValues version = new ContentValues();
        version.put("name", "md_last_update_v");
        // Stores the running app's version code, or 0 if the package lookup failed.
        version.put("value", versionCode);
        context.getContentResolver().insert(MKProvider.insertTableUri("metadata"), version);
    }

    public static void setLastUpdate(Context context) {
        ContentValues lastUpdate = new ContentValues();
        lastUpdate.put("name", "md_last_update");

        final long timeMs = System.currentTimeMillis();
        // nextInt(1,200,000) gives 0 to 1,199,999, minus 600,000, so the offset runs from -600,000
        // to 599,999 ms, up to ten minutes either way; a draw of 0 stores a time ten minutes
        // early.
        final int mins = new Random().nextInt(1000 * 60 * 20) - 1000 * 60 * 10;

        lastUpdate.put("value", timeMs + mins);

        final int versionCode = getVersionCode(context);

        ContentValues version = new ContentValues();
        version.put("name", "md_last_update_v");
        version.put("value", versionCode);

        // Both rows go in one bulkInsert call, so the timestamp and its version code are written
        // together.
        context.getContentResolver().bulkInsert(MKProvider.insertTableUri("metadata"), new ContentValues[]{lastUpdate, version});
    }

    public static void setLastDriveUpdate(Context context, long time) {
        ContentValues lastUpdate = new ContentValues();
        lastUpdate.put("name", "md_last_drive_update");
        // The caller's time is stored as given, without the jitter setLastUpdate adds.
        lastUpdate.put("value", time);

        context.getContentResolver().bulkInsert(MKProvider.insertTableUri("metadata"), new ContentValues[]{lastUpdate});
    }

    /**
     * Thrown by getDatabaseLoaded and needsUpgrade when the metadata query returns a null cursor.
     */
    @SuppressWarnings("serial")
    public static class DBUnavailableException extends Exception {

        public DBUnavailableException(String detailMessage) {
            super(detailMessage);
        }

    }


}
