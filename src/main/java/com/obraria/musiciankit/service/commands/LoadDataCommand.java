/*
 * Fills the app's exercise catalogue through the content provider, either from a bundled JSON
 * asset or from a remote service. It also decides on each run whether a reload is due. execute()
 * takes a process-wide lock and calls loadDataIfNeeded(), which reads metadata (stored state,
 * language, last update time, version code) to choose a path. initializeDatabase() then fetches an
 * AppDataContainer and either writes only metadata or rebuilds every non-custom row through
 * saveAllData(). saveAllData() builds one ordered batch whose later inserts point back at earlier
 * ones by operation index. The two constructor flags travel through a Parcel and can be
 * overwritten during a run.
 */
package com.obraria.musiciankit.service.commands;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import api.DataService;

import billing.PurchaseEntity;

import chords.ChordProgressionConfig;

import com.android.billingclient.api.Purchase;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.RenriTiaDto;
import com.obraria.musiciankit.dto.RenriTiaElementDto;
import com.obraria.musiciankit.dto.RenriTiaExerciseDto;
import com.obraria.musiciankit.dto.ExerciseUnitDto;
import com.obraria.musiciankit.dto.Inventory;
import com.obraria.musiciankit.dto.MelodicDictationExerciseDto;
import com.obraria.musiciankit.dto.MusicExerciseDto;
import com.obraria.musiciankit.dto.ProductPurchase;
import com.obraria.musiciankit.dto.RhythmExerciseDto;
import com.obraria.musiciankit.metadata.AppMetadataHelper;
import com.obraria.musiciankit.provider.MKProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.moshi.Moshi;

import command.CommandBase;

import converter.JsonConverterFactory;

import http.HttpResponse;
import http.RestClient;

import io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiStrings;

import org.json.JSONException;

import purchases.PurchaseMapper;

import res.Drawables;
import res.Strings;

import rhythm.RhythmCodec;

import tables.ExerciseNameTable;
import tables.ExerciseTable;
import tables.UnitNameTable;
import tables.UnitTable;

import theory.ScaleStep;
import theory.UnitDataCodec;

import ui.MainActivity;

import util.LocaleUtils;
import util.Logger;
import util.ParcelUtils;
import util.Selections;

public class LoadDataCommand extends CommandBase {

    /**
     * Static, so it serialises execute() across every instance in the process, not just calls on
     * one command.
     */
    private static final Object LOCK = new Object();
    /**
     * Stored as the database state after a load from the bundled asset; a remote load records 2
     * instead.
     */
    private final int schemaVersion = 1;

    /**
     * Starts from the constructor or parcel and may be switched on by loadDataIfNeeded(); it
     * chooses the upgrade request in fetchRemoteData() and adds the md_need_upgrade reset to the
     * metadata writes.
     */
    private boolean upgradeNeeded;
    private boolean showNotifications;
    /**
     * Short code sent with an upgrade request. The constructor, loadDataIfNeeded() or the
     * version/time check sets it, and it stays empty otherwise.
     */
    private String updateReason = "";
    /**
     * Set when either the local or the remote load throws; a DBUnavailableException caught in
     * execute() leaves it false.
     */
    private boolean failed;
    /**
     * Volatile so that a cancel() from another thread is seen by the thread running the load.
     */
    private volatile boolean cancelled;

    public static class DataInitializationException extends Exception {

        DataInitializationException(Throwable t) {
            super(t);
        }

        DataInitializationException(String message) {
            super(message);
        }

    }

    public static class DataSaveException extends Exception {

        DataSaveException(Throwable t) {
            super(t);
        }

    }

    public LoadDataCommand() {
    }

    /**
     * An explicit upgrade request also sets the reason code, so the later fetch carries it unless
     * the metadata checks replace it.
     */
    public LoadDataCommand(boolean upgradeNeeded, boolean showNotifications) {
        this.upgradeNeeded = upgradeNeeded;
        if (this.upgradeNeeded) {
            this.updateReason = "ex";
        }
        this.showNotifications = showNotifications;
    }

    /**
     * Reads the two flags in the same order writeToParcel() writes them; updateReason is not
     * parcelled and starts empty here.
     */
    private LoadDataCommand(Parcel in) {
        upgradeNeeded = ParcelUtils.readBoolean(in);
        showNotifications = ParcelUtils.readBoolean(in);
    }

    public static final Parcelable.Creator<LoadDataCommand> CREATOR = new Parcelable.Creator<LoadDataCommand>() {

        @Override
        public LoadDataCommand createFromParcel(Parcel parcel) {
            return new LoadDataCommand(parcel);
        }

        @Override
        public LoadDataCommand[] newArray(int i) {
            return new LoadDataCommand[i];
        }

    };

