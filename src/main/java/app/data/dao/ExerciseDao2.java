/*
 * Stores and reads a course catalogue in a Room database. The catalogue covers units with
 * localized names, chord progressions with their elements, and exercises with names, unit links,
 * chord-progression links and per-type extension rows, plus name/value metadata. The constructor
 * builds one insert adapter per table. Private helpers chain several adapters on one shared
 * connection, and each public write wraps one helper or one raw statement in
 * DBUtil.performBlocking as a blocking writable transaction. Reads run read-only, outside a
 * transaction, and map rows back to name objects by column name. No generated id is ever read
 * back, so dependent rows must already carry the ids of the rows they point at.
 */
package app.data.dao;

import app.data.converters.ByteWrapperConverter;
import app.data.converters.ExtensionTypeConverter;
import app.data.converters.ModeOrdinalConverter;
import app.data.converters.ShortIdConverter;

import app.course2.ChordProgression;
import app.course2.ChordProgressionElement;
import app.course2.Exercise;
import app.course2.ExerciseName;
import app.course2.ExerciseToChordProgression;
import app.course2.ExerciseToUnit;
import app.course2.ExtensionChordProgression;
import app.course2.ExtensionMelodicDictation;
import app.course2.Metadata;
import app.course2.Unit;
import app.course2.UnitName;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExerciseDao2 implements ExerciseStore {

    /**
     * Database that every public method runs its work against through DBUtil.performBlocking.
     */
    private final RoomDatabase __db;
    /**
     * One adapter per table, created once in the constructor and reused for every write. Each
     * pairs a fixed INSERT OR REPLACE statement with a bind routine that copies entity fields into
     * its placeholders.
     */
    private final EntityInsertAdapter __insertAdapterOfUnit;
    private final EntityInsertAdapter __insertAdapterOfUnitName;
    private final EntityInsertAdapter __insertAdapterOfChordProgression;
    private final EntityInsertAdapter __insertAdapterOfChordProgressionElement;
    private final EntityInsertAdapter __insertAdapterOfExercise;
    private final EntityInsertAdapter __insertAdapterOfExerciseToUnit;
    private final EntityInsertAdapter __insertAdapterOfExerciseName;
    private final EntityInsertAdapter __insertAdapterOfMelodicDictationExercise;
    private final EntityInsertAdapter __insertAdapterOfChordProgressionExtension;
    private final EntityInsertAdapter __insertAdapterOfExerciseToChordProgression;
    private final EntityInsertAdapter __insertAdapterOfMetadata;

    /**
     * Only stores the database and builds the adapters; no statement is prepared or run until a
     * public method is called.
     */
    public ExerciseDao2(RoomDatabase __db) {
        this.__db = __db;
        __insertAdapterOfUnit = new EntityInsertAdapter() {
            @Override

                protected String createQuery() {
                    // INSERT OR REPLACE makes a row whose primary or unique key collides with an
                    // existing row replace that row instead of failing, so writing the same unit
                    // again overwrites it.
                    return "INSERT OR REPLACE INTO `unit` (`_id`,`server_id`,`ord`,`name`,`short_name`,`can_be_used_in_progressions`,`type`,`data`) VALUES (?,?,?,?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    Unit unit = (Unit)__entityObj;
                    if (unit.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, unit.getId());
                    }
                    if (unit.getServerId() == null) {
                        __stmt.bindNull(2);
                    } else {
                        __stmt.bindLong(2, unit.getServerId());
                    }
                    __stmt.bindLong(3, unit.getOrder());
                    // Name has no null branch, unlike short name below, so the entity must supply
                    // one.
                    __stmt.bindText(4, unit.getName());
                    if (unit.getShortName() == null) {
                        __stmt.bindNull(5);
                    } else {
                        __stmt.bindText(5, unit.getShortName());
                    }
                    // Booleans are stored as 1 for true and 0 for false, the same encoding the
                    // delete queries further down compare against.
                    final int _tmp = unit.isCanBeUsedInProgressions() ? 1 : 0;
                    __stmt.bindLong(6, (long)_tmp);
                    // The type is stored as the integer the converter returns, not as text, so
                    // reading it back depends on the same converter mapping.
                    final int _tmp_1 = ModeOrdinalConverter.toOrdinal(unit.getType());
                    __stmt.bindLong(7, (long)_tmp_1);
                    // The data value enters the row as a blob produced by the converter.
                    final byte[] _tmp_2 = ByteWrapperConverter.toBytes(unit.getData());
                    __stmt.bindBlob(8, _tmp_2);
                }
            };
            __insertAdapterOfUnitName = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Each localized name row points at its unit through unit_id. Id, language and
                    // unit_id may be bound as NULL, while value always goes in as text.
                    return "INSERT OR REPLACE INTO `unit_name` (`_id`,`language`,`unit_id`,`value`) VALUES (?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    UnitName unitName = (UnitName)__entityObj;
                    if (unitName.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, unitName.getId());
                    }
                    if (unitName.getLanguage() == null) {
                        __stmt.bindNull(2);
                    } else {
                        __stmt.bindText(2, unitName.getLanguage());
                    }
                    if (unitName.getUnitId() == null) {
                        __stmt.bindNull(3);
                    } else {
                        __stmt.bindLong(3, unitName.getUnitId());
                    }
                    __stmt.bindText(4, unitName.getValue());
                }
            };
            __insertAdapterOfChordProgression = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Progression rows carry name, custom flag and order; the id is bound as NULL
                    // when absent.
                    return "INSERT OR REPLACE INTO `chord_progression` (`_id`,`server_id`,`progression_name`,`custom`,`ord`) VALUES (?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ChordProgression chordProgression = (ChordProgression)__entityObj;
                    if (chordProgression.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, chordProgression.getId());
                    }
                    if (chordProgression.getServerId() == null) {
                        __stmt.bindNull(2);
                    } else {
                        __stmt.bindLong(2, chordProgression.getServerId());
                    }
                    __stmt.bindText(3, chordProgression.getName());
                    // clearCache later deletes every progression stored with 0 here, so only rows
                    // written with custom true survive it.
                    final int _tmp = chordProgression.isCustom() ? 1 : 0;
                    __stmt.bindLong(4, (long)_tmp);
                    __stmt.bindLong(5, chordProgression.getOrder());
                }
            };
            __insertAdapterOfChordProgressionElement = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Element rows reference their progression, chord and optional scale by id,
                    // plus step and order values.
                    return "INSERT OR REPLACE INTO `chord_progression_element` (`_id`,`progression_id`,`chord_id`,`scale_id`,`modulated_on_step`,`step_ordinal`,`ord`,`custom`) VALUES (?,?,?,?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ChordProgressionElement chordProgressionElement = (ChordProgressionElement)__entityObj;
                    if (chordProgressionElement.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, chordProgressionElement.getId());
                    }
                    // progression_id and chord_id have no null branch. Because this class never
                    // reads back a generated id, the caller must set progression_id before the
                    // elements are written.
                    __stmt.bindLong(2, chordProgressionElement.getProgressionId());
                    __stmt.bindLong(3, chordProgressionElement.getChordId());
                    if (chordProgressionElement.getScaleId() == null) {
                        __stmt.bindNull(4);
                    } else {
                        __stmt.bindLong(4, chordProgressionElement.getScaleId());
                    }
                    // modulated_on_step is optional and is stored as NULL when absent.
                    if (chordProgressionElement.getModulatedOnStep() == null) {
                        __stmt.bindNull(5);
                    } else {
                        __stmt.bindLong(5, chordProgressionElement.getModulatedOnStep());
                    }
                    __stmt.bindLong(6, chordProgressionElement.getStepOrdinal());
                    __stmt.bindLong(7, chordProgressionElement.getOrder());
                    // clearElements removes every element stored with 0 here, whatever its
                    // progression.
                    final int _tmp = chordProgressionElement.isCustom() ? 1 : 0;
                    __stmt.bindLong(8, (long)_tmp);
                }
            };
            __insertAdapterOfExercise = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Nineteen placeholders, one per listed column, filled by bind in the same
                    // order.
                    return "INSERT OR REPLACE INTO `exercise` (`_id`,`name`,`category`,`server_id`,`chapter_id`,`ord`,`is_custom`,`created_at`,`questions_count`,`flags`,`paid`,`loaded`,`preferred_tempo`,`autogenerated_type`,`direction`,`common_root`,`knr`,`time_signature`,`bars_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    Exercise exercise = (Exercise)__entityObj;
                    if (exercise.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, exercise.getId());
                    }
                    __stmt.bindText(2, exercise.getName());
                    __stmt.bindLong(3, exercise.getCategory());
                    if (exercise.getServerId() == null) {
                        __stmt.bindNull(4);
                    } else {
                        __stmt.bindLong(4, exercise.getServerId());
                    }
                    // A null chapter id is stored as NULL. Together with is_custom 0, that is the
                    // condition deleteOrphans deletes on.
                    if (exercise.getChapterId() == null) {
                        __stmt.bindNull(5);
                    } else {
                        __stmt.bindLong(5, exercise.getChapterId());
                    }
                    __stmt.bindLong(6, exercise.getOrder());
                    final int _tmp = exercise.isCustom() ? 1 : 0;
                    __stmt.bindLong(7, (long)_tmp);
                    if (exercise.getCreatedAt() == null) {
                        __stmt.bindNull(8);
                    } else {
                        __stmt.bindLong(8, exercise.getCreatedAt());
                    }
                    // Question count, flags and preferred tempo are bound directly with no null
                    // branch.
                    __stmt.bindLong(9, exercise.getQuestionsCount());
                    __stmt.bindLong(10, exercise.getFlags());
                    final int _tmp_1 = exercise.isPaid() ? 1 : 0;
                    __stmt.bindLong(11, (long)_tmp_1);
                    final int _tmp_2 = exercise.isLoaded() ? 1 : 0;
                    __stmt.bindLong(12, (long)_tmp_2);
                    __stmt.bindLong(13, exercise.getPreferredTempo());
                    if (exercise.getAutogeneratedType() == null) {
                        __stmt.bindNull(14);
                    } else {
                        __stmt.bindText(14, exercise.getAutogeneratedType());
                    }
                    // The directions value passes through ShortIdConverter and is written to the
                    // direction column. A null result becomes NULL; otherwise its short value is
                    // widened to long.
                    final Short _tmp_3 = ShortIdConverter.fromShortId(exercise.getDirections());
                    if (_tmp_3 == null) {
                        __stmt.bindNull(15);
                    } else {
                        __stmt.bindLong(15, _tmp_3.shortValue());
                    }
                    final int _tmp_4 = exercise.isCommonRoot() ? 1 : 0;
                    __stmt.bindLong(16, (long)_tmp_4);
                    // Keys and roots, time signature and bar count are optional and stored as NULL
                    // when missing.
                    if (exercise.getKeysAndRoots() == null) {
                        __stmt.bindNull(17);
                    } else {
                        __stmt.bindText(17, exercise.getKeysAndRoots());
                    }
                    if (exercise.getTimeSignature() == null) {
                        __stmt.bindNull(18);
                    } else {
                        __stmt.bindText(18, exercise.getTimeSignature());
                    }
                    if (exercise.getBarCount() == null) {
                        __stmt.bindNull(19);
                    } else {
                        __stmt.bindLong(19, exercise.getBarCount());
                    }
                }
            };
            __insertAdapterOfExerciseToUnit = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Link row joining an exercise to a unit, with optional flags.
                    return "INSERT OR REPLACE INTO `exercise_unit` (`exercise_id`,`unit_id`,`flags`) VALUES (?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ExerciseToUnit exerciseToUnit = (ExerciseToUnit)__entityObj;
                    __stmt.bindLong(1, exerciseToUnit.getExerciseId());
                    __stmt.bindLong(2, exerciseToUnit.getUnitId());
                    if (exerciseToUnit.getFlags() == null) {
                        __stmt.bindNull(3);
                    } else {
                        __stmt.bindLong(3, exerciseToUnit.getFlags());
                    }
                }
            };
            // Localized exercise names use the same four-column layout as unit_name, with
            // exercise_id in place of unit_id.
            __insertAdapterOfExerciseName = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    return "INSERT OR REPLACE INTO `exercise_name` (`_id`,`language`,`exercise_id`,`value`) VALUES (?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ExerciseName exerciseName = (ExerciseName)__entityObj;
                    if (exerciseName.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, exerciseName.getId());
                    }
                    if (exerciseName.getLanguage() == null) {
                        __stmt.bindNull(2);
                    } else {
                        __stmt.bindText(2, exerciseName.getLanguage());
                    }
                    if (exerciseName.getExerciseId() == null) {
                        __stmt.bindNull(3);
                    } else {
                        __stmt.bindLong(3, exerciseName.getExerciseId());
                    }
                    __stmt.bindText(4, exerciseName.getValue());
                }
            };
            __insertAdapterOfMelodicDictationExercise = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Melodic dictation settings are keyed to an exercise through exercise_id,
                    // which has no null branch.
                    return "INSERT OR REPLACE INTO `melodic_dictation_exercise` (`_id`,`exercise_id`,`tones_count`,`max_interval`,`ambit`,`custom`,`is_course`) VALUES (?,?,?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ExtensionMelodicDictation extensionMelodicDictation = (ExtensionMelodicDictation)__entityObj;
                    if (extensionMelodicDictation.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, extensionMelodicDictation.getId());
                    }
                    __stmt.bindLong(2, extensionMelodicDictation.getExerciseId());
                    __stmt.bindLong(3, extensionMelodicDictation.getTonesCount());
                    __stmt.bindLong(4, extensionMelodicDictation.getMaxInterval());
                    __stmt.bindLong(5, extensionMelodicDictation.getAmbit());
                    // custom and is_course are both stored as 1 or 0; clearUnits deletes a row
                    // only when both are 0.
                    final int _tmp = extensionMelodicDictation.isCustom() ? 1 : 0;
                    __stmt.bindLong(6, (long)_tmp);
                    final int _tmp_1 = extensionMelodicDictation.isCourse() ? 1 : 0;
                    __stmt.bindLong(7, (long)_tmp_1);
                }
            };
            __insertAdapterOfChordProgressionExtension = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Chord progression settings for an exercise. clearAll deletes rows where both
                    // custom and is_course are 0.
                    return "INSERT OR REPLACE INTO `chord_progression_extension` (`_id`,`exercise_id`,`deep_root`,`inversion_type`,`custom`,`is_course`) VALUES (?,?,?,?,?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ExtensionChordProgression extensionChordProgression = (ExtensionChordProgression)__entityObj;
                    if (extensionChordProgression.getId() == null) {
                        __stmt.bindNull(1);
                    } else {
                        __stmt.bindLong(1, extensionChordProgression.getId());
                    }
                    __stmt.bindLong(2, extensionChordProgression.getExerciseId());
                    final int _tmp = extensionChordProgression.isDeepRoot() ? 1 : 0;
                    __stmt.bindLong(3, (long)_tmp);
                    // The inversion type is stored as the integer ordinal returned by
                    // ExtensionTypeConverter.
                    final int _tmp_1 = ExtensionTypeConverter.toOrdinal(extensionChordProgression.getInversionType());
                    __stmt.bindLong(4, (long)_tmp_1);
                    final int _tmp_2 = extensionChordProgression.isCustom() ? 1 : 0;
                    __stmt.bindLong(5, (long)_tmp_2);
                    final int _tmp_3 = extensionChordProgression.isCourse() ? 1 : 0;
                    __stmt.bindLong(6, (long)_tmp_3);
                }
            };
            __insertAdapterOfExerciseToChordProgression = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Pure link row holding only the exercise id and the progression id.
                    return "INSERT OR REPLACE INTO `exercise_chord_progression` (`exercise_id`,`progression_id`) VALUES (?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    ExerciseToChordProgression exerciseToChordProgression = (ExerciseToChordProgression)__entityObj;
                    __stmt.bindLong(1, exerciseToChordProgression.getExerciseId());
                    __stmt.bindLong(2, exerciseToChordProgression.getProgressionId());
                }
            };
            __insertAdapterOfMetadata = new EntityInsertAdapter() {
                @Override

                protected String createQuery() {
                    // Metadata is two text columns, both bound without null branches.
                    return "INSERT OR REPLACE INTO `metadata` (`name`,`value`) VALUES (?,?)";
                }

                @Override
                protected void bind(SQLiteStatement __stmt, Object __entityObj) {
                    Metadata metadata = (Metadata)__entityObj;
                    __stmt.bindText(1, metadata.getName());
                    __stmt.bindText(2, metadata.getValue());
                }
            };
    }

    /**
     * Returns an empty list: the converters used here are called statically inside the bind
     * routines, so no converter instance is listed as required.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs on the connection that the caller's transaction supplies. It writes the exercise first,
     * then the chord-progression extension, the exercise-to-progression links and the names; the
     * list overloads of insert write each element in turn. The null return only satisfies the
     * lambda's return type.
     */
    private Object insertExerciseWithExtension(Exercise exercise, ExtensionChordProgression extension,
            List exerciseToChordProgressions, List exerciseNames, SQLiteConnection _connection) {
        __insertAdapterOfExercise.insert(_connection, exercise);
        __insertAdapterOfChordProgressionExtension.insert(_connection, extension);
        __insertAdapterOfExerciseToChordProgression.insert(_connection, exerciseToChordProgressions);
        __insertAdapterOfExerciseName.insert(_connection, exerciseNames);
        return null;
    }

    /**
     * Writes the exercise, then its exercise_unit links, then its names, all on the caller's
     * connection.
     */
    private Object insertExerciseWithUnits(Exercise exercise, List exerciseToUnits, List exerciseNames,
            SQLiteConnection _connection) {
        __insertAdapterOfExercise.insert(_connection, exercise);
        __insertAdapterOfExerciseToUnit.insert(_connection, exerciseToUnits);
        __insertAdapterOfExerciseName.insert(_connection, exerciseNames);
        return null;
    }

    /**
     * Writes the exercise, then its melodic dictation extension, then its unit links and names.
     * The extension's exercise_id must already match the exercise, since no id is read back.
     */
    private Object insertMelodicExercise(Exercise exercise, ExtensionMelodicDictation extension,
            List exerciseToUnits, List exerciseNames, SQLiteConnection _connection) {
        __insertAdapterOfExercise.insert(_connection, exercise);
        __insertAdapterOfMelodicDictationExercise.insert(_connection, extension);
        __insertAdapterOfExerciseToUnit.insert(_connection, exerciseToUnits);
        __insertAdapterOfExerciseName.insert(_connection, exerciseNames);
        return null;
    }

    /**
     * Writes the progression row before its elements on the same connection.
     */
    private Object insertChordProgressionWithElements(ChordProgression chordProgression, List elements,
            SQLiteConnection _connection) {
        __insertAdapterOfChordProgression.insert(_connection, chordProgression);
        __insertAdapterOfChordProgressionElement.insert(_connection, elements);
        return null;
    }

    /**
     * Writes the unit and then its localized names; unit_id in each name must already be set by
     * the caller.
     */
    private Object insertUnitWithNames(Unit unit, List unitNames, SQLiteConnection _connection) {
        __insertAdapterOfUnit.insert(_connection, unit);
        __insertAdapterOfUnitName.insert(_connection, unitNames);
        return null;
    }

    /**
     * Writes each metadata entry of the list through the single metadata adapter; an empty list
     * writes nothing.
     */
    private Object insertMetadataList(List metadataList, SQLiteConnection _connection) {
        __insertAdapterOfMetadata.insert(_connection, metadataList);
        return null;
    }

    /**
     * Writes a single metadata entry.
     */
    private Object insertMetadata(Metadata metadata, SQLiteConnection _connection) {
        __insertAdapterOfMetadata.insert(_connection, metadata);
        return null;
    }

    /**
     * Deletes only chord_progression_extension rows whose custom and is_course flags are both 0;
     * rows with either flag set, and every other table, are left untouched.
     */
    @Override
    public void clearAll() {
        // false, true asks for a writable connection inside a transaction. The finally block
        // closes the prepared statement even if step throws.
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("delete from chord_progression_extension where custom = 0 AND is_course = 0");
            try {
                // One step runs the DELETE; it produces no rows, so the result of step is ignored.
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Writes the exercise, then the first list as exercise_unit links and the second list as
     * exercise names. The three writes share one transaction, so an exception in any of them
     * leaves none committed.
     */
    @Override
    public void insertProgressionWithElements(final Exercise exercise,
            final List chordProgression, final List chordProgressionElement) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertExerciseWithUnits(exercise, chordProgression, chordProgressionElement, _connection));
    }

    /**
     * The extension goes to chord_progression_extension, the first list to
     * exercise_chord_progression links and the second list to exercise names, after the exercise
     * itself, all in one transaction.
     */
    @Override
    public void insertUnitWithChildren(final Exercise exercise,
            final ExtensionChordProgression exerciseToUnit, final List unitName, final List melodicDictationExercise) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertExerciseWithExtension(exercise, exerciseToUnit, unitName, melodicDictationExercise, _connection));
    }

    /**
     * Writes the chord progression and then its elements in one transaction.
     */
    @Override
    public void insertElements(final ChordProgression chordProgression,
            final List chordProgressionElement) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertChordProgressionWithElements(chordProgression, chordProgressionElement, _connection));
    }

    /**
     * Writes the unit and then its localized names in one transaction.
     */
    @Override
    public void insertScales(final Unit unit, final List unitName) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertUnitWithNames(unit, unitName, _connection));
    }

    /**
     * Writes one metadata pair in its own transaction, replacing any row it collides with.
     */
    @Override
    public void insertMetadata(final Metadata list) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertMetadata(list, _connection));
    }

    /**
     * Writes every entry of the list as a metadata row through insertMetadataList; this method
     * deletes nothing.
     */
    @Override
    public void deleteByIds(final List list) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertMetadataList(list, _connection));
    }

    /**
     * The melodic dictation extension goes to melodic_dictation_exercise, the first list to
     * exercise_unit links and the second list to exercise names, after the exercise row, all in
     * one transaction.
     */
    @Override
    public void updateProgression(final Exercise exercise,
            final ExtensionMelodicDictation unit, final List unitName, final List melodicDictationExercise) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) ->
                insertMelodicExercise(exercise, unit, unitName, melodicDictationExercise, _connection));
    }

    /**
     * Deletes only melodic_dictation_exercise rows whose custom and is_course flags are both 0.
     */
    @Override
    public void clearUnits() {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("delete from melodic_dictation_exercise where custom = 0 AND is_course = 0");
            try {
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Deletes every chord_progression_element with custom 0, leaving custom elements and their
     * progressions in place.
     */
    @Override
    public void clearElements() {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("delete from chord_progression_element where custom = 0");
            try {
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Deletes every chord_progression with custom 0; it does not delete their elements itself.
     */
    @Override
    public void clearCache() {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("delete from chord_progression where custom = 0");
            try {
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Returns every exercise_name row whose language equals the argument, in the order SQLite
     * yields them; no match gives an empty list. true, false runs the work read-only and outside a
     * transaction.
     */
    @Override
    public List findByName(final String string) {
        return (List) DBUtil.performBlocking(__db, true, false, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("select * from exercise_name where language == ?");
            try {
                _sql.bindText(1, string);
                // Column positions are resolved by name once, before stepping, and the lookup
                // throws if a column is absent from the result.
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "_id");
                final int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "language");
                final int _cursorIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "exercise_id");
                final int _cursorIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "value");
                final ArrayList<ExerciseName> _result = new ArrayList<ExerciseName>();
                while (_sql.step()) {
                    final ExerciseName _item;
                    final Long _tmp;
                    // Nullable columns are checked first so that a NULL becomes a null field
                    // rather than the 0 that getLong would return.
                    if (_sql.isNull(_cursorIndexOfId)) {
                        _tmp = null;
                    } else {
                        _tmp = _sql.getLong(_cursorIndexOfId);
                    }
                    final String _tmp_1;
                    if (_sql.isNull(_cursorIndexOfLanguage)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _sql.getText(_cursorIndexOfLanguage);
                    }
                    final Long _tmp_2;
                    if (_sql.isNull(_cursorIndexOfExerciseId)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _sql.getLong(_cursorIndexOfExerciseId);
                    }
                    final String _tmp_3;
                    // value has no NULL check, matching the insert side, which always binds it as
                    // text.
                    _tmp_3 = _sql.getText(_cursorIndexOfValue);
                    // The constructor takes id, language, exercise id and value in that order. For
                    // example, a row with _id 4 and a NULL exercise_id becomes an ExerciseName
                    // with id 4 and exercise id null.
                    _item = new ExerciseName(_tmp, _tmp_1, _tmp_2, _tmp_3);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Same mapping as findByName, but over unit_name. It returns UnitName objects for the
     * requested language, and an empty list when none match.
     */
    @Override
    public List findByType(final String string) {
        return (List) DBUtil.performBlocking(__db, true, false, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("select * from unit_name where language == ?");
            try {
                _sql.bindText(1, string);
                final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "_id");
                final int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "language");
                final int _cursorIndexOfUnitId = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "unit_id");
                final int _cursorIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_sql, "value");
                final ArrayList<UnitName> _result = new ArrayList<UnitName>();
                while (_sql.step()) {
                    final UnitName _item;
                    final Long _tmp;
                    if (_sql.isNull(_cursorIndexOfId)) {
                        _tmp = null;
                    } else {
                        _tmp = _sql.getLong(_cursorIndexOfId);
                    }
                    final String _tmp_1;
                    if (_sql.isNull(_cursorIndexOfLanguage)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _sql.getText(_cursorIndexOfLanguage);
                    }
                    final Long _tmp_2;
                    if (_sql.isNull(_cursorIndexOfUnitId)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _sql.getLong(_cursorIndexOfUnitId);
                    }
                    final String _tmp_3;
                    _tmp_3 = _sql.getText(_cursorIndexOfValue);
                    // UnitName takes id, language, unit id and value, in the same order as the
                    // columns.
                    _item = new UnitName(_tmp, _tmp_1, _tmp_2, _tmp_3);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Sets exercise.name on the row with the given _id. If no row matches, the UPDATE changes
     * nothing and raises no error.
     */
    @Override
    public void updateName(final long id, final String string) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("UPDATE exercise SET name = ? WHERE _id = ?");
            try {
                // Placeholder 1 is the new name and 2 is the id, following the SET-before-WHERE
                // order of the SQL.
                int _argIndex = 1;
                _sql.bindText(_argIndex, string);
                _argIndex = 2;
                _sql.bindLong(_argIndex, id);
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Same update as updateName, but on the unit table: the name goes to placeholder 1 and the id
     * to 2.
     */
    @Override
    public void renameUnit(final long id, final String string) {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("UPDATE unit SET name = ? WHERE _id = ?");
            try {
                int _argIndex = 1;
                _sql.bindText(_argIndex, string);
                _argIndex = 2;
                _sql.bindLong(_argIndex, id);
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }

    /**
     * Removes exercises that are not custom and have no chapter. Custom exercises, and any
     * exercise with a chapter_id, stay.
     */
    @Override
    public void deleteOrphans() {
        DBUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
            final SQLiteStatement _sql = _connection.prepare("delete from exercise where is_custom == 0 and chapter_id is NULL");
            try {
                _sql.step();
                return null;
            } finally {
                _sql.close();
            }
        });
    }
}
