/*
 * Reads and writes course data in an SQLite database through Room: courses, chapters, chapter
 * items, achievements and the two progress tables, with exercise and exercise_score rows joined in
 * for items. Writes go through six insert adapters, each pairing one INSERT statement with a
 * binder that copies entity getters into 1-based placeholders. Reads follow one pattern: prepare a
 * statement on the connection Room lends, bind the arguments, look up column indexes, step through
 * rows into objects, and close the statement in a finally block. Each query runs in one of three
 * ways: blocking on the caller's thread, suspending through a Kotlin Continuation, or as a Flow
 * that runs the query again whenever a listed table changes. Four item queries share
 * readItemsWithExercises, so they must all produce the same aliased column set.
 */
package app.data.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.obraria.musiciankit.database.entities.CourseDifficulty;
import com.obraria.musiciankit.model.CourseItemType;

import app.data.converters.ShortIdConverter;

import app.course2.Course;
import app.course2.CourseAchievement;
import app.course2.CourseChapter;
import app.course2.CourseChapterItem;
import app.course2.CourseChapterProgress;
import app.course2.CourseDifficultyConverter;
import app.course2.CourseItemDependency;
import app.course2.CourseItemTypeConverter;
import app.course2.CourseProgress;
import app.course2.Exercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.course.CourseAndChapterInfo;
import app.course.CourseChapterWithProgress;
import app.course.CourseItemWithExercise;
import app.course.CourseTheoryItem;
import app.course.CourseWithProgress;
import app.course.ExerciseProgress;

import app.training.BitFlags;

