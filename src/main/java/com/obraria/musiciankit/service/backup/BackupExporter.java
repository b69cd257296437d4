/*
 * Builds a backup of the app's user data as gzip-compressed JSON. The loaders read scores, daily
 * points, the last 30 days of answer statistics, achievements, course progress, user-made units
 * and chord sequences, and the settings of built-in exercises, then pack them into one
 * BackupDataV7 that Moshi writes through a GZIPOutputStream. writeBackup puts an uncompressed
 * timestamp and version header on the caller's stream before the gzip data and returns the
 * timestamp with the total score points. buildBackupStream puts a marker string, timestamp and
 * version inside the gzip data in a memory buffer, and its light format keeps only the app data.
 * Each entry point wraps any failure in DataBackupException.
 */
package com.obraria.musiciankit.service.backup;

import okio.BufferedSink;
import okio.Okio;

import app.course2.CourseProgress;

import app.music.theory.IntervalUtils;
import app.music.theory.RomanNumeral;

import app.util2.Log2;
import app.util2.SqlSelections;

import app.backup.ExerciseItemHolder;

import app.exercises.loader2.ChordProgressionExerciseLoader;
import app.exercises.loader2.ExerciseMdWithUnitsLoader;
import app.exercises.loader2.ExerciseWithUnitsLoader;
import app.exercises.loader2.RhythmExerciseLoader;

import app.exercise.mapper.ExerciseMapper;

import columns.AchievementColumns;
import columns.ScoreColumns;
import columns.StatisticsColumns;

import app.training.ExerciseType;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.obraria.musiciankit.backup.AchievementBackupData;
import com.obraria.musiciankit.backup.BackupDataV7;
import com.obraria.musiciankit.backup.CourseBackupData;
import com.obraria.musiciankit.backup.DataBackupException;
import com.obraria.musiciankit.backup.ScoreBackupData;
import com.obraria.musiciankit.backup.StatisticsBackupData;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.RenriTiaDto;
import com.obraria.musiciankit.dto.RenriTiaElementDto;
import com.obraria.musiciankit.dto.RenriTiaExerciseDto;
import com.obraria.musiciankit.dto.ExerciseUnitDto;
import com.obraria.musiciankit.dto.MelodicDictationExerciseDto;
import com.obraria.musiciankit.dto.MusicExerciseDto;
import com.obraria.musiciankit.dto.RhythmExerciseDto;
import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.service.backup.provider.MKProvider;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import lombok.SneakyThrows;

/**
 * Has only static members, and the abstract modifier keeps it from being instantiated.
 */
public abstract class BackupExporter {
	
	/**
	 * loadAppDataContainer reads these columns by position (0 id, 1 name, 2 short name, 3 data
	 * blob, 4 type ordinal, 5 progression flag), so reordering this array changes what each index
	 * returns.
	 */
	private static final String[] UNIT_PROJECTION = {
		"_id",
		"name",
		"short_name",
		"data",
		"type",
		"can_be_used_in_progressions"
	};
	
	/**
	 * Read by position as well. Index 4 (cs__id) is the sequence id that groups element rows into
	 * one sequence, and index 5 is that sequence's name, repeated on each of its rows.
	 */
	private static final String[] CHORD_SEQUENCE_PROJECTION = {
		"cse_chord_id",
		"cse_scale_id",
		"cse_step_ordinal",
		"cse_modulated_on_step",
		
		"cs__id",
		"cs_progression_name"
	};

