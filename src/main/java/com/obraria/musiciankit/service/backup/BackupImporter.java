/*
 * Parses a backup into a BackupDataV7 and turns it into one flat list of ContentProviderOperation
 * deletes and inserts against MKProvider URIs. The static factories read the JSON with Moshi, from
 * a gzip stream or from raw bytes, and wrap the result in an importer. buildOperations then calls
 * the add helpers in a fixed order, and each helper appends to the same shared list. Linked rows
 * such as exercise units and progression links refer back to their exercise insert by its index in
 * that list. The list must therefore be applied as one batch, in order, for those back references
 * to resolve.
 */
package com.obraria.musiciankit.service.backup;

import okio.BufferedSource;
import okio.Okio;

import app.music.theory.IntervalUtils;
import app.music.theory.RomanNumeral;

import exercise.ExerciseValuesFactory;
import app.training.ExerciseType;

import app.course.model.InversionMode;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.obraria.musiciankit.backup.AchievementBackupData;
import com.obraria.musiciankit.backup.BackupDataV7;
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
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

class BackupImporter {
	/**
	 * May be null when the parser returns no object; buildOperations then returns an empty list
	 * instead of reading it.
	 */
	private final BackupDataV7 backupData;

	private BackupImporter(BackupDataV7 backupData) {
		this.backupData = backupData;
	}

	/**
	 * Unboxes each element in order, so [4, 3] becomes {4, 3}; a null element or a null list
	 * throws NullPointerException.
	 */
	private static int[] toIntArray(List<Integer> intList) {
		int[] array = new int[intList.size()];
		for (int i = 0; i < intList.size(); i++) {
			array[i] = intList.get(i);
		}
		return array;
	}

	/**
	 * GZIPInputStream reads the gzip header as soon as it is built, so input that is not gzip
	 * fails with an IOException here, before any JSON is parsed. Closing the buffered source at
	 * the end of the try block also closes the gzip stream and the stream passed in.
	 */
	static BackupImporter fromGzipStream(DataInputStream stream) throws IOException {
		final GZIPInputStream unzipStream = new GZIPInputStream(stream);
		final Moshi moshi = new Moshi.Builder().build();
		final JsonAdapter<BackupDataV7> adapter = moshi.adapter(BackupDataV7.class);
		final BackupDataV7 backup;
		try (BufferedSource source = Okio.buffer(Okio.source(unzipStream))) {
			backup = adapter.fromJson(source);
		}
		return new BackupImporter(backup);
	}

	/**
	 * Expects uncompressed JSON bytes; nothing here undoes gzip, so compressed input must go
	 * through fromGzipStream instead.
	 */
	static BackupImporter fromBytes(byte[] bytes) throws IOException {
		final ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
		final Moshi moshi = new Moshi.Builder().build();
		final JsonAdapter<BackupDataV7> adapter = moshi.adapter(BackupDataV7.class);
		final BackupDataV7 backup = adapter.fromJson(Okio.buffer(Okio.source(stream)));
		return new BackupImporter(backup);
	}

	/**
	 * A null array from a DTO becomes an empty list, so the link loops that use it simply add no
	 * rows.
	 */
	private static List<String> toListOrEmpty(String[] strings) {
		return strings != null ? Arrays.asList(strings) : Collections.<String>emptyList();
	}

	/**
	 * Adds one insert per backed-up achievement and queues no delete first, unlike the daily
	 * points and statistics helpers; the unlocked flag is stored as 1 or 0.
	 */
	private static void addAchievementOperations(List<ContentProviderOperation> operations, BackupDataV7 backupData) {
		final Uri contentUri = MKProvider.buildPathUri("table_achievement");
		final List<AchievementBackupData> achievementBackupData = backupData.getAchievementBackupData();
		for (AchievementBackupData achievementBackupDatum : achievementBackupData) {
			final String achievement = achievementBackupDatum.getAchievement();
			final String unlockedTimestamp = achievementBackupDatum.getUnlockedTimestamp();
			final int unlocked = achievementBackupDatum.isUnlocked() ? 1 : 0;
			final double progress = achievementBackupDatum.getProgress();

			final ContentValues values = new ContentValues();
			values.put("achievement", achievement);
			values.put("unlocked_timestamp", unlockedTimestamp);
			values.put("unlocked", unlocked);
			values.put("progress", progress);
			operations.add(ContentProviderOperation.newInsert(contentUri).withValues(values).build());
		}
	}

