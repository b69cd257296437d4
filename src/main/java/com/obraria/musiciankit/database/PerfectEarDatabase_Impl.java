/*
 * Creates, checks and clears the SQLite schema of a Room database, and hands out one lazily built
 * DAO object per accessor. Room calls createOpenDelegate to get a delegate. Its createAllTables,
 * dropAllTables, onValidateSchema and open hooks then run on a connection while the database is
 * created, migrated or opened, and the version and identity strings passed to it tie those steps
 * to the stored file. The same list of tables appears in the create, drop and validate hooks, in
 * clearAllTables and in createInvalidationTracker, so all of them must change together. Every DAO
 * getter locks on this instance's monitor and caches its object in a volatile field.
 * getRequiredTypeConverters keys the same DAO types to their converter lists.
 */
package com.obraria.musiciankit.database;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.data.dao.AchievementDao;
import app.data.dao.AchievementDaoImpl;
import app.data.dao.AnswerStatsDao;
import app.data.dao.AnswerStatsDaoImpl;
import app.data.dao.ChordProgressionDao;
import app.data.dao.ChordProgressionDao_Impl;
import app.data.dao.CourseDao;
import app.data.dao.DaoTag;
import app.data.dao.PelleRelDaoImpl;
import app.data.dao.PelleRelDao_Impl;
import app.data.dao.DataAccessContract;
import app.data.dao.ExerciseDao;
import app.data.dao.ExerciseDao2;
import app.data.dao.ExerciseDaoBase;
import app.data.dao.ExerciseDaoImpl;
import app.data.dao.ExerciseDaoImpl2;
import app.data.dao.ExerciseDataSource;
import app.data.dao.ExerciseQueryDao;
import app.data.dao.ExerciseRoomDao;
import app.data.dao.ExerciseScoreDao;
import app.data.dao.ExerciseStatisticsDao;
import app.data.dao.ExerciseStore;
import app.data.dao.ExerciseUnitDao;
import app.data.dao.FretboardTrainerDaoImpl;
import app.data.dao.FretboardTrainerDefaults;
import app.data.dao.GroupSyncDao;
import app.data.dao.IabProductDao;
import app.data.dao.InstrumentRangeDaoImpl;
import app.data.dao.MelodicDictationExerciseDaoImpl;
import app.data.dao.MetadataDao;
import app.data.dao.MetadataDaoImpl;
import app.data.dao.PitchStatsBatchDao;
import app.data.dao.PitchStatsDao_Impl;
import app.data.dao.PracticeSessionDao;
import app.data.dao.ProductRepository;
import app.data.dao.ProductStateDaoImpl;
import app.data.dao.RecordCache;
import app.data.dao.RecordDao;
import app.data.dao.SamplePackRepository;
import app.data.dao.SessionDao;
import app.data.dao.StaveExerciseDaoImpl;
import app.data.dao.StreakDayDaoImpl;
import app.data.dao.Task;
import app.data.dao.TrackSyncSource;
import app.data.dao.TrainerDao;
import app.data.dao.UnitDaoImpl;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import app.data.dao.ResultDao;
import app.data.dao.ResultDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Raw types in this class would each raise an unchecked warning: the untyped foreign-key sets
 * built in onValidateSchema, the raw Set of getRequiredAutoMigrationSpecs, and the raw List and
 * Map of getAutoMigrations. So the whole class suppresses those warnings, together with
 * deprecation warnings, instead of marking each spot.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PerfectEarDatabase_Impl extends PerfectEarDatabase {
  // Each field caches one DAO built on first request. volatile makes a non-null value seen by one
  // thread refer to a fully constructed object, so the getters can return it without taking the
  // lock. Each field bears the name of its getter.
  private volatile ExerciseDaoBase answersStatsDao;

  private volatile GroupSyncDao exerciseDeletionDao;

  private volatile ExerciseDao courseDao;

  private volatile ExerciseDataSource instrumentRangeDao;

  private volatile ExerciseStatisticsDao pitchStatsDao;

  private volatile SamplePackRepository instrumentDao;

  private volatile ExerciseScoreDao fretboardStatisticsDao;

  private volatile Task dailyCleanupDao;

  private volatile DataAccessContract streakDayDao;

  private volatile TrackSyncSource chordProgressionDao;

  private volatile AnswerStatsDao staveExerciseDao;

  private volatile ExerciseStore appDataDao;

  private volatile PitchStatsBatchDao historyDao;

  private volatile AchievementDao achievementDao;

  private volatile RecordCache exerciseDao;

  private volatile PracticeSessionDao unitDao;

  private volatile MetadataDao metadataDao;

  private volatile RecordDao melodicDictationDao;

  private volatile SessionDao chordDao;

  private volatile ResultDao exerciseListDao;

  private volatile ProductRepository trainingDao;

  private volatile ExerciseQueryDao scoreDao;

  private volatile ExerciseUnitDao dailyExerciseDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The delegate carries schema version 28 and two identity strings. Room compares the version
    // stored in the file with 28 to choose between creating the schema, running migrations and a
    // plain open. It also compares the identity kept in room_master_table with these strings, so
    // an existing file whose stored identity matches neither string fails to open. The strings are
    // opaque and must be copied exactly.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(28, "75363cea7a8d1df7614fd8e48eeafa6d", "456c045a7c3af92d3b9c366a6d8cb7d5") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Nineteen columns, the same count used to size the exercise column map in
        // onValidateSchema. INTEGER PRIMARY KEY AUTOINCREMENT makes `_id` the SQLite rowid and
        // means ids of deleted rows, even the highest one, are never handed out again. Nullable
        // columns such as server_id, chapter_id and bars_count hold NULL when unset. Every NOT
        // NULL column here has no default, so each insert must supply it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `category` INTEGER NOT NULL, `server_id` INTEGER, `chapter_id` INTEGER, `ord` INTEGER NOT NULL, `is_custom` INTEGER NOT NULL, `created_at` INTEGER, `questions_count` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `preferred_tempo` INTEGER NOT NULL, `autogenerated_type` TEXT, `direction` INTEGER, `common_root` INTEGER NOT NULL, `knr` TEXT, `time_signature` TEXT, `bars_count` INTEGER)");
        // ANSWERED_AT keeps its upper-case spelling here, in the daily_points table and in both
        // validation maps. TableInfo compares column names as written, so changing the case in
        // only one place makes validation fail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise_score` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_id` INTEGER, `user_answered` INTEGER, `category_id` INTEGER, `points` INTEGER NOT NULL, `ANSWERED_AT` INTEGER)");
        // A unique index on a nullable column. At most one score row can hold a given exercise_id:
        // inserting a second row for exercise 5 raises a constraint error unless the statement
        // uses a conflict clause. SQLite still lets any number of rows hold NULL there, because
        // NULLs never compare equal.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_exercise_score_exercise_id` ON `exercise_score` (`exercise_id`)");
        // The primary key is the TEXT column name, not an integer, so it is not a rowid alias.
        // SQLite backs it with its own automatic unique index, and writing a second row with the
        // same name conflicts, which makes this table a one-value-per-name store.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `metadata` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `iab_products` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `sku` TEXT NOT NULL, `signature` TEXT NOT NULL, `original_json` TEXT NOT NULL, `purchase_type` TEXT, `sync` INTEGER NOT NULL, `last_touched` INTEGER NOT NULL)");
        // Unique on sku, which is also NOT NULL, so the table can hold exactly one row per sku
        // string.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_iab_products_sku` ON `iab_products` (`sku`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise_name` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `language` TEXT, `exercise_id` INTEGER, `value` TEXT NOT NULL)");
        // Non-unique, with exercise_id first. A query filtering on exercise_id alone, or on
        // exercise_id and language, can use it; one filtering only on language cannot, because
        // SQLite needs the leading column of an index. Several rows may share the same pair.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_exercise_name_lang_ex` ON `exercise_name` (`exercise_id`, `language`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_achievement` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `achievement` TEXT, `unlocked` INTEGER NOT NULL, `progress` REAL NOT NULL, `unlocked_timestamp` INTEGER)");
        // Unlike the sku index, this unique column allows NULL. Any number of rows may have a NULL
        // achievement, while each non-null value appears only once.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_table_achievement_achievement` ON `table_achievement` (`achievement`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unit_name` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `language` TEXT, `unit_id` INTEGER, `value` TEXT NOT NULL)");
        // Same shape as the exercise_name index, with unit_id leading. The two tables have the
        // same column layout apart from the id column they point at.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_unit_name_lang_un` ON `unit_name` (`unit_id`, `language`)");
        // Holds only a points value and a nullable ANSWERED_AT. With no index, any lookup by
        // ANSWERED_AT scans every row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `daily_points` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `points` INTEGER NOT NULL, `ANSWERED_AT` INTEGER)");
        // is_course is NOT NULL DEFAULT 0, so an insert that leaves it out stores 0 instead of
        // failing. The validation column for it declares the same default text "0", and the two
        // must stay identical for validation to pass.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `melodic_dictation_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_id` INTEGER NOT NULL, `tones_count` INTEGER NOT NULL, `max_interval` INTEGER NOT NULL, `ambit` INTEGER NOT NULL, `custom` INTEGER NOT NULL, `is_course` INTEGER NOT NULL DEFAULT 0)");
        // Same layout rule as melodic_dictation_exercise: exercise_id is required and is_course
        // falls back to 0. No foreign key ties exercise_id to the exercise table, so nothing in
        // the schema requires the named exercise row to exist.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chord_progression_extension` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `exercise_id` INTEGER NOT NULL, `deep_root` INTEGER NOT NULL, `inversion_type` INTEGER NOT NULL, `custom` INTEGER NOT NULL, `is_course` INTEGER NOT NULL DEFAULT 0)");
        // A link table with a two-column primary key and no integer id. A given (exercise_id,
        // progression_id) pair can be stored once: linking exercise 3 to progression 7 twice
        // conflicts on the second insert, while exercise 3 with progression 8 is a separate row.
        // The table still has a hidden rowid, since it is not declared WITHOUT ROWID.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise_chord_progression` (`exercise_id` INTEGER NOT NULL, `progression_id` INTEGER NOT NULL, PRIMARY KEY(`exercise_id`, `progression_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chord_progression` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_id` INTEGER, `progression_name` TEXT NOT NULL, `custom` INTEGER NOT NULL, `ord` INTEGER NOT NULL)");
        // step_ordinal and ord are both required integers, while scale_id and modulated_on_step
        // are nullable. progression_id has no index, so gathering the elements of one progression
        // scans the whole table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chord_progression_element` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `progression_id` INTEGER NOT NULL, `chord_id` INTEGER NOT NULL, `scale_id` INTEGER, `modulated_on_step` INTEGER, `step_ordinal` INTEGER NOT NULL, `ord` INTEGER NOT NULL, `custom` INTEGER NOT NULL)");
        // Two clef columns, of which only the first is required. start_note and end_note are plain
        // required integers, and the schema places no range rule on either one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stave_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT NOT NULL, `clef_1` TEXT NOT NULL, `clef_2` TEXT, `start_note` INTEGER NOT NULL, `end_note` INTEGER NOT NULL, `questions_count` INTEGER NOT NULL, `accidentals` INTEGER NOT NULL, `is_custom` INTEGER NOT NULL, `custom_name` TEXT, `ordinal` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `stave_exercise_statistics` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `clef` TEXT NOT NULL, `target_note` INTEGER NOT NULL, `answer_note` INTEGER, `answer_timestamp` INTEGER NOT NULL, `category` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timed_session` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_id` TEXT NOT NULL, `time_seconds` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `date_text` TEXT NOT NULL)");
        // Every counter column is NOT NULL with no default, so each insert must supply all nine
        // values besides `_id`.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fretboard_trainer_statistics` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `tuning_id` INTEGER NOT NULL, `string` INTEGER NOT NULL, `fret` INTEGER NOT NULL, `time_total` INTEGER NOT NULL, `time_best` INTEGER NOT NULL, `times_answered` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `incorrect` INTEGER NOT NULL, `unknown` INTEGER NOT NULL)");
        // Non-unique, so two rows for the same tuning, string and fret can coexist. The column
        // order lets lookups by tuning_id alone, by tuning_id and string, or by all three use the
        // index.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `idx_fretboard_trainer_statistics_position_idx` ON `fretboard_trainer_statistics` (`tuning_id`, `string`, `fret`)");
        // `attempts`, `precision`, `timer_session_id` and `took_time` are nullable, so a row can
        // be written without them. All other columns are required, including both the integer
        // timestamp and the date_text string.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pitch_trainer_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `target_note` INTEGER NOT NULL, `user_note` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `attempts` INTEGER, `precision` REAL, `timestamp` INTEGER NOT NULL, `date_text` TEXT NOT NULL, `timer_session_id` TEXT, `took_time` INTEGER)");
        // data is a required BLOB, and the validation below expects the type BLOB for it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unit` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_id` INTEGER, `ord` INTEGER NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT, `can_be_used_in_progressions` INTEGER NOT NULL, `type` INTEGER NOT NULL, `data` BLOB NOT NULL)");
        // auxiliary_unit_1 is NOT NULL DEFAULT -1, so an insert that omits it stores -1, never
        // NULL. The validation map expects the default text "-1" for this column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `answers_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_id` TEXT NOT NULL, `exercise_id` INTEGER NOT NULL, `category_id` INTEGER, `question_unit` INTEGER, `answer_unit` INTEGER, `answer_timestamp` INTEGER NOT NULL, `correct` INTEGER NOT NULL, `answer_time` INTEGER NOT NULL, `auxiliary_unit_1` INTEGER NOT NULL DEFAULT -1)");
        // The composite key (exercise_id, unit_id) links each unit to an exercise at most once,
        // with optional flags per link.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise_unit` (`exercise_id` INTEGER NOT NULL, `unit_id` INTEGER NOT NULL, `flags` INTEGER, PRIMARY KEY(`exercise_id`, `unit_id`))");
        // No unique rule covers exercise_id, so one exercise can collect any number of completion
        // rows, each with its own points, milliseconds and completed_at.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `exercise_completion_fact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `points` INTEGER NOT NULL, `milliseconds` INTEGER NOT NULL, `completed_at` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL)");
        // finished and dismissed are required integers with no default, so every insert sets both.
        // exercise_id is not unique, so several rows may name the same exercise.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `daily_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp_generated` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `dismissed` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL)");
        // ord, is_custom and is_initialized default to 0. name, course_id, description,
        // difficulty, paid and created_at have no default and must always be given. course_id here
        // is TEXT, while course_chapter and course_progress declare course_id as INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `resource_id` TEXT, `course_id` TEXT NOT NULL, `description` TEXT NOT NULL, `server_id` INTEGER, `difficulty` TEXT NOT NULL, `paid` INTEGER NOT NULL, `ord` INTEGER NOT NULL DEFAULT 0, `is_custom` INTEGER NOT NULL DEFAULT 0, `is_initialized` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL)");
        // Three columns default to 0: ord, is_custom and is_paid. chapter_id is required TEXT
        // here, while the chapter_id in course_chapter_item and course_chapter_progress is
        // INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course_chapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `course_id` INTEGER NOT NULL, `chapter_id` TEXT NOT NULL, `resource_id` TEXT, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `server_id` INTEGER, `ord` INTEGER NOT NULL DEFAULT 0, `is_custom` INTEGER NOT NULL DEFAULT 0, `is_paid` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL)");
        // type is a TEXT column whose default is the string '0', not the number 0. SQLite reports
        // that default with its quotes, which is why the validation map stores it as "'0'".
        // exercise_id, theory_path and theory_title are all nullable, so a row need not fill them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course_chapter_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` INTEGER NOT NULL, `exercise_id` INTEGER, `theory_path` TEXT, `theory_title` TEXT, `resource_id` TEXT, `ord` INTEGER NOT NULL DEFAULT 0, `type` TEXT NOT NULL DEFAULT '0', `dependency_id` INTEGER, `dependency_score` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course_chapter_progress` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` INTEGER NOT NULL, `total` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `nailed` INTEGER NOT NULL, `points` INTEGER NOT NULL)");
        // `_id` is declared INTEGER with a separate PRIMARY KEY clause. SQLite still makes it the
        // rowid and fills it when NULL is inserted, but without AUTOINCREMENT a freed highest id
        // can be reused. With rows 1 to 4, deleting 4 and inserting again yields id 4.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course_progress` (`_id` INTEGER, `course_id` INTEGER NOT NULL, `chapters` INTEGER NOT NULL, `chapters_completed` INTEGER NOT NULL, `exercises_total` INTEGER NOT NULL, `exercises_completed` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Keyed by the pair (achievement_id, course_id), both TEXT, so each achievement is tracked
        // once per course. unlocked_timestamp is NOT NULL with no default, so every insert must
        // write a value there, whether or not the row is unlocked.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `course_achievement` (`achievement_id` TEXT NOT NULL, `course_id` TEXT NOT NULL, `achievement_progress` REAL NOT NULL, `is_unlocked` INTEGER NOT NULL, `unlocked_timestamp` INTEGER NOT NULL, `needs_sync_with_play` INTEGER NOT NULL, PRIMARY KEY(`achievement_id`, `course_id`))");
        // instrumentType is the only camelCase column name in the schema. The validation map uses
        // the same spelling, and the two must match exactly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `instrument_range` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `instrumentType` TEXT NOT NULL, `instrument_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // string_count, fret_count and tuning are nullable, so an instrument row can leave them
        // unset. type, preferred_clef and ord are required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `instrument` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `preferred_clef` TEXT NOT NULL, `ord` INTEGER NOT NULL, `sample_pack` TEXT, `custom` INTEGER NOT NULL, `string_count` INTEGER, `fret_count` INTEGER, `tuning` TEXT)");
        // selected is a plain required integer, and nothing in the schema limits how many
        // configurations have it set.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fretboard_trainer_configuration` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `tuning_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `custom` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `ord` INTEGER NOT NULL)");
        // The unique index created next keeps one row per sku. trial_ends and download_id are
        // nullable; download_state is required TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sample_pack` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `sku` TEXT NOT NULL, `applicable_to` TEXT NOT NULL, `ord` INTEGER NOT NULL, `trial_ends` INTEGER, `download_id` INTEGER, `download_state` TEXT NOT NULL)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_sample_pack_sku` ON `sample_pack` (`sku`)");
        // Neither date_string nor timestamp has a unique rule, so two rows may carry the same day.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `streak_count_day` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `date_string` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `streak_status` TEXT NOT NULL, `streak_so_far` INTEGER NOT NULL, `freezes_used` INTEGER NOT NULL)");
        // A one-column table whose primary key is the permission text, so it acts as a set of
        // strings. Inserting the same permission twice conflicts, and because a TEXT key is not a
        // rowid, SQLite keeps an automatic unique index for it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `product_state` (`permission` TEXT NOT NULL, PRIMARY KEY(`permission`))");
        // Room's bookkeeping table is created here, but it does not appear in dropAllTables,
        // clearAllTables or the invalidation tracker's table list. Dropping or clearing app data
        // therefore leaves the stored identity row in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is a fixed constant, so INSERT OR REPLACE overwrites the single existing row
        // instead of adding another, and the table holds at most one row written by this code. The
        // hash literal must stay identical to the first string passed to the RoomOpenDelegate
        // constructor above.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75363cea7a8d1df7614fd8e48eeafa6d')");
      }

      // Drops the 35 app tables in the same order they are created. DROP TABLE also removes a
      // table's indexes, so the seven indexes from createAllTables need no DROP INDEX of their
      // own. With no foreign keys in the schema, the order of the drops does not matter.
      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise_score`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `metadata`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `iab_products`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise_name`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_achievement`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `unit_name`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `daily_points`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `melodic_dictation_exercise`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chord_progression_extension`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise_chord_progression`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chord_progression`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chord_progression_element`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stave_exercise`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `stave_exercise_statistics`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timed_session`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fretboard_trainer_statistics`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pitch_trainer_stats`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `unit`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `answers_stats`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise_unit`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `exercise_completion_fact`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `daily_exercise`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course_chapter`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course_chapter_item`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course_chapter_progress`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course_progress`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `course_achievement`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `instrument_range`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `instrument`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fretboard_trainer_configuration`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `sample_pack`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `streak_count_day`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `product_state`");
      }

      // Empty, so nothing runs before a migration starts.
      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      // Runs each time a connection opens the database. It sets up Room's change tracking on that
      // connection for the tables named in createInvalidationTracker, and observers rely on that
      // tracking to hear about writes.
      @Override
      public void onOpen(final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      // Empty, so nothing extra runs after a migration finishes.
      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      // Called only when the database file is first created, after createAllTables. It drops any
      // full-text-search content-sync triggers Room recognises; no table in this schema is a
      // full-text table.
      @Override
      public void onCreate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Checks the live schema table by table against what the entities expect. For each table it
      // builds the expected columns, foreign keys and indices, reads the actual definition from
      // the connection, and returns a failed result with an Expected/Found message as soon as one
      // differs. Only the first mismatching table is reported, and later tables go unchecked. Room
      // will not open the database on a failed result, so any column, index or default added in
      // createAllTables has to be mirrored here.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // The capacity of 19 equals the number of exercise columns; it only avoids rehashing and
        // does not limit the map.
        final Map<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(19);
        // Arguments are name, declared type, not-null flag, primary-key position, default text and
        // origin. `_id` has not-null false because its CREATE clause does not say NOT NULL, and
        // SQLite's table information reports it that way. Its primary-key position is 1 because it
        // is the only key column. Origin 1 marks a column described by the entity rather than read
        // from the database.
        _columnsExercise.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        // not-null true mirrors NOT NULL on name, and position 0 means the column is not part of
        // the primary key.
        _columnsExercise.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsExercise.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsExercise.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", false, 0, null, 1));
        _columnsExercise.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsExercise.put("questions_count", new TableInfo.Column("questions_count", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("preferred_tempo", new TableInfo.Column("preferred_tempo", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("autogenerated_type", new TableInfo.Column("autogenerated_type", "TEXT", false, 0, null, 1));
        _columnsExercise.put("direction", new TableInfo.Column("direction", "INTEGER", false, 0, null, 1));
        _columnsExercise.put("common_root", new TableInfo.Column("common_root", "INTEGER", true, 0, null, 1));
        _columnsExercise.put("knr", new TableInfo.Column("knr", "TEXT", false, 0, null, 1));
        _columnsExercise.put("time_signature", new TableInfo.Column("time_signature", "TEXT", false, 0, null, 1));
        _columnsExercise.put("bars_count", new TableInfo.Column("bars_count", "INTEGER", false, 0, null, 1));
        // The raw, empty set records that exercise has no foreign keys. Every table checked below
        // has an empty set too, so SQLite enforces no link between an exercise_id elsewhere and a
        // row here.
        final Set _foreignKeysExercise = new HashSet<>(0);
        // No index is expected on exercise, so queries filtering on chapter_id, server_id or
        // category read the whole table.
        final Set<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        // TableInfo.read inspects the table through the connection. A table that does not exist
        // reads back with no columns and so cannot equal the expected info.
        final TableInfo _existingExercise = TableInfo.read(connection, "exercise");
        // equals compares table name, columns, foreign keys and indices. One changed type,
        // nullability, key position or default in any column is enough to fail.
        if (!_infoExercise.equals(_existingExercise)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found definitions on separate lines. A failed open therefore shows exactly which
          // column or index differs.
          return new RoomOpenDelegate.ValidationResult(false, "exercise(com.obraria.musiciankit.database.entities.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // Only points is expected to be not-null, matching the single NOT NULL in the
        // exercise_score CREATE statement.
        final Map<String, TableInfo.Column> _columnsExerciseScore = new HashMap<String, TableInfo.Column>(6);
        _columnsExerciseScore.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsExerciseScore.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", false, 0, null, 1));
        _columnsExerciseScore.put("user_answered", new TableInfo.Column("user_answered", "INTEGER", false, 0, null, 1));
        _columnsExerciseScore.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsExerciseScore.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsExerciseScore.put("ANSWERED_AT", new TableInfo.Column("ANSWERED_AT", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysExerciseScore = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesExerciseScore = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and sort orders, with one order per
        // column: here a single ASC for exercise_id. The name must equal the one in CREATE UNIQUE
        // INDEX, since that is the index TableInfo.read finds.
        _indicesExerciseScore.add(new TableInfo.Index("index_exercise_score_exercise_id", true, Arrays.asList("exercise_id"), Arrays.asList("ASC")));
        final TableInfo _infoExerciseScore = new TableInfo("exercise_score", _columnsExerciseScore, _foreignKeysExerciseScore, _indicesExerciseScore);
        final TableInfo _existingExerciseScore = TableInfo.read(connection, "exercise_score");
        if (!_infoExerciseScore.equals(_existingExerciseScore)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercise_score(com.obraria.musiciankit.database.entities.Score).\n"
                  + " Expected:\n" + _infoExerciseScore + "\n"
                  + " Found:\n" + _existingExerciseScore);
        }
        final Map<String, TableInfo.Column> _columnsMetadata = new HashMap<String, TableInfo.Column>(2);
        // name is both not-null and primary-key position 1, reflecting TEXT NOT NULL together with
        // PRIMARY KEY(`name`).
        _columnsMetadata.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsMetadata.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final Set _foreignKeysMetadata = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetadata = new TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final TableInfo _existingMetadata = TableInfo.read(connection, "metadata");
        if (!_infoMetadata.equals(_existingMetadata)) {
          return new RoomOpenDelegate.ValidationResult(false, "metadata(com.obraria.musiciankit.database.entities.Metadata).\n"
                  + " Expected:\n" + _infoMetadata + "\n"
                  + " Found:\n" + _existingMetadata);
        }
        final Map<String, TableInfo.Column> _columnsIabProducts = new HashMap<String, TableInfo.Column>(7);
        _columnsIabProducts.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsIabProducts.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsIabProducts.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, 1));
        _columnsIabProducts.put("original_json", new TableInfo.Column("original_json", "TEXT", true, 0, null, 1));
        _columnsIabProducts.put("purchase_type", new TableInfo.Column("purchase_type", "TEXT", false, 0, null, 1));
        _columnsIabProducts.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
        _columnsIabProducts.put("last_touched", new TableInfo.Column("last_touched", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysIabProducts = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesIabProducts = new HashSet<TableInfo.Index>(1);
        // Same index shape as exercise_score's: unique on sku, with one ASC order.
        _indicesIabProducts.add(new TableInfo.Index("index_iab_products_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final TableInfo _infoIabProducts = new TableInfo("iab_products", _columnsIabProducts, _foreignKeysIabProducts, _indicesIabProducts);
        final TableInfo _existingIabProducts = TableInfo.read(connection, "iab_products");
        if (!_infoIabProducts.equals(_existingIabProducts)) {
          return new RoomOpenDelegate.ValidationResult(false, "iab_products(com.obraria.musiciankit.database.entities.IabProduct).\n"
                  + " Expected:\n" + _infoIabProducts + "\n"
                  + " Found:\n" + _existingIabProducts);
        }
        final Map<String, TableInfo.Column> _columnsExerciseName = new HashMap<String, TableInfo.Column>(4);
        _columnsExerciseName.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsExerciseName.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsExerciseName.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", false, 0, null, 1));
        _columnsExerciseName.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final Set _foreignKeysExerciseName = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesExerciseName = new HashSet<TableInfo.Index>(1);
        // A non-unique two-column index lists its columns in index order and gives one ASC per
        // column. Swapping exercise_id and language here would no longer match the CREATE INDEX
        // statement.
        _indicesExerciseName.add(new TableInfo.Index("idx_exercise_name_lang_ex", false, Arrays.asList("exercise_id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoExerciseName = new TableInfo("exercise_name", _columnsExerciseName, _foreignKeysExerciseName, _indicesExerciseName);
        final TableInfo _existingExerciseName = TableInfo.read(connection, "exercise_name");
        if (!_infoExerciseName.equals(_existingExerciseName)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercise_name(com.obraria.musiciankit.database.entities.ExerciseName).\n"
                  + " Expected:\n" + _infoExerciseName + "\n"
                  + " Found:\n" + _existingExerciseName);
        }
        final Map<String, TableInfo.Column> _columnsTableAchievement = new HashMap<String, TableInfo.Column>(5);
        _columnsTableAchievement.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsTableAchievement.put("achievement", new TableInfo.Column("achievement", "TEXT", false, 0, null, 1));
        _columnsTableAchievement.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0, null, 1));
        _columnsTableAchievement.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
        _columnsTableAchievement.put("unlocked_timestamp", new TableInfo.Column("unlocked_timestamp", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysTableAchievement = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesTableAchievement = new HashSet<TableInfo.Index>(1);
        _indicesTableAchievement.add(new TableInfo.Index("index_table_achievement_achievement", true, Arrays.asList("achievement"), Arrays.asList("ASC")));
        final TableInfo _infoTableAchievement = new TableInfo("table_achievement", _columnsTableAchievement, _foreignKeysTableAchievement, _indicesTableAchievement);
        final TableInfo _existingTableAchievement = TableInfo.read(connection, "table_achievement");
        if (!_infoTableAchievement.equals(_existingTableAchievement)) {
          return new RoomOpenDelegate.ValidationResult(false, "table_achievement(com.obraria.musiciankit.database.entities.EntityAchievement).\n"
                  + " Expected:\n" + _infoTableAchievement + "\n"
                  + " Found:\n" + _existingTableAchievement);
        }
        final Map<String, TableInfo.Column> _columnsUnitName = new HashMap<String, TableInfo.Column>(4);
        _columnsUnitName.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsUnitName.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsUnitName.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", false, 0, null, 1));
        _columnsUnitName.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final Set _foreignKeysUnitName = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesUnitName = new HashSet<TableInfo.Index>(1);
        _indicesUnitName.add(new TableInfo.Index("idx_unit_name_lang_un", false, Arrays.asList("unit_id", "language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoUnitName = new TableInfo("unit_name", _columnsUnitName, _foreignKeysUnitName, _indicesUnitName);
        final TableInfo _existingUnitName = TableInfo.read(connection, "unit_name");
        if (!_infoUnitName.equals(_existingUnitName)) {
          return new RoomOpenDelegate.ValidationResult(false, "unit_name(com.obraria.musiciankit.database.entities.UnitName).\n"
                  + " Expected:\n" + _infoUnitName + "\n"
                  + " Found:\n" + _existingUnitName);
        }
        // daily_points shares the points and ANSWERED_AT columns of exercise_score, without its
        // other columns or its index.
        final Map<String, TableInfo.Column> _columnsDailyPoints = new HashMap<String, TableInfo.Column>(3);
        _columnsDailyPoints.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsDailyPoints.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsDailyPoints.put("ANSWERED_AT", new TableInfo.Column("ANSWERED_AT", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysDailyPoints = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesDailyPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyPoints = new TableInfo("daily_points", _columnsDailyPoints, _foreignKeysDailyPoints, _indicesDailyPoints);
        final TableInfo _existingDailyPoints = TableInfo.read(connection, "daily_points");
        if (!_infoDailyPoints.equals(_existingDailyPoints)) {
          return new RoomOpenDelegate.ValidationResult(false, "daily_points(com.obraria.musiciankit.database.entities.DailyPoints).\n"
                  + " Expected:\n" + _infoDailyPoints + "\n"
                  + " Found:\n" + _existingDailyPoints);
        }
        final Map<String, TableInfo.Column> _columnsMelodicDictationExercise = new HashMap<String, TableInfo.Column>(7);
        _columnsMelodicDictationExercise.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsMelodicDictationExercise.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsMelodicDictationExercise.put("tones_count", new TableInfo.Column("tones_count", "INTEGER", true, 0, null, 1));
        _columnsMelodicDictationExercise.put("max_interval", new TableInfo.Column("max_interval", "INTEGER", true, 0, null, 1));
        _columnsMelodicDictationExercise.put("ambit", new TableInfo.Column("ambit", "INTEGER", true, 0, null, 1));
        _columnsMelodicDictationExercise.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        // The fifth argument "0" is the expected default text, and it must equal what SQLite
        // reports for DEFAULT 0 in the CREATE statement.
        _columnsMelodicDictationExercise.put("is_course", new TableInfo.Column("is_course", "INTEGER", true, 0, "0", 1));
        final Set _foreignKeysMelodicDictationExercise = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesMelodicDictationExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMelodicDictationExercise = new TableInfo("melodic_dictation_exercise", _columnsMelodicDictationExercise, _foreignKeysMelodicDictationExercise, _indicesMelodicDictationExercise);
        final TableInfo _existingMelodicDictationExercise = TableInfo.read(connection, "melodic_dictation_exercise");
        if (!_infoMelodicDictationExercise.equals(_existingMelodicDictationExercise)) {
          return new RoomOpenDelegate.ValidationResult(false, "melodic_dictation_exercise(com.obraria.musiciankit.database.entities.ExtensionMelodicDictation).\n"
                  + " Expected:\n" + _infoMelodicDictationExercise + "\n"
                  + " Found:\n" + _existingMelodicDictationExercise);
        }
        final Map<String, TableInfo.Column> _columnsChordProgressionExtension = new HashMap<String, TableInfo.Column>(6);
        _columnsChordProgressionExtension.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsChordProgressionExtension.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionExtension.put("deep_root", new TableInfo.Column("deep_root", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionExtension.put("inversion_type", new TableInfo.Column("inversion_type", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionExtension.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        // Same "0" default as is_course in melodic_dictation_exercise.
        _columnsChordProgressionExtension.put("is_course", new TableInfo.Column("is_course", "INTEGER", true, 0, "0", 1));
        final Set _foreignKeysChordProgressionExtension = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesChordProgressionExtension = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChordProgressionExtension = new TableInfo("chord_progression_extension", _columnsChordProgressionExtension, _foreignKeysChordProgressionExtension, _indicesChordProgressionExtension);
        final TableInfo _existingChordProgressionExtension = TableInfo.read(connection, "chord_progression_extension");
        if (!_infoChordProgressionExtension.equals(_existingChordProgressionExtension)) {
          return new RoomOpenDelegate.ValidationResult(false, "chord_progression_extension(com.obraria.musiciankit.database.entities.ExtensionChordProgression).\n"
                  + " Expected:\n" + _infoChordProgressionExtension + "\n"
                  + " Found:\n" + _existingChordProgressionExtension);
        }
        final Map<String, TableInfo.Column> _columnsExerciseChordProgression = new HashMap<String, TableInfo.Column>(2);
        // Primary-key positions 1 and 2 follow the order inside PRIMARY KEY(exercise_id,
        // progression_id). Swapping them in either place breaks the match.
        _columnsExerciseChordProgression.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 1, null, 1));
        _columnsExerciseChordProgression.put("progression_id", new TableInfo.Column("progression_id", "INTEGER", true, 2, null, 1));
        final Set _foreignKeysExerciseChordProgression = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesExerciseChordProgression = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseChordProgression = new TableInfo("exercise_chord_progression", _columnsExerciseChordProgression, _foreignKeysExerciseChordProgression, _indicesExerciseChordProgression);
        final TableInfo _existingExerciseChordProgression = TableInfo.read(connection, "exercise_chord_progression");
        if (!_infoExerciseChordProgression.equals(_existingExerciseChordProgression)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercise_chord_progression(com.obraria.musiciankit.database.entities.ExerciseToChordProgression).\n"
                  + " Expected:\n" + _infoExerciseChordProgression + "\n"
                  + " Found:\n" + _existingExerciseChordProgression);
        }
        final Map<String, TableInfo.Column> _columnsChordProgression = new HashMap<String, TableInfo.Column>(5);
        _columnsChordProgression.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsChordProgression.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsChordProgression.put("progression_name", new TableInfo.Column("progression_name", "TEXT", true, 0, null, 1));
        _columnsChordProgression.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsChordProgression.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysChordProgression = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesChordProgression = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChordProgression = new TableInfo("chord_progression", _columnsChordProgression, _foreignKeysChordProgression, _indicesChordProgression);
        final TableInfo _existingChordProgression = TableInfo.read(connection, "chord_progression");
        if (!_infoChordProgression.equals(_existingChordProgression)) {
          return new RoomOpenDelegate.ValidationResult(false, "chord_progression(com.obraria.musiciankit.database.entities.ChordProgression).\n"
                  + " Expected:\n" + _infoChordProgression + "\n"
                  + " Found:\n" + _existingChordProgression);
        }
        // Eight columns, matching the CREATE statement for chord_progression_element. Besides
        // `_id`, only scale_id and modulated_on_step are nullable.
        final Map<String, TableInfo.Column> _columnsChordProgressionElement = new HashMap<String, TableInfo.Column>(8);
        _columnsChordProgressionElement.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsChordProgressionElement.put("progression_id", new TableInfo.Column("progression_id", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionElement.put("chord_id", new TableInfo.Column("chord_id", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionElement.put("scale_id", new TableInfo.Column("scale_id", "INTEGER", false, 0, null, 1));
        _columnsChordProgressionElement.put("modulated_on_step", new TableInfo.Column("modulated_on_step", "INTEGER", false, 0, null, 1));
        _columnsChordProgressionElement.put("step_ordinal", new TableInfo.Column("step_ordinal", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionElement.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        _columnsChordProgressionElement.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysChordProgressionElement = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesChordProgressionElement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChordProgressionElement = new TableInfo("chord_progression_element", _columnsChordProgressionElement, _foreignKeysChordProgressionElement, _indicesChordProgressionElement);
        final TableInfo _existingChordProgressionElement = TableInfo.read(connection, "chord_progression_element");
        if (!_infoChordProgressionElement.equals(_existingChordProgressionElement)) {
          return new RoomOpenDelegate.ValidationResult(false, "chord_progression_element(com.obraria.musiciankit.database.entities.ChordProgressionElement).\n"
                  + " Expected:\n" + _infoChordProgressionElement + "\n"
                  + " Found:\n" + _existingChordProgressionElement);
        }
        // Twelve columns, of which clef_2 and custom_name are the only nullable ones besides
        // `_id`.
        final Map<String, TableInfo.Column> _columnsStaveExercise = new HashMap<String, TableInfo.Column>(12);
        _columnsStaveExercise.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsStaveExercise.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsStaveExercise.put("clef_1", new TableInfo.Column("clef_1", "TEXT", true, 0, null, 1));
        _columnsStaveExercise.put("clef_2", new TableInfo.Column("clef_2", "TEXT", false, 0, null, 1));
        _columnsStaveExercise.put("start_note", new TableInfo.Column("start_note", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("end_note", new TableInfo.Column("end_note", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("questions_count", new TableInfo.Column("questions_count", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("accidentals", new TableInfo.Column("accidentals", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, 1));
        _columnsStaveExercise.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, 1));
        _columnsStaveExercise.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysStaveExercise = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesStaveExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaveExercise = new TableInfo("stave_exercise", _columnsStaveExercise, _foreignKeysStaveExercise, _indicesStaveExercise);
        final TableInfo _existingStaveExercise = TableInfo.read(connection, "stave_exercise");
        if (!_infoStaveExercise.equals(_existingStaveExercise)) {
          return new RoomOpenDelegate.ValidationResult(false, "stave_exercise(com.obraria.musiciankit.database.entities.StaveExercise).\n"
                  + " Expected:\n" + _infoStaveExercise + "\n"
                  + " Found:\n" + _existingStaveExercise);
        }
        final Map<String, TableInfo.Column> _columnsStaveExerciseStatistics = new HashMap<String, TableInfo.Column>(6);
        _columnsStaveExerciseStatistics.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsStaveExerciseStatistics.put("clef", new TableInfo.Column("clef", "TEXT", true, 0, null, 1));
        _columnsStaveExerciseStatistics.put("target_note", new TableInfo.Column("target_note", "INTEGER", true, 0, null, 1));
        _columnsStaveExerciseStatistics.put("answer_note", new TableInfo.Column("answer_note", "INTEGER", false, 0, null, 1));
        _columnsStaveExerciseStatistics.put("answer_timestamp", new TableInfo.Column("answer_timestamp", "INTEGER", true, 0, null, 1));
        _columnsStaveExerciseStatistics.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        final Set _foreignKeysStaveExerciseStatistics = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesStaveExerciseStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaveExerciseStatistics = new TableInfo("stave_exercise_statistics", _columnsStaveExerciseStatistics, _foreignKeysStaveExerciseStatistics, _indicesStaveExerciseStatistics);
        final TableInfo _existingStaveExerciseStatistics = TableInfo.read(connection, "stave_exercise_statistics");
        if (!_infoStaveExerciseStatistics.equals(_existingStaveExerciseStatistics)) {
          return new RoomOpenDelegate.ValidationResult(false, "stave_exercise_statistics(com.obraria.musiciankit.database.entities.StaveExerciseStatistics).\n"
                  + " Expected:\n" + _infoStaveExerciseStatistics + "\n"
                  + " Found:\n" + _existingStaveExerciseStatistics);
        }
        final Map<String, TableInfo.Column> _columnsTimedSession = new HashMap<String, TableInfo.Column>(5);
        _columnsTimedSession.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsTimedSession.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        _columnsTimedSession.put("time_seconds", new TableInfo.Column("time_seconds", "INTEGER", true, 0, null, 1));
        _columnsTimedSession.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsTimedSession.put("date_text", new TableInfo.Column("date_text", "TEXT", true, 0, null, 1));
        final Set _foreignKeysTimedSession = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesTimedSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimedSession = new TableInfo("timed_session", _columnsTimedSession, _foreignKeysTimedSession, _indicesTimedSession);
        final TableInfo _existingTimedSession = TableInfo.read(connection, "timed_session");
        if (!_infoTimedSession.equals(_existingTimedSession)) {
          return new RoomOpenDelegate.ValidationResult(false, "timed_session(com.obraria.musiciankit.database.entities.TimedSession).\n"
                  + " Expected:\n" + _infoTimedSession + "\n"
                  + " Found:\n" + _existingTimedSession);
        }
        // Ten columns, and every counter is expected to be not-null.
        final Map<String, TableInfo.Column> _columnsFretboardTrainerStatistics = new HashMap<String, TableInfo.Column>(10);
        _columnsFretboardTrainerStatistics.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsFretboardTrainerStatistics.put("tuning_id", new TableInfo.Column("tuning_id", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("string", new TableInfo.Column("string", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("fret", new TableInfo.Column("fret", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("time_total", new TableInfo.Column("time_total", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("time_best", new TableInfo.Column("time_best", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("times_answered", new TableInfo.Column("times_answered", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("incorrect", new TableInfo.Column("incorrect", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerStatistics.put("unknown", new TableInfo.Column("unknown", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysFretboardTrainerStatistics = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesFretboardTrainerStatistics = new HashSet<TableInfo.Index>(1);
        // Three columns with three ASC orders, in the same tuning_id, string, fret order as the
        // CREATE INDEX statement.
        _indicesFretboardTrainerStatistics.add(new TableInfo.Index("idx_fretboard_trainer_statistics_position_idx", false, Arrays.asList("tuning_id", "string", "fret"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoFretboardTrainerStatistics = new TableInfo("fretboard_trainer_statistics", _columnsFretboardTrainerStatistics, _foreignKeysFretboardTrainerStatistics, _indicesFretboardTrainerStatistics);
        final TableInfo _existingFretboardTrainerStatistics = TableInfo.read(connection, "fretboard_trainer_statistics");
        if (!_infoFretboardTrainerStatistics.equals(_existingFretboardTrainerStatistics)) {
          return new RoomOpenDelegate.ValidationResult(false, "fretboard_trainer_statistics(com.obraria.musiciankit.database.entities.FretboardTrainerStatistics).\n"
                  + " Expected:\n" + _infoFretboardTrainerStatistics + "\n"
                  + " Found:\n" + _existingFretboardTrainerStatistics);
        }
        // The local variables carry RalmeRenStats names but describe the pitch_trainer_stats
        // table. Only the table name string passed to TableInfo and read takes part in the check.
        final Map<String, TableInfo.Column> _columnsRalmeRenStats = new HashMap<String, TableInfo.Column>(11);
        _columnsRalmeRenStats.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsRalmeRenStats.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRalmeRenStats.put("target_note", new TableInfo.Column("target_note", "INTEGER", true, 0, null, 1));
        _columnsRalmeRenStats.put("user_note", new TableInfo.Column("user_note", "INTEGER", true, 0, null, 1));
        _columnsRalmeRenStats.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, 1));
        _columnsRalmeRenStats.put("attempts", new TableInfo.Column("attempts", "INTEGER", false, 0, null, 1));
        _columnsRalmeRenStats.put("precision", new TableInfo.Column("precision", "REAL", false, 0, null, 1));
        _columnsRalmeRenStats.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsRalmeRenStats.put("date_text", new TableInfo.Column("date_text", "TEXT", true, 0, null, 1));
        _columnsRalmeRenStats.put("timer_session_id", new TableInfo.Column("timer_session_id", "TEXT", false, 0, null, 1));
        _columnsRalmeRenStats.put("took_time", new TableInfo.Column("took_time", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysRalmeRenStats = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesRalmeRenStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRalmeRenStats = new TableInfo("pitch_trainer_stats", _columnsRalmeRenStats, _foreignKeysRalmeRenStats, _indicesRalmeRenStats);
        final TableInfo _existingRalmeRenStats = TableInfo.read(connection, "pitch_trainer_stats");
        if (!_infoRalmeRenStats.equals(_existingRalmeRenStats)) {
          return new RoomOpenDelegate.ValidationResult(false, "pitch_trainer_stats(com.obraria.musiciankit.database.entities.RalmeRenStatistics).\n"
                  + " Expected:\n" + _infoRalmeRenStats + "\n"
                  + " Found:\n" + _existingRalmeRenStats);
        }
        final Map<String, TableInfo.Column> _columnsUnit = new HashMap<String, TableInfo.Column>(8);
        _columnsUnit.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsUnit.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsUnit.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        _columnsUnit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUnit.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, 1));
        _columnsUnit.put("can_be_used_in_progressions", new TableInfo.Column("can_be_used_in_progressions", "INTEGER", true, 0, null, 1));
        _columnsUnit.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // BLOB here must match the BLOB declared for data; a TEXT or INTEGER declaration would
        // fail the comparison.
        _columnsUnit.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, 1));
        final Set _foreignKeysUnit = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnit = new TableInfo("unit", _columnsUnit, _foreignKeysUnit, _indicesUnit);
        final TableInfo _existingUnit = TableInfo.read(connection, "unit");
        if (!_infoUnit.equals(_existingUnit)) {
          return new RoomOpenDelegate.ValidationResult(false, "unit(com.obraria.musiciankit.database.entities.Unit).\n"
                  + " Expected:\n" + _infoUnit + "\n"
                  + " Found:\n" + _existingUnit);
        }
        final Map<String, TableInfo.Column> _columnsAnswersStats = new HashMap<String, TableInfo.Column>(10);
        _columnsAnswersStats.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsAnswersStats.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        _columnsAnswersStats.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        _columnsAnswersStats.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsAnswersStats.put("question_unit", new TableInfo.Column("question_unit", "INTEGER", false, 0, null, 1));
        _columnsAnswersStats.put("answer_unit", new TableInfo.Column("answer_unit", "INTEGER", false, 0, null, 1));
        _columnsAnswersStats.put("answer_timestamp", new TableInfo.Column("answer_timestamp", "INTEGER", true, 0, null, 1));
        _columnsAnswersStats.put("correct", new TableInfo.Column("correct", "INTEGER", true, 0, null, 1));
        _columnsAnswersStats.put("answer_time", new TableInfo.Column("answer_time", "INTEGER", true, 0, null, 1));
        // The default text "-1" mirrors DEFAULT -1 in the CREATE statement. It is the only
        // negative default in the schema.
        _columnsAnswersStats.put("auxiliary_unit_1", new TableInfo.Column("auxiliary_unit_1", "INTEGER", true, 0, "-1", 1));
        final Set _foreignKeysAnswersStats = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesAnswersStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswersStats = new TableInfo("answers_stats", _columnsAnswersStats, _foreignKeysAnswersStats, _indicesAnswersStats);
        final TableInfo _existingAnswersStats = TableInfo.read(connection, "answers_stats");
        if (!_infoAnswersStats.equals(_existingAnswersStats)) {
          return new RoomOpenDelegate.ValidationResult(false, "answers_stats(com.obraria.musiciankit.database.entities.AnswerStatistics).\n"
                  + " Expected:\n" + _infoAnswersStats + "\n"
                  + " Found:\n" + _existingAnswersStats);
        }
        final Map<String, TableInfo.Column> _columnsExerciseUnit = new HashMap<String, TableInfo.Column>(3);
        // A composite key again: exercise_id at position 1 and unit_id at position 2. flags stays
        // outside the key and is nullable.
        _columnsExerciseUnit.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 1, null, 1));
        _columnsExerciseUnit.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", true, 2, null, 1));
        _columnsExerciseUnit.put("flags", new TableInfo.Column("flags", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysExerciseUnit = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesExerciseUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseUnit = new TableInfo("exercise_unit", _columnsExerciseUnit, _foreignKeysExerciseUnit, _indicesExerciseUnit);
        final TableInfo _existingExerciseUnit = TableInfo.read(connection, "exercise_unit");
        if (!_infoExerciseUnit.equals(_existingExerciseUnit)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercise_unit(com.obraria.musiciankit.database.entities.ExerciseToUnit).\n"
                  + " Expected:\n" + _infoExerciseUnit + "\n"
                  + " Found:\n" + _existingExerciseUnit);
        }
        final Map<String, TableInfo.Column> _columnsExerciseCompletionFact = new HashMap<String, TableInfo.Column>(5);
        _columnsExerciseCompletionFact.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsExerciseCompletionFact.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsExerciseCompletionFact.put("milliseconds", new TableInfo.Column("milliseconds", "INTEGER", true, 0, null, 1));
        _columnsExerciseCompletionFact.put("completed_at", new TableInfo.Column("completed_at", "INTEGER", true, 0, null, 1));
        _columnsExerciseCompletionFact.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysExerciseCompletionFact = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesExerciseCompletionFact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseCompletionFact = new TableInfo("exercise_completion_fact", _columnsExerciseCompletionFact, _foreignKeysExerciseCompletionFact, _indicesExerciseCompletionFact);
        final TableInfo _existingExerciseCompletionFact = TableInfo.read(connection, "exercise_completion_fact");
        if (!_infoExerciseCompletionFact.equals(_existingExerciseCompletionFact)) {
          return new RoomOpenDelegate.ValidationResult(false, "exercise_completion_fact(com.obraria.musiciankit.database.entities.ExerciseCompletionFact).\n"
                  + " Expected:\n" + _infoExerciseCompletionFact + "\n"
                  + " Found:\n" + _existingExerciseCompletionFact);
        }
        // Locals named PelleRel describe the daily_exercise table, and the entity class in the
        // failure message carries the same name.
        final Map<String, TableInfo.Column> _columnsPelleRel = new HashMap<String, TableInfo.Column>(5);
        _columnsPelleRel.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsPelleRel.put("timestamp_generated", new TableInfo.Column("timestamp_generated", "INTEGER", true, 0, null, 1));
        _columnsPelleRel.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
        _columnsPelleRel.put("dismissed", new TableInfo.Column("dismissed", "INTEGER", true, 0, null, 1));
        _columnsPelleRel.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysPelleRel = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesPelleRel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPelleRel = new TableInfo("daily_exercise", _columnsPelleRel, _foreignKeysPelleRel, _indicesPelleRel);
        final TableInfo _existingPelleRel = TableInfo.read(connection, "daily_exercise");
        if (!_infoPelleRel.equals(_existingPelleRel)) {
          return new RoomOpenDelegate.ValidationResult(false, "daily_exercise(com.obraria.musiciankit.database.entities.PelleRel).\n"
                  + " Expected:\n" + _infoPelleRel + "\n"
                  + " Found:\n" + _existingPelleRel);
        }
        final Map<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(12);
        _columnsCourse.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsCourse.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCourse.put("resource_id", new TableInfo.Column("resource_id", "TEXT", false, 0, null, 1));
        _columnsCourse.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 0, null, 1));
        _columnsCourse.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsCourse.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsCourse.put("difficulty", new TableInfo.Column("difficulty", "TEXT", true, 0, null, 1));
        _columnsCourse.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, 1));
        // Three course columns carry the default "0": ord, is_custom and is_initialized.
        // created_at has no default and stays not-null.
        _columnsCourse.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, "0", 1));
        _columnsCourse.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, "0", 1));
        _columnsCourse.put("is_initialized", new TableInfo.Column("is_initialized", "INTEGER", true, 0, "0", 1));
        _columnsCourse.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysCourse = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(connection, "course");
        if (!_infoCourse.equals(_existingCourse)) {
          return new RoomOpenDelegate.ValidationResult(false, "course(com.obraria.musiciankit.database.entities.Course).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        final Map<String, TableInfo.Column> _columnsCourseChapter = new HashMap<String, TableInfo.Column>(11);
        _columnsCourseChapter.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsCourseChapter.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        _columnsCourseChapter.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, 1));
        _columnsCourseChapter.put("resource_id", new TableInfo.Column("resource_id", "TEXT", false, 0, null, 1));
        _columnsCourseChapter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCourseChapter.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsCourseChapter.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, 1));
        _columnsCourseChapter.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, "0", 1));
        _columnsCourseChapter.put("is_custom", new TableInfo.Column("is_custom", "INTEGER", true, 0, "0", 1));
        _columnsCourseChapter.put("is_paid", new TableInfo.Column("is_paid", "INTEGER", true, 0, "0", 1));
        _columnsCourseChapter.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysCourseChapter = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourseChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseChapter = new TableInfo("course_chapter", _columnsCourseChapter, _foreignKeysCourseChapter, _indicesCourseChapter);
        final TableInfo _existingCourseChapter = TableInfo.read(connection, "course_chapter");
        if (!_infoCourseChapter.equals(_existingCourseChapter)) {
          return new RoomOpenDelegate.ValidationResult(false, "course_chapter(com.obraria.musiciankit.database.entities.CourseChapter).\n"
                  + " Expected:\n" + _infoCourseChapter + "\n"
                  + " Found:\n" + _existingCourseChapter);
        }
        final Map<String, TableInfo.Column> _columnsCourseChapterItem = new HashMap<String, TableInfo.Column>(10);
        _columnsCourseChapterItem.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsCourseChapterItem.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, 1));
        _columnsCourseChapterItem.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", false, 0, null, 1));
        _columnsCourseChapterItem.put("theory_path", new TableInfo.Column("theory_path", "TEXT", false, 0, null, 1));
        _columnsCourseChapterItem.put("theory_title", new TableInfo.Column("theory_title", "TEXT", false, 0, null, 1));
        _columnsCourseChapterItem.put("resource_id", new TableInfo.Column("resource_id", "TEXT", false, 0, null, 1));
        _columnsCourseChapterItem.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, "0", 1));
        // The default is written "'0'", with single quotes inside, because the DEFAULT in the
        // CREATE statement is the quoted string '0'. Giving "0" instead would describe a numeric
        // default and fail to match.
        _columnsCourseChapterItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, "'0'", 1));
        _columnsCourseChapterItem.put("dependency_id", new TableInfo.Column("dependency_id", "INTEGER", false, 0, null, 1));
        _columnsCourseChapterItem.put("dependency_score", new TableInfo.Column("dependency_score", "INTEGER", false, 0, null, 1));
        final Set _foreignKeysCourseChapterItem = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourseChapterItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseChapterItem = new TableInfo("course_chapter_item", _columnsCourseChapterItem, _foreignKeysCourseChapterItem, _indicesCourseChapterItem);
        final TableInfo _existingCourseChapterItem = TableInfo.read(connection, "course_chapter_item");
        if (!_infoCourseChapterItem.equals(_existingCourseChapterItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "course_chapter_item(com.obraria.musiciankit.database.entities.CourseChapterItem).\n"
                  + " Expected:\n" + _infoCourseChapterItem + "\n"
                  + " Found:\n" + _existingCourseChapterItem);
        }
        final Map<String, TableInfo.Column> _columnsCourseChapterProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsCourseChapterProgress.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsCourseChapterProgress.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, 1));
        _columnsCourseChapterProgress.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, 1));
        _columnsCourseChapterProgress.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, 1));
        _columnsCourseChapterProgress.put("nailed", new TableInfo.Column("nailed", "INTEGER", true, 0, null, 1));
        _columnsCourseChapterProgress.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysCourseChapterProgress = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourseChapterProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseChapterProgress = new TableInfo("course_chapter_progress", _columnsCourseChapterProgress, _foreignKeysCourseChapterProgress, _indicesCourseChapterProgress);
        final TableInfo _existingCourseChapterProgress = TableInfo.read(connection, "course_chapter_progress");
        if (!_infoCourseChapterProgress.equals(_existingCourseChapterProgress)) {
          return new RoomOpenDelegate.ValidationResult(false, "course_chapter_progress(com.obraria.musiciankit.database.entities.CourseChapterProgress).\n"
                  + " Expected:\n" + _infoCourseChapterProgress + "\n"
                  + " Found:\n" + _existingCourseChapterProgress);
        }
        final Map<String, TableInfo.Column> _columnsCourseProgress = new HashMap<String, TableInfo.Column>(6);
        // `_id` takes position 1 from the table-level PRIMARY KEY(`_id`) clause and is not-null
        // false, like the AUTOINCREMENT ids. TableInfo does not record AUTOINCREMENT, so its
        // absence does not show up in this check.
        _columnsCourseProgress.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsCourseProgress.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, 1));
        _columnsCourseProgress.put("chapters", new TableInfo.Column("chapters", "INTEGER", true, 0, null, 1));
        _columnsCourseProgress.put("chapters_completed", new TableInfo.Column("chapters_completed", "INTEGER", true, 0, null, 1));
        _columnsCourseProgress.put("exercises_total", new TableInfo.Column("exercises_total", "INTEGER", true, 0, null, 1));
        _columnsCourseProgress.put("exercises_completed", new TableInfo.Column("exercises_completed", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysCourseProgress = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourseProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseProgress = new TableInfo("course_progress", _columnsCourseProgress, _foreignKeysCourseProgress, _indicesCourseProgress);
        final TableInfo _existingCourseProgress = TableInfo.read(connection, "course_progress");
        if (!_infoCourseProgress.equals(_existingCourseProgress)) {
          return new RoomOpenDelegate.ValidationResult(false, "course_progress(com.obraria.musiciankit.database.entities.CourseProgress).\n"
                  + " Expected:\n" + _infoCourseProgress + "\n"
                  + " Found:\n" + _existingCourseProgress);
        }
        final Map<String, TableInfo.Column> _columnsCourseAchievement = new HashMap<String, TableInfo.Column>(6);
        // Two TEXT key columns at positions 1 and 2, following PRIMARY KEY(achievement_id,
        // course_id).
        _columnsCourseAchievement.put("achievement_id", new TableInfo.Column("achievement_id", "TEXT", true, 1, null, 1));
        _columnsCourseAchievement.put("course_id", new TableInfo.Column("course_id", "TEXT", true, 2, null, 1));
        _columnsCourseAchievement.put("achievement_progress", new TableInfo.Column("achievement_progress", "REAL", true, 0, null, 1));
        _columnsCourseAchievement.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, 1));
        _columnsCourseAchievement.put("unlocked_timestamp", new TableInfo.Column("unlocked_timestamp", "INTEGER", true, 0, null, 1));
        _columnsCourseAchievement.put("needs_sync_with_play", new TableInfo.Column("needs_sync_with_play", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysCourseAchievement = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesCourseAchievement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseAchievement = new TableInfo("course_achievement", _columnsCourseAchievement, _foreignKeysCourseAchievement, _indicesCourseAchievement);
        final TableInfo _existingCourseAchievement = TableInfo.read(connection, "course_achievement");
        if (!_infoCourseAchievement.equals(_existingCourseAchievement)) {
          return new RoomOpenDelegate.ValidationResult(false, "course_achievement(com.obraria.musiciankit.database.entities.CourseAchievement).\n"
                  + " Expected:\n" + _infoCourseAchievement + "\n"
                  + " Found:\n" + _existingCourseAchievement);
        }
        final Map<String, TableInfo.Column> _columnsInstrumentRange = new HashMap<String, TableInfo.Column>(6);
        _columnsInstrumentRange.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsInstrumentRange.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInstrumentRange.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        // The key is spelled instrumentType to match the camelCase column in the CREATE statement.
        _columnsInstrumentRange.put("instrumentType", new TableInfo.Column("instrumentType", "TEXT", true, 0, null, 1));
        _columnsInstrumentRange.put("instrument_id", new TableInfo.Column("instrument_id", "INTEGER", true, 0, null, 1));
        _columnsInstrumentRange.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysInstrumentRange = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesInstrumentRange = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstrumentRange = new TableInfo("instrument_range", _columnsInstrumentRange, _foreignKeysInstrumentRange, _indicesInstrumentRange);
        final TableInfo _existingInstrumentRange = TableInfo.read(connection, "instrument_range");
        if (!_infoInstrumentRange.equals(_existingInstrumentRange)) {
          return new RoomOpenDelegate.ValidationResult(false, "instrument_range(com.obraria.musiciankit.database.entities.CustomInstrumentRange).\n"
                  + " Expected:\n" + _infoInstrumentRange + "\n"
                  + " Found:\n" + _existingInstrumentRange);
        }
        final Map<String, TableInfo.Column> _columnsInstrument = new HashMap<String, TableInfo.Column>(10);
        _columnsInstrument.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsInstrument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInstrument.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsInstrument.put("preferred_clef", new TableInfo.Column("preferred_clef", "TEXT", true, 0, null, 1));
        _columnsInstrument.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("sample_pack", new TableInfo.Column("sample_pack", "TEXT", false, 0, null, 1));
        _columnsInstrument.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsInstrument.put("string_count", new TableInfo.Column("string_count", "INTEGER", false, 0, null, 1));
        _columnsInstrument.put("fret_count", new TableInfo.Column("fret_count", "INTEGER", false, 0, null, 1));
        _columnsInstrument.put("tuning", new TableInfo.Column("tuning", "TEXT", false, 0, null, 1));
        final Set _foreignKeysInstrument = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesInstrument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstrument = new TableInfo("instrument", _columnsInstrument, _foreignKeysInstrument, _indicesInstrument);
        final TableInfo _existingInstrument = TableInfo.read(connection, "instrument");
        if (!_infoInstrument.equals(_existingInstrument)) {
          return new RoomOpenDelegate.ValidationResult(false, "instrument(com.obraria.musiciankit.database.entities.InstrumentConfig).\n"
                  + " Expected:\n" + _infoInstrument + "\n"
                  + " Found:\n" + _existingInstrument);
        }
        final Map<String, TableInfo.Column> _columnsFretboardTrainerConfiguration = new HashMap<String, TableInfo.Column>(7);
        _columnsFretboardTrainerConfiguration.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsFretboardTrainerConfiguration.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFretboardTrainerConfiguration.put("tuning_id", new TableInfo.Column("tuning_id", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerConfiguration.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsFretboardTrainerConfiguration.put("custom", new TableInfo.Column("custom", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerConfiguration.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsFretboardTrainerConfiguration.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysFretboardTrainerConfiguration = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesFretboardTrainerConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFretboardTrainerConfiguration = new TableInfo("fretboard_trainer_configuration", _columnsFretboardTrainerConfiguration, _foreignKeysFretboardTrainerConfiguration, _indicesFretboardTrainerConfiguration);
        final TableInfo _existingFretboardTrainerConfiguration = TableInfo.read(connection, "fretboard_trainer_configuration");
        if (!_infoFretboardTrainerConfiguration.equals(_existingFretboardTrainerConfiguration)) {
          return new RoomOpenDelegate.ValidationResult(false, "fretboard_trainer_configuration(com.obraria.musiciankit.database.entities.FretboardTrainerConfig).\n"
                  + " Expected:\n" + _infoFretboardTrainerConfiguration + "\n"
                  + " Found:\n" + _existingFretboardTrainerConfiguration);
        }
        final Map<String, TableInfo.Column> _columnsSamplePack = new HashMap<String, TableInfo.Column>(7);
        _columnsSamplePack.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsSamplePack.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsSamplePack.put("applicable_to", new TableInfo.Column("applicable_to", "TEXT", true, 0, null, 1));
        _columnsSamplePack.put("ord", new TableInfo.Column("ord", "INTEGER", true, 0, null, 1));
        _columnsSamplePack.put("trial_ends", new TableInfo.Column("trial_ends", "INTEGER", false, 0, null, 1));
        _columnsSamplePack.put("download_id", new TableInfo.Column("download_id", "INTEGER", false, 0, null, 1));
        _columnsSamplePack.put("download_state", new TableInfo.Column("download_state", "TEXT", true, 0, null, 1));
        final Set _foreignKeysSamplePack = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesSamplePack = new HashSet<TableInfo.Index>(1);
        // The last of four unique single-column indexes in the schema, after those on
        // exercise_score, iab_products and table_achievement.
        _indicesSamplePack.add(new TableInfo.Index("index_sample_pack_sku", true, Arrays.asList("sku"), Arrays.asList("ASC")));
        final TableInfo _infoSamplePack = new TableInfo("sample_pack", _columnsSamplePack, _foreignKeysSamplePack, _indicesSamplePack);
        final TableInfo _existingSamplePack = TableInfo.read(connection, "sample_pack");
        if (!_infoSamplePack.equals(_existingSamplePack)) {
          return new RoomOpenDelegate.ValidationResult(false, "sample_pack(com.obraria.musiciankit.database.entities.InstrumentSamplePack).\n"
                  + " Expected:\n" + _infoSamplePack + "\n"
                  + " Found:\n" + _existingSamplePack);
        }
        final Map<String, TableInfo.Column> _columnsStreakCountDay = new HashMap<String, TableInfo.Column>(6);
        _columnsStreakCountDay.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsStreakCountDay.put("date_string", new TableInfo.Column("date_string", "TEXT", true, 0, null, 1));
        _columnsStreakCountDay.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsStreakCountDay.put("streak_status", new TableInfo.Column("streak_status", "TEXT", true, 0, null, 1));
        _columnsStreakCountDay.put("streak_so_far", new TableInfo.Column("streak_so_far", "INTEGER", true, 0, null, 1));
        _columnsStreakCountDay.put("freezes_used", new TableInfo.Column("freezes_used", "INTEGER", true, 0, null, 1));
        final Set _foreignKeysStreakCountDay = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesStreakCountDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreakCountDay = new TableInfo("streak_count_day", _columnsStreakCountDay, _foreignKeysStreakCountDay, _indicesStreakCountDay);
        final TableInfo _existingStreakCountDay = TableInfo.read(connection, "streak_count_day");
        if (!_infoStreakCountDay.equals(_existingStreakCountDay)) {
          return new RoomOpenDelegate.ValidationResult(false, "streak_count_day(com.obraria.musiciankit.database.entities.StreakDay).\n"
                  + " Expected:\n" + _infoStreakCountDay + "\n"
                  + " Found:\n" + _existingStreakCountDay);
        }
        final Map<String, TableInfo.Column> _columnsProductState = new HashMap<String, TableInfo.Column>(1);
        // product_state has a single column, which is both not-null and primary-key position 1.
        _columnsProductState.put("permission", new TableInfo.Column("permission", "TEXT", true, 1, null, 1));
        final Set _foreignKeysProductState = new HashSet<>(0);
        final Set<TableInfo.Index> _indicesProductState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductState = new TableInfo("product_state", _columnsProductState, _foreignKeysProductState, _indicesProductState);
        final TableInfo _existingProductState = TableInfo.read(connection, "product_state");
        if (!_infoProductState.equals(_existingProductState)) {
          return new RoomOpenDelegate.ValidationResult(false, "product_state(com.obraria.musiciankit.database.entities.ProductState).\n"
                  + " Expected:\n" + _infoProductState + "\n"
                  + " Found:\n" + _existingProductState);
        }
        // Reached only when all 35 tables compared equal; the null message means there is nothing
        // to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    // A new delegate is built on each call. Its only fixed data are the version and the two
    // identity strings.
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of every listed table through Room's performClear and keeps the tables
    // themselves. The false flag says the schema has no foreign keys, which agrees with the empty
    // foreign-key sets in onValidateSchema. The cached DAO fields are not reset by this call. A
    // table created in createAllTables but left out of this list keeps its rows.
    super.performClear(false, "exercise","exercise_score","metadata","iab_products","exercise_name","table_achievement","unit_name","daily_points","melodic_dictation_exercise","chord_progression_extension","exercise_chord_progression","chord_progression","chord_progression_element","stave_exercise","stave_exercise_statistics","timed_session","fretboard_trainer_statistics","pitch_trainer_stats","unit","answers_stats","exercise_unit","exercise_completion_fact","daily_exercise","course","course_chapter","course_chapter_item","course_chapter_progress","course_progress","course_achievement","instrument_range","instrument","fretboard_trainer_configuration","sample_pack","streak_count_day","product_state");
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // A new, empty set: no auto-migration spec class is required.
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes reported by the class built for it. Room reads
    // this map when the database is set up.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key except DaoTag is the declared return type of one getter in this class, and each
    // value comes from a static method of the class that getter constructs. Adding or renaming a
    // DAO means changing both the getter and its entry here.
    _typeConvertersMap.put(AchievementDao.class, AchievementDaoImpl.emptyList());
    _typeConvertersMap.put(RecordCache.class, ExerciseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PracticeSessionDao.class, UnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MetadataDao.class, MetadataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecordDao.class, MelodicDictationExerciseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, ChordProgressionDao.emptyList());
    _typeConvertersMap.put(ResultDao.class, ResultDaoImpl.emptyList());
    _typeConvertersMap.put(ProductRepository.class, IabProductDao.emptyList());
    _typeConvertersMap.put(ExerciseQueryDao.class, ExerciseRoomDao.emptyList());
    _typeConvertersMap.put(ExerciseUnitDao.class, PelleRelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExerciseDaoBase.class, AnswerStatsDaoImpl.emptyList());
    _typeConvertersMap.put(GroupSyncDao.class, ExerciseDaoImpl2.emptyList());
    _typeConvertersMap.put(ExerciseDao.class, CourseDao.getRequiredConverters());
    _typeConvertersMap.put(ExerciseDataSource.class, InstrumentRangeDaoImpl.emptyList());
    _typeConvertersMap.put(ExerciseStatisticsDao.class, PitchStatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SamplePackRepository.class, TrainerDao.getRequiredConverters());
    _typeConvertersMap.put(ExerciseScoreDao.class, FretboardTrainerDaoImpl.emptyList());
    _typeConvertersMap.put(Task.class, PelleRelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DataAccessContract.class, StreakDayDaoImpl.emptyList());
    _typeConvertersMap.put(TrackSyncSource.class, ChordProgressionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnswerStatsDao.class, StaveExerciseDaoImpl.getRequiredConverters());
    // DaoTag is the one key with no getter in this class; its list comes from
    // FretboardTrainerDefaults.
    _typeConvertersMap.put(DaoTag.class, FretboardTrainerDefaults.emptyList());
    _typeConvertersMap.put(ExerciseStore.class, ExerciseDao2.getRequiredConverters());
    _typeConvertersMap.put(PitchStatsBatchDao.class, ProductStateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazy, lock-checked creation. The fast path reads the volatile field without locking. On the
  // first call the lock on this database is taken and the field is checked again, so threads
  // racing on the first call all receive the same instance. The lock is this object's own monitor,
  // shared by every getter here and by any other code that synchronizes on the database. A DAO
  // constructor that waits for another thread needing that monitor would therefore block all
  // getters. The instance lives in achievementDao.
  @Override
  public AchievementDao getAchievementDao() {
    // The test and the return are two separate volatile reads. They see the same object, because
    // no code here ever sets a DAO field back to null.
    if (achievementDao != null) {
      return achievementDao;
    } else {
      synchronized(this) {
        if(achievementDao == null) {
          // If the constructor throws, the field stays null, the exception leaves the synchronized
          // block and releases the lock, and the next call tries again. AchievementDaoImpl must
          // also stay the class named by the AchievementDao entry in getRequiredTypeConverters.
          achievementDao = new AchievementDaoImpl(this);
        }
        // Reads the field under the lock, so a thread that lost the race returns the instance the
        // winner stored instead of building a second one.
        return achievementDao;
      }
    }
  }

  // Same lazy scheme as getAchievementDao. A ChordProgressionDao is stored in chordDao.
  @Override
  public SessionDao getChordDao() {
    if (chordDao != null) {
      return chordDao;
    } else {
      synchronized(this) {
        if(chordDao == null) {
          // Built as ChordProgressionDao and returned as SessionDao. The SessionDao entry in
          // getRequiredTypeConverters takes its list from ChordProgressionDao.emptyList(), so both
          // places must name the same class.
          chordDao = new ChordProgressionDao(this);
        }
        return chordDao;
      }
    }
  }

  // Same lazy scheme. A ChordProgressionDao_Impl is stored in chordProgressionDao.
  @Override
  public TrackSyncSource getChordProgressionDao() {
    if (chordProgressionDao != null) {
      return chordProgressionDao;
    } else {
      synchronized(this) {
        if(chordProgressionDao == null) {
          // ChordProgressionDao_Impl is a different class from the ChordProgressionDao built by
          // getChordDao. The TrackSyncSource entry of the converter map reads
          // ChordProgressionDao_Impl.getRequiredConverters().
          chordProgressionDao = new ChordProgressionDao_Impl(this);
        }
        return chordProgressionDao;
      }
    }
  }

  // Same lazy scheme. A PelleRelDaoImpl is stored in dailyCleanupDao.
  @Override
  public Task getDailyCleanupDao() {
    if (dailyCleanupDao != null) {
      return dailyCleanupDao;
    } else {
      synchronized(this) {
        if(dailyCleanupDao == null) {
          // PelleRelDaoImpl backs the Task type, and its converter entry comes from
          // PelleRelDaoImpl.getRequiredConverters().
          dailyCleanupDao = new PelleRelDaoImpl(this);
        }
        return dailyCleanupDao;
      }
    }
  }

  // Same lazy scheme. A CourseDao is stored in courseDao.
  @Override
  public ExerciseDao getCourseDao() {
    if (courseDao != null) {
      return courseDao;
    } else {
      synchronized(this) {
        if(courseDao == null) {
          // CourseDao is built for the ExerciseDao type, and the ExerciseDao entry in the
          // converter map uses CourseDao.getRequiredConverters().
          courseDao = new CourseDao(this);
        }
        return courseDao;
      }
    }
  }

  // Same lazy scheme. An ExerciseDaoImpl2 is stored in exerciseDeletionDao.
  @Override
  public GroupSyncDao getExerciseDeletionDao() {
    if (exerciseDeletionDao != null) {
      return exerciseDeletionDao;
    } else {
      synchronized(this) {
        if(exerciseDeletionDao == null) {
          // ExerciseDaoImpl2 serves the GroupSyncDao type and is paired with
          // ExerciseDaoImpl2.emptyList() in the converter map.
          exerciseDeletionDao = new ExerciseDaoImpl2(this);
        }
        return exerciseDeletionDao;
      }
    }
  }

  // Same lazy scheme. A PelleRelDao_Impl is stored in dailyExerciseDao.
  @Override
  public ExerciseUnitDao getDailyExerciseDao() {
    if (dailyExerciseDao != null) {
      return dailyExerciseDao;
    } else {
      synchronized(this) {
        if(dailyExerciseDao == null) {
          // PelleRelDao_Impl, a different class from the PelleRelDaoImpl of getDailyCleanupDao, is
          // built here for ExerciseUnitDao. It is matched by
          // PelleRelDao_Impl.getRequiredConverters() in the converter map.
          dailyExerciseDao = new PelleRelDao_Impl(this);
        }
        return dailyExerciseDao;
      }
    }
  }

  // Same lazy scheme. An ExerciseDao2 is stored in appDataDao.
  @Override
  public ExerciseStore getAppDataDao() {
    if (appDataDao != null) {
      return appDataDao;
    } else {
      synchronized(this) {
        if(appDataDao == null) {
          // ExerciseDao2 fills the ExerciseStore type and pairs with
          // ExerciseDao2.getRequiredConverters() in the converter map.
          appDataDao = new ExerciseDao2(this);
        }
        return appDataDao;
      }
    }
  }

  // Same lazy scheme. An ExerciseDaoImpl is stored in exerciseDao.
  @Override
  public RecordCache getExerciseDao() {
    if (exerciseDao != null) {
      return exerciseDao;
    } else {
      synchronized(this) {
        if(exerciseDao == null) {
          // ExerciseDaoImpl serves RecordCache and is a different class from the ExerciseDaoImpl2
          // of getExerciseDeletionDao. Its converter entry uses
          // ExerciseDaoImpl.getRequiredConverters().
          exerciseDao = new ExerciseDaoImpl(this);
        }
        return exerciseDao;
      }
    }
  }

  // Same lazy scheme. A ResultDaoImpl is stored in exerciseListDao.
  @Override
  public ResultDao getExerciseListDao() {
    if (exerciseListDao != null) {
      return exerciseListDao;
    } else {
      synchronized(this) {
        if(exerciseListDao == null) {
          // ResultDaoImpl serves ResultDao and is paired with ResultDaoImpl.emptyList() in the
          // converter map.
          exerciseListDao = new ResultDaoImpl(this);
        }
        return exerciseListDao;
      }
    }
  }

  // Same lazy scheme. A FretboardTrainerDaoImpl is stored in fretboardStatisticsDao.
  @Override
  public ExerciseScoreDao getFretboardStatisticsDao() {
    if (fretboardStatisticsDao != null) {
      return fretboardStatisticsDao;
    } else {
      synchronized(this) {
        if(fretboardStatisticsDao == null) {
          // FretboardTrainerDaoImpl serves ExerciseScoreDao, and its converter entry reads
          // FretboardTrainerDaoImpl.emptyList().
          fretboardStatisticsDao = new FretboardTrainerDaoImpl(this);
        }
        return fretboardStatisticsDao;
      }
    }
  }

  // Same lazy scheme. A TrainerDao is stored in instrumentDao.
  @Override
  public SamplePackRepository getInstrumentDao() {
    if (instrumentDao != null) {
      return instrumentDao;
    } else {
      synchronized(this) {
        if(instrumentDao == null) {
          // TrainerDao serves SamplePackRepository, and its converter entry reads
          // TrainerDao.getRequiredConverters().
          instrumentDao = new TrainerDao(this);
        }
        return instrumentDao;
      }
    }
  }

  // Same lazy scheme. An InstrumentRangeDaoImpl is stored in instrumentRangeDao.
  @Override
  public ExerciseDataSource getInstrumentRangeDao() {
    if (instrumentRangeDao != null) {
      return instrumentRangeDao;
    } else {
      synchronized(this) {
        if(instrumentRangeDao == null) {
          // InstrumentRangeDaoImpl serves ExerciseDataSource and is paired with
          // InstrumentRangeDaoImpl.emptyList().
          instrumentRangeDao = new InstrumentRangeDaoImpl(this);
        }
        return instrumentRangeDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables are mapped, because the schema has no full-text tables, and no views are
    // mapped, because none is created.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the names in this list can be observed for changes. It repeats the 35 tables of
    // createAllTables, so a new table must be added here for observers to hear about its writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise","exercise_score","metadata","iab_products","exercise_name","table_achievement","unit_name","daily_points","melodic_dictation_exercise","chord_progression_extension","exercise_chord_progression","chord_progression","chord_progression_element","stave_exercise","stave_exercise_statistics","timed_session","fretboard_trainer_statistics","pitch_trainer_stats","unit","answers_stats","exercise_unit","exercise_completion_fact","daily_exercise","course","course_chapter","course_chapter_item","course_chapter_progress","course_progress","course_achievement","instrument_range","instrument","fretboard_trainer_configuration","sample_pack","streak_count_day","product_state");
  }

  // Same lazy scheme. A MelodicDictationExerciseDaoImpl is stored in melodicDictationDao.
  @Override
  public RecordDao getMelodicDictationDao() {
    if (melodicDictationDao != null) {
      return melodicDictationDao;
    } else {
      synchronized(this) {
        if(melodicDictationDao == null) {
          // MelodicDictationExerciseDaoImpl serves RecordDao, and its converter entry reads
          // MelodicDictationExerciseDaoImpl.getRequiredConverters().
          melodicDictationDao = new MelodicDictationExerciseDaoImpl(this);
        }
        return melodicDictationDao;
      }
    }
  }

  // Same lazy scheme. A MetadataDaoImpl is stored in metadataDao.
  @Override
  public MetadataDao getMetadataDao() {
    if (metadataDao != null) {
      return metadataDao;
    } else {
      synchronized(this) {
        if(metadataDao == null) {
          // MetadataDaoImpl serves MetadataDao and pairs with
          // MetadataDaoImpl.getRequiredConverters().
          metadataDao = new MetadataDaoImpl(this);
        }
        return metadataDao;
      }
    }
  }

  // Same lazy scheme. A PitchStatsDao_Impl is stored in pitchStatsDao.
  @Override
  public ExerciseStatisticsDao getPitchStatsDao() {
    if (pitchStatsDao != null) {
      return pitchStatsDao;
    } else {
      synchronized(this) {
        if(pitchStatsDao == null) {
          // PitchStatsDao_Impl serves ExerciseStatisticsDao, and its converter entry reads
          // PitchStatsDao_Impl.getRequiredConverters().
          pitchStatsDao = new PitchStatsDao_Impl(this);
        }
        return pitchStatsDao;
      }
    }
  }

  // Same lazy scheme. A ProductStateDaoImpl is stored in historyDao.
  @Override
  public PitchStatsBatchDao getHistoryDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          // ProductStateDaoImpl serves PitchStatsBatchDao and pairs with
          // ProductStateDaoImpl.getRequiredConverters() in the converter map.
          historyDao = new ProductStateDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  // Same lazy scheme. An ExerciseRoomDao is stored in scoreDao.
  @Override
  public ExerciseQueryDao getScoreDao() {
    if (scoreDao != null) {
      return scoreDao;
    } else {
      synchronized(this) {
        if(scoreDao == null) {
          // ExerciseRoomDao serves ExerciseQueryDao and is paired with
          // ExerciseRoomDao.emptyList().
          scoreDao = new ExerciseRoomDao(this);
        }
        return scoreDao;
      }
    }
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // Always empty, and built without reading autoMigrationSpecs, so this method supplies no
    // migration between versions.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  // Same lazy scheme. An AnswerStatsDaoImpl is stored in answersStatsDao.
  @Override
  public ExerciseDaoBase getAnswersStatsDao() {
    if (answersStatsDao != null) {
      return answersStatsDao;
    } else {
      synchronized(this) {
        if(answersStatsDao == null) {
          // AnswerStatsDaoImpl serves ExerciseDaoBase, and its converter entry reads
          // AnswerStatsDaoImpl.emptyList().
          answersStatsDao = new AnswerStatsDaoImpl(this);
        }
        return answersStatsDao;
      }
    }
  }

  // Same lazy scheme. A StaveExerciseDaoImpl is stored in staveExerciseDao.
  @Override
  public AnswerStatsDao getStaveExerciseDao() {
    if (staveExerciseDao != null) {
      return staveExerciseDao;
    } else {
      synchronized(this) {
        if(staveExerciseDao == null) {
          // StaveExerciseDaoImpl serves AnswerStatsDao and pairs with
          // StaveExerciseDaoImpl.getRequiredConverters().
          staveExerciseDao = new StaveExerciseDaoImpl(this);
        }
        return staveExerciseDao;
      }
    }
  }

  // Same lazy scheme. An IabProductDao is stored in trainingDao.
  @Override
  public ProductRepository getTrainingDao() {
    if (trainingDao != null) {
      return trainingDao;
    } else {
      synchronized(this) {
        if(trainingDao == null) {
          // IabProductDao serves ProductRepository and is paired with IabProductDao.emptyList() in
          // the converter map.
          trainingDao = new IabProductDao(this);
        }
        return trainingDao;
      }
    }
  }

  // Same lazy scheme. A StreakDayDaoImpl is stored in streakDayDao.
  @Override
  public DataAccessContract getStreakDayDao() {
    if (streakDayDao != null) {
      return streakDayDao;
    } else {
      synchronized(this) {
        if(streakDayDao == null) {
          // StreakDayDaoImpl serves DataAccessContract, and its converter entry reads
          // StreakDayDaoImpl.emptyList().
          streakDayDao = new StreakDayDaoImpl(this);
        }
        return streakDayDao;
      }
    }
  }

  // Same lazy scheme. A UnitDaoImpl is stored in unitDao.
  @Override
  public PracticeSessionDao getUnitDao() {
    if (unitDao != null) {
      return unitDao;
    } else {
      synchronized(this) {
        if(unitDao == null) {
          // UnitDaoImpl serves PracticeSessionDao and pairs with
          // UnitDaoImpl.getRequiredConverters() in the converter map.
          unitDao = new UnitDaoImpl(this);
        }
        return unitDao;
      }
    }
  }
}