public final class CourseDao extends ExerciseDao {
    /**
     * Shared by every read and write. Each method hands it to DBUtil or FlowUtil, which lend a
     * connection to the lambda for that one call, so no connection or statement is kept in a field
     * between calls.
     */
    private final RoomDatabase database;
    /**
     * OR REPLACE means that when the new row conflicts with an existing one on the primary key or
     * a unique constraint, SQLite deletes the old row and writes this one. insertCourse given an
     * existing _id therefore overwrites that whole course row instead of failing.
     */
    private final EntityInsertAdapter<Course> courseInsertAdapter = new EntityInsertAdapter<Course>() {
        @Override
        protected String createQuery() {
            // The twelve column names must stay in the same order as bind indexes 1 to 12 in
            // bindCourse. Adding a column means adding a placeholder and a bind call at the
            // matching position, or values land in the wrong columns.
            return "INSERT OR REPLACE INTO `course` (`_id`,`name`,`resource_id`,`course_id`,`description`,`server_id`,`difficulty`,`paid`,`ord`,`is_custom`,`is_initialized`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, Course value) {
            bindCourse(statement, value);
        }

        // Nullable boxed fields (id, resource id, server id) get an explicit bindNull instead of
        // being unboxed, because calling longValue() on a null Long would throw
        // NullPointerException before anything reaches SQLite.
        protected void bindCourse(SQLiteStatement statement, Course value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            // Name, course id and description are bound as text without a null check, so the code
            // expects these getters to always return a value.
            statement.bindText(2, value.getName());
            if (value.getResourceId() == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, value.getResourceId());
            }
            statement.bindText(4, value.getCourseId());
            statement.bindText(5, value.getDescription());
            if (value.getServerId() == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, value.getServerId().longValue());
            }
            // Difficulty is stored as the text that CourseDifficultyConverter.toName returns, and
            // every course reader decodes it with fromName. Both must map the same values for a
            // course to read back as it was written.
            statement.bindText(7, CourseDifficultyConverter.toName(value.getDifficulty()));
            // Booleans are stored as 1 or 0. The readers below treat any nonzero value as true, so
            // a stored 2 would also read back as true.
            statement.bindLong(8, value.isPaid() ? 1L : 0L);
            statement.bindLong(9, value.getOrder());
            statement.bindLong(10, value.isCustom() ? 1L : 0L);
            statement.bindLong(11, value.isInitialized() ? 1L : 0L);
            statement.bindLong(12, value.getCreatedAt());
        }
    };
    /**
     * OR ABORT means a key or unique conflict makes SQLite stop the statement with a constraint
     * error. That error comes back out of insertCourseChapter as an exception, and the existing
     * chapter row is left untouched.
     */
    private final EntityInsertAdapter<CourseChapter> courseChapterInsertAdapter = new EntityInsertAdapter<CourseChapter>() {
        @Override
        protected String createQuery() {
            // Eleven columns, bound in this order by bindCourseChapter. Note the column is is_paid
            // here, while the course table calls its flag paid.
            return "INSERT OR ABORT INTO `course_chapter` (`_id`,`course_id`,`chapter_id`,`resource_id`,`name`,`description`,`server_id`,`ord`,`is_custom`,`is_paid`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CourseChapter value) {
            bindCourseChapter(statement, value);
        }

        protected void bindCourseChapter(SQLiteStatement statement, CourseChapter value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            // The parent course key is a primitive, so every chapter row carries a numeric course
            // id. getChaptersByCourseId, observeChaptersWithProgress and the course join in
            // getCourseItemsWithExercises all filter on this value.
            statement.bindLong(2, value.getCourseId());
            // chapter_id is a text identifier kept apart from the numeric _id.
            // observeCourseAndChapterInfo reads it back as text in its first position.
            statement.bindText(3, value.getChapterId());
            if (value.getResourceId() == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, value.getResourceId());
            }
            statement.bindText(5, value.getName());
            statement.bindText(6, value.getDescription());
            if (value.getServerId() == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, value.getServerId().longValue());
            }
            statement.bindLong(8, value.getOrder());
            statement.bindLong(9, value.isCustom() ? 1L : 0L);
            statement.bindLong(10, value.isPaid() ? 1L : 0L);
            statement.bindLong(11, value.getCreatedAt());
        }
    };
    /**
     * Items also use OR ABORT, so a conflicting item makes insertCourseChapterItem throw instead
     * of overwriting the row.
     */
    private final EntityInsertAdapter<CourseChapterItem> courseChapterItemInsertAdapter = new EntityInsertAdapter<CourseChapterItem>() {
        @Override
        protected String createQuery() {
            // Ten columns. The last two, dependency_id and dependency_score, come from the nested
            // CourseItemDependency object, not from fields of the item itself.
            return "INSERT OR ABORT INTO `course_chapter_item` (`_id`,`chapter_id`,`exercise_id`,`theory_path`,`theory_title`,`resource_id`,`ord`,`type`,`dependency_id`,`dependency_score`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CourseChapterItem value) {
            bindCourseChapterItem(statement, value);
        }

        // Exercise id, theory path, theory title and resource id are each nullable on their own.
        // The chapter id is primitive, so an item always belongs to a chapter key.
        protected void bindCourseChapterItem(SQLiteStatement statement, CourseChapterItem value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            statement.bindLong(2, value.getChapterId());
            if (value.getExerciseId() == null) {
                statement.bindNull(3);
            } else {
                statement.bindLong(3, value.getExerciseId().longValue());
            }
            if (value.getTheoryPath() == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, value.getTheoryPath());
            }
            if (value.getTheoryTitle() == null) {
                statement.bindNull(5);
            } else {
                statement.bindText(5, value.getTheoryTitle());
            }
            if (value.getResourceId() == null) {
                statement.bindNull(6);
            } else {
                statement.bindText(6, value.getResourceId());
            }
            statement.bindLong(7, value.getOrder());
            // The item type is stored as the text from CourseItemTypeConverter.toName.
            // getChapterItems, getCourseItemById and readItemsWithExercises decode it with
            // fromName.
            statement.bindText(8, CourseItemTypeConverter.toName(value.getType()));
            // The dependency is flattened into two columns instead of being stored as a separate
            // row.
            CourseItemDependency dependency = value.getDependency();
            // With no dependency, both columns are set to null and the method returns early. The
            // readers rebuild a dependency only when at least one of the two columns is non-null,
            // so a null dependency reads back as null.
            if (dependency == null) {
                statement.bindNull(9);
                statement.bindNull(10);
                return;
            }
            // When present, the dependency's id and score are both bound as integers, and readers
            // cast the score back to int.
            statement.bindLong(9, dependency.getDependencyId());
            statement.bindLong(10, dependency.getDependencyScore());
        }
    };
    /**
     * No generated id column is written. With OR REPLACE, a row that conflicts on the table's keys
     * is overwritten, so saveCourseAchievement writes the latest progress for an achievement
     * instead of adding a duplicate.
     */
    private final EntityInsertAdapter<CourseAchievement> courseAchievementInsertAdapter = new EntityInsertAdapter<CourseAchievement>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `course_achievement` (`achievement_id`,`course_id`,`achievement_progress`,`is_unlocked`,`unlocked_timestamp`,`needs_sync_with_play`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CourseAchievement value) {
            bindCourseAchievement(statement, value);
        }

        protected void bindCourseAchievement(SQLiteStatement statement, CourseAchievement value) {
            statement.bindText(1, value.getAchievementId());
            statement.bindText(2, value.getCourseId());
            // Progress is bound as a double. observeUnlockedAchievements narrows it back to float
            // when reading.
            statement.bindDouble(3, value.getProgress());
            statement.bindLong(4, value.isUnlocked() ? 1L : 0L);
            // The timestamp is always bound as a number here. The reader still maps an SQL null to
            // a null Long, so rows written by other means may carry null.
            statement.bindLong(5, value.getUnlockedTimestamp());
            statement.bindLong(6, value.isNeedsSyncWithPlay() ? 1L : 0L);
        }
    };
    /**
     * OR REPLACE lets saveCourseChapterProgress overwrite the stored counts for a row.
     * getChapterProgress reads the first row matching a chapter id.
     */
    private final EntityInsertAdapter<CourseChapterProgress> courseChapterProgressInsertAdapter = new EntityInsertAdapter<CourseChapterProgress>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `course_chapter_progress` (`_id`,`chapter_id`,`total`,`completed`,`nailed`,`points`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CourseChapterProgress value) {
            bindCourseChapterProgress(statement, value);
        }

        // Total, completed and nailed are ints widened to long. Points is bound from its getter
        // directly, and getChapterProgress reads it back as long without an int cast.
        protected void bindCourseChapterProgress(SQLiteStatement statement, CourseChapterProgress value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            statement.bindLong(2, value.getChapterId());
            statement.bindLong(3, value.getTotal());
            statement.bindLong(4, value.getCompleted());
            statement.bindLong(5, value.getNailed());
            statement.bindLong(6, value.getPoints());
        }
    };
    /**
     * Also OR REPLACE, so saveCourseProgress and saveCourseProgressList overwrite a conflicting
     * progress row instead of failing.
     */
    private final EntityInsertAdapter<CourseProgress> courseProgressInsertAdapter = new EntityInsertAdapter<CourseProgress>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `course_progress` (`_id`,`course_id`,`chapters`,`chapters_completed`,`exercises_total`,`exercises_completed`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CourseProgress value) {
            bindCourseProgress(statement, value);
        }

        protected void bindCourseProgress(SQLiteStatement statement, CourseProgress value) {
            if (value.getId() == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, value.getId().longValue());
            }
            statement.bindLong(2, value.getChapterId());
            statement.bindLong(3, value.getChapters());
            statement.bindLong(4, value.getChaptersCompleted());
            statement.bindLong(5, value.getExercisesTotal());
            statement.bindLong(6, value.getExercisesCompleted());
        }
    };

    /**
     * Only stores the database. The six adapters are field initialisers, so they already exist
     * when this body runs, and none of them uses the database field.
     */
    public CourseDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns an empty immutable list, meaning the database needs to supply no type-converter
     * instances to this DAO. Every column conversion here is a direct static call on
     * CourseDifficultyConverter, CourseItemTypeConverter or ShortIdConverter.
     */
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object saveCourseAchievement(CourseAchievement courseAchievement, Continuation<? super Unit> continuation) {
        // Flags read-only false and in-transaction true, so the insert runs inside a write
        // transaction. The returned Object is either Unit or Kotlin's suspension marker, following
        // the continuation-passing convention the other suspending methods also use.
        return DBUtil.performSuspending(database, false, true, _connection -> {
            courseAchievementInsertAdapter.insert(_connection, courseAchievement);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object saveCourseChapterProgress(CourseChapterProgress chapterProgress, Continuation<? super Unit> continuation) {
        // Same write path as saveCourseAchievement, using the chapter-progress adapter.
        return DBUtil.performSuspending(database, false, true, _connection -> {
            courseChapterProgressInsertAdapter.insert(_connection, chapterProgress);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object saveCourseProgress(CourseProgress courseProgress, Continuation<? super Unit> continuation) {
        // Single-row upsert of course progress in its own write transaction.
        return DBUtil.performSuspending(database, false, true, _connection -> {
            courseProgressInsertAdapter.insert(_connection, courseProgress);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public void saveCourseProgressList(List<CourseProgress> courseProgressList) {
        // The whole list goes through the adapter inside one transaction on the caller's thread.
        // If any row throws, the transaction is not committed and none of the list is written. An
        // empty list writes nothing.
        DBUtil.performBlocking(database, false, true, _connection -> {
            courseProgressInsertAdapter.insert(_connection, courseProgressList);
            return null;
        });
    }

    @Override
    public Object findChapterIdForExercise(long exerciseId, Continuation<? super Long> continuation) {
        // Read-only, without a transaction. The lookup goes from an item's exercise_id to its
        // chapter's numeric key.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            // The left join keeps an item whose chapter row is missing; such a row yields a null
            // c._id.
            SQLiteStatement _stmt = _connection.prepare("select c._id from course_chapter_item ci left join course_chapter c on c._id == ci.chapter_id where ci.exercise_id == ?");
            try {
                _stmt.bindLong(1, exerciseId);
                // Returns null both when no item references the exercise and when the joined
                // chapter id is null. If several items share the exercise, only the first row is
                // read, and the query has no ORDER BY to fix which row that is.
                return _stmt.step() && !_stmt.isNull(0) ? Long.valueOf(_stmt.getLong(0)) : null;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public long insertCourse(Course course) {
        // Blocking write in a transaction. Returns the rowid SQLite reports for the inserted row;
        // with OR REPLACE, that is the row that replaced any conflicting one.
        return DBUtil.performBlocking(database, false, true, _connection -> courseInsertAdapter.insertAndReturnId(_connection, course));
    }

    @Override
    public long insertCourseChapter(CourseChapter chapter) {
        // Returns the new chapter's rowid. A conflicting row makes this call throw instead of
        // returning.
        return DBUtil.performBlocking(database, false, true, _connection -> courseChapterInsertAdapter.insertAndReturnId(_connection, chapter));
    }

    @Override
    public long insertCourseChapterItem(CourseChapterItem item) {
        // Returns the new item's rowid, or throws on conflict because of OR ABORT.
        return DBUtil.performBlocking(database, false, true, _connection -> courseChapterItemInsertAdapter.insertAndReturnId(_connection, item));
    }

    @Override
    public List<CourseChapter> getChaptersByCourseId(long courseId) {
        // Blocking read without a transaction. Chapters come back sorted by ord.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course_chapter where course_id = ? order by ord");
            try {
                _stmt.bindLong(1, courseId);
                // Column indexes are looked up by name once, before the loop, instead of by fixed
                // position, so select * works whatever the table's column order.
                // getColumnIndexOrThrow throws if a name is absent.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfIsPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_paid");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                List<CourseChapter> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // _id is kept as a nullable Long, matching the nullable id the chapter binder
                    // accepts.
                    Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                    long _tmpCourseId = _stmt.getLong(_columnIndexOfCourseId);
                    String _tmpChapterId = _stmt.getText(_columnIndexOfChapterId);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                    // The (int) cast keeps only the low 32 bits. For example, an ord of 4294967298
                    // becomes 2.
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    // Any nonzero integer reads as true.
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    boolean _tmpIsPaid = ((int) _stmt.getLong(_columnIndexOfIsPaid)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    _result.add(new CourseChapter(_tmpId, _tmpCourseId, _tmpChapterId, _tmpResourceId, _tmpName, _tmpDescription, _tmpServerId, _tmpOrder, _tmpIsCustom, _tmpIsPaid, _tmpCreatedAt));
                }
                // An empty list, never null, when the course has no chapters.
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<CourseProgress> getAllCourseProgress() {
        // Blocking read of every course_progress row. There is no ORDER BY, so rows come in
        // whatever order SQLite returns them.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course_progress");
            try {
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfChapters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters");
                int _columnIndexOfChaptersCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters_completed");
                int _columnIndexOfExercisesTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_total");
                int _columnIndexOfExercisesCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_completed");
                List<CourseProgress> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // Arguments follow the entity constructor: nullable id, course key, then the
                    // four counts cast to int.
                    CourseProgress _item = new CourseProgress(_stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId)), _stmt.getLong(_columnIndexOfCourseId), (int) _stmt.getLong(_columnIndexOfChapters), (int) _stmt.getLong(_columnIndexOfChaptersCompleted), (int) _stmt.getLong(_columnIndexOfExercisesTotal), (int) _stmt.getLong(_columnIndexOfExercisesCompleted));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<Course> getAllCourses() {
        // Blocking read of every course, with no ordering. observeCoursesWithProgress is the
        // variant that sorts by ord.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course");
            try {
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfDifficulty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "difficulty");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfIsInitialized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_initialized");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                List<Course> _result = new ArrayList<>();
                while (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpCourseId = _stmt.getText(_columnIndexOfCourseId);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                    // Difficulty text is decoded with the same converter whose toName the insert
                    // adapter used.
                    CourseDifficulty _tmpDifficulty = CourseDifficultyConverter.fromName(_stmt.getText(_columnIndexOfDifficulty));
                    boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    // is_initialized is the flag that markCourseInitialized sets to 1.
                    boolean _tmpIsInitialized = ((int) _stmt.getLong(_columnIndexOfIsInitialized)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    _result.add(new Course(_tmpId, _tmpName, _tmpResourceId, _tmpCourseId, _tmpDescription, _tmpServerId, _tmpDifficulty, _tmpPaid, _tmpOrder, _tmpIsCustom, _tmpIsInitialized, _tmpCreatedAt));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Flow<List<CourseWithProgress>> observeCoursesWithProgress() {
        // The Flow watches course and course_progress. Any committed write to either table runs
        // the query again and emits a new list; writes to other tables do not.
        return FlowUtil.createFlow(database, false, new String[]{"course", "course_progress"}, _connection -> {
            // The left join keeps courses that have no progress row, leaving the progress columns
            // null. The outer select picks only the columns it maps, so course_id, server_id and
            // is_initialized are not read here.
            SQLiteStatement _stmt = _connection.prepare("SELECT `_id`, `name`, `resource_id`, `description`, `difficulty`, `paid`, `ord`, `is_custom`, `created_at`, `chapters`, `chapters_completed`, `exercises_completed`, `exercises_total` FROM (select c.*, cp.chapters, cp.chapters_completed, cp.exercises_completed, cp.exercises_total from course as c left join course_progress as cp on c._id == cp.course_id order by ord)");
            try {
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfDifficulty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "difficulty");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                int _columnIndexOfChapters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters");
                int _columnIndexOfChaptersCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters_completed");
                int _columnIndexOfExercisesCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_completed");
                int _columnIndexOfExercisesTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_total");
                List<CourseWithProgress> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // _id is read as a primitive long here, unlike the nullable Long in
                    // getAllCourses.
                    long _tmpId = _stmt.getLong(_columnIndexOfId);
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    CourseDifficulty _tmpDifficulty = CourseDifficultyConverter.fromName(_stmt.getText(_columnIndexOfDifficulty));
                    boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    // Fully qualified because the app.course2.CourseProgress import already takes
                    // the simple name CourseProgress.
                    app.course.CourseProgress _tmpProgress;
                    // All four progress columns are null only when the left join found no
                    // course_progress row. Such a course gets progress null; a course with a row
                    // (for example 5 chapters, 2 completed) gets a progress object.
                    if (_stmt.isNull(_columnIndexOfChapters) && _stmt.isNull(_columnIndexOfChaptersCompleted) && _stmt.isNull(_columnIndexOfExercisesCompleted) && _stmt.isNull(_columnIndexOfExercisesTotal)) {
                        _tmpProgress = null;
                    } else {
                        int _tmpChapters = (int) _stmt.getLong(_columnIndexOfChapters);
                        int _tmpChaptersCompleted = (int) _stmt.getLong(_columnIndexOfChaptersCompleted);
                        int _tmpExercisesCompleted = (int) _stmt.getLong(_columnIndexOfExercisesCompleted);
                        int _tmpExercisesTotal = (int) _stmt.getLong(_columnIndexOfExercisesTotal);
                        // The constructor takes exercises total before exercises completed, the
                        // reverse of the select order. Values are matched by column index, so the
                        // order difference is harmless.
                        _tmpProgress = new app.course.CourseProgress(_tmpChapters, _tmpChaptersCompleted, _tmpExercisesTotal, _tmpExercisesCompleted);
                    }
                    // CourseWithProgress takes description before resourceId. Each value comes
                    // from its own variable, so the order only has to match that constructor.
                    _result.add(new CourseWithProgress(_tmpId, _tmpName, _tmpDescription, _tmpResourceId, _tmpDifficulty, _tmpPaid, _tmpOrder, _tmpIsCustom, _tmpCreatedAt, _tmpProgress));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getCourseItemById(long id, Continuation<? super CourseItemWithExercise> continuation) {
        // Read-only suspending lookup of one item by its own _id, with its exercise and score
        // attached.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            // Item and score columns are renamed with item_ and score_ prefixes so they do not
            // clash with ex.* names such as _id, ord and chapter_id. Unprefixed lookups below
            // therefore resolve to exercise columns. Both outer joins keep the item row when no
            // exercise or score row exists.
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id where item._id = ?");
            try {
                _stmt.bindLong(1, id);
                // _id, chapter_id and ord here are the exercise's columns; the item's own values
                // come from the item_ aliases further down.
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                int _columnIndexOfQuestionsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questions_count");
                int _columnIndexOfFlags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flags");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfLoaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loaded");
                int _columnIndexOfPreferredTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferred_tempo");
                int _columnIndexOfAutogeneratedType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autogenerated_type");
                int _columnIndexOfDirection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "direction");
                int _columnIndexOfCommonRoot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "common_root");
                int _columnIndexOfKnr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "knr");
                int _columnIndexOfTimeSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_signature");
                int _columnIndexOfBarsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bars_count");
                int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item__id");
                int _columnIndexOfItemExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_exercise_id");
                int _columnIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_ord");
                int _columnIndexOfItemChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_chapter_id");
                int _columnIndexOfItemDependencyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_id");
                int _columnIndexOfItemResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_resource_id");
                int _columnIndexOfItemDependencyScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_score");
                int _columnIndexOfItemType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_type");
                int _columnIndexOfItemTheoryPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_path");
                int _columnIndexOfItemTheoryTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_title");
                int _columnIndexOfUserAnswered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_user_answered");
                int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_points");
                // Only the first row is read, and null is returned when no item has this id.
                CourseItemWithExercise _result = null;
                if (_stmt.step()) {
                    // The exercise side of the left join is absent when every exercise column is null
                    Exercise _tmpExercise;
                    if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfCategory) && _stmt.isNull(_columnIndexOfServerId) && _stmt.isNull(_columnIndexOfChapterId) && _stmt.isNull(_columnIndexOfOrder)
                            && _stmt.isNull(_columnIndexOfIsCustom) && _stmt.isNull(_columnIndexOfCreatedAt) && _stmt.isNull(_columnIndexOfQuestionsCount) && _stmt.isNull(_columnIndexOfFlags) && _stmt.isNull(_columnIndexOfPaid)
                            && _stmt.isNull(_columnIndexOfLoaded) && _stmt.isNull(_columnIndexOfPreferredTempo) && _stmt.isNull(_columnIndexOfAutogeneratedType) && _stmt.isNull(_columnIndexOfDirection)
                            && _stmt.isNull(_columnIndexOfCommonRoot) && _stmt.isNull(_columnIndexOfKnr) && _stmt.isNull(_columnIndexOfTimeSignature) && _stmt.isNull(_columnIndexOfBarsCount)) {
                        _tmpExercise = null;
                    } else {
                        Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        String _tmpName = _stmt.getText(_columnIndexOfName);
                        int _tmpCategory = (int) _stmt.getLong(_columnIndexOfCategory);
                        Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                        Long _tmpChapterId = _stmt.isNull(_columnIndexOfChapterId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfChapterId));
                        int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                        boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                        // created_at is nullable for exercises, unlike the primitive created_at of
                        // courses and chapters.
                        Long _tmpCreatedAt = _stmt.isNull(_columnIndexOfCreatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreatedAt));
                        int _tmpQuestionsCount = (int) _stmt.getLong(_columnIndexOfQuestionsCount);
                        int _tmpFlags = (int) _stmt.getLong(_columnIndexOfFlags);
                        boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                        boolean _tmpLoaded = ((int) _stmt.getLong(_columnIndexOfLoaded)) != 0;
                        int _tmpPreferredTempo = (int) _stmt.getLong(_columnIndexOfPreferredTempo);
                        String _tmpAutogeneratedType = _stmt.isNull(_columnIndexOfAutogeneratedType) ? null : _stmt.getText(_columnIndexOfAutogeneratedType);
                        // The (short) cast keeps the low 16 bits, so a stored 65539 becomes 3. A
                        // null column passes a null Short to ShortIdConverter.toShortId instead of
                        // being cast.
                        BitFlags _tmpDirection = ShortIdConverter.toShortId(_stmt.isNull(_columnIndexOfDirection) ? null : Short.valueOf((short) (int) _stmt.getLong(_columnIndexOfDirection)));
                        boolean _tmpCommonRoot = ((int) _stmt.getLong(_columnIndexOfCommonRoot)) != 0;
                        String _tmpKnr = _stmt.isNull(_columnIndexOfKnr) ? null : _stmt.getText(_columnIndexOfKnr);
                        String _tmpTimeSignature = _stmt.isNull(_columnIndexOfTimeSignature) ? null : _stmt.getText(_columnIndexOfTimeSignature);
                        Integer _tmpBarsCount = _stmt.isNull(_columnIndexOfBarsCount) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfBarsCount));
                        _tmpExercise = new Exercise(_tmpId, _tmpName, _tmpCategory, _tmpServerId, _tmpChapterId, _tmpOrder, _tmpIsCustom, _tmpCreatedAt, _tmpQuestionsCount, _tmpFlags, _tmpPaid, _tmpLoaded, _tmpPreferredTempo, _tmpAutogeneratedType, _tmpDirection, _tmpCommonRoot, _tmpKnr, _tmpTimeSignature, _tmpBarsCount);
                    }
                    // The item id comes from the item__id alias, which has a double underscore
                    // because the alias is "item_" plus "_id".
                    Long _tmpItemId = _stmt.isNull(_columnIndexOfItemId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfItemId));
                    Long _tmpItemExerciseId = _stmt.isNull(_columnIndexOfItemExerciseId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfItemExerciseId));
                    int _tmpItemOrder = (int) _stmt.getLong(_columnIndexOfItemOrder);
                    // The item's chapter id is primitive, matching the binder, which always writes
                    // it.
                    long _tmpItemChapterId = _stmt.getLong(_columnIndexOfItemChapterId);
                    String _tmpItemResourceId = _stmt.isNull(_columnIndexOfItemResourceId) ? null : _stmt.getText(_columnIndexOfItemResourceId);
                    // Type text is decoded with CourseItemTypeConverter.fromName, the counterpart
                    // of toName in the item binder.
                    CourseItemType _tmpItemType = CourseItemTypeConverter.fromName(_stmt.getText(_columnIndexOfItemType));
                    String _tmpItemTheoryPath = _stmt.isNull(_columnIndexOfItemTheoryPath) ? null : _stmt.getText(_columnIndexOfItemTheoryPath);
                    String _tmpItemTheoryTitle = _stmt.isNull(_columnIndexOfItemTheoryTitle) ? null : _stmt.getText(_columnIndexOfItemTheoryTitle);
                    CourseItemDependency _tmpDependency;
                    // A dependency is rebuilt only when at least one of the two columns is
                    // non-null. Both null gives a null dependency, which mirrors the early return
                    // in bindCourseChapterItem.
                    if (_stmt.isNull(_columnIndexOfItemDependencyId) && _stmt.isNull(_columnIndexOfItemDependencyScore)) {
                        _tmpDependency = null;
                    } else {
                        _tmpDependency = new CourseItemDependency(_stmt.getLong(_columnIndexOfItemDependencyId), (int) _stmt.getLong(_columnIndexOfItemDependencyScore));
                    }
                    // The constructor order is id, chapter, exercise id, theory path, theory
                    // title, resource id, dependency, order, type. The select and binder put order
                    // before type and dependency, so keep this call in the constructor's order.
                    CourseChapterItem _tmpItem = new CourseChapterItem(_tmpItemId, _tmpItemChapterId, _tmpItemExerciseId, _tmpItemTheoryPath, _tmpItemTheoryTitle, _tmpItemResourceId, _tmpDependency, _tmpItemOrder, _tmpItemType);
                    ExerciseProgress _tmpProgress;
                    // Score columns are null when no exercise_score row matched, which includes
                    // every item without an exercise id. Such items get progress null.
                    if (_stmt.isNull(_columnIndexOfUserAnswered) && _stmt.isNull(_columnIndexOfPoints)) {
                        _tmpProgress = null;
                    } else {
                        _tmpProgress = new ExerciseProgress((int) _stmt.getLong(_columnIndexOfUserAnswered), (int) _stmt.getLong(_columnIndexOfPoints));
                    }
                    // The item is always present. Exercise and progress may each be null on their
                    // own.
                    _result = new CourseItemWithExercise(_tmpItem, _tmpExercise, _tmpProgress);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getCourseItemByExerciseId(long exerciseId, Continuation<? super CourseItemWithExercise> continuation) {
        // Same join as getCourseItemById, but filtered by the item's exercise id instead of the
        // item's own key.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id where item.exercise_id = ?");
            try {
                _stmt.bindLong(1, exerciseId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                int _columnIndexOfQuestionsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questions_count");
                int _columnIndexOfFlags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flags");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfLoaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loaded");
                int _columnIndexOfPreferredTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferred_tempo");
                int _columnIndexOfAutogeneratedType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autogenerated_type");
                int _columnIndexOfDirection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "direction");
                int _columnIndexOfCommonRoot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "common_root");
                int _columnIndexOfKnr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "knr");
                int _columnIndexOfTimeSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_signature");
                int _columnIndexOfBarsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bars_count");
                int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item__id");
                int _columnIndexOfItemExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_exercise_id");
                int _columnIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_ord");
                int _columnIndexOfItemChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_chapter_id");
                int _columnIndexOfItemDependencyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_id");
                int _columnIndexOfItemResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_resource_id");
                int _columnIndexOfItemDependencyScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_score");
                int _columnIndexOfItemType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_type");
                int _columnIndexOfItemTheoryPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_path");
                int _columnIndexOfItemTheoryTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_title");
                int _columnIndexOfUserAnswered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_user_answered");
                int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_points");
                CourseItemWithExercise _result = null;
                // If several items reference the same exercise, only the first row is mapped, and
                // the query has no ORDER BY to decide which one that is.
                if (_stmt.step()) {
                    Exercise _tmpExercise;
                    if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfCategory) && _stmt.isNull(_columnIndexOfServerId) && _stmt.isNull(_columnIndexOfChapterId) && _stmt.isNull(_columnIndexOfOrder)
                            && _stmt.isNull(_columnIndexOfIsCustom) && _stmt.isNull(_columnIndexOfCreatedAt) && _stmt.isNull(_columnIndexOfQuestionsCount) && _stmt.isNull(_columnIndexOfFlags) && _stmt.isNull(_columnIndexOfPaid)
                            && _stmt.isNull(_columnIndexOfLoaded) && _stmt.isNull(_columnIndexOfPreferredTempo) && _stmt.isNull(_columnIndexOfAutogeneratedType) && _stmt.isNull(_columnIndexOfDirection)
                            && _stmt.isNull(_columnIndexOfCommonRoot) && _stmt.isNull(_columnIndexOfKnr) && _stmt.isNull(_columnIndexOfTimeSignature) && _stmt.isNull(_columnIndexOfBarsCount)) {
                        _tmpExercise = null;
                    } else {
                        Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                        String _tmpName = _stmt.getText(_columnIndexOfName);
                        int _tmpCategory = (int) _stmt.getLong(_columnIndexOfCategory);
                        Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                        Long _tmpChapterId = _stmt.isNull(_columnIndexOfChapterId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfChapterId));
                        int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                        boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                        Long _tmpCreatedAt = _stmt.isNull(_columnIndexOfCreatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreatedAt));
                        int _tmpQuestionsCount = (int) _stmt.getLong(_columnIndexOfQuestionsCount);
                        int _tmpFlags = (int) _stmt.getLong(_columnIndexOfFlags);
                        boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                        boolean _tmpLoaded = ((int) _stmt.getLong(_columnIndexOfLoaded)) != 0;
                        int _tmpPreferredTempo = (int) _stmt.getLong(_columnIndexOfPreferredTempo);
                        String _tmpAutogeneratedType = _stmt.isNull(_columnIndexOfAutogeneratedType) ? null : _stmt.getText(_columnIndexOfAutogeneratedType);
                        // The same 16-bit cast applies: 65539 is stored back as 3 before
                        // ShortIdConverter.toShortId sees it.
                        BitFlags _tmpDirection = ShortIdConverter.toShortId(_stmt.isNull(_columnIndexOfDirection) ? null : Short.valueOf((short) (int) _stmt.getLong(_columnIndexOfDirection)));
                        boolean _tmpCommonRoot = ((int) _stmt.getLong(_columnIndexOfCommonRoot)) != 0;
                        String _tmpKnr = _stmt.isNull(_columnIndexOfKnr) ? null : _stmt.getText(_columnIndexOfKnr);
                        String _tmpTimeSignature = _stmt.isNull(_columnIndexOfTimeSignature) ? null : _stmt.getText(_columnIndexOfTimeSignature);
                        Integer _tmpBarsCount = _stmt.isNull(_columnIndexOfBarsCount) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfBarsCount));
                        _tmpExercise = new Exercise(_tmpId, _tmpName, _tmpCategory, _tmpServerId, _tmpChapterId, _tmpOrder, _tmpIsCustom, _tmpCreatedAt, _tmpQuestionsCount, _tmpFlags, _tmpPaid, _tmpLoaded, _tmpPreferredTempo, _tmpAutogeneratedType, _tmpDirection, _tmpCommonRoot, _tmpKnr, _tmpTimeSignature, _tmpBarsCount);
                    }
                    Long _tmpItemId = _stmt.isNull(_columnIndexOfItemId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfItemId));
                    Long _tmpItemExerciseId = _stmt.isNull(_columnIndexOfItemExerciseId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfItemExerciseId));
                    int _tmpItemOrder = (int) _stmt.getLong(_columnIndexOfItemOrder);
                    long _tmpItemChapterId = _stmt.getLong(_columnIndexOfItemChapterId);
                    String _tmpItemResourceId = _stmt.isNull(_columnIndexOfItemResourceId) ? null : _stmt.getText(_columnIndexOfItemResourceId);
                    CourseItemType _tmpItemType = CourseItemTypeConverter.fromName(_stmt.getText(_columnIndexOfItemType));
                    String _tmpItemTheoryPath = _stmt.isNull(_columnIndexOfItemTheoryPath) ? null : _stmt.getText(_columnIndexOfItemTheoryPath);
                    String _tmpItemTheoryTitle = _stmt.isNull(_columnIndexOfItemTheoryTitle) ? null : _stmt.getText(_columnIndexOfItemTheoryTitle);
                    CourseItemDependency _tmpDependency;
                    if (_stmt.isNull(_columnIndexOfItemDependencyId) && _stmt.isNull(_columnIndexOfItemDependencyScore)) {
                        _tmpDependency = null;
                    } else {
                        // Built when either dependency column is non-null, by the same rule the
                        // other item readers use.
                        _tmpDependency = new CourseItemDependency(_stmt.getLong(_columnIndexOfItemDependencyId), (int) _stmt.getLong(_columnIndexOfItemDependencyScore));
                    }
                    CourseChapterItem _tmpItem = new CourseChapterItem(_tmpItemId, _tmpItemChapterId, _tmpItemExerciseId, _tmpItemTheoryPath, _tmpItemTheoryTitle, _tmpItemResourceId, _tmpDependency, _tmpItemOrder, _tmpItemType);
                    ExerciseProgress _tmpProgress;
                    if (_stmt.isNull(_columnIndexOfUserAnswered) && _stmt.isNull(_columnIndexOfPoints)) {
                        _tmpProgress = null;
                    } else {
                        _tmpProgress = new ExerciseProgress((int) _stmt.getLong(_columnIndexOfUserAnswered), (int) _stmt.getLong(_columnIndexOfPoints));
                    }
                    // As with the lookup by id, the exercise and the progress may be null while
                    // the item is always set.
                    _result = new CourseItemWithExercise(_tmpItem, _tmpExercise, _tmpProgress);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getChapterItems(long chapterId, Continuation<? super List<CourseChapterItem>> continuation) {
        // Plain item rows of one chapter with no joins, sorted by ord.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course_chapter_item where chapter_id = ? order by ord");
            try {
                _stmt.bindLong(1, chapterId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
                int _columnIndexOfExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercise_id");
                int _columnIndexOfTheoryPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theory_path");
                int _columnIndexOfTheoryTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "theory_title");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _columnIndexOfDependencyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dependency_id");
                int _columnIndexOfDependencyScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dependency_score");
                List<CourseChapterItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // _id is nullable here because the entity's id field is a nullable Long.
                    Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                    long _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId);
                    Long _tmpExerciseId = _stmt.isNull(_columnIndexOfExerciseId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfExerciseId));
                    String _tmpTheoryPath = _stmt.isNull(_columnIndexOfTheoryPath) ? null : _stmt.getText(_columnIndexOfTheoryPath);
                    String _tmpTheoryTitle = _stmt.isNull(_columnIndexOfTheoryTitle) ? null : _stmt.getText(_columnIndexOfTheoryTitle);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    CourseItemType _tmpType = CourseItemTypeConverter.fromName(_stmt.getText(_columnIndexOfType));
                    CourseItemDependency _tmpDependency;
                    // Both columns null gives a null dependency, matching how
                    // bindCourseChapterItem writes a missing one.
                    if (_stmt.isNull(_columnIndexOfDependencyId) && _stmt.isNull(_columnIndexOfDependencyScore)) {
                        _tmpDependency = null;
                    } else {
                        _tmpDependency = new CourseItemDependency(_stmt.getLong(_columnIndexOfDependencyId), (int) _stmt.getLong(_columnIndexOfDependencyScore));
                    }
                    _result.add(new CourseChapterItem(_tmpId, _tmpChapterId, _tmpExerciseId, _tmpTheoryPath, _tmpTheoryTitle, _tmpResourceId, _tmpDependency, _tmpOrder, _tmpType));
                }
                // An empty list when the chapter has no items.
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getChapterProgress(long chapterId, Continuation<? super CourseChapterProgress> continuation) {
        // Reads the first progress row for a chapter, or returns null when the chapter has none
        // yet.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course_chapter_progress where chapter_id = ?");
            try {
                _stmt.bindLong(1, chapterId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
                int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
                int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
                int _columnIndexOfNailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nailed");
                int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "points");
                CourseChapterProgress _result = null;
                if (_stmt.step()) {
                    // Total, completed and nailed are cast to int, while points stays a long.
                    _result = new CourseChapterProgress(_stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId)), _stmt.getLong(_columnIndexOfChapterId), (int) _stmt.getLong(_columnIndexOfTotal), (int) _stmt.getLong(_columnIndexOfCompleted), (int) _stmt.getLong(_columnIndexOfNailed), _stmt.getLong(_columnIndexOfPoints));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Flow<List<CourseChapterWithProgress>> observeChaptersWithProgress(long courseId) {
        // The Flow watches course_chapter and course_chapter_progress, so saving chapter progress
        // makes it emit again. Writes to course alone do not trigger it.
        return FlowUtil.createFlow(database, false, new String[]{"course_chapter", "course_chapter_progress"}, _connection -> {
            // Progress columns get p_ aliases so they do not collide with c.* columns of the same
            // name, such as _id and chapter_id. The outer select leaves out chapter_id, server_id
            // and is_paid, so those are not mapped.
            SQLiteStatement _stmt = _connection.prepare("SELECT `_id`, `course_id`, `resource_id`, `name`, `description`, `ord`, `is_custom`, `created_at`, `p_total`, `p_completed`, `p_nailed`, `p_points` FROM (select c.*, p.total as p_total, p.completed as p_completed, p.nailed as p_nailed, p.points as p_points from course_chapter c LEFT OUTER JOIN course_chapter_progress as p on p.chapter_id == c._id where c.course_id = ? order by c.ord)");
            try {
                _stmt.bindLong(1, courseId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_total");
                int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_completed");
                int _columnIndexOfNailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_nailed");
                int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_points");
                List<CourseChapterWithProgress> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // Chapter _id is read as a primitive long in this view, unlike the nullable id
                    // in getChaptersByCourseId.
                    long _tmpId = _stmt.getLong(_columnIndexOfId);
                    long _tmpCourseId = _stmt.getLong(_columnIndexOfCourseId);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    // app.course.CourseChapter takes name before resourceId, which is not the select
                    // order. Values are matched by column name.
                    app.course.CourseChapter _tmpChapter = new app.course.CourseChapter(_tmpId, _tmpCourseId, _tmpName, _tmpResourceId, _tmpDescription, _tmpOrder, _tmpIsCustom, _tmpCreatedAt);
                    app.course.CourseChapterProgress _tmpProgress;
                    // All four p_ columns are null only when no progress row joined. Such a
                    // chapter gets progress null.
                    if (_stmt.isNull(_columnIndexOfTotal) && _stmt.isNull(_columnIndexOfCompleted) && _stmt.isNull(_columnIndexOfNailed) && _stmt.isNull(_columnIndexOfPoints)) {
                        _tmpProgress = null;
                    } else {
                        // The progress type here is the app.course one. Total, completed and
                        // nailed are cast to int, and points stays long.
                        _tmpProgress = new app.course.CourseChapterProgress((int) _stmt.getLong(_columnIndexOfTotal), (int) _stmt.getLong(_columnIndexOfCompleted), (int) _stmt.getLong(_columnIndexOfNailed), _stmt.getLong(_columnIndexOfPoints));
                    }
                    // One element per chapter, in the ord order the subquery applies.
                    _result.add(new CourseChapterWithProgress(_tmpChapter, _tmpProgress));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getChaptersWithProgress(long courseId, Continuation<? super List<CourseChapterWithProgress>> continuation) {
        // One-shot suspending form of the query in observeChaptersWithProgress. Both SQL strings
        // and both mappings must be changed together to stay alike.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("SELECT `_id`, `course_id`, `resource_id`, `name`, `description`, `ord`, `is_custom`, `created_at`, `p_total`, `p_completed`, `p_nailed`, `p_points` FROM (select c.*, p.total as p_total, p.completed as p_completed, p.nailed as p_nailed, p.points as p_points from course_chapter c LEFT OUTER JOIN course_chapter_progress as p on p.chapter_id == c._id where c.course_id = ? order by c.ord)");
            try {
                _stmt.bindLong(1, courseId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_total");
                int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_completed");
                int _columnIndexOfNailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_nailed");
                int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_points");
                List<CourseChapterWithProgress> _result = new ArrayList<>();
                while (_stmt.step()) {
                    long _tmpId = _stmt.getLong(_columnIndexOfId);
                    long _tmpCourseId = _stmt.getLong(_columnIndexOfCourseId);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    // The same constructor argument order as in the Flow variant: name comes
                    // before resourceId.
                    app.course.CourseChapter _tmpChapter = new app.course.CourseChapter(_tmpId, _tmpCourseId, _tmpName, _tmpResourceId, _tmpDescription, _tmpOrder, _tmpIsCustom, _tmpCreatedAt);
                    app.course.CourseChapterProgress _tmpProgress;
                    if (_stmt.isNull(_columnIndexOfTotal) && _stmt.isNull(_columnIndexOfCompleted) && _stmt.isNull(_columnIndexOfNailed) && _stmt.isNull(_columnIndexOfPoints)) {
                        _tmpProgress = null;
                    } else {
                        _tmpProgress = new app.course.CourseChapterProgress((int) _stmt.getLong(_columnIndexOfTotal), (int) _stmt.getLong(_columnIndexOfCompleted), (int) _stmt.getLong(_columnIndexOfNailed), _stmt.getLong(_columnIndexOfPoints));
                    }
                    _result.add(new CourseChapterWithProgress(_tmpChapter, _tmpProgress));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Flow<CourseAndChapterInfo> observeCourseAndChapterInfo(long chapterId) {
        // The Flow watches course_chapter and course, and emits null while no chapter row has the
        // given _id.
        return FlowUtil.createFlow(database, false, new String[]{"course_chapter", "course"}, _connection -> {
            // The left join keeps a chapter whose course row is missing. Values are read by
            // position: 0 is the chapter's text chapter_id, 1 is the course's text course_id, and
            // 2 is the course's numeric _id.
            SQLiteStatement _stmt = _connection.prepare("select cc.chapter_id as chapter_id, c.course_id as course_id, c._id as course_id_long from course_chapter cc left join course c on cc.course_id == c._id where cc._id = ?");
            try {
                _stmt.bindLong(1, chapterId);
                CourseAndChapterInfo _result = null;
                if (_stmt.step()) {
                    // Positional reads must follow the select list. Reordering the SQL columns
                    // without updating these indexes would swap the two text ids.
                    _result = new CourseAndChapterInfo(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getCourseAndChapterInfo(long chapterId, Continuation<? super CourseAndChapterInfo> continuation) {
        // One-shot suspending form of observeCourseAndChapterInfo, with the same SQL and the same
        // positional mapping.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select cc.chapter_id as chapter_id, c.course_id as course_id, c._id as course_id_long from course_chapter cc left join course c on cc.course_id == c._id where cc._id = ?");
            try {
                _stmt.bindLong(1, chapterId);
                CourseAndChapterInfo _result = null;
                if (_stmt.step()) {
                    _result = new CourseAndChapterInfo(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Course getCourse(long id) {
        // Blocking read of one course by its numeric _id. Returns null when no row matches.
        return DBUtil.performBlocking(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course where _id == ?");
            try {
                _stmt.bindLong(1, id);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfDifficulty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "difficulty");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfIsInitialized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_initialized");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                Course course = null;
                if (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpCourseId = _stmt.getText(_columnIndexOfCourseId);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                    CourseDifficulty _tmpDifficulty = CourseDifficultyConverter.fromName(_stmt.getText(_columnIndexOfDifficulty));
                    boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    boolean _tmpIsInitialized = ((int) _stmt.getLong(_columnIndexOfIsInitialized)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    // The argument order matches getAllCourses and the course binder's column
                    // order.
                    course = new Course(_tmpId, _tmpName, _tmpResourceId, _tmpCourseId, _tmpDescription, _tmpServerId, _tmpDifficulty, _tmpPaid, _tmpOrder, _tmpIsCustom, _tmpIsInitialized, _tmpCreatedAt);
                }
                return course;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Flow<Course> observeCourse(long id) {
        // The Flow watches only the course table. It emits null while the row is absent, and emits
        // again after changes such as markCourseInitialized.
        return FlowUtil.createFlow(database, false, new String[]{"course"}, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course where _id == ?");
            try {
                _stmt.bindLong(1, id);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                int _columnIndexOfResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
                int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                int _columnIndexOfDifficulty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "difficulty");
                int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
                int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
                int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
                int _columnIndexOfIsInitialized = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_initialized");
                int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
                Course course = null;
                if (_stmt.step()) {
                    Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                    String _tmpName = _stmt.getText(_columnIndexOfName);
                    String _tmpResourceId = _stmt.isNull(_columnIndexOfResourceId) ? null : _stmt.getText(_columnIndexOfResourceId);
                    String _tmpCourseId = _stmt.getText(_columnIndexOfCourseId);
                    String _tmpDescription = _stmt.getText(_columnIndexOfDescription);
                    Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                    CourseDifficulty _tmpDifficulty = CourseDifficultyConverter.fromName(_stmt.getText(_columnIndexOfDifficulty));
                    boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                    int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                    boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                    boolean _tmpIsInitialized = ((int) _stmt.getLong(_columnIndexOfIsInitialized)) != 0;
                    long _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
                    course = new Course(_tmpId, _tmpName, _tmpResourceId, _tmpCourseId, _tmpDescription, _tmpServerId, _tmpDifficulty, _tmpPaid, _tmpOrder, _tmpIsCustom, _tmpIsInitialized, _tmpCreatedAt);
                }
                return course;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getCourseProgress(long courseId, Continuation<? super CourseProgress> continuation) {
        // Reads the first course_progress row whose course_id matches, or returns null when none
        // exists.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select * from course_progress where course_id = ?");
            try {
                _stmt.bindLong(1, courseId);
                int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfChapters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters");
                int _columnIndexOfChaptersCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapters_completed");
                int _columnIndexOfExercisesTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_total");
                int _columnIndexOfExercisesCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exercises_completed");
                CourseProgress _result = null;
                if (_stmt.step()) {
                    // The constructor takes counts in column order: chapters, chapters completed,
                    // exercises total, exercises completed.
                    _result = new CourseProgress(_stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId)), _stmt.getLong(_columnIndexOfCourseId), (int) _stmt.getLong(_columnIndexOfChapters), (int) _stmt.getLong(_columnIndexOfChaptersCompleted), (int) _stmt.getLong(_columnIndexOfExercisesTotal), (int) _stmt.getLong(_columnIndexOfExercisesCompleted));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Flow<List<CourseItemWithExercise>> observeChapterItemsWithExercises(long chapterId) {
        // The Flow watches item, exercise and exercise_score. A new score for any exercise in the
        // chapter makes the list emit again with updated progress.
        return FlowUtil.createFlow(database, false, new String[]{"course_chapter_item", "exercise", "exercise_score"}, _connection -> {
            // Same aliased column set as getCourseItemById, which readItemsWithExercises depends
            // on, filtered by chapter and sorted by the item's ord.
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id where item.chapter_id = ? order by item.ord");
            try {
                _stmt.bindLong(1, chapterId);
                // The statement is bound before mapping. The finally block closes it even if the
                // mapping throws.
                return readItemsWithExercises(_stmt);
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public Object getChapterItemsBefore(long chapterId, int order, Continuation<? super List<CourseItemWithExercise>> continuation) {
        return DBUtil.performSuspending(database, true, false, _connection -> {
            // Strict less-than: with order 3, the items with ord 0, 1 and 2 are returned, and the
            // item at ord 3 is left out.
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id where item.chapter_id = ? and item.ord < ? order by item.ord");
            try {
                _stmt.bindLong(1, chapterId);
                // The int order is widened to long for the bind. Comparison happens in SQL against
                // the stored ord.
                _stmt.bindLong(2, order);
                return readItemsWithExercises(_stmt);
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getChapterItemsWithExercises(long chapterId, Continuation<? super List<CourseItemWithExercise>> continuation) {
        // One-shot suspending form of observeChapterItemsWithExercises, with the same SQL.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id where item.chapter_id = ? order by item.ord");
            try {
                _stmt.bindLong(1, chapterId);
                return readItemsWithExercises(_stmt);
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getCourseItemsWithExercises(long courseId, Continuation<? super List<CourseItemWithExercise>> continuation) {
        return DBUtil.performSuspending(database, true, false, _connection -> {
            // Chapter and course are joined only to filter by the course's numeric _id. Items
            // whose chapter or course row is missing give a null cou._id and drop out. Sorting
            // uses item.ord alone, so chapters interleave: items with ord 0,1 in chapter A and 0,1
            // in chapter B come back as 0,0,1,1.
            SQLiteStatement _stmt = _connection.prepare("select ex.*, item._id as item__id, item.exercise_id as item_exercise_id, item.ord as item_ord, item.chapter_id as item_chapter_id, item.dependency_id as item_dependency_id, item.resource_id as item_resource_id, item.dependency_score as item_dependency_score, item.type as item_type, item.theory_path as item_theory_path, item.theory_title as item_theory_title, score.user_answered as score_user_answered, score.points as score_points from course_chapter_item as item LEFT OUTER JOIN exercise as ex on ex._id == item.exercise_id LEFT OUTER JOIN exercise_score as score on score.exercise_id == item.exercise_id left outer join course_chapter coucha on coucha._id == item.chapter_id left join course cou on coucha.course_id == cou._id where cou._id = ? order by item.ord");
            try {
                _stmt.bindLong(1, courseId);
                return readItemsWithExercises(_stmt);
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Reads every row of a bound item/exercise/score join into a list
    private static List<CourseItemWithExercise> readItemsWithExercises(SQLiteStatement _stmt) {
        // The caller must prepare and bind the statement first. Any query passed in must expose
        // all 31 names below, or getColumnIndexOrThrow throws before a row is read.
        int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        int _columnIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter_id");
        int _columnIndexOfOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ord");
        int _columnIndexOfIsCustom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_custom");
        int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        int _columnIndexOfQuestionsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "questions_count");
        int _columnIndexOfFlags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flags");
        int _columnIndexOfPaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paid");
        int _columnIndexOfLoaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loaded");
        int _columnIndexOfPreferredTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferred_tempo");
        int _columnIndexOfAutogeneratedType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autogenerated_type");
        int _columnIndexOfDirection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "direction");
        int _columnIndexOfCommonRoot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "common_root");
        int _columnIndexOfKnr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "knr");
        int _columnIndexOfTimeSignature = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_signature");
        int _columnIndexOfBarsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bars_count");
        int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item__id");
        int _columnIndexOfItemExerciseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_exercise_id");
        int _columnIndexOfItemOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_ord");
        int _columnIndexOfItemChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_chapter_id");
        int _columnIndexOfItemDependencyId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_id");
        int _columnIndexOfItemResourceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_resource_id");
        int _columnIndexOfItemDependencyScore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_dependency_score");
        int _columnIndexOfItemType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_type");
        int _columnIndexOfItemTheoryPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_path");
        int _columnIndexOfItemTheoryTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "item_theory_title");
        int _columnIndexOfUserAnswered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_user_answered");
        int _columnIndexOfPoints = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "score_points");
        List<CourseItemWithExercise> _result = new ArrayList<>();
        // Each row becomes one element. An empty list is returned when nothing matched.
        while (_stmt.step()) {
            // The exercise side of the left join is absent when every exercise column is null
            Exercise _tmpExercise;
            if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfName) && _stmt.isNull(_columnIndexOfCategory) && _stmt.isNull(_columnIndexOfServerId) && _stmt.isNull(_columnIndexOfChapterId) && _stmt.isNull(_columnIndexOfOrder)
                    && _stmt.isNull(_columnIndexOfIsCustom) && _stmt.isNull(_columnIndexOfCreatedAt) && _stmt.isNull(_columnIndexOfQuestionsCount) && _stmt.isNull(_columnIndexOfFlags) && _stmt.isNull(_columnIndexOfPaid)
                    && _stmt.isNull(_columnIndexOfLoaded) && _stmt.isNull(_columnIndexOfPreferredTempo) && _stmt.isNull(_columnIndexOfAutogeneratedType) && _stmt.isNull(_columnIndexOfDirection)
                    && _stmt.isNull(_columnIndexOfCommonRoot) && _stmt.isNull(_columnIndexOfKnr) && _stmt.isNull(_columnIndexOfTimeSignature) && _stmt.isNull(_columnIndexOfBarsCount)) {
                _tmpExercise = null;
            } else {
                Long _tmpId = _stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId));
                String _tmpName = _stmt.getText(_columnIndexOfName);
                int _tmpCategory = (int) _stmt.getLong(_columnIndexOfCategory);
                Long _tmpServerId = _stmt.isNull(_columnIndexOfServerId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfServerId));
                Long _tmpChapterId = _stmt.isNull(_columnIndexOfChapterId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfChapterId));
                int _tmpOrder = (int) _stmt.getLong(_columnIndexOfOrder);
                boolean _tmpIsCustom = ((int) _stmt.getLong(_columnIndexOfIsCustom)) != 0;
                Long _tmpCreatedAt = _stmt.isNull(_columnIndexOfCreatedAt) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreatedAt));
                int _tmpQuestionsCount = (int) _stmt.getLong(_columnIndexOfQuestionsCount);
                int _tmpFlags = (int) _stmt.getLong(_columnIndexOfFlags);
                boolean _tmpPaid = ((int) _stmt.getLong(_columnIndexOfPaid)) != 0;
                boolean _tmpLoaded = ((int) _stmt.getLong(_columnIndexOfLoaded)) != 0;
                int _tmpPreferredTempo = (int) _stmt.getLong(_columnIndexOfPreferredTempo);
                String _tmpAutogeneratedType = _stmt.isNull(_columnIndexOfAutogeneratedType) ? null : _stmt.getText(_columnIndexOfAutogeneratedType);
                // The same 16-bit narrowing as in the single-item readers: a stored 65539 becomes
                // 3, and null stays null.
                Short _tmpDirectionValue;
                if (_stmt.isNull(_columnIndexOfDirection)) {
                    _tmpDirectionValue = null;
                } else {
                    _tmpDirectionValue = (short) (int) _stmt.getLong(_columnIndexOfDirection);
                }
                // ShortIdConverter.toShortId receives the nullable Short and produces the BitFlags
                // passed to Exercise.
                BitFlags _tmpDirection = ShortIdConverter.toShortId(_tmpDirectionValue);
                boolean _tmpCommonRoot = ((int) _stmt.getLong(_columnIndexOfCommonRoot)) != 0;
                String _tmpKnr = _stmt.isNull(_columnIndexOfKnr) ? null : _stmt.getText(_columnIndexOfKnr);
                String _tmpTimeSignature = _stmt.isNull(_columnIndexOfTimeSignature) ? null : _stmt.getText(_columnIndexOfTimeSignature);
                Integer _tmpBarsCount;
                // bars_count stays null rather than defaulting to 0 when the column is empty.
                if (_stmt.isNull(_columnIndexOfBarsCount)) {
                    _tmpBarsCount = null;
                } else {
                    _tmpBarsCount = (int) _stmt.getLong(_columnIndexOfBarsCount);
                }
                _tmpExercise = new Exercise(_tmpId, _tmpName, _tmpCategory, _tmpServerId, _tmpChapterId, _tmpOrder, _tmpIsCustom, _tmpCreatedAt, _tmpQuestionsCount, _tmpFlags, _tmpPaid, _tmpLoaded, _tmpPreferredTempo, _tmpAutogeneratedType, _tmpDirection, _tmpCommonRoot, _tmpKnr, _tmpTimeSignature, _tmpBarsCount);
            }
            Long _tmpItemId = _stmt.isNull(_columnIndexOfItemId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfItemId));
            // The item's exercise id is null for items without an exercise. In that case the
            // exercise and score columns are null too, because both joins match on it.
            Long _tmpItemExerciseId;
            if (_stmt.isNull(_columnIndexOfItemExerciseId)) {
                _tmpItemExerciseId = null;
            } else {
                _tmpItemExerciseId = _stmt.getLong(_columnIndexOfItemExerciseId);
            }
            int _tmpItemOrder = (int) _stmt.getLong(_columnIndexOfItemOrder);
            long _tmpItemChapterId = _stmt.getLong(_columnIndexOfItemChapterId);
            String _tmpItemResourceId = _stmt.isNull(_columnIndexOfItemResourceId) ? null : _stmt.getText(_columnIndexOfItemResourceId);
            CourseItemType _tmpItemType = CourseItemTypeConverter.fromName(_stmt.getText(_columnIndexOfItemType));
            String _tmpItemTheoryPath = _stmt.isNull(_columnIndexOfItemTheoryPath) ? null : _stmt.getText(_columnIndexOfItemTheoryPath);
            String _tmpItemTheoryTitle = _stmt.isNull(_columnIndexOfItemTheoryTitle) ? null : _stmt.getText(_columnIndexOfItemTheoryTitle);
            CourseItemDependency _tmpDependency;
            // A dependency is created when either column is non-null and is null only when both
            // are.
            if (_stmt.isNull(_columnIndexOfItemDependencyId) && _stmt.isNull(_columnIndexOfItemDependencyScore)) {
                _tmpDependency = null;
            } else {
                _tmpDependency = new CourseItemDependency(_stmt.getLong(_columnIndexOfItemDependencyId), (int) _stmt.getLong(_columnIndexOfItemDependencyScore));
            }
            CourseChapterItem _tmpItem = new CourseChapterItem(_tmpItemId, _tmpItemChapterId, _tmpItemExerciseId, _tmpItemTheoryPath, _tmpItemTheoryTitle, _tmpItemResourceId, _tmpDependency, _tmpItemOrder, _tmpItemType);
            ExerciseProgress _tmpProgress;
            // Progress is null when the score join found no row.
            if (_stmt.isNull(_columnIndexOfUserAnswered) && _stmt.isNull(_columnIndexOfPoints)) {
                _tmpProgress = null;
            } else {
                _tmpProgress = new ExerciseProgress((int) _stmt.getLong(_columnIndexOfUserAnswered), (int) _stmt.getLong(_columnIndexOfPoints));
            }
            _result.add(new CourseItemWithExercise(_tmpItem, _tmpExercise, _tmpProgress));
        }
        return _result;
    }

    @Override
    public Object getTheoryItems(long chapterId, Continuation<? super List<CourseTheoryItem>> continuation) {
        // Read-only suspending read of every item in a chapter, sorted by ord. Items without
        // theory fields are included, with null path and title.
        return DBUtil.performSuspending(database, true, false, _connection -> {
            // Only four columns are selected, and they are read by position 0 to 3 in this select
            // order.
            SQLiteStatement _stmt = _connection.prepare("select _id, exercise_id, theory_path, theory_title from course_chapter_item where chapter_id = ? order by ord");
            try {
                _stmt.bindLong(1, chapterId);
                List<CourseTheoryItem> _result = new ArrayList<>();
                while (_stmt.step()) {
                    // Item _id is read as primitive. Exercise id, path and title become null when
                    // the column is null.
                    CourseTheoryItem _item = new CourseTheoryItem(_stmt.getLong(0), _stmt.isNull(1) ? null : Long.valueOf(_stmt.getLong(1)), _stmt.isNull(2) ? null : _stmt.getText(2), _stmt.isNull(3) ? null : _stmt.getText(3));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Flow<List<app.course.CourseAchievement>> observeUnlockedAchievements(long courseId) {
        // The Flow watches course_achievement and course, so unlocking an achievement or changing
        // the course row re-emits the list.
        return FlowUtil.createFlow(database, false, new String[]{"course_achievement", "course"}, _connection -> {
            // Achievements are linked by the course's text course_id, while the bound argument is
            // the numeric _id. The join turns the numeric key into the text id. The bare
            // is_unlocked condition keeps only rows where the flag is nonzero.
            SQLiteStatement _stmt = _connection.prepare("select ca.* from course_achievement ca join course c on c.course_id = ca.course_id where c._id == ? and is_unlocked");
            try {
                _stmt.bindLong(1, courseId);
                int _columnIndexOfAchievementId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achievement_id");
                int _columnIndexOfCourseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course_id");
                int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "achievement_progress");
                int _columnIndexOfIsUnlocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_unlocked");
                int _columnIndexOfUnlockedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unlocked_timestamp");
                int _columnIndexOfNeedsSyncWithPlay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "needs_sync_with_play");
                List<app.course.CourseAchievement> _result = new ArrayList<>();
                while (_stmt.step()) {
                    String _tmpAchievementId = _stmt.getText(_columnIndexOfAchievementId);
                    String _tmpCourseId = _stmt.getText(_columnIndexOfCourseId);
                    // The stored double is narrowed to float, so values beyond float precision are
                    // rounded.
                    float _tmpProgress = (float) _stmt.getDouble(_columnIndexOfProgress);
                    boolean _tmpIsUnlocked = ((int) _stmt.getLong(_columnIndexOfIsUnlocked)) != 0;
                    // A null timestamp becomes a null Long instead of 0.
                    Long _tmpUnlockedTimestamp = _stmt.isNull(_columnIndexOfUnlockedTimestamp) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUnlockedTimestamp));
                    boolean _tmpNeedsSyncWithPlay = ((int) _stmt.getLong(_columnIndexOfNeedsSyncWithPlay)) != 0;
                    // Fully qualified because app.course2.CourseAchievement already takes the
                    // imported simple name.
                    _result.add(new app.course.CourseAchievement(_tmpAchievementId, _tmpCourseId, _tmpProgress, _tmpIsUnlocked, _tmpUnlockedTimestamp, _tmpNeedsSyncWithPlay));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public void markCourseInitialized(long courseId) {
        // Blocking write in a transaction. Committing it changes the course table, which makes
        // observeCourse and observeCoursesWithProgress run again.
        DBUtil.performBlocking(database, false, true, _connection -> {
            // If no course has this _id, the update matches no row and nothing changes; no error
            // is raised.
            SQLiteStatement _stmt = _connection.prepare("update course set is_initialized = 1 where _id = ?");
            try {
                _stmt.bindLong(1, courseId);
                // One step executes the UPDATE. The result of step is not needed because an UPDATE
                // returns no rows.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            // The lambda has to return a value, and nothing uses this null.
            return null;
        });
    }
}
