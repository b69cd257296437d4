/*
 * Reads and writes named rows in the provider's "metadata" table, where each row has a name and a
 * value column. Each getter queries by name, reads the value of the first matching row, closes the
 * cursor and falls back to a default when there is no row. getDatabaseLoaded and isUpgradeNeeded
 * throw DBUnavailableException when the query returns a null cursor; the other getters return
 * their default. Those two and isStaveExercisesLoaded query through contentUri, the rest through
 * queryUri. Setters write name and value pairs through insertUri.
 */
package com.obraria.musiciankit.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.obraria.musiciankit.debug.Logger;
import com.obraria.musiciankit.debug.QueryHelper;
import com.obraria.musiciankit.provider.MKProvider;

import java.util.Random;

public class AppMetadataHelper {

    /**
     * Returns 0 when no row exists; a null cursor is treated as the database being unreachable and
     * raises an exception.
     */
    public static int getDatabaseLoaded(Context context) throws DBUnavailableException {
        ContentResolver contentResolver = context.getContentResolver();

        int databaseVersion = 0;
        String[] args = {"md_database_loaded"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.contentUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            throw new DBUnavailableException("Failed checkDbIsInitialized");
        }

        if (cursor.moveToFirst()) {
            databaseVersion = cursor.getInt(cursor.getColumnIndex("value"));
        }

        cursor.close();

        return databaseVersion;
    }

    public static boolean isUpgradeNeeded(Context context) throws DBUnavailableException {
        ContentResolver contentResolver = context.getContentResolver();
        boolean needsUpgrade = false;

        String[] args = {"md_need_upgrade"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.contentUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            throw new DBUnavailableException("Failed checkDbIsInitialized");
        }

        if (cursor.moveToFirst()) {
            // Only a stored value of exactly 1 means an upgrade is needed, so 0 or 2 both give
            // false.
            needsUpgrade = cursor.getInt(cursor.getColumnIndex("value")) == 1;
        }

        cursor.close();

        return needsUpgrade;
    }

    public static boolean isStaveExercisesLoaded(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean loaded = false;

        String[] args = {"md_stave_exercises_loaded"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.contentUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                // Compares the value as text, so "1" gives true while a null value, "01" or " 1"
                // give false; a null cursor also gives false without an exception.
                loaded = "1".equals(cursor.getString(cursor.getColumnIndex("value")));
            }

            cursor.close();
        }

        return loaded;
    }

    /**
     * Returns null when the cursor is null or the row is missing.
     */
    public static String getChecksum(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String md5 = null;

        String[] args = {"md_checksum"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.queryUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            return md5;
        }

        if (cursor.moveToFirst()) {
            md5 = cursor.getString(cursor.getColumnIndex("value"));
        }

        cursor.close();

        return md5;
    }

    public static int getAppVersionCode(Context context) {
        int appVersion = 0;
        try {
            // Looks up the versionCode of this app's own package; if the lookup fails, the error
            // is logged and 0 is returned.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("WTF!", e);
        }
        return appVersion;
    }

    /**
     * Defaults to 0 when the cursor is null or there is no row.
     */
    public static long getLastUpdate(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        long lastUpdate = 0;

        String[] args = {"md_last_update"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.queryUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            return lastUpdate;
        }

        if (cursor.moveToFirst()) {
            lastUpdate = cursor.getLong(cursor.getColumnIndex("value"));
        }

        cursor.close();

        return lastUpdate;
    }

    public static int getLastUpdateVersion(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int lastVersion = 0;

        String[] args = {"md_last_update_v"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.queryUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            return lastVersion;
        }

        if (cursor.moveToFirst()) {
            lastVersion = cursor.getInt(cursor.getColumnIndex("value"));
        }

        cursor.close();

        return lastVersion;
    }

    /**
     * Defaults to 0, so when the row is missing ScoresAndStatsImporter treats any backup with a
     * positive timestamp as newer and restores it.
     */
    public static long getLastDriveUpdate(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        long lastUpdate = 0;

        String[] args = {"md_last_drive_update"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.queryUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            return lastUpdate;
        }

        if (cursor.moveToFirst()) {
            lastUpdate = cursor.getLong(cursor.getColumnIndex("value"));
        }

        cursor.close();

        return lastUpdate;
    }

    public static void setLastUpdateVersion(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("name", "md_last_update_v");
        cv.put("value", getAppVersionCode(context));
        // Stores the current app version code under the same name that setLastUpdate also writes.
        context.getContentResolver().insert(MKProvider.insertUri("metadata"), cv);
    }

    public static void setLastUpdate(Context context) {
        ContentValues cv = new ContentValues();
        cv.put("name", "md_last_update");
        // nextInt(1200000) gives 0 to 1,199,999, and subtracting 600000 shifts it to -600,000 to
        // 599,999 ms, up to ten minutes either side of now; a draw of 100000 stores now minus
        // 500000.
        cv.put("value", System.currentTimeMillis() + (new Random().nextInt(1200000) - 600000));

        ContentValues cv2 = new ContentValues();
        cv2.put("name", "md_last_update_v");
        cv2.put("value", getAppVersionCode(context));
        // Both rows go to the provider in a single bulkInsert call.
        context.getContentResolver().bulkInsert(MKProvider.insertUri("metadata"), new ContentValues[]{cv, cv2});
    }

    public static void setLastDriveUpdate(Context context, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("name", "md_last_drive_update");
        cv.put("value", timestamp);
        // Stores the caller's timestamp unchanged, as a one-element bulk insert.
        context.getContentResolver().bulkInsert(MKProvider.insertUri("metadata"), new ContentValues[]{cv});
    }

    public static boolean isLanguage(Context context, String language) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean isLanguage = false;

        String[] args = {"md_language"};
        QueryHelper.selectionArgs(args);
        Cursor cursor = contentResolver.query(
                MKProvider.queryUri("metadata"),
                null,
                QueryHelper.selection(new String[]{"name"}),
                args,
                null);

        if (cursor == null) {
            return isLanguage;
        }

        if (cursor.moveToFirst()) {
            String currentLanguage = cursor.getString(cursor.getColumnIndex("value"));
            // The match is case-sensitive, so "en" against a stored "EN" gives false; a null
            // language, a null cursor or a missing row also give false.
            if (language != null && language.equals(currentLanguage)) {
                isLanguage = true;
            }
        }

        cursor.close();

        return isLanguage;
    }

    /**
     * Thrown only by the two getters above that require a usable cursor.
     */
    public static class DBUnavailableException extends Exception {
        public DBUnavailableException(String detailMessage) {
            super(detailMessage);
        }
    }

}