    /**
     * Reports failure of the local or remote load from the last run; it is never reset once set.
     */
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public void execute(Context context) {
        // Holding the shared lock for the whole load keeps two commands from building and applying
        // overlapping batches at once.
        synchronized(LOCK) {
            try {
                loadDataIfNeeded(context);
            } catch(AppMetadataHelper.DBUnavailableException e) {
                // The error is recorded and swallowed, so a caller sees no failure through
                // hasFailed() in this case.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Only sets the flag. It takes effect before the remote fetch starts, or at the next fetch
     * failure, and not during a batch that is already being applied.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Chooses between three outcomes: return early, refresh from the remote service only, or load
     * the bundled asset first and then the remote data. The choice follows the stored database
     * state (0, 1 or 2) and the upgrade flags.
     */
    private void loadDataIfNeeded(Context context) throws AppMetadataHelper.DBUnavailableException {
        // Computed up front because both the translation check and the full save need the same
        // code.
        String locCode = detectLanguageCode(context);
        // A pending need-upgrade record forces an upgrade with notifications even when the caller
        // did not ask for one.
        if (!upgradeNeeded && AppMetadataHelper.hasUnsyncedRecord(context)) {
            Logger.debug("Not synchronized record. Need to upgrade data");
            upgradeNeeded = true;
            showNotifications = true;
            updateReason = "nr";
        }
        int version = AppMetadataHelper.getDatabaseState(context);
        // State 2 means a remote load has completed before. Only then can the run end with at most
        // a translation swap.
        if (!upgradeNeeded && version == 2) {
            Logger.debug("DB is already initialized. Checking language preference");
            if (!AppMetadataHelper.isLanguage(context, locCode)) {
                Logger.debug("Language change detected! Applying translation");
                applyTranslations(context, locCode);
            }
            Logger.debug("Let's check if we can update");
            long lastLoadMillis = AppMetadataHelper.getLastUpdateTime(context);
            boolean newInstall = AppMetadataHelper.getLastVersionCode(context) < AppMetadataHelper.getCurrentVersionCode(context);
            // The threshold is 14 days: 1000*60*60*24*14 = 1,209,600,000 ms. A newer installed
            // version code triggers the upgrade regardless of elapsed time.
            if (newInstall || (System.currentTimeMillis() - lastLoadMillis) > 1000L*60L*60L*24L*14L) {
                Logger.debug("We can...");
                if (newInstall) {
                    Logger.debug("... because new version was just installed");
                    updateReason = "v";
                } else {
                    updateReason = "t";
                }
                upgradeNeeded = true;
            }
            // With no new version and less than 14 days since the last save, the run ends here
            // after any translation update.
            if (!upgradeNeeded) {
                return;
            }
        }
        // State 0 means nothing has been stored, so the bundled asset is loaded first to give the
        // app data even if the network fails. A local failure is recorded, but the remote attempt
        // below still runs.
        if (version == 0) {
            try {
                initializeDatabase(context, locCode, true, version);
            } catch (DataInitializationException e) {
                Logger.error("Failed to load local data!", e);
                failed = true;
            }
        }
        // Reached for state 1, for state 0 after the local attempt, and for state 2 when an
        // upgrade is due.
        try {
            initializeDatabase(context, locCode, false, version);
            // Update time and version code are saved only after a remote load succeeds. After a
            // failure the 14-day or version check still holds on the next run, so it tries again.
            AppMetadataHelper.saveUpdateTime(context);
            AppMetadataHelper.saveVersionCode(context);
        } catch (DataInitializationException e) {
            Logger.error("Failed to load remote data!", e);
            failed = true;
        }
    }

    /**
     * Switches the displayed names of stored exercises and units to the given language without
     * refetching anything. It copies rows from the per-language name tables into the name column
     * of each matching exercise or unit.
     */
    private void applyTranslations(Context context, String locCode) {
        // The query filters the exercise_name table by language; each row's exercise_id selects
        // which exercise row gets that value.
        Cursor cursor = context.getContentResolver().query(MKProvider.uri("exercise_name"), null, Selections.whereEquals("language"), Selections.args(locCode), null);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("value"));
            operations.add(ContentProviderOperation.newUpdate(MKProvider.itemUri("exercise", cursor.getLong(cursor.getColumnIndex("exercise_id"))))
                    .withValue("name", name).build());
        }
        cursor.close();
        cursor = context.getContentResolver().query(MKProvider.uri("unit_name"), null, Selections.whereEquals("language"), Selections.args(locCode), null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("value"));
            operations.add(ContentProviderOperation.newUpdate(MKProvider.itemUri("unit", cursor.getLong(cursor.getColumnIndex("unit_id"))))
                    .withValue("name", name).build());
        }
        cursor.close();
        // With no names in this language, md_language is not written, so the next run detects the
        // same mismatch and checks again.
        if (operations.isEmpty()) {
            return;
        }
        ContentValues metadataUpdate = new ContentValues();
        metadataUpdate.put("name", "md_language");
        metadataUpdate.put("value", locCode);
        // Recording the language inside the same batch keeps the stored language tied to the names
        // that batch applied.
        operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("metadata")).withValues(metadataUpdate).build());
        try {
            long start = System.currentTimeMillis();
            // Errors are logged and swallowed here, so a failed translation leaves the old names
            // and old language and does not fail the command.
            context.getContentResolver().applyBatch("com.obraria.musiciankit.schema.provider.mkprovider", operations);
            Logger.debug("Batch translation took: " + (System.currentTimeMillis() - start));
            // Observers of the exercise, score and unit URIs are notified so that open lists
            // reload the new names.
            context.getContentResolver().notifyChange(MKProvider.uri("exercise"), null);
            context.getContentResolver().notifyChange(MKProvider.uri("exercises_withs_score"), null);
            context.getContentResolver().notifyChange(MKProvider.uri("unit"), null);
        } catch (Exception e) {
            Logger.error("Batch insert failed", e);
        }
    }

    /**
     * Loads one AppDataContainer, from the asset when loadLocal is true and from the remote
     * service otherwise, and stores it. Any error is wrapped in DataInitializationException after
     * the matching error notification has been shown.
     */
    private void initializeDatabase(Context context, String localeCode, boolean loadLocal, int oldSchemaVersion) throws DataInitializationException {
        Logger.debug("Initializing DB from " + (loadLocal ? "local" : "remote"));
        AppDataContainer appDataContainer;
        try {
            // Only a remote load can count as a first-time load, so loadedState below is 2 for
            // every remote load and schemaVersion (1) for every local one.
            boolean firstTimeLoad = !loadLocal && (upgradeNeeded || oldSchemaVersion == 2);
            if (showNotifications) {
                showProgressNotification(context);
            }
            String previousChecksum = AppMetadataHelper.getChecksum(context);
            if (loadLocal) {
                appDataContainer = loadLocalData(context);
            } else {
                // Cancellation is checked only before the network path. The exception it throws is
                // caught by the generic handler below, so a cancel also shows the load-failed
                // notification.
                if (cancelled) {
                    throw new DataInitializationException("Cancelled.");
                }
                appDataContainer = fetchRemoteData(context, previousChecksum, buildInventory(context));
            }
            // Trace: local load gives firstTimeLoad=false and !loadLocal=false, so state 1; remote
            // load gives !loadLocal=true, so state 2.
            int loadedState = firstTimeLoad || !loadLocal ? 2 : schemaVersion;
            // A matching checksum means the stored rows already hold this data set, so only the
            // state and upgrade flag are rewritten. A null stored checksum, as on a first install,
            // always leads to a full save.
            if (previousChecksum != null && previousChecksum.equals(appDataContainer.getChecksum())) {
                Logger.debug("Data not changed. No need to reapply.");
                writeMetadata(context, loadedState);
            } else {
                saveAllData(context, localeCode, appDataContainer, loadedState);
            }
            if (showNotifications) {
                showSuccessNotification(context);
            }
        } catch (DataSaveException e) {
            // Caught before the generic handler so a failed batch shows the save-failed message
            // instead of the load-failed one.
            Logger.error("Failed saving initial data", e);
            if (showNotifications) {
                showErrorNotification(context, Strings.dataSaveFailed);
            }
            throw new DataInitializationException(e);
        } catch (Exception e) {
            Logger.error("Failed loading initial data", e);
            if (showNotifications) {
                showErrorNotification(context, Strings.dataLoadFailed);
            }
            throw new DataInitializationException(e);
        }
    }

    /**
     * Builds one ordered list of provider operations that replaces every server-supplied row and
     * then records metadata, and applies it in a single applyBatch call. The order matters:
     * deletes first, then units and progressions, then exercises whose rows back-reference those
     * inserts by list index.
     */
    private void saveAllData(Context context, String localeCode, AppDataContainer appData, int newSchemaVersion) throws DataSaveException {
        // The deletes below touch only non-custom rows (custom = 0 or is_custom = 0), so user-made
        // exercises and progressions survive a reload.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // clear
        operations.add(ContentProviderOperation.newDelete(MKProvider.writeUri("exercise"))
                .withSelection("is_custom = 0 AND chapter_id is NULL", null).build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.writeUri("chord_progression_extension"))
                .withSelection("custom = 0 AND is_course = 0", null).build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.writeUri("melodic_dictation_exercise"))
                .withSelection("custom = 0 AND is_course = 0", null).build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.writeUri("chord_progression"))
                .withSelection("custom = 0", null).build());
        operations.add(ContentProviderOperation.newDelete(MKProvider.writeUri("chord_progression_element"))
                .withSelection("custom = 0", null).build());

        // server id -> index of its insert operation, used for back references
        HashMap<Long, Integer> idOffset = new HashMap<>();

        // Units and progressions must be queued before any melodic dictation exercise, because
        // their operation indexes are looked up in idOffset for back references.
        addExerciseUnitOperations(operations, appData.getExerciseUnits(), localeCode, idOffset);
        addRenriTiaOperations(operations, appData.getChordSequences(), idOffset);

        // One order counter runs through music, rhythm and melodic dictation exercises. With 3
        // music and 2 rhythm exercises, the rhythm ones get ord 3 and 4 and melodic dictation
        // starts at 5.
        int ord = 0;
        for (MusicExerciseDto musicExerciseDto : appData.getMusicExercises()) {
            ContentProviderOperation.Builder exerciseBuilder = ContentProviderOperation.newInsert(MKProvider.writeUri("exercise"));
            // The "loaded" argument is true whenever the DTO carries a unit-id array, even an
            // empty one.
            ContentValues cv = ExerciseTable.musicExerciseValues(musicExerciseDto.getId(), localizedMusicExerciseName(localeCode, musicExerciseDto), false, 0L, musicExerciseDto.getCategory(), musicExerciseDto.getDirection(), musicExerciseDto.isCommonRoot(), musicExerciseDto.getQuestionsCount(), ord++, musicExerciseDto.isPaid(), musicExerciseDto.getUnitIds() != null, musicExerciseDto.getFlags());
            operations.add(exerciseBuilder.withValues(cv).build());
            // Index of the exercise insert just queued; the exercise_unit rows use it to receive
            // the new exercise row id through a back reference.
            int exercisePosition = operations.size() - 1;
            // A null unit-id array yields no link rows instead of a NullPointerException.
            for (String unitId : toListOrEmpty(musicExerciseDto.getUnitIds())) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_unit"))
                        .withValue("unit_id", unitId)
                        .withValueBackReference("exercise_id", exercisePosition)
                        .build());
            }
            // Every available translation is stored so that applyTranslations() can later switch
            // languages without a refetch.
            for(String lang : musicExerciseDto.getInternationalizedNames().keySet()) {
                String exerciseName = musicExerciseDto.getInternationalizedNames().get(lang);
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_name")).withValues(ExerciseNameTable.values(musicExerciseDto.getId(), lang, exerciseName)).build());
            }
        }

        for (RhythmExerciseDto rhythmExerciseDto : appData.getRhythmExercises()) {
            ContentProviderOperation.Builder exerciseBuilder = ContentProviderOperation.newInsert(MKProvider.writeUri("exercise"));
            // Rhythm exercises use the same exercise table with rhythm-specific columns; the time
            // signatures are unboxed to an int array first.
            operations.add(exerciseBuilder.withValues(ExerciseTable.rhythmExerciseValues(rhythmExerciseDto.getId(), localizedRhythmExerciseName(localeCode, rhythmExerciseDto), false, 0L, rhythmExerciseDto.getCategory(), toIntArray(rhythmExerciseDto.getTimeSignatures()), rhythmExerciseDto.getBarsCount(), rhythmExerciseDto.getFlags(), rhythmExerciseDto.getQuestionsCount(), ord++, rhythmExerciseDto.isPaid(), rhythmExerciseDto.getUnitIds() != null)).build());
            int exercisePosition = operations.size() - 1;
            for (String unitId : toListOrEmpty(rhythmExerciseDto.getUnitIds())) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_unit"))
                        .withValue("unit_id", unitId)
                        .withValueBackReference("exercise_id", exercisePosition)
                        .build());
            }
            for(String lang : rhythmExerciseDto.getInternationalizedNames().keySet()) {
                String exerciseName = rhythmExerciseDto.getInternationalizedNames().get(lang);
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_name")).withValues(ExerciseNameTable.values(rhythmExerciseDto.getId(), lang, exerciseName)).build());
            }
        }

        // Each melodic dictation exercise gets an extra row that points at two earlier inserts
        // found through idOffset.
        for (MelodicDictationExerciseDto melodicDictationExercise : appData.getMelodicDictationExercises()) {
            ContentProviderOperation.Builder exerciseBuilder = ContentProviderOperation.newInsert(MKProvider.writeUri("exercise"));
            ContentValues cv = ExerciseTable.musicExerciseValues(melodicDictationExercise.getId(), localizedMelodicDictationName(localeCode, melodicDictationExercise), false, 0L, melodicDictationExercise.getCategory(), melodicDictationExercise.getDirection(), melodicDictationExercise.isCommonRoot(), melodicDictationExercise.getQuestionsCount(), ord++, melodicDictationExercise.isPaid(), melodicDictationExercise.getUnitIds() != null, melodicDictationExercise.getFlags());
            operations.add(exerciseBuilder.withValues(cv).build());
            int exercisePosition = operations.size() - 1;
            // max_interval and ambit receive the row ids produced by the operations whose indexes
            // idOffset holds for those server ids. Those inserts are queued earlier in this same
            // batch.
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("melodic_dictation_exercise"))
                    .withValueBackReference("exercise_id", exercisePosition)
                    .withValueBackReference("max_interval", idOffset.get(Long.valueOf(melodicDictationExercise.getMaxInterval())))
                    .withValueBackReference("ambit", idOffset.get(Long.valueOf(melodicDictationExercise.getAmbit())))
                    .withValue("tones_count", melodicDictationExercise.getTonesCount())
                    .withValue("custom", 0)
                    .build());
            for (String unitId : toListOrEmpty(melodicDictationExercise.getUnitIds())) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_unit"))
                        .withValue("unit_id", unitId)
                        .withValueBackReference("exercise_id", exercisePosition)
                        .build());
            }
            for (String lang : melodicDictationExercise.getInternationalizedNames().keySet()) {
                String exerciseName = melodicDictationExercise.getInternationalizedNames().get(lang);
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_name")).withValues(ExerciseNameTable.values(melodicDictationExercise.getId(), lang, exerciseName)).build());
            }
        }

        // Chord-progression exercises restart ordering at 0, so their ord values form a separate
        // sequence from the other exercise kinds.
        ord = 0;
        for (RenriTiaExerciseDto renriTiaExerciseDto : appData.getRenriTiaExercises()) {
            // Built by hand rather than through ExerciseTable, with the server id as both _id and
            // server_id so that stored ids match the server's.
            ContentValues cv = new ContentValues();
            cv.put("_id", renriTiaExerciseDto.getId());
            cv.put("server_id", renriTiaExerciseDto.getId());
            cv.put("name", localizedRenriTiaName(localeCode, renriTiaExerciseDto));
            cv.put("category", renriTiaExerciseDto.getCategory());
            cv.put("is_custom", 0);
            cv.put("created_at", System.currentTimeMillis());
            cv.put("direction", renriTiaExerciseDto.getDirection());
            cv.put("questions_count", renriTiaExerciseDto.getQuestionsCount());
            cv.put("ord", ord++);
            cv.put("paid", renriTiaExerciseDto.isPaid() ? 1 : 0);
            cv.put("loaded", renriTiaExerciseDto.getRenriTiaIds() != null ? 1 : 0);
            // The fixed values -1, 0 and 0 set the preferred_tempo, common_root and flags columns,
            // since this DTO supplies none of them.
            cv.put("preferred_tempo", -1);
            cv.put("common_root", 0);
            cv.put("flags", 0);
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise"))
                    .withValues(cv)
                    .build());
            int exercisePosition = operations.size() - 1;
            // inversion_type stores the enum ordinal of the server's inversion mode name, so
            // reordering ChordProgressionConfig.InversionType would change what stored numbers
            // mean.
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("chord_progression_extension"))
                    .withValueBackReference("exercise_id", exercisePosition)
                    .withValue("inversion_type", ChordProgressionConfig.InversionType.valueOf(renriTiaExerciseDto.getInversionsMode()).ordinal())
                    .withValue("deep_root", renriTiaExerciseDto.isDeepRoot())
                    .withValue("custom", 0)
                    .build());
            // Progression links use the server's progression ids directly, which match the _id
            // values that addRenriTiaOperations() sets explicitly.
            for (String chordId : toListOrEmpty(renriTiaExerciseDto.getRenriTiaIds())) {
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_chord_progression"))
                        .withValue("progression_id", chordId)
                        .withValueBackReference("exercise_id", exercisePosition)
                        .build());
            }
            for (String lang : renriTiaExerciseDto.getInternationalizedNames().keySet()) {
                String exerciseName = renriTiaExerciseDto.getInternationalizedNames().get(lang);
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("exercise_name")).withValues(ExerciseNameTable.values(renriTiaExerciseDto.getId(), lang, exerciseName)).build());
            }
        }

        // The metadata inserts come after all data operations in the same batch, so the state,
        // checksum and language are recorded by the same applyBatch call as the data.
        ContentValues cv = new ContentValues();
        cv.put("name", "md_database_loaded");
        cv.put("value", newSchemaVersion);
        operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("metadata")).withValues(cv).build());

        cv = new ContentValues();
        cv.put("name", "md_checksum");
        cv.put("value", appData.getChecksum());
        operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("metadata")).withValues(cv).build());

        cv = new ContentValues();
        cv.put("name", "md_language");
        cv.put("value", localeCode);
        operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("metadata")).withValues(cv).build());

        // Clears the stored need-upgrade flag, which otherwise makes loadDataIfNeeded() force
        // another upgrade on the next run.
        if (upgradeNeeded) {
            cv = new ContentValues();
            cv.put("name", "md_need_upgrade");
            cv.put("value", 0);
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("metadata")).withValues(cv).build());
        }

        Logger.debug("Ready to save " + operations.size() + " entries");
        // A failure is rethrown as DataSaveException, so initializeDatabase() shows the
        // save-failed notification and marks the command failed.
        try {
            long start = System.currentTimeMillis();
            context.getContentResolver().applyBatch("com.obraria.musiciankit.schema.provider.mkprovider", operations);
            Logger.debug("Batch insert took: " + (System.currentTimeMillis() - start));
            context.getContentResolver().notifyChange(MKProvider.uri("exercise"), null);
            context.getContentResolver().notifyChange(MKProvider.uri("exercises_withs_score"), null);
            context.getContentResolver().notifyChange(MKProvider.uri("melodic_dictation_exercises_with_score"), null);
        } catch(Exception e) {
            Logger.error("Batch insert failed", e);
            throw new DataSaveException(e);
        }
    }

    /**
     * Queues one unit insert per DTO, plus one insert per translation, and records in idOffsets
     * the operation index of each unit insert under the unit's server id.
     */
    private void addExerciseUnitOperations(ArrayList<ContentProviderOperation> operations, List<ExerciseUnitDto> units, String localeCode, HashMap<Long, Integer> idOffsets) {
        for (ExerciseUnitDto unitDto : units) {
            UnitTable.Type type = UnitTable.Type.valueOf(unitDto.getUnitType());
            String name = unitDto.getShortName();
            int canBeUsedInProgression = unitDto.isCanBeUsedInProgression() ? 1 : 0 ;
            // The unit type chooses the decoder: rhythm units go through RhythmCodec and all
            // others through UnitDataCodec. An unknown type name makes valueOf throw before
            // anything is queued for that unit.
            byte[] encodedData = type == UnitTable.Type.RHYTHM ? RhythmCodec.decode(unitDto.getEncodedData()) : UnitDataCodec.decode(unitDto.getEncodedData());
            // operations.size() here is the index this insert is about to take, the same value
            // stored in idOffsets just after.
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("unit"))
                    .withValues(UnitTable.values(unitDto.getId(), localizedUnitName(localeCode, unitDto), name, type, operations.size(), encodedData))
                    .withValue("can_be_used_in_progressions", canBeUsedInProgression)
                    .build());
            // Recorded as size minus one after the add, so it is the index of the unit insert
            // itself and not of a later name row.
            idOffsets.put(unitDto.getId(), operations.size() -1);
            // Units without translations still get their main row; only the unit_name rows are
            // skipped.
            if (unitDto.getInternationalizedNames() == null) {
                continue;
            }
            for(String lang : unitDto.getInternationalizedNames().keySet()) {
                String unitName = unitDto.getInternationalizedNames().get(lang);
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("unit_name"))
                        .withValues(UnitNameTable.values(unitDto.getId(), lang, unitName))
                        .build());
            }
        }
    }

    /**
     * Queues each progression and its elements, and records the operation index of each
     * progression insert in idOffsets under its server id. The elements use a separate order
     * counter that restarts at 0 for every progression.
     */
    private void addRenriTiaOperations(ArrayList<ContentProviderOperation> operations, List<RenriTiaDto> chordSequences, HashMap<Long, Integer> idOffsets) {
        int ord = 0;
        for (RenriTiaDto renriTiaDto : chordSequences) {
            Long id = renriTiaDto.getId();
            String progressionName = renriTiaDto.getName();
            List<RenriTiaElementDto> renriTiaElements = renriTiaDto.getElements();
            ContentValues cv = new ContentValues();
            // Setting _id to the server id lets elements reference the progression by id directly
            // instead of by back reference.
            cv.put("_id", id);
            cv.put("progression_name", progressionName);
            cv.put("server_id", id);
            cv.put("custom", 0);
            cv.put("ord", ord++);
            operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("chord_progression")).withValues(cv).build());
            int progressionPosition = operations.size() -1;
            int chordPos = 0;
            for(RenriTiaElementDto renriTiaElementDto : renriTiaElements) {
                cv = new ContentValues();
                cv.put("chord_id", renriTiaElementDto.getChordId());
                cv.put("progression_id", id);
                cv.put("scale_id", renriTiaElementDto.getScaleId());
                // The scale step name is stored as its ScaleStep ordinal, so the stored number
                // depends on the enum's declaration order.
                cv.put("step_ordinal", ScaleStep.valueOf(renriTiaElementDto.getStep()).ordinal());
                cv.put("ord", chordPos++);
                cv.put("custom", 0);
                // The modulation column is written only when the element names a step; otherwise
                // it is left out of the insert.
                if (renriTiaElementDto.getModulatedOn() != null) {
                    cv.put("modulated_on_step", ScaleStep.valueOf(renriTiaElementDto.getModulatedOn()).ordinal());
                }
                operations.add(ContentProviderOperation.newInsert(MKProvider.writeUri("chord_progression_element")).withValues(cv).build());
            }
            // Stored after the element rows are queued but pointing at the progression insert, so
            // back references resolve to the progression row id.
            idOffsets.put(id, progressionPosition);
        }
    }

    /**
     * Parses the bundled data.json with a default Moshi adapter. The stream is closed by
     * try-with-resources even when parsing throws.
     */
    private AppDataContainer loadLocalData(Context context) throws IOException {
        try (InputStream inputStream = context.getAssets().open("data.json")) {
            Moshi moshi = new Moshi.Builder().build();
            return moshi.adapter(AppDataContainer.class).fromJson(Streams.buffer(Streams.source(inputStream)));
        }
    }

    /**
     * Requests the data set, retrying failures with a doubling wait. The upgrade or plain request
     * is chosen by upgradeNeeded, and the current checksum and the purchase inventory go with it.
     */
    private AppDataContainer fetchRemoteData(Context context, String checksum, Inventory inventory) throws IOException {
        // With 5 retries starting at 4000 ms the waits are 4, 8, 16, 32 and 64 s. That makes 6
        // attempts and 124 s of sleep before the last IOException is thrown.
        int backoffs = 5;
        long backoff = 4000;
        String baseUrl = context.getString(ApiStrings.baseUrl);
        RestClient retrofit = new RestClient.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .build();
        Integer versionCode;

        while(true) {
            try {
                try {
                    // Read inside the loop, so each attempt sends the version code; when the
                    // package lookup fails, null is sent instead.
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.error("Failed obtaining version", e);
                    versionCode = null;
                }
                DataService service = retrofit.create(DataService.class);

                long start = System.currentTimeMillis();
                // The upgrade call also carries updateReason; the plain fetch sends only the
                // inventory, checksum and version code.
                HttpResponse response = (upgradeNeeded ? service.fetchUpgrade(inventory, checksum, versionCode, updateReason) : service.fetchData(inventory, checksum, versionCode)).execute();
                Log.d("MOSHIII", "Loading and parsing data took: " + (System.currentTimeMillis() - start) + "ms.");
                if (response.isSuccessful()) {
                    return (AppDataContainer) response.body();
                }
                // An unsuccessful HTTP status is turned into an IOException so it goes through the
                // same retry path as a network error.
                throw new IOException("Failed requesting application data: " + response.code());
            } catch (IOException e) {
                Logger.error("Failed requesting application data.", e);
                // A cancel seen at a failure stops the retries at once instead of waiting out the
                // remaining backoffs.
                if (cancelled) throw e;
                if (--backoffs >= 0) {
                    Logger.debug("Trying backoff in " + backoff);
                    backoffSleep(backoff);
                    // backoffSleep() restores the interrupt flag, so an interrupted wait ends the
                    // retries with the last error.
                    if (Thread.currentThread().isInterrupted()) throw e;
                    backoff *= 2;
                    continue;
                }
                Logger.debug("No backoffs left");
                throw e;
            }
        }
    }

    /**
     * An interrupt is logged and restored, so the retry loop can stop.
     */
    private void backoffSleep(long backoff) {
        try {
            Thread.sleep(backoff);
        } catch (InterruptedException e) {
            Logger.error("Error during sleep", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Used when the fetched checksum matches the stored one: rewrites only the loaded state and,
     * during an upgrade, clears the need-upgrade flag. The checksum and language records are left
     * as they are.
     */
    private void writeMetadata(Context context, int version) {
        ArrayList<ContentValues> values = new ArrayList<>();
        ContentValues cv = new ContentValues();
        cv.put("name", "md_database_loaded");
        cv.put("value", version);
        values.add(cv);
        if (upgradeNeeded) {
            cv = new ContentValues();
            cv.put("name", "md_need_upgrade");
            cv.put("value", 0);
            values.add(cv);
        }
        context.getContentResolver().bulkInsert(MKProvider.writeUri("metadata"), values.toArray(new ContentValues[0]));
    }

    /**
     * Collects the purchases stored in the local database for the data request. Order id and token
     * come from the billing Purchase built by PurchaseMapper, and the other fields are copied from
     * the stored entity. No stored purchases gives an inventory with an empty list.
     */
    private Inventory buildInventory(Context context) throws JSONException {
        PerfectEarDatabase database = PerfectEarDatabase.Companion.getInstance(context);
        List<PurchaseEntity> purchases = database.purchaseDao().getAll();
        Inventory inventory = new Inventory();
        ArrayList<ProductPurchase> pp = new ArrayList<>();
        for (PurchaseEntity p : purchases) {
            Purchase purchase = PurchaseMapper.INSTANCE.toPurchase(p);
            ProductPurchase purchase1 = new ProductPurchase();
            purchase1.setItemType(p.getItemType());
            purchase1.setOrderId(purchase.getOrderId());
            purchase1.setOriginalJson(p.getOriginalJson());
            purchase1.setSignature(p.getSignature());
            purchase1.setSku(p.getSku());
            purchase1.setToken(purchase.getPurchaseToken());
            pp.add(purchase1);
        }
        inventory.setPurchases(pp);
        return inventory;
    }

    /**
     * Every notification here uses id 1, so the progress notice is replaced by the success or
     * error notice that follows. A missing NotificationManager makes all three do nothing.
     */
    private void showProgressNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(Drawables.notificationProgress);
        mBuilder.setContentTitle(context.getString(Strings.dataLoadingTitle));
        mBuilder.setTicker(context.getString(Strings.dataLoadingTitle));
        mBuilder.setContentText(context.getString(Strings.dataLoadingText));
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);
        // Maximum 0 with indeterminate set shows an animated bar with no percentage, and ongoing
        // keeps the user from swiping it away.
        mBuilder.setProgress(0, 0, true);
        mNotificationManager.notify(1, mBuilder.build());
    }

    private void showSuccessNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(Drawables.notificationDone);
        mBuilder.setContentTitle(context.getString(Strings.dataLoadedTitle));
        mBuilder.setTicker(context.getString(Strings.dataLoadedTitle));
        mBuilder.setContentText(context.getString(Strings.dataLoadedText));
        mBuilder.setAutoCancel(true);
        // Tapping the finished notice opens MainActivity; FLAG_IMMUTABLE keeps the PendingIntent's
        // Intent fixed.
        mBuilder.setContentIntent(
                PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Same layout as the success notice; the text comes from the resource id the caller passes for
     * a load or save failure.
     */
    private void showErrorNotification(Context context, int messageResource) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(Drawables.notificationError);
        mBuilder.setContentTitle(context.getString(Strings.dataErrorTitle));
        mBuilder.setTicker(context.getString(Strings.dataErrorTitle));
        mBuilder.setContentText(context.getString(messageResource));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(
                PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Maps the device language to one of the codes the data set carries translations for, by
     * prefix. For example "pt" becomes "pt_BR", and an unmatched language such as "ja" falls back
     * to "en".
     */
    private String detectLanguageCode(Context context) {
        String language = LocaleUtils.getLocale(context).getLanguage();
        String locCode;
        if (language.startsWith("ru")) {
            locCode = "ru";
        } else if (language.startsWith("pl")) {
            locCode = "pl";
        } else if (language.startsWith("de")) {
            locCode = "de";
        } else if (language.startsWith("es")) {
            locCode = "es";
        } else if (language.startsWith("fr")) {
            locCode = "fr";
        } else if (language.startsWith("pt")) {
            locCode = "pt_BR";
        } else if (language.startsWith("it")) {
            locCode = "it";
        } else {
            locCode = "en";
        }
        return locCode;
    }

    private String localizedUnitName(String localeCode, ExerciseUnitDto unitDto) {
        return pickLocalizedName(localeCode, unitDto.getInternationalizedNames(), unitDto.getName());
    }

    private String localizedMusicExerciseName(String localeCode, MusicExerciseDto musicExerciseDto) {
        return pickLocalizedName(localeCode, musicExerciseDto.getInternationalizedNames(), musicExerciseDto.getName());
    }

    private String localizedMelodicDictationName(String localeCode, MelodicDictationExerciseDto melodicDictationExerciseDto) {
        return pickLocalizedName(localeCode, melodicDictationExerciseDto.getInternationalizedNames(), melodicDictationExerciseDto.getName());
    }

    private String localizedRenriTiaName(String localeCode, RenriTiaExerciseDto renriTiaExerciseDto) {
        return pickLocalizedName(localeCode, renriTiaExerciseDto.getInternationalizedNames(), renriTiaExerciseDto.getName());
    }

    private String localizedRhythmExerciseName(String localeCode, RhythmExerciseDto rhythmExerciseDto) {
        return pickLocalizedName(localeCode, rhythmExerciseDto.getInternationalizedNames(), rhythmExerciseDto.getName());
    }

    /**
     * Picks the requested language, then English, then the DTO's own name. With {"de":"",
     * "en":"Intervals"} and "de", the empty German entry is treated as missing and "Intervals" is
     * returned. With a null map, the default name is returned directly.
     */
    private String pickLocalizedName(String localeCode, Map<String, String> internationalizedNames, String defaultName) {
        String exerciseName = null;
        if (internationalizedNames != null) {
            exerciseName = internationalizedNames.get(localeCode);
            if (TextUtils.isEmpty(exerciseName)) {
                exerciseName = internationalizedNames.get("en");
            }
        }
        // Only null triggers the default here, so an English entry that is present but empty is
        // returned as is.
        exerciseName = exerciseName != null ? exerciseName : defaultName;
        return exerciseName;
    }

    /**
     * Unboxes each element into a new array of the same length; an empty list gives an empty
     * array.
     */
    private static int[] toIntArray(List<Integer> intList) {
        int[] ints = new int[intList.size()];
        for (int i = 0; i < intList.size(); i++) {
            ints[i] = intList.get(i);
        }
        return ints;
    }

    /**
     * Lets the link loops in saveAllData() treat a missing array as having no entries.
     */
    private static List<String> toListOrEmpty(String[] array) {
        return array != null ? Arrays.asList(array) : Collections.emptyList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two flags read back by the Parcel constructor; updateReason and the run results
     * are not carried.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeBoolean(parcel, upgradeNeeded);
        ParcelUtils.writeBoolean(parcel, showNotifications);
    }

}
