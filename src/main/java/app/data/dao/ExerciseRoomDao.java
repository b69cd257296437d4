/*
 * Implements ExerciseQueryDao directly on Room's SQLiteConnection and SQLiteStatement API. Two
 * insert adapters turn Score and ExerciseCompletionFact objects into INSERT OR REPLACE statements.
 * One-shot reads and writes run through DBUtil.performSuspending, whose flags choose a read-only
 * connection and whether to wrap the work in a transaction. Observable reads are built with
 * FlowUtil.createFlow, which re-runs the query when one of the listed tables changes.
 * loadStandardExercises reads the exercise rows twice over a single statement: the first pass
 * collects ids into a LongSparseArray, fillScores fills that array with scores keyed by exercise
 * id, and the second pass pairs each exercise with its score.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course.ExerciseAndScore;
import app.course.ExerciseDto2;
import app.course.ExerciseProgress;

import app.course2.Exercise;
import app.course2.ExerciseCompletionFact;
import app.course2.Score;

import app.data.converters.ShortIdConverter;

import app.training.BitFlags;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.collection.LongSparseArray;

import kotlin.Unit;

public final class ExerciseRoomDao implements ExerciseQueryDao {
    /**
     * Handed to every performSuspending and createFlow call; connections come only from this
     * database.
     */
    private final RoomDatabase database;
    /**
     * Writes exercise_score rows. It is used by insertScore, which saveEntries calls.
     */
    private final EntityInsertAdapter<Score> scoreInsertAdapter;
    private final EntityInsertAdapter<ExerciseCompletionFact> completionInsertAdapter;

    public ExerciseRoomDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a row that collides on a key is replaced rather than causing a
        // constraint failure.
        scoreInsertAdapter = new EntityInsertAdapter<Score>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `exercise_score` (`_id`,`exercise_id`,`user_answered`,`category_id`,`points`,`ANSWERED_AT`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Score entity) {
                bindScore(statement, entity);
            }

            // Parameter indexes 1 to 6 follow the column order in createQuery. Each nullable
            // wrapper binds SQL NULL when it is null. points is a primitive and is always bound,
            // so a Score with id null and points 7 binds NULL at index 1 and 7 at index 5.
            protected void bindScore(SQLiteStatement statement, Score score) {
                if (score.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, score.getId().longValue());
                }
                if (score.getExerciseId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, score.getExerciseId().longValue());
                }
                if (score.getUserAnswered() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, score.getUserAnswered().intValue());
                }
                if (score.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, score.getCategoryId().intValue());
                }
                statement.bindLong(5, score.getPoints());
                if (score.getAnsweredAt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, score.getAnsweredAt().longValue());
                }
            }
        };
        completionInsertAdapter = new EntityInsertAdapter<ExerciseCompletionFact>() {
            @Override
            protected String createQuery() {
                // Column order here fixes the parameter indexes that bindFact uses.
                return "INSERT OR REPLACE INTO `exercise_completion_fact` (`_id`,`points`,`milliseconds`,`completed_at`,`exercise_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ExerciseCompletionFact entity) {
                bindFact(statement, entity);
            }

            // Only the id can be null; the other four values are primitives and are always bound
            // as longs at indexes 2 to 5.
            protected void bindFact(SQLiteStatement statement, ExerciseCompletionFact fact) {
                if (fact.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, fact.getId().longValue());
                }
                statement.bindLong(2, fact.getPoints());
                statement.bindLong(3, fact.getTimeMilliseconds());
                statement.bindLong(4, fact.getCompletedAt());
                statement.bindLong(5, fact.getExerciseId());
            }
        };
    }

    /**
     * Takes a map whose keys are exercise ids and replaces each value with a Score read from
     * exercise_score. Keys with no matching row keep whatever value they already had. If several
     * score rows share an exercise id, each later row overwrites the earlier one, so the last row
     * stepped wins. An empty map returns without running any query.
     */
    private void fillScores(SQLiteConnection connection, LongSparseArray<Score> map) {
        if (map.isEmpty()) {
            return;
        }
        // Key sets larger than 999 are fetched in chunks
        if (map.size() > 999) {
            // The relation helper splits the keys into smaller maps and calls fillScoreMap on each
            // one. Every chunk therefore re-enters this method below the size limit.
            androidx.room.util.RelationUtil.recursiveFetchLongSparseArray(map, false, chunk -> fillScoreMap(connection, chunk));
            return;
        }
        // The IN clause gets one placeholder per key; three keys produce "IN (?,?,?)".
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `_id`,`exercise_id`,`user_answered`,`category_id`,`points`,`ANSWERED_AT` FROM `exercise_score` WHERE `exercise_id` IN (");
        StringUtil.appendPlaceholders(sb, map.size());
        sb.append(")");
        SQLiteStatement statement = connection.prepare(sb.toString());
        // SQLite bind indexes start at 1, while keyAt indexes start at 0.
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            statement.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        try {
            int exerciseIdColumn = SQLiteStatementUtil.getColumnIndex(statement, "exercise_id");
            // If the result has no exercise_id column, the method returns before reading any row
            // and leaves the map unchanged.
            if (exerciseIdColumn == -1) {
                return;
            }
            while (statement.step()) {
                Long exerciseId = statement.isNull(exerciseIdColumn) ? null : Long.valueOf(statement.getLong(exerciseIdColumn));
                // The containsKey check keeps only rows for requested keys, so no new keys enter
                // the map.
                if (exerciseId != null && map.containsKey(exerciseId.longValue())) {
                    // Fixed positions 0 to 5 match the column order in the SELECT built above, not
                    // name lookups.
                    Long id = statement.isNull(0) ? null : Long.valueOf(statement.getLong(0));
                    Long scoreExerciseId = statement.isNull(1) ? null : Long.valueOf(statement.getLong(1));
                    Integer userAnswered = statement.isNull(2) ? null : Integer.valueOf((int) statement.getLong(2));
                    Integer categoryId = statement.isNull(3) ? null : Integer.valueOf((int) statement.getLong(3));
                    int points = (int) statement.getLong(4);
                    Long answeredAt = statement.isNull(5) ? null : Long.valueOf(statement.getLong(5));
                    Score score = new Score(id, scoreExerciseId, userAnswered, categoryId, points, answeredAt);
                    map.put(exerciseId.longValue(), score);
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections as a raw List.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * This adapts fillScores to the chunk callback, which expects a Unit result.
     */
    private Unit fillScoreMap(SQLiteConnection connection, LongSparseArray<Score> map) {
        fillScores(connection, map);
        return Unit.INSTANCE;
    }

    /**
     * Returns every exercise with is_custom 0 and no chapter, each paired with its score or null.
     * One prepared statement is stepped twice, and the score lookup happens between the two
     * passes.
     */
    private List<ExerciseAndScore> loadStandardExercises(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("select * from exercise where is_custom == 0 AND chapter_id is NULL");
        try {
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int categoryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
            int serverIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
            int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chapter_id");
            int ordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int isCustomColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_custom");
            int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            int questionsCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questions_count");
            int flagsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flags");
            int paidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "paid");
            int loadedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loaded");
            int preferredTempoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_tempo");
            int autogeneratedTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "autogenerated_type");
            int directionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "direction");
            int commonRootColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "common_root");
            int knrColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "knr");
            int timeSignatureColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_signature");
            int barsCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bars_count");
            LongSparseArray<Score> scores = new LongSparseArray<>();
            // The first pass reads only ids so that all scores can be fetched with one batched
            // query instead of one query per exercise.
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                // Rows whose id is NULL add no key, so they can never receive a score.
                if (id != null) {
                    scores.put(id.longValue(), null);
                }
            }
            // reset rewinds the statement to its first row. Without it the second loop's first
            // step would return false and the method would return an empty list.
            statement.reset();
            // fillScores prepares and closes its own statement on the same connection while this
            // one stays open.
            fillScores(connection, scores);
            List<ExerciseAndScore> list = new ArrayList<>();
            while (statement.step()) {
                Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                String name = statement.getText(nameColumn);
                int category = (int) statement.getLong(categoryColumn);
                Long serverId = statement.isNull(serverIdColumn) ? null : Long.valueOf(statement.getLong(serverIdColumn));
                Long chapterId = statement.isNull(chapterIdColumn) ? null : Long.valueOf(statement.getLong(chapterIdColumn));
                int ord = (int) statement.getLong(ordColumn);
                // SQLite has no boolean type, so any nonzero integer reads as true.
                boolean isCustom = ((int) statement.getLong(isCustomColumn)) != 0;
                Long createdAt = statement.isNull(createdAtColumn) ? null : Long.valueOf(statement.getLong(createdAtColumn));
                int questionsCount = (int) statement.getLong(questionsCountColumn);
                int flags = (int) statement.getLong(flagsColumn);
                boolean paid = ((int) statement.getLong(paidColumn)) != 0;
                boolean loaded = ((int) statement.getLong(loadedColumn)) != 0;
                int preferredTempo = (int) statement.getLong(preferredTempoColumn);
                String autogeneratedType = statement.isNull(autogeneratedTypeColumn) ? null : statement.getText(autogeneratedTypeColumn);
                // direction is stored as an integer, narrowed to a Short, and converted by
                // ShortIdConverter. A NULL column passes null to the converter.
                Short directionValue = statement.isNull(directionColumn) ? null : Short.valueOf((short) ((int) statement.getLong(directionColumn)));
                BitFlags direction = ShortIdConverter.toShortId(directionValue);
                boolean commonRoot = ((int) statement.getLong(commonRootColumn)) != 0;
                String knr = statement.isNull(knrColumn) ? null : statement.getText(knrColumn);
                String timeSignature = statement.isNull(timeSignatureColumn) ? null : statement.getText(timeSignatureColumn);
                Integer barsCount = statement.isNull(barsCountColumn) ? null : Integer.valueOf((int) statement.getLong(barsCountColumn));
                Exercise exercise = new Exercise(id, name, category, serverId, chapterId, ord, isCustom, createdAt, questionsCount, flags, paid, loaded, preferredTempo, autogeneratedType, direction, commonRoot, knr, timeSignature, barsCount);
                // The id is read again to look up the score; the result is null when the id is
                // NULL or when fillScores found no row for it.
                Long key = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                Score score = key == null ? null : scores.get(key.longValue());
                list.add(new ExerciseAndScore(exercise, score));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the row id that the insert produced.
     */
    private Long insertCompletion(ExerciseCompletionFact fact, SQLiteConnection connection) {
        return this.completionInsertAdapter.insertAndReturnId(connection, fact);
    }

    private Unit insertScore(Score score, SQLiteConnection connection) {
        scoreInsertAdapter.insert(connection, score);
        return Unit.INSTANCE;
    }

    @Override
    public Flow<List<ExerciseWithScore>> observeUnits(final Set<Integer> categories) {
        StringBuilder sb = new StringBuilder();
        // The LEFT JOIN keeps exercises that have no score row, leaving their score columns NULL.
        // An exercise with several score rows appears once per row.
        sb.append("SELECT `_id`, `name`, `category`, `server_id`, `chapter_id`, `ord`, `is_custom`, `created_at`, `questions_count`, `flags`, `paid`, `loaded`, `preferred_tempo`, `autogenerated_type`, `direction`, `common_root`, `knr`, `time_signature`, `bars_count`, `score_points`, `score_user_answered` FROM (select ex.*, score._id as score__id, score.exercise_id as score_exercise_id, score.points as score_points, score.category_id as score_category_id, score.ANSWERED_AT as score_ANSWERED_AT, score.user_answered as score_user_answered from exercise ex left join exercise_score score on ex._id == score.exercise_id where ex.is_custom = 0 and ex.category in (");
        // One placeholder per category. An empty set produces "in ()", which SQLite treats as
        // matching no rows.
        StringUtil.appendPlaceholders(sb, categories.size());
        sb.append(") and ex.chapter_id is NULL)");
        final String query = sb.toString();
        // The query re-runs when either exercise or exercise_score changes; false means it does
        // not run inside a transaction.
        return FlowUtil.createFlow(this.database, false, new String[]{"exercise", "exercise_score"}, connection -> {
            SQLiteStatement statement = connection.prepare(query);
            try {
                int argIndex = 1;
                // Values are bound in the set's iteration order, and the count matches the
                // placeholders appended above.
                for (Integer value : categories) {
                    statement.bindLong(argIndex, (long) value.intValue());
                    argIndex++;
                }
                int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int categoryColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
                int serverIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
                int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chapter_id");
                int ordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int isCustomColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_custom");
                int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                int questionsCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "questions_count");
                int flagsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "flags");
                int paidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "paid");
                int loadedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "loaded");
                int preferredTempoColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_tempo");
                int autogeneratedTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "autogenerated_type");
                int directionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "direction");
                int commonRootColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "common_root");
                int knrColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "knr");
                int timeSignatureColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_signature");
                int barsCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bars_count");
                int scorePointsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score_points");
                int scoreUserAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "score_user_answered");
                List<ExerciseWithScore> list = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                    String name = statement.getText(nameColumn);
                    int category = (int) statement.getLong(categoryColumn);
                    Long serverId = statement.isNull(serverIdColumn) ? null : Long.valueOf(statement.getLong(serverIdColumn));
                    Long chapterId = statement.isNull(chapterIdColumn) ? null : Long.valueOf(statement.getLong(chapterIdColumn));
                    int ord = (int) statement.getLong(ordColumn);
                    boolean isCustom = ((int) statement.getLong(isCustomColumn)) != 0;
                    Long createdAt = statement.isNull(createdAtColumn) ? null : Long.valueOf(statement.getLong(createdAtColumn));
                    int questionsCount = (int) statement.getLong(questionsCountColumn);
                    int flags = (int) statement.getLong(flagsColumn);
                    boolean paid = ((int) statement.getLong(paidColumn)) != 0;
                    boolean loaded = ((int) statement.getLong(loadedColumn)) != 0;
                    int preferredTempo = (int) statement.getLong(preferredTempoColumn);
                    String autogeneratedType = statement.isNull(autogeneratedTypeColumn) ? null : statement.getText(autogeneratedTypeColumn);
                    Short directionValue = statement.isNull(directionColumn) ? null : Short.valueOf((short) ((int) statement.getLong(directionColumn)));
                    BitFlags direction = ShortIdConverter.toShortId(directionValue);
                    boolean commonRoot = ((int) statement.getLong(commonRootColumn)) != 0;
                    String knr = statement.isNull(knrColumn) ? null : statement.getText(knrColumn);
                    String timeSignature = statement.isNull(timeSignatureColumn) ? null : statement.getText(timeSignatureColumn);
                    Integer barsCount = statement.isNull(barsCountColumn) ? null : Integer.valueOf((int) statement.getLong(barsCountColumn));
                    Exercise exercise = new Exercise(id, name, category, serverId, chapterId, ord, isCustom, createdAt, questionsCount, flags, paid, loaded, preferredTempo, autogeneratedType, direction, commonRoot, knr, timeSignature, barsCount);
                    ExerciseProgress progress;
                    // progress is null only when both score columns are NULL, which is what the
                    // LEFT JOIN returns for an exercise with no score. If either column has a
                    // value, an ExerciseProgress is built.
                    if (statement.isNull(scorePointsColumn) && statement.isNull(scoreUserAnsweredColumn)) {
                        progress = null;
                    } else {
                        int points = (int) statement.getLong(scorePointsColumn);
                        int userAnswered = (int) statement.getLong(scoreUserAnsweredColumn);
                        progress = new ExerciseProgress(userAnswered, points);
                    }
                    list.add(new ExerciseWithScore(exercise, progress));
                }
                return list;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Flow<List<app.course.ExerciseCompletionFact>> observeRange(long min, long max) {
        // Both tables are observed because the joined exercise fields come from exercise.
        return FlowUtil.createFlow(this.database, false, new String[]{"exercise_completion_fact", "exercise"}, connection -> {
            // Both bounds are exclusive: with min 100 and max 200, rows at 100 or 200 are left
            // out.
            SQLiteStatement statement = connection.prepare("select fact.points, fact.milliseconds, fact.completed_at, fact.exercise_id, ex._id as exerciseId, ex.name, ex.category, ex.questions_count from exercise_completion_fact fact left join exercise ex on fact.exercise_id == ex._id where completed_at > ? AND completed_at < ? order by completed_at DESC");
            try {
                statement.bindLong(1, min);
                statement.bindLong(2, max);
                List<app.course.ExerciseCompletionFact> list = new ArrayList<>();
                while (statement.step()) {
                    long points = statement.getLong(0);
                    long timeMilliseconds = statement.getLong(1);
                    long completedAt = statement.getLong(2);
                    long exerciseId = statement.getLong(3);
                    // The summary is null only when all four joined exercise columns are NULL,
                    // meaning the LEFT JOIN found no exercise for that fact.
                    ExerciseDto2 exerciseDto2 = (statement.isNull(4) && statement.isNull(5) && statement.isNull(6) && statement.isNull(7)) ? null : new ExerciseDto2(statement.getLong(4), statement.getText(5), (int) statement.getLong(6), (int) statement.getLong(7));
                    list.add(new app.course.ExerciseCompletionFact(points, timeMilliseconds, completedAt, exerciseId, exerciseDto2));
                }
                return list;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Object saveEntries(final Score score, Continuation<? super Unit> continuation) {
        // The flags request a writable connection (false) inside a transaction (true). The insert
        // replaces any colliding exercise_score row.
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> insertScore(score, connection), continuation);
    }

    @Override
    public Object deleteById(final long exerciseId, Continuation<? super Score> continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("select * from exercise_score where exercise_id = ?");
            try {
                statement.bindLong(1, exerciseId);
                int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int exerciseIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exercise_id");
                int userAnsweredColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "user_answered");
                int categoryIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
                int pointsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "points");
                int answeredAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ANSWERED_AT");
                Score score = null;
                // A single step reads only the first matching row; any further rows are ignored.
                if (statement.step()) {
                    Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                    Long scoreExerciseId = statement.isNull(exerciseIdColumn) ? null : Long.valueOf(statement.getLong(exerciseIdColumn));
                    Integer userAnswered = statement.isNull(userAnsweredColumn) ? null : Integer.valueOf((int) statement.getLong(userAnsweredColumn));
                    Integer categoryId = statement.isNull(categoryIdColumn) ? null : Integer.valueOf((int) statement.getLong(categoryIdColumn));
                    int points = (int) statement.getLong(pointsColumn);
                    Long answeredAt = statement.isNull(answeredAtColumn) ? null : Long.valueOf(statement.getLong(answeredAtColumn));
                    score = new Score(id, scoreExerciseId, userAnswered, categoryId, points, answeredAt);
                }
                return score;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super List<ExerciseAndScore>> continuation) {
        // Runs read-only inside a transaction, so both passes in loadStandardExercises and the
        // score lookup in fillScores read the same data. It returns the standard exercise list and
        // deletes nothing.
        return androidx.room.util.DBUtil.performSuspending(this.database, true, true, connection -> loadStandardExercises(connection), continuation);
    }

    @Override
    public Object countRows(final int categoryId, Continuation<? super Long> continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("select SUM(points) from exercise_score where category_id = ?");
            try {
                statement.bindLong(1, (long) categoryId);
                // An aggregate SELECT yields one row even when no rows match, so the 0L branch
                // applies only if step returns false.
                return statement.step() ? Long.valueOf(statement.getLong(0)) : Long.valueOf(0L);
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public Flow<List<ExerciseCompletionFact>> observeRangeCount(long min, long max) {
        return FlowUtil.createFlow(this.database, false, new String[]{"exercise_completion_fact"}, connection -> {
            SQLiteStatement statement = connection.prepare("select * from exercise_completion_fact where completed_at > ? AND completed_at < ? order by completed_at DESC");
            try {
                statement.bindLong(1, min);
                statement.bindLong(2, max);
                int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int pointsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "points");
                int millisecondsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "milliseconds");
                int completedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed_at");
                int exerciseIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "exercise_id");
                List<ExerciseCompletionFact> list = new ArrayList<>();
                while (statement.step()) {
                    // Only _id is read as nullable; the other four columns are read as primitive
                    // longs.
                    Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
                    list.add(new ExerciseCompletionFact(id, statement.getLong(pointsColumn), statement.getLong(millisecondsColumn), statement.getLong(completedAtColumn), statement.getLong(exerciseIdColumn)));
                }
                return list;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public Object updateEntry(final ExerciseCompletionFact completionFact, Continuation<? super Long> continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> insertCompletion(completionFact, connection), continuation);
    }
}
