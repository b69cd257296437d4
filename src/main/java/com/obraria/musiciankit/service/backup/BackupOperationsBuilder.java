/*
 * Converts a serialized backup into an ordered list of ContentProviderOperation objects against
 * MKProvider tables, which the caller then applies. Both entry points decode BackupData with
 * Moshi. They then append operations in a fixed order: score inserts, the daily-points wipe and
 * inserts, the statistics wipe and inserts, exercise data (deletes of custom rows first, then
 * inserts), and finally achievement inserts. Many exercise inserts use withValueBackReference with
 * indices into this same shared list. The list must therefore be applied in order, as one batch,
 * and never reordered or filtered.
 */
package com.obraria.musiciankit.service.backup;

import okio.Okio;

import app.course.model.InversionMode;
import app.music.theory.IntervalUtils;
import app.music.theory.RomanNumeral;
import exercise.ExerciseValuesFactory;
import app.training.ExerciseType;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.obraria.musiciankit.backup.AchievementBackupData;
import com.obraria.musiciankit.backup.BackupData;
import com.obraria.musiciankit.backup.ScoreBackupData;
import com.obraria.musiciankit.backup.StatisticsBackupData;
import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.RenriTiaDto;
import com.obraria.musiciankit.dto.RenriTiaElementDto;
import com.obraria.musiciankit.dto.RenriTiaExerciseDto;
import com.obraria.musiciankit.dto.ExerciseUnitDto;
import com.obraria.musiciankit.dto.MelodicDictationExerciseDto;
import com.obraria.musiciankit.dto.MusicExerciseDto;
import com.obraria.musiciankit.dto.RhythmExerciseDto;
import com.obraria.musiciankit.service.backup.provider.MKProvider;
import com.squareup.moshi.Moshi;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

abstract class BackupOperationsBuilder {

    /**
     * Unboxes element by element, so an empty list gives an empty array. A null element throws
     * NullPointerException during unboxing.
     */
    private static int[] toIntArray(List<Integer> list) {
        int[] arr = new int[list.size()];
        for (int i = 0; i < list.size(); i++)
            arr[i] = list.get(i);
        return arr;
    }