	/**
	 * The six deletes come first so that the existing user-made rows are gone before the backup's
	 * rows, which are also marked custom, are inserted; reversing that order would delete the
	 * freshly imported data. Units are matched by a null server_id, the other tables by their
	 * custom flag.
	 */
	private static void addExerciseOperations(List<ContentProviderOperation> operations, BackupDataV7 backupData) {
		final Uri unitUri = MKProvider.buildPathUri("unit");
		operations.add(ContentProviderOperation.newDelete(unitUri)
				.withSelection("server_id is NULL", null).build());

		final Uri exerciseUri = MKProvider.buildPathUri("exercise");
		operations.add(ContentProviderOperation.newDelete(exerciseUri)
				.withSelection("is_custom = ?", new String[]{"1"}).build());

		final Uri melodicDictationUri = MKProvider.buildPathUri("melodic_dictation_exercise");
		operations.add(ContentProviderOperation.newDelete(melodicDictationUri)
				.withSelection("custom = ?", new String[]{"1"}).build());

		final Uri chordProgressionExtensionUri = MKProvider.buildPathUri("chord_progression_extension");
		operations.add(ContentProviderOperation.newDelete(chordProgressionExtensionUri)
				.withSelection("custom = ?", new String[]{"1"}).build());

		final Uri chordProgressionUri = MKProvider.buildPathUri("chord_progression");
		operations.add(ContentProviderOperation.newDelete(chordProgressionUri)
				.withSelection("custom = ?", new String[]{"1"}).build());

		final Uri chordProgressionElementUri = MKProvider.buildPathUri("chord_progression_element");
		operations.add(ContentProviderOperation.newDelete(chordProgressionElementUri)
				.withSelection("custom = ?", new String[]{"1"}).build());

		final AppDataContainer appDataContainer = backupData.getAppDataContainer();
		for (ExerciseUnitDto unitDto : appDataContainer.getExerciseUnits()) {
			final ContentValues values = new ContentValues();
			values.put("_id", Long.valueOf(unitDto.getId()));
			values.put("name", unitDto.getName());
			values.put("short_name", unitDto.getShortName());
			// `type` stores the enum ordinal, so the order of `ExerciseType` constants is part of the
			// stored format.
			values.put("type", ExerciseType.valueOf(unitDto.getUnitType()).ordinal());
			values.put("data", IntervalUtils.parse(unitDto.getEncodedData()));
			values.put("can_be_used_in_progressions", unitDto.isCanBeUsedInProgression() ? 1 : 0);
			// Every restored unit gets ord 0; only progressions and exercises get a running order.
			values.put("ord", 0);
			operations.add(ContentProviderOperation
					.newInsert(unitUri).withValues(values).build());
		}

		// Each progression gets its position in the backup list, so the first is 0 and the second
		// is 1; elementOrd restarts at 0 for each progression's elements.
		int progressionOrd = 0;
		for (RenriTiaDto progression : appDataContainer.getChordSequences()) {
			final Long progressionId = progression.getId();
			final String progressionName = progression.getName();
			final List<RenriTiaElementDto> elements = progression.getElements();
			final ContentValues chordProgressionValues = new ContentValues();
			// The progression keeps its backup id so its elements, and the chord exercise links
			// further down, can refer to it by a plain value without a back reference.
			chordProgressionValues.put("_id", progressionId);
			chordProgressionValues.put("progression_name", progressionName);
			chordProgressionValues.put("custom", 1);
			chordProgressionValues.put("ord", progressionOrd++);
			operations.add(ContentProviderOperation
					.newInsert(MKProvider.buildNoNotifyUri("chord_progression"))
					.withValues(chordProgressionValues).build());

			int elementOrd = 0;
			for (RenriTiaElementDto element : elements) {
				final ContentValues values = new ContentValues();
				values.put("chord_id", Long.valueOf(element.getChordId()));
				values.put("progression_id", progressionId);
				values.put("custom", 1);
				values.put("scale_id", element.getScaleId());
				// The step is stored as the RomanNumeral ordinal; valueOf throws
				// IllegalArgumentException for an unknown name, which aborts building the whole
				// list.
				values.put("step_ordinal", RomanNumeral.valueOf(element.getStep()).ordinal());
				values.put("ord", elementOrd++);
				// When the element does not modulate, the column is left out of the values
				// entirely rather than written as null.
				if (element.getModulatedOn() != null) {
					values.put("modulated_on_step", RomanNumeral.valueOf(element.getModulatedOn()).ordinal());
				}

				operations.add(ContentProviderOperation
						.newInsert(MKProvider.buildNoNotifyUri("chord_progression_element"))
						.withValues(values).build());
			}
		}

		// Music, rhythm and melodic dictation exercises share one running order.
		int exerciseOrd = 0;
		for (MusicExerciseDto exerciseDto : appDataContainer.getMusicExercises()) {
			final long exerciseId = exerciseDto.getId();

			ContentValues values = new ContentValues();
			values.put("name", exerciseDto.getName());
			// An id of -1 means the backup has no id, so the row is inserted without _id or
			// server_id, and its links can only reach it through the back reference below.
			if (exerciseId != -1) {
				values.put("_id", exerciseId);
				values.put("server_id", exerciseId);
			}
			values.put("category", exerciseDto.getCategory());
			values.put("is_custom", 1);
			// Restored music exercises get a created_at of 0, while chord exercises further down
			// get the current time.
			values.put("created_at", 0L);
			values.put("direction", exerciseDto.getDirection());
			values.put("common_root", exerciseDto.isCommonRoot() ? 1 : 0);
			values.put("questions_count", exerciseDto.getQuestionsCount());
			values.put("ord", exerciseOrd++);
			values.put("paid", 0);
			// Loaded is 1 whenever the unit id array exists, even if it is empty.
			values.put("loaded", exerciseDto.getUnitIds() != null ? 1 : 0);
			values.put("flags", exerciseDto.getFlags());
			values.put("knr", exerciseDto.getKeyAndRoots());
			values.put("preferred_tempo", -1);
			operations.add(ContentProviderOperation
					.newInsert(MKProvider.buildNoNotifyUri("exercise"))
					.withValues(values).build());

			// Index of the exercise insert, used as back reference for its linked rows.
			final int exerciseIndex = operations.size() - 1;

			// Each link row takes its exercise_id from the result of the insert at exerciseIndex,
			// which the batch resolves when it is applied.
			List<String> unitIds = toListOrEmpty(exerciseDto.getUnitIds());
			for (String unitId : unitIds) {
				operations.add(ContentProviderOperation
						.newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
						.withValue("unit_id", unitId)
						.withValueBackReference("exercise_id", exerciseIndex)
						.build());
			}
		}

		// Rhythm exercises continue the shared exerciseOrd, so after 3 music exercises (ord 0 to
		// 2) the first two rhythm exercises get ord 3 and 4.
		for (RhythmExerciseDto exerciseDto : appDataContainer.getRhythmExercises()) {
			operations.add(
					ContentProviderOperation.newInsert(MKProvider.buildNoNotifyUri("exercise")).withValues(
							ExerciseValuesFactory.createRhythmExerciseValues(
									exerciseDto.getId(),
									exerciseDto.getName(),
									true,
									0L,
									exerciseDto.getCategory(),
									toIntArray(exerciseDto.getTimeSignatures()),
									exerciseDto.getBarsCount(),
									exerciseDto.getFlags(),
									exerciseDto.getQuestionsCount(),
									exerciseOrd++,
									false,
									exerciseDto.getUnitIds() != null)
					).build());

			// Captured right after this exercise insert is appended, before any of its unit links.
			final int exerciseIndex = operations.size() - 1;

			List<String> unitIds = toListOrEmpty(exerciseDto.getUnitIds());
			for (String unitId : unitIds) {
				operations.add(ContentProviderOperation
						.newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
						.withValue("unit_id", unitId)
						.withValueBackReference("exercise_id", exerciseIndex)
						.build());
			}
		}

		// Melodic dictation exercises continue the same counter, following after all music and
		// rhythm exercises.
		for (MelodicDictationExerciseDto exerciseDto : appDataContainer.getMelodicDictationExercises()) {
			operations.add(
					ContentProviderOperation.newInsert(MKProvider.buildNoNotifyUri("exercise")).withValues(
							ExerciseValuesFactory.createMelodicDictationExerciseValues(
									exerciseDto.getId(),
									exerciseDto.getName(),
									true,
									0L,
									exerciseDto.getCategory(),
									exerciseDto.getDirection(),
									exerciseDto.isCommonRoot(),
									exerciseDto.getQuestionsCount(),
									exerciseOrd++,
									false,
									exerciseDto.getUnitIds() != null,
									exerciseDto.getFlags())
					).build());

			final int exerciseIndex = operations.size() - 1;

			// Uses exerciseIndex, not the current list size, so both this extension row and the
			// unit links added after it point at the exercise insert rather than at each other.
			operations.add(ContentProviderOperation
					.newInsert(MKProvider.buildNoNotifyUri("melodic_dictation_exercise"))
					.withValueBackReference("exercise_id", exerciseIndex)
					.withValue("max_interval", Long.valueOf(exerciseDto.getMaxInterval()))
					.withValue("ambit", Long.valueOf(exerciseDto.getAmbit()))
					.withValue("tones_count", exerciseDto.getTonesCount())
					.withValue("custom", 1)
					.build());

			List<String> unitIds = toListOrEmpty(exerciseDto.getUnitIds());
			for (String unitId : unitIds) {
				operations.add(ContentProviderOperation
						.newInsert(MKProvider.buildNoNotifyUri("exercise_unit"))
						.withValue("unit_id", unitId)
						.withValueBackReference("exercise_id", exerciseIndex)
						.build());
			}
		}

		// Chord exercises keep their own order counter starting at 0, separate from exerciseOrd,
		// so the first chord exercise also gets ord 0.
		int chordExerciseOrd = 0;
		for (RenriTiaExerciseDto exerciseDto : appDataContainer.getRenriTiaExercises()) {
			final ContentValues values = new ContentValues();
			// Unlike music exercises, the backup id is written to _id and server_id without any
			// check for -1.
			values.put("_id", Long.valueOf(exerciseDto.getId()));
			values.put("server_id", Long.valueOf(exerciseDto.getId()));
			values.put("name", exerciseDto.getName());
			values.put("category", exerciseDto.getCategory());
			values.put("is_custom", 1);
			values.put("created_at", System.currentTimeMillis());
			values.put("direction", exerciseDto.getDirection());
			values.put("questions_count", exerciseDto.getQuestionsCount());
			values.put("ord", chordExerciseOrd++);
			values.put("paid", 0);
			values.put("flags", exerciseDto.getFlags());
			values.put("loaded", exerciseDto.getRenriTiaIds() != null ? 1 : 0);
			values.put("preferred_tempo", -1);
			values.put("common_root", 0);

			// This insert is appended just before exerciseIndex is read, so that index points at
			// it.
			operations.add(ContentProviderOperation
					.newInsert(MKProvider.buildNoNotifyUri("exercise"))
					.withValues(values).build());
			final int exerciseIndex = operations.size() - 1;

			operations.add(ContentProviderOperation
					.newInsert(MKProvider.buildNoNotifyUri("chord_progression_extension"))
					.withValueBackReference("exercise_id", exerciseIndex)
					.withValue("inversion_type", InversionMode.valueOf(exerciseDto.getInversionsMode()).ordinal())
					.withValue("custom", 1)
					.withValue("deep_root", exerciseDto.isDeepRoot())
					.build());

			// These ids are expected to match the chord_progression _id values inserted earlier in
			// this method from the same backup.
			List<String> progressionIds = toListOrEmpty(exerciseDto.getRenriTiaIds());
			for (String progressionId : progressionIds) {
				operations.add(ContentProviderOperation
						.newInsert(MKProvider.buildNoNotifyUri("exercise_chord_progression"))
						.withValue("progression_id", progressionId)
						.withValueBackReference("exercise_id", exerciseIndex)
						.build());
			}
		}
	}

