/*
 * Declares queries over exercise scores and completion facts, with no implementation. Writes,
 * deletes and counts are suspending calls, while unit sets and long from/to ranges are observed as
 * Flows.
 */
package app.data.dao;

import app.course2.ExerciseCompletionFact;
import app.course2.Score;

import kotlinx.coroutines.flow.Flow;

import app.course.ExerciseAndScore;

import java.util.List;
import java.util.Set;

/**
 * Methods that take a Continuation return Object. The observe methods take no Continuation and return a Flow.
 */
public interface ExerciseQueryDao {
    Flow<List<ExerciseWithScore>> observeUnits(Set<Integer> set);

    /**
     * Emits app.course2.ExerciseCompletionFact. observeRange emits the app.course type of the same
     * simple name for the same from and to arguments.
     */
    Flow<List<ExerciseCompletionFact>> observeRangeCount(long from, long to);

    Object saveEntries(Score score, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object deleteById(long id, kotlin.coroutines.Continuation<? super Score> continuation);

    Object deleteAll(kotlin.coroutines.Continuation<? super List<ExerciseAndScore>> continuation);

    Object countRows(int value, kotlin.coroutines.Continuation<? super Long> continuation);

    Flow<List<app.course.ExerciseCompletionFact>> observeRange(long from, long to);

    Object updateEntry(ExerciseCompletionFact fact, kotlin.coroutines.Continuation<? super Long> continuation);
}