    /**
     * Maps a null id array to an empty list, so the per-exercise link loops below simply add
     * nothing. A non-null array, including an empty one, is wrapped by Arrays.asList as a
     * fixed-size view.
     */
    private static List<String> asListOrEmpty(String[] ids) {
        if (ids != null) {
            return Arrays.asList(ids);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Entry point for gzip-compressed JSON. GZIPInputStream reads the gzip header in its
     * constructor, so a stream that is not gzip fails with an IOException before any parsing
     * happens. If the JSON decodes to null, the returned list is empty.
     */
    static List<ContentProviderOperation> parseGzipStream(DataInputStream stream) throws IOException {
        List<ContentProviderOperation> ops = new ArrayList<>();

        InputStream inputStream = new GZIPInputStream(stream);
        Moshi moshi = new Moshi.Builder().build();

        final BackupData backupData;
        try {
            // Closing inputStream in the finally block also closes the wrapped DataInputStream,
            // whether or not parsing succeeds.
            backupData = moshi.adapter(BackupData.class).fromJson(Okio.buffer(Okio.source(inputStream)));
        } finally {
            inputStream.close();
        }

        if (backupData != null) {
            addScoreOperations(ops, backupData);
            addDailyPointOperations(ops, backupData);
            addStatisticsOperations(ops, backupData);
            addExerciseOperations(ops, backupData);
            addAchievementOperations(ops, backupData);
        }

        return ops;
    }

    /**
     * Same flow as parseGzipStream, but for uncompressed JSON already held in memory. The
     * ByteArrayInputStream holds no external resource, so no close is done here.
     */
    static List<ContentProviderOperation> parseBytes(byte[] bytes) throws IOException {
        List<ContentProviderOperation> ops = new ArrayList<>();

        InputStream inputStream = new ByteArrayInputStream(bytes);
        Moshi moshi = new Moshi.Builder().build();

        final BackupData backupData = moshi.adapter(BackupData.class).fromJson(Okio.buffer(Okio.source(inputStream)));

        if (backupData != null) {
            addScoreOperations(ops, backupData);
            addDailyPointOperations(ops, backupData);
            addStatisticsOperations(ops, backupData);
            addExerciseOperations(ops, backupData);
            addAchievementOperations(ops, backupData);
        }

        return ops;
    }

    /**
     * Appends one insert per achievement. No delete is queued for table_achievement here, unlike
     * the daily points and statistics tables.
     */
    private static void addAchievementOperations(List<ContentProviderOperation> ops, BackupData backupData) {
        Uri uri = MKProvider.buildPathUri("table_achievement");

        for (AchievementBackupData data : backupData.getAchievementBackupData()) {
            String achievementId = data.getAchievement();
            String date = data.getUnlockedTimestamp();
            // The boolean is stored as the integer 1 or 0.
            int unlocked = data.isUnlocked() ? 1 : 0;
            double progress = data.getProgress();

            ContentValues values = new ContentValues();
            values.put("achievement", achievementId);
            values.put("unlocked_timestamp", date);
            values.put("unlocked", unlocked);
            values.put("progress", progress);

            ops.add(ContentProviderOperation.newInsert(uri)
                    .withValues(values)
                    .build());
        }
    }

    /**
     * Queues six deletes before any insert, so they run first when the batch is applied. They
     * remove unit rows that have a NULL server_id and every row flagged custom in the exercise,
     * melodic dictation and chord progression tables. The restored custom rows then replace those
     * rows instead of mixing with them.
     */
    private static void addExerciseOperations(List<ContentProviderOperation> ops, BackupData backupData) {
        Uri uri;

        uri = MKProvider.buildPathUri("unit");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("server_id is NULL", null)
                .build());

        uri = MKProvider.buildPathUri("exercise");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("is_custom = ?", new String[]{"1"})
                .build());

        uri = MKProvider.buildPathUri("melodic_dictation_exercise");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("custom = ?", new String[]{"1"})
                .build());