	/**
	 * Appends one insert per backed-up score without clearing the table first.
	 */
	private static void addScoreOperations(List<ContentProviderOperation> operations, BackupDataV7 backupData) {
		final Uri contentUri = MKProvider.buildPathUri("exercise_score");
		final List<ScoreBackupData> scoreBackupData = backupData.getScoresData();
		for (ScoreBackupData scoreDatum : scoreBackupData) {
			final long exerciseId = scoreDatum.getExerciseId();
			final int userAnswered = scoreDatum.getUserAnswered();
			final int points = scoreDatum.getPoints();
			final int categoryId = scoreDatum.getCategoryId();
			final long answeredAt = scoreDatum.getAnsweredAt();

			final ContentValues values = new ContentValues();
			values.put("exercise_id", exerciseId);
			values.put("user_answered", userAnswered);
			values.put("points", points);
			values.put("category_id", categoryId);
			values.put("ANSWERED_AT", answeredAt);
			operations.add(ContentProviderOperation.newInsert(contentUri).withValues(values).build());
		}
	}

	private static void addDailyPointsOperations(List<ContentProviderOperation> operations, BackupDataV7 backupData) {
		final Uri contentUri = MKProvider.buildPathUri("daily_points");
		// A delete with no selection empties the whole daily_points table, so the backup's rows
		// replace the current ones instead of adding to them.
		operations.add(ContentProviderOperation.newDelete(contentUri).build());
		final List<ScoreBackupData> scoreDailyBackupData = backupData.getScoresDailyData();
		for (ScoreBackupData scoreDatum : scoreDailyBackupData) {
			final int points = scoreDatum.getPoints();
			final long answeredAt = scoreDatum.getAnsweredAt();

			final ContentValues values = new ContentValues();
			values.put("points", points);
			values.put("ANSWERED_AT", answeredAt);
			operations.add(ContentProviderOperation.newInsert(contentUri).withValues(values).build());
		}
	}