	/**
	 * The stream starts with 12 raw bytes: an 8-byte big-endian timestamp and a 4-byte version. A
	 * gzip member holding the JSON follows. Returns a raw Pair of the timestamp and the summed
	 * exercise score points.
	 */
	static Pair writeBackup(Context context, OutputStream outputStream) throws DataBackupException {
		DataOutputStream os = new DataOutputStream(outputStream);
		try {
			long timestamp = System.currentTimeMillis();

			// Uncompressed header: timestamp and format version
			os.writeLong(timestamp);
			os.writeInt(7);
			// The header goes to outputStream through os, and the gzip stream created below writes
			// to outputStream directly, so the header bytes reach the stream first.
			os.flush();

			// Loading runs after the header is written, so a loader failure leaves the header on
			// the stream and surfaces as DataBackupException.
			List exerciseScores = loadExerciseScores(context);
			List dailyPoints = loadDailyPoints(context);
			List answerStatistics = loadAnswerStatistics(context);
			AppDataContainer appData = loadAppDataContainer(context);
			List achievementBackupData = loadAchievements(context);
			List courseBackupData = loadCourses(context);

			BackupDataV7 data = new BackupDataV7(exerciseScores, answerStatistics, appData, achievementBackupData, dailyPoints, courseBackupData);

			// Wraps the caller's stream rather than os, so the compressed data follows the header
			// on the same stream.
			GZIPOutputStream gOutputStream = new GZIPOutputStream(outputStream);

			Moshi compiledMoshi = new Moshi.Builder().build();
			JsonAdapter<BackupDataV7> jsonAdapter = compiledMoshi.adapter(BackupDataV7.class);
			BufferedSink writer = Okio.buffer(Okio.sink(gOutputStream));
			jsonAdapter.toJson(writer, data);
			// emit pushes Okio's buffered bytes into the gzip stream, and finish writes the gzip
			// trailer without closing outputStream, so the caller still owns and closes it.
			writer.emit();
			gOutputStream.finish();

			// Both longs are autoboxed. The points total counts only exerciseScores, not
			// dailyPoints.
			return Pair.create(timestamp, sumScorePoints(exerciseScores));

		} catch (Throwable e) {
			// Catches Throwable, so runtime errors from loaders or the JSON adapter are wrapped
			// too, and the finally block still flushes, logging rather than throwing if that flush
			// fails.
			throw new DataBackupException(e);
		} finally {
			try {
				os.flush();
			} catch (IOException e) {
				Log2.logException("Failed flushing", e);
			}
		}
	}

	@SneakyThrows
	public static ByteArrayOutputStream buildBackupStream(Context context, boolean lightFormat) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		GZIPOutputStream gzipOs = null;