        uri = MKProvider.buildPathUri("chord_progression_extension");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("custom = ?", new String[]{"1"})
                .build());

        uri = MKProvider.buildPathUri("chord_progression");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("custom = ?", new String[]{"1"})
                .build());

        uri = MKProvider.buildPathUri("chord_progression_element");
        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection("custom = ?", new String[]{"1"})
                .build());

        AppDataContainer dataContainer = backupData.getAppDataContainer();

        Uri insertUri = MKProvider.buildPathUri("unit");
        for (ExerciseUnitDto dto : dataContainer.getExerciseUnits()) {
            ContentValues cv = new ContentValues();
            cv.put("_id", dto.getId());
            cv.put("name", dto.getName());
            cv.put("short_name", dto.getShortName());
            // The enum's ordinal is stored, so reordering ExerciseType changes the meaning of stored
            // rows. An unknown name makes valueOf throw IllegalArgumentException, and the whole
            // restore fails.
            cv.put("type", ExerciseType.valueOf(dto.getUnitType()).ordinal());
            cv.put("data", IntervalUtils.parse(dto.getEncodedData()));
            cv.put("can_be_used_in_progressions", dto.isCanBeUsedInProgression() ? 1 : 0);
            // Every restored unit gets ord 0; no ordering counter is used for units.
            cv.put("ord", 0);

            ops.add(ContentProviderOperation.newInsert(insertUri)
                    .withValues(cv)
                    .build());
        }

        // The progression ord counter runs across all sequences, so the first sequence gets 0, the
        // second 1, and so on.
        int order = 0;
        for (RenriTiaDto renriTia : dataContainer.getChordSequences()) {

            Long id = renriTia.getId();
            String name = renriTia.getName();
            List<RenriTiaElementDto> elements = renriTia.getElements();

            ContentValues values = new ContentValues();
            // The backup's own id becomes _id and is reused directly as progression_id for the
            // elements below. Because of this, the elements need no back reference to this insert.
            values.put("_id", id);
            values.put("progression_name", name);
            values.put("custom", 1);
            values.put("ord", order++);

            Uri uri2 = MKProvider.buildNoNotifyUri("chord_progression");
            ops.add(ContentProviderOperation.newInsert(uri2)
                    .withValues(values)
                    .build());

            // Element order restarts for each sequence, so a sequence with three elements yields
            // ord values 0, 1 and 2.
            int seOrder = 0;
            for (RenriTiaElementDto element : elements) {

                long chordId = element.getChordId();

                ContentValues values2 = new ContentValues();
                values2.put("chord_id", chordId);
                values2.put("progression_id", id);
                values2.put("custom", 1);
                values2.put("scale_id", element.getScaleId());
                // The RomanNumeral ordinal is stored, so an unknown step name makes valueOf throw
                // IllegalArgumentException and the whole restore fails.
                values2.put("step_ordinal", RomanNumeral.valueOf(element.getStep()).ordinal());
                values2.put("ord", seOrder++);
                // modulated_on_step is written only when the backup has a value; otherwise the
                // column is left out of the insert.
                if (element.getModulatedOn() != null) {
                    values2.put("modulated_on_step", RomanNumeral.valueOf(element.getModulatedOn()).ordinal());
                }

                Uri uri3 = MKProvider.buildNoNotifyUri("chord_progression_element");
                ops.add(ContentProviderOperation.newInsert(uri3)
                        .withValues(values2)
                        .build());
            }
        }

        // This one counter is shared by the music, rhythm and melodic dictation loops. With two
        // music exercises and one rhythm exercise, ord runs 0 and 1, then 2, and the first melodic
        // exercise gets 3.
        int i = 0;
        for (MusicExerciseDto dto : dataContainer.getMusicExercises()) {

            long exerciseId = dto.getId();

            ContentValues values3 = new ContentValues();
            values3.put("name", dto.getName());

            // An id of -1 means the exercise has no stored id. In that case both _id and server_id
            // are omitted, and the back references below pick up whatever id the insert produces.
            if (exerciseId != -1) {
                values3.put("_id", exerciseId);
                values3.put("server_id", exerciseId);
            }

            values3.put("category", dto.getCategory());
            values3.put("is_custom", 1);
            values3.put("created_at", 0L);
            values3.put("direction", dto.getDirection());
            values3.put("common_root", dto.isCommonRoot() ? 1 : 0);
            values3.put("questions_count", dto.getQuestionsCount());
            values3.put("ord", i++);
            values3.put("paid", 0);
            // loaded is 1 whenever a unit id array is present, even an empty one; only null gives
            // 0.
            values3.put("loaded", dto.getUnitIds() != null ? 1 : 0);
            values3.put("flags", dto.getFlags());
            values3.put("knr", dto.getKeyAndRoots());
            values3.put("preferred_tempo", -1);

            Uri uri4 = MKProvider.buildNoNotifyUri("exercise");
            ops.add(ContentProviderOperation.newInsert(uri4)
                    .withValues(values3)
                    .build());

            // unit links refer back to the id produced by the exercise insert above
            int musicExerciseBackReferenceIndex = ops.size() - 1;
            // The index was captured immediately after the exercise insert was added. If that
            // insert sits at position 19, every link added here takes its exercise_id from the
            // result of operation 19.
            for (String unitMusicId : asListOrEmpty(dto.getUnitIds())) {

                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
                        .withValue("unit_id", unitMusicId)
                        .withValueBackReference("exercise_id", musicExerciseBackReferenceIndex);

                ops.add(builder.build());
            }
        }

        // Rhythm exercises get their column values from ExerciseValuesFactory with positional
        // arguments. i++ continues the ord sequence left by the music exercises.
        for (RhythmExerciseDto dto : dataContainer.getRhythmExercises()) {

            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(MKProvider.buildNoNotifyUri("exercise"))
                    .withValues(ExerciseValuesFactory.createRhythmExerciseValues(
                            dto.getId(),
                            dto.getName(),
                            true,
                            0L,
                            dto.getCategory(),
                            toIntArray(dto.getTimeSignatures()),
                            dto.getBarsCount(),
                            dto.getFlags(),
                            dto.getQuestionsCount(),
                            i++,
                            false,
                            dto.getUnitIds() != null));

            ops.add(builder.build());

            // Captured right after the exercise insert and before any link is added, so that every
            // unit link points at the exercise row.
            int msExerciseBackReferenceIndex = ops.size() - 1;
            for (String unitMusicId : asListOrEmpty(dto.getUnitIds())) {

                ContentProviderOperation.Builder builder2 = ContentProviderOperation
                        .newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
                        .withValue("unit_id", unitMusicId)
                        .withValueBackReference("exercise_id", msExerciseBackReferenceIndex);

                ops.add(builder2.build());
            }
        }

        // Each melodic dictation exercise produces an exercise insert, one
        // melodic_dictation_exercise insert, and one exercise_unit insert per unit id.
        for (MelodicDictationExerciseDto dto : dataContainer.getMelodicDictationExercises()) {

            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(MKProvider.buildNoNotifyUri("exercise"))
                    .withValues(ExerciseValuesFactory.createMelodicDictationExerciseValues(
                            dto.getId(),
                            dto.getName(),
                            true,
                            0L,
                            dto.getCategory(),
                            dto.getDirection(),
                            dto.isCommonRoot(),
                            dto.getQuestionsCount(),
                            i++,
                            false,
                            dto.getUnitIds() != null,
                            dto.getFlags()));

            ops.add(builder.build());

            // The index is taken before builder1 is added. This way the melodic_dictation_exercise
            // row and the unit links all reference the exercise insert, not each other.
            int msExerciseBackReferenceIndex = ops.size() - 1;

            ContentProviderOperation.Builder builder1 = ContentProviderOperation
                    .newInsert(MKProvider.buildNoNotifyUri("melodic_dictation_exercise"))
                    .withValueBackReference("exercise_id", msExerciseBackReferenceIndex)
                    .withValue("max_interval", dto.getMaxInterval())
                    .withValue("ambit", dto.getAmbit())
                    .withValue("tones_count", dto.getTonesCount())
                    .withValue("custom", 1);

            ops.add(builder1.build());

            for (String unitId : asListOrEmpty(dto.getUnitIds())) {

                ContentProviderOperation.Builder builder2 = ContentProviderOperation
                        .newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
                        .withValue("unit_id", unitId)
                        .withValueBackReference("exercise_id", msExerciseBackReferenceIndex);

                ops.add(builder2.build());
            }
        }

        // Chord progression exercises use their own ord counter starting at 0, independent of i.
        int chordsOrder = 0;
        for (RenriTiaExerciseDto dto : dataContainer.getRenriTiaExercises()) {

            ContentValues values = new ContentValues();
            values.put("_id", dto.getId());
            values.put("server_id", dto.getId());
            values.put("name", dto.getName());
            values.put("category", dto.getCategory());
            values.put("is_custom", 1);
            // Unlike the other exercise kinds, which store 0L, created_at here is the current time
            // when the operation is built.
            values.put("created_at", System.currentTimeMillis());
            values.put("direction", dto.getDirection());
            values.put("questions_count", dto.getQuestionsCount());
            values.put("ord", chordsOrder++);
            values.put("paid", 0);
            values.put("flags", dto.getFlags());
            // As with units, loaded depends only on whether the progression id array is non-null.
            values.put("loaded", dto.getRenriTiaIds() != null ? 1 : 0);
            values.put("preferred_tempo", -1);
            values.put("common_root", 0);

            Uri uri5 = MKProvider.buildNoNotifyUri("exercise");
            ops.add(ContentProviderOperation
                    .newInsert(uri5)
                    .withValues(values)
                    .build());

            // Captured before the extension insert is added, so both the extension row and the
            // progression links reference the exercise row.
            int keInsertIndex = ops.size() - 1;

            ContentValues mExVals = new ContentValues();
            // Stores the InversionMode ordinal; an unknown mode name makes valueOf throw and
            // aborts the restore.
            mExVals.put("inversion_type", InversionMode.valueOf(dto.getInversionsMode()).ordinal());
            mExVals.put("custom", 1);
            mExVals.put("deep_root", dto.isDeepRoot());

            ops.add(ContentProviderOperation
                    .newInsert(MKProvider.buildNoNotifyUri("chord_progression_extension"))
                    .withValues(mExVals)
                    .withValueBackReference("exercise_id", keInsertIndex)
                    .build());

            // Each progression id from the backup is written as given, paired with the
            // back-referenced exercise id.
            for (String renriTiaId : asListOrEmpty(dto.getRenriTiaIds())) {

                ops.add(ContentProviderOperation
                        .newInsert(MKProvider.buildNoNotifyUri("exercise_chord_progression"))
                        .withValue("progression_id", renriTiaId)
                        .withValueBackReference("exercise_id", keInsertIndex)
                        .build());
            }
        }
    }

    /**
     * Appends one exercise_score insert per score entry. No delete is queued for this table first.
     */
    private static void addScoreOperations(List<ContentProviderOperation> ops, BackupData backupData) {
        Uri uri = MKProvider.buildPathUri("exercise_score");

        for (ScoreBackupData scoreData : backupData.getScoresData()) {

            ContentValues values = new ContentValues();
            values.put("exercise_id", scoreData.getExerciseId());
            values.put("user_answered", scoreData.getUserAnswered());
            values.put("points", scoreData.getPoints());
            values.put("category_id", scoreData.getCategoryId());
            // The answered-at column is named ANSWERED_AT here, matching the daily_points insert
            // below.
            values.put("ANSWERED_AT", scoreData.getAnsweredAt());

            ops.add(ContentProviderOperation.newInsert(uri)
                    .withValues(values)
                    .build());
        }
    }

    /**
     * The delete has no selection, so it clears every daily_points row before the backup's entries
     * are inserted.
     */
    private static void addDailyPointOperations(List<ContentProviderOperation> ops, BackupData backupData) {
        Uri uri = MKProvider.buildPathUri("daily_points");

        // This wipe comes before the inserts in the list, so an empty backup list leaves the table
        // empty.
        ops.add(ContentProviderOperation.newDelete(uri).build());

        for (ScoreBackupData scoreData : backupData.getScoresDailyData()) {

            ContentValues values = new ContentValues();
            values.put("points", scoreData.getPoints());
            values.put("ANSWERED_AT", scoreData.getAnsweredAt());

            ops.add(ContentProviderOperation.newInsert(uri)
                    .withValues(values)
                    .build());
        }
    }

    /**
     * Same pattern as the daily points: an unconditional delete of all answers_stats rows, then
     * one insert per statistic.
     */
    private static void addStatisticsOperations(List<ContentProviderOperation> ops, BackupData backupData) {
        Uri uri = MKProvider.buildPathUri("answers_stats");

        ops.add(ContentProviderOperation.newDelete(uri).build());

        for (StatisticsBackupData stat : backupData.getStatisticsBackupDataList()) {

            ContentValues values = new ContentValues();
            values.put("category_id", stat.getCategoryId());
            values.put("exercise_id", stat.getExerciseId());
            values.put("session_id", stat.getSessionId());
            values.put("question_unit", stat.getQuestionUnit());
            values.put("answer_unit", stat.getAnswerUnit());
            values.put("answer_timestamp", stat.getAnswerTimestamp());
            // The value is put as a Boolean rather than being converted to 1 or 0 as in the other
            // methods.
            values.put("correct", stat.isCorrect());
            values.put("answer_time", stat.getAnswerTime());
            // A missing auxiliary unit is stored as -1L instead of NULL.
            values.put("auxiliary_unit_1", stat.getAuxUnitId() == null ? -1L : stat.getAuxUnitId());

            ops.add(ContentProviderOperation.newInsert(uri)
                    .withValues(values)
                    .build());
        }
    }
}