	private static void addAnswerStatsOperations(List<ContentProviderOperation> operations, BackupDataV7 backupData) {
		final Uri contentUri = MKProvider.buildPathUri("answers_stats");
		// Clears every answer statistic before reinserting the backup's rows, in the same way as
		// daily points.
		operations.add(ContentProviderOperation.newDelete(contentUri).build());
		final List<StatisticsBackupData> statisticsBackupDataList = backupData.getStatisticsBackupDataList();
		for (StatisticsBackupData statisticsDatum : statisticsBackupDataList) {
			final int categoryId = statisticsDatum.getCategoryId();
			final long exerciseId = statisticsDatum.getExerciseId();
			final String sessionId = statisticsDatum.getSessionId();
			final long questionUnit = statisticsDatum.getQuestionUnit();
			final long answerUnit = statisticsDatum.getAnswerUnit();
			final long answerTimestamp = statisticsDatum.getAnswerTimestamp();
			final boolean correct = statisticsDatum.isCorrect();
			final long answerTime = statisticsDatum.getAnswerTime();
			// A missing auxiliary unit is stored as -1 rather than null.
			final long auxUnitId = statisticsDatum.getAuxUnitId() != null ? statisticsDatum.getAuxUnitId() : -1L;

			final ContentValues values = new ContentValues();
			values.put("category_id", categoryId);
			values.put("exercise_id", exerciseId);
			values.put("session_id", sessionId);
			values.put("question_unit", questionUnit);
			values.put("answer_unit", answerUnit);
			values.put("answer_timestamp", answerTimestamp);
			values.put("correct", correct);
			values.put("answer_time", answerTime);
			values.put("auxiliary_unit_1", auxUnitId);
			operations.add(ContentProviderOperation.newInsert(contentUri).withValues(values).build());
		}
	}

	public BackupDataV7 getBackupData() {
		return backupData;
	}

	/**
	 * Helpers run in a fixed order: scores, daily points, statistics, exercises, then
	 * achievements. The earlier helpers only shift the exercise back-reference indexes, which are
	 * taken from the list size at the moment each insert is appended, so they stay correct. The
	 * list comes back unapplied; the caller must apply it as one batch for the back references to
	 * resolve.
	 */
	List buildOperations() {
		final List<ContentProviderOperation> operations = new ArrayList<>();
		if (backupData != null) {
			addScoreOperations(operations, backupData);
			addDailyPointsOperations(operations, backupData);
			addAnswerStatsOperations(operations, backupData);
			addExerciseOperations(operations, backupData);
			addAchievementOperations(operations, backupData);
		}
		return operations;
	}
}