		try {
			gzipOs = new GZIPOutputStream(os);

			DataOutputStream dos = new DataOutputStream(gzipOs);
			long timestamp = System.currentTimeMillis();

			dos.writeUTF("pe2b");
			dos.writeLong(timestamp);
			dos.writeInt(7);
			dos.flush();

			// Loaded in both formats. The light format drops only the per-user history lists.
			AppDataContainer appData = loadAppDataContainer(context);

			List<ScoreBackupData> exerciseScores;
			List<ScoreBackupData> dailyPoints;
			List<StatisticsBackupData> answerStatistics;
			List<AchievementBackupData> achievementBackupData;
			List<CourseBackupData> courseBackupData;

			// The light format passes empty lists to BackupDataV7, so those five collections are
			// empty rather than missing.
			if (!lightFormat) {
				exerciseScores = loadExerciseScores(context);
				dailyPoints = loadDailyPoints(context);
				answerStatistics = loadAnswerStatistics(context);
				achievementBackupData = loadAchievements(context);
				courseBackupData = loadCourses(context);
			} else {
				exerciseScores = Collections.emptyList();
				dailyPoints = Collections.emptyList();
				answerStatistics = Collections.emptyList();
				achievementBackupData = Collections.emptyList();
				courseBackupData = Collections.emptyList();
			}

			BackupDataV7 data = new BackupDataV7(exerciseScores, answerStatistics, appData, achievementBackupData, dailyPoints, courseBackupData);

			Moshi compiledMoshi = new Moshi.Builder().build();
			JsonAdapter<BackupDataV7> jsonAdapter = compiledMoshi.adapter(BackupDataV7.class);

			// Okio writes to gzipOs directly, after the header that dos already wrote into the
			// same compressed data.
			BufferedSink writer = Okio.buffer(Okio.sink(gzipOs));
			jsonAdapter.toJson(writer, data);
			writer.emit();

			gzipOs.finish();

		} catch (Throwable e) {
			// @SneakyThrows is not processed in this build, so the checked exception is rethrown
			// undeclared here.
			throw BackupExporter.<RuntimeException>sneakyThrow(new DataBackupException(e));
		} finally {
			// gzipOs stays null only if its constructor threw. Otherwise it is closed even after a
			// failure, and a close error is logged so it does not hide the exception already
			// thrown.
			if (gzipOs != null) {
				try {
					gzipOs.close();
				} catch (IOException e) {
					Log2.logException("Failed closing", e);
				}
			}
		}
		return os;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
		throw (T) error;
	}

	/**
	 * A long accumulator sums the int-valued points, e.g. 10 and 25 give 35. An empty list gives
	 * 0.
	 */
	private static long sumScorePoints(List<ScoreBackupData> scoreBackupDatas) {
		long sum = 0;
		for (ScoreBackupData score : scoreBackupDatas) {
			sum += score.getPoints();
		}
		return sum;
	}
	
	/**
	 * Keeps the order of getUnits(), turning each unit id into text through String.valueOf. An
	 * item with no units yields an empty array.
	 */
	private static String[] unitIdStrings(ExerciseItem item) {
		String[] ids = new String[item.getUnits().length];
		for (int i = 0; i < item.getUnits().length; i++) {
			ids[i] = String.valueOf(item.getUnits()[i].getUnitId());
		}
		return ids;
	}
	
	/**
	 * Boxes each signature into an untyped list in the same order, so the DTO gets a collection
	 * instead of an int array.
	 */
	private static ArrayList timeSignatureList(ExerciseItem item) {
		int[] values = item.getSignatures();
		ArrayList list = new ArrayList();
		for (int value : values) {
			list.add(value);
		}
		return list;
	}
	
	/**
	 * A null cursor from the provider yields an empty list instead of failing the backup.
	 */
	private static List loadAchievements(Context context) {
		Cursor cursor = context.getContentResolver().query(MKProvider.buildPathUri("table_achievement"), AchievementColumns.PROJECTION, null, null, null);

		if (cursor == null) {
			return Collections.emptyList();
		}

		ArrayList<AchievementBackupData> container = new ArrayList<>();
		
		try {
			while (cursor.moveToNext()) {
				String achievementId = cursor.getString(0);
				Long createdTime = null;
				// Created time is nullable. When present, it is written as its decimal string,
				// e.g. 1234 becomes "1234".
				if (!cursor.isNull(1)) {
					createdTime = cursor.getLong(1);
				}
				// Only the stored value 1 counts as confirmed. Any other integer, including 2,
				// maps to false.
				boolean confirmed = cursor.getInt(2) == 1;
				double points = cursor.getDouble(3);

				container.add(new AchievementBackupData(achievementId, createdTime != null ? String.valueOf(createdTime) : null, confirmed, points));
			}
		} finally {
			cursor.close();
		}

		return container;
	}

	private static List loadCourses(Context context) {
		// Reads course progress through the database DAO rather than the content provider, so no
		// cursor handling is needed, and copies each row field by field.
		List<CourseProgress> dbCourses =PerfectEarDatabase.Companion.getInstance(context).getCourseDao().getAllCourseProgress();

		List<CourseBackupData> courseBackupData = new ArrayList<>();
		for (CourseProgress progress : dbCourses) {
			courseBackupData.add(new CourseBackupData(progress.getChapterId(),
					progress.getChapters(),
					progress.getChaptersCompleted(),
					progress.getExercisesTotal(),
					progress.getExercisesCompleted()));
		}

		return courseBackupData;
	}
	
	/**
	 * Each list is attached to the container before it is filled, so rows added afterwards land in
	 * the container directly. The units query keeps only rows whose server_id is NULL.
	 */
	private static AppDataContainer loadAppDataContainer(Context context) {
		AppDataContainer dataContainer = new AppDataContainer();
		
		ArrayList<ExerciseUnitDto> unitList = new ArrayList<>();
		dataContainer.setExerciseUnits(unitList);

		dataContainer.setChordSequences(new ArrayList<RenriTiaDto>());

		Cursor units = context.getContentResolver().query(MKProvider.buildPathUri("unit"), UNIT_PROJECTION, "server_id is NULL", null, null);
		
		try {
			while (units.moveToNext()) {
				long id = units.getLong(0);
				String name = units.getString(1);
				String shortName = units.getString(2);
				int unitTypeOrdinal = units.getInt(4);
				byte[]data = units.getBlob(3);
				boolean canBeUsedInProgression = units.getInt(5) == 1;
				
				ExerciseUnitDto dto = new ExerciseUnitDto();
				dto.setId(id);
				dto.setName(name);
				dto.setShortName(shortName);
				// An ordinal outside ExerciseType.values() throws. That aborts the whole backup as a
				// DataBackupException.
				dto.setUnitType(ExerciseType.values()[unitTypeOrdinal].toString());
				dto.setEncodedData(IntervalUtils.format(data));
				dto.setCanBeUsedInProgression(canBeUsedInProgression);
				
				unitList.add(dto);
			}
		} finally {
			units.close();
		}

		// The selection compares cse_custom with the bound argument "1", and rows come ordered by
		// cse_ord, so elements are appended to each sequence in that order.
		Cursor chordSequences = context.getContentResolver().query(
			MKProvider.buildPathUri("chord_sequence_with_elements"),
			CHORD_SEQUENCE_PROJECTION,
			SqlSelections.andEquals("cse_custom"),
			SqlSelections.of("1"),
			"cse_ord"
		);

		try {
			// Groups the flat rows by boxed sequence id. The first row seen for an id creates the
			// DTO and appends it to the container, and later rows only add elements. For example,
			// rows for ids 4, 4, 9 give two sequences, the first with two elements.
			ArrayMap chordSequencesMap = new ArrayMap();
			while (chordSequences.moveToNext()) {
				long sequenceId = chordSequences.getLong(4);
				long baseChordId = chordSequences.getLong(0);
				Long scaleId = null;
				if (!chordSequences.isNull(1)) {
					scaleId = chordSequences.getLong(1);
				}
				// The stored step ordinal indexes RomanNumeral.values() and is saved by enum name.
				// A null modulation step stays null in the element.
				String baseChordRoot = RomanNumeral.values()[chordSequences.getInt(2)].toString();
				String modulatedOnRoot = null;
				if (!chordSequences.isNull(3)) {
					modulatedOnRoot = RomanNumeral.values()[chordSequences.getInt(3)].toString();
				}
				String progressionName = chordSequences.getString(5);

				RenriTiaDto dto = (RenriTiaDto) chordSequencesMap.get(sequenceId);

				if (dto == null) {
					dto = new RenriTiaDto();
					dto.setName(progressionName);
					dto.setId(sequenceId);
					dto.setElements(new ArrayList<RenriTiaElementDto>());
					dataContainer.getChordSequences().add(dto);
					chordSequencesMap.put(sequenceId, dto);
				}

				RenriTiaElementDto elem = new RenriTiaElementDto();
				elem.setChordId(baseChordId);
				elem.setScaleId(scaleId);
				elem.setStep(baseChordRoot);
				elem.setModulatedOn(modulatedOnRoot);

				dto.getElements().add(elem);
			}
		} finally {
			chordSequences.close();
		}

		dataContainer.setMusicExercises(new ArrayList<MusicExerciseDto>());

		// Each listed exercise id gets its own loader. Fresh result, set and map arguments are
		// made per call and discarded afterwards, so only the filled result list is used.
		int[] buildInMelodicExercises = new int[]{0, 1, 5, 10, 2, 11, 3, 4, 12};
		
		for (int exerciseId : buildInMelodicExercises) {
			ExerciseWithUnitsLoader loader = new ExerciseWithUnitsLoader(context, exerciseId, true);
			ArrayList<ExerciseItemHolder> result = new ArrayList<>();
			loader.loadExercises(result, new HashSet<>(), new ArrayMap());
			
			for (ExerciseItemHolder item : result) {
				ExerciseItem builtin = item.getItem();
				// DTO fields come from ExerciseItem getters with different names (questions count
				// from getRootIndex, common root from isReversed, direction from getStep, flags
				// from getModeIndex, order from getHighestNote). Changing a pairing changes what
				// the JSON stores in that field.
				MusicExerciseDto dto = new MusicExerciseDto();
				dto.setId(builtin.getEntityId().getLongValue());
				dto.setName(builtin.getName());
				dto.setCategory(builtin.getExerciseId());
				dto.setQuestionsCount(builtin.getRootIndex());
				dto.setCommonRoot(builtin.isReversed());
				dto.setDirection(builtin.getStep());
				dto.setFlags(builtin.getModeIndex());
				dto.setOrder(builtin.getHighestNote());
				dto.setKeyAndRoots(ExerciseMapper.INSTANCE.keysAndRoots(builtin.getSettings()));
				dto.setUnitIds(unitIdStrings(builtin));
				dataContainer.getMusicExercises().add(dto);
			}
		}

		dataContainer.setRhythmExercises(new ArrayList<RhythmExerciseDto>());

		// Rhythm exercises use a separate loader. Bar count comes from getLowestNote and time
		// signatures from getSignatures, and there are no direction or common-root fields.
		int[] buildInRhythmExercises = new int[] {6, 7, 9};

		for (int exerciseId : buildInRhythmExercises) {
			RhythmExerciseLoader loader = new RhythmExerciseLoader(context, exerciseId, true);
			ArrayList<ExerciseItemHolder> result = new ArrayList<>();
			loader.loadExercises(result, new HashSet<>(), new ArrayMap());

			for (ExerciseItemHolder item : result) {
				ExerciseItem builtin = item.getItem();
				RhythmExerciseDto dto = new RhythmExerciseDto();
				dto.setId(builtin.getEntityId().getLongValue());
				dto.setName(builtin.getName());
				dto.setCategory(builtin.getExerciseId());
				dto.setQuestionsCount(builtin.getRootIndex());
				dto.setTimeSignatures(timeSignatureList(builtin));
				dto.setBarsCount(builtin.getLowestNote());
				dto.setFlags(builtin.getModeIndex());
				dto.setOrder(builtin.getHighestNote());
				dto.setUnitIds(unitIdStrings(builtin));
				dataContainer.getRhythmExercises().add(dto);
			}
		}

		dataContainer.setMelodicDictationExercises(new ArrayList<MelodicDictationExerciseDto>());

		// Melodic dictation uses its own loader for this single id. Tones count comes from
		// getSortOrder, and the max interval and ambit are taken from the ids of the primary and
		// secondary units.
		int melodicDictation = 8;

		ExerciseMdWithUnitsLoader mdLoader = new ExerciseMdWithUnitsLoader(context, melodicDictation, true);
		ArrayList<ExerciseItemHolder> mdResult = new ArrayList<>();
		mdLoader.loadExercises(mdResult, new HashSet<>(), new ArrayMap());

		for (ExerciseItemHolder item : mdResult) {
			ExerciseItem builtin = item.getItem();
			MelodicDictationExerciseDto dto = new MelodicDictationExerciseDto();
			dto.setId(builtin.getEntityId().getLongValue());
			dto.setName(builtin.getName());
			dto.setCategory(builtin.getExerciseId());
			dto.setQuestionsCount(builtin.getRootIndex());
			dto.setCommonRoot(builtin.isReversed());
			dto.setDirection(builtin.getStep());
			dto.setFlags(builtin.getModeIndex());
			dto.setOrder(builtin.getHighestNote());
			dto.setTonesCount(builtin.getSortOrder());
			dto.setMaxInterval(builtin.getPrimaryUnit().getUnitId().getLongValue());
			dto.setAmbit(builtin.getSecondaryUnit().getUnitId().getLongValue());
			dto.setUnitIds(unitIdStrings(builtin));
			dataContainer.getMelodicDictationExercises().add(dto);
		}


		dataContainer.setRenriTiaExercises(new ArrayList<RenriTiaExerciseDto>());

		// Chord progression exercises take their extra settings from getTimer(). The inversions
		// mode is stored by enum name, and the referenced chord sequences are stored as an array
		// of id strings.
		int buildInRenriTiaExercise = 13;

		ChordProgressionExerciseLoader loader = new ChordProgressionExerciseLoader(context, buildInRenriTiaExercise, true);
		ArrayList<ExerciseItemHolder> mbResult = new ArrayList<>();
		loader.loadExercises(mbResult, new HashSet<>(), new ArrayMap());

		for (ExerciseItemHolder item : mbResult) {
			ExerciseItem builtin = item.getItem();
			RenriTiaExerciseDto dto = new RenriTiaExerciseDto();
			dto.setId(builtin.getEntityId().getLongValue());
			dto.setName(builtin.getName());
			dto.setCategory(builtin.getExerciseId());
			dto.setQuestionsCount(builtin.getRootIndex());
			dto.setDirection(builtin.getStep());
			dto.setFlags(builtin.getModeIndex());
			dto.setOrder(builtin.getHighestNote());
			dto.setInversionsMode(builtin.getTimer().getInversionsMode().name());
			dto.setDeepRoot(builtin.getTimer().getDeepRoot());

			List<RenriTiaUnit> sequenceUnits = builtin.getTimer().getUnits();
			String[] sequenceIds = new String[sequenceUnits.size()];

			// Copies the ids in list order, so the array lines up with getTimer().getUnits().
			for(int i = 0; i < sequenceUnits.size(); i++) {
				sequenceIds[i] = String.valueOf(sequenceUnits.get(i).getId());
			}

			dto.setRenriTiaIds(sequenceIds);

			dataContainer.getRenriTiaExercises().add(dto);
		}

		return dataContainer;
	}

	/**
	 * Values are read by index from EXERCISE_SCORE_PROJECTION.
	 */
	private static List loadExerciseScores(Context context) {
		// Column positions: 0 category, 1 exercise id, 2 answered-at time, 3 points, 4 flags.
		// ScoreBackupData takes them in a different order from the one they are read in.
		Cursor cursor = context.getContentResolver().query(MKProvider.buildPathUri("exercise_score"), ScoreColumns.EXERCISE_SCORE_PROJECTION, null, null, null);

		if (cursor == null) {
			return Collections.emptyList();
		}

		ArrayList<ScoreBackupData> container = new ArrayList<>();
		
		try {
			while (cursor.moveToNext()) {
				long answeredAt = cursor.getLong(2);
				int points = cursor.getInt(3);
				int exerciseCategory = cursor.getInt(0);
				int flags = cursor.getInt(4);
				long exerciseId = cursor.getLong(1);
				container.add(new ScoreBackupData(exerciseId, flags, points, exerciseCategory, answeredAt));
			}
		} finally {
			cursor.close();
		}
		return container;
	}
	
	/**
	 * Only points (column 0) and time (column 1) are read. Exercise id, flags and category are set
	 * to 0 so daily totals fit the same ScoreBackupData shape.
	 */
	private static List loadDailyPoints(Context context) {
		Cursor cursor = context.getContentResolver().query(MKProvider.buildPathUri("daily_points"), ScoreColumns.DAILY_POINTS_PROJECTION, null, null, null);

		if (cursor == null) {
			return Collections.emptyList();
		}

		ArrayList<ScoreBackupData> container = new ArrayList<>();
		
		try {
			while (cursor.moveToNext()) {
				int points = cursor.getInt(0);
				long answeredAt = cursor.getLong(1);
				container.add(new ScoreBackupData(0, 0, points, 0, answeredAt));
			}
		} finally {
			cursor.close();
		}
		return container;
	}
	
	private static List loadAnswerStatistics(Context context) {
		// The cutoff is the current time minus 30 calendar days. Calendar adds days in local time,
		// so around a clock change the cutoff can differ from exactly 30 × 86,400,000 ms. The
		// comparison is strict, so rows stamped exactly at the cutoff are excluded.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.DATE, -30);
		String selection = "answer_timestamp > " + calendar.getTimeInMillis();

		Cursor cursor = context.getContentResolver().query(MKProvider.buildPathUri("answers_stats"), StatisticsColumns.PROJECTION, selection, null, null);

		// A null cursor yields an empty list, as in the other provider loaders.
		if (cursor == null) {
			return Collections.emptyList();
		}

		ArrayList<StatisticsBackupData> container = new ArrayList<>();
		
		try {
			while (cursor.moveToNext()) {
				String sessionId = cursor.getString(0);
				long exerciseId = cursor.getLong(1);
				int exerciseCategory = cursor.getInt(2);
				long appCode = cursor.getLong(3);
				long userCode = cursor.getLong(4);
				// The aux code comes from column 8 and the answer time from column 5, so indexes
				// do not follow the order of the reads. The aux code is boxed as the constructor's
				// last argument.
				long auxCode = cursor.getLong(8);
				long answeredAt = cursor.getLong(5);
				boolean answerCorrect = cursor.getInt(6) == 1;
				long timeSpent = cursor.getLong(7);
				
				
				container.add(new StatisticsBackupData(sessionId, exerciseId, exerciseCategory, appCode, userCode, answeredAt, answerCorrect, timeSpent, Long.valueOf(auxCode)));
			}
		} finally {
			cursor.close();
		}

		return container;
	}
}
